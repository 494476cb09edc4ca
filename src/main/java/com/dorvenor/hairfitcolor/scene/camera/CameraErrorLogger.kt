/*
 * Writes each camera error reported through the camera library's error callback to the Android
 * error log.
 */
package com.dorvenor.hairfitcolor.scene.camera

import android.util.Log

import io.fotoapparat.exception.camera.CameraException

internal object CameraErrorLogger : (CameraException) -> Unit {

    override fun invoke(e: CameraException) {
        Log.e(TAG, "Camera error: ", e)
    }

    private const val TAG = "CameraFActivity"
}
