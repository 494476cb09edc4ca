// Stand-in for Fotoapparat (io.fotoapparat.configuration.CameraConfiguration): the selectors a lens is opened with.
package io.fotoapparat.configuration

import io.fotoapparat.selector.FlashSelector
import io.fotoapparat.selector.FocusModeSelector
import io.fotoapparat.selector.FpsRangeSelector
import io.fotoapparat.selector.ResolutionSelector
import io.fotoapparat.util.FrameProcessor

/**
 * Only frameProcessor has a default here, while Fotoapparat's class gives every selector one.
 */
class CameraConfiguration(
    val flashMode: FlashSelector,
    val focusMode: FocusModeSelector,
    val frameProcessor: FrameProcessor? = null,
    val previewFpsRange: FpsRangeSelector,
    val previewResolution: ResolutionSelector,
    val pictureResolution: ResolutionSelector
)
