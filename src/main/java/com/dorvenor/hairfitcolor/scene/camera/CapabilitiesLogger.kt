package com.dorvenor.hairfitcolor.scene.camera

import android.util.Log

internal object CapabilitiesLogger : (d.a.e.a_2?) -> Unit {

    /**
     * Only a null result is logged. Any non-null capabilities pass silently.
     */
    override fun invoke(result: d.a.e.a_2?) {
        when (result) {
            null -> Log.e(TAG, "Couldn't obtain capabilities.")
        }
    }

    /**
     * Shares the activity's tag so these lines appear with its logs.
     */
    private const val TAG = "CameraFActivity"
}
