/*
 * Camera screen model with no fields; construction takes only a Context.
 */
package com.dorvenor.hairfitcolor.scene.camera;

import android.content.Context;

public class CameraModel {
    public CameraModel(Context context) {
    }
}
