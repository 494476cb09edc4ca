package com.dorvenor.hairfitcolor.scene.camera;

import android.content.Context;

/**
 * Has no state. The constructor takes a Context and ignores it.
 */
public class CameraView2 {
    public CameraView2(Context context) {
    }
}
