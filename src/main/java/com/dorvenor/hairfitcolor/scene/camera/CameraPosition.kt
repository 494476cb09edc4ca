package com.dorvenor.hairfitcolor.scene.camera

import io.fotoapparat.selector.LensPositionSelector
import io.fotoapparat.selector.back
import io.fotoapparat.selector.front

/**
 * The lens a camera screen uses, with the selector that picks it.
 */
sealed class CameraPosition(val lensPosition: LensPositionSelector) {
    object Front : CameraPosition(front())
    object Back : CameraPosition(back())
}
