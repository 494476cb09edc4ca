// Stand-in for Fotoapparat's camera parameters (io.fotoapparat.parameter: Flash, FocusMode, Resolution,
// FpsRange, ScaleType), which no registry serves.
package io.fotoapparat.parameter

sealed class Flash {
    data object Off : Flash()
    data object On : Flash()
    data object Auto : Flash()
}

sealed class FocusMode {
    data object Auto : FocusMode()
    data object Fixed : FocusMode()
    data object ContinuousFocusPicture : FocusMode()
    data object Infinity : FocusMode()
}

data class Resolution(@JvmField val width: Int, @JvmField val height: Int)

/** Frames per second times 1000, as the camera reports them. */
data class FpsRange(val min: Int, val max: Int)

enum class ScaleType {
    CenterCrop
}
