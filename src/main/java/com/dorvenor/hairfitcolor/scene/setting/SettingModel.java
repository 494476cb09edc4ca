package com.dorvenor.hairfitcolor.scene.setting;

import android.content.Context;

/**
 * Holds no state. The context passed in is not kept.
 */
public class SettingModel {

    public SettingModel(final Context context) {

    }
}
