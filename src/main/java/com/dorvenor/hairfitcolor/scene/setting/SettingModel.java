/*
 * Holds no state; the constructor takes a context but does nothing with it.
 */
package com.dorvenor.hairfitcolor.scene.setting;

import android.content.Context;

public class SettingModel {

    public SettingModel(final Context context) {

    }
}
