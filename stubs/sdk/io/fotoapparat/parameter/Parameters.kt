// Stand-in for Fotoapparat's camera parameters (io.fotoapparat.parameter: Flash, FocusMode, Resolution,
// FpsRange, ScaleType), which no registry serves.
package io.fotoapparat.parameter

/** Abstract, not sealed: the callers' `when` over it names only some modes, which Kotlin 1.7+ rejects for sealed types. */
abstract class Flash {
    data object Off : Flash()
    data object On : Flash()
    data object Auto : Flash()
    data object Torch : Flash()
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
