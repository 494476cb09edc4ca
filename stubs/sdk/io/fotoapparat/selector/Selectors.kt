// Stand-in for Fotoapparat's selectors (io.fotoapparat.selector), which no registry serves: each picks one of
// the values a lens offers, or null when none fits.
package io.fotoapparat.selector

import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.FpsRange
import io.fotoapparat.parameter.Resolution
import kotlin.math.abs

typealias LensPositionSelector = Iterable<LensPosition>.() -> LensPosition?
typealias FlashSelector = Iterable<Flash>.() -> Flash?
typealias FocusModeSelector = Iterable<FocusMode>.() -> FocusMode?
typealias ResolutionSelector = Iterable<Resolution>.() -> Resolution?
typealias FpsRangeSelector = Iterable<FpsRange>.() -> FpsRange?

fun <Input, Output> firstAvailable(vararg functions: Input.() -> Output?): Input.() -> Output? =
    { functions.firstNotNullOfOrNull { it(this) } }

private fun <T> single(value: T): Iterable<T>.() -> T? = { firstOrNull { it == value } }

fun front(): LensPositionSelector = single(LensPosition.Front)
fun back(): LensPositionSelector = single(LensPosition.Back)

fun off(): FlashSelector = single(Flash.Off)
fun on(): FlashSelector = single(Flash.On)
fun torch(): FlashSelector = single(Flash.Torch)

fun autoFocus(): FocusModeSelector = single(FocusMode.Auto)
fun fixed(): FocusModeSelector = single(FocusMode.Fixed)
fun continuousFocusPicture(): FocusModeSelector = single(FocusMode.ContinuousFocusPicture)
fun infinity(): FocusModeSelector = single(FocusMode.Infinity)

fun highestResolution(): ResolutionSelector = { maxByOrNull { it.width.toLong() * it.height } }

/** Keeps the resolutions whose long side over short side is aspectRatio, then selects among them. */
fun aspectRatio(aspectRatio: Float, selector: ResolutionSelector): ResolutionSelector = {
    filter { abs(maxOf(it.width, it.height).toFloat() / minOf(it.width, it.height) - aspectRatio) < 1e-3 }.selector()
}

/**
 * Here standardRatio takes no tolerance and aspectRatio matches within a fixed 1e-3, whereas
 * Fotoapparat's versions take the tolerance as an optional argument.
 */
fun standardRatio(selector: ResolutionSelector): ResolutionSelector = aspectRatio(4f / 3f, selector)

fun highestFps(): FpsRangeSelector = { maxWithOrNull(compareBy<FpsRange> { it.max }.thenBy { it.min }) }
