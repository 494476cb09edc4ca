/*
 * Used as the capabilities callback; logs an error only when the capabilities are null and
 * otherwise does nothing.
 */
package com.dorvenor.hairfitcolor.scene.camera

import android.util.Log

internal object CapabilitiesLogger : (io.fotoapparat.capability.Capabilities?) -> Unit {

    override fun invoke(result: io.fotoapparat.capability.Capabilities?) {
        when (result) {
            null -> Log.e(TAG, "Couldn't obtain capabilities.")
        }
    }

    private const val TAG = "CameraFActivity"
}
