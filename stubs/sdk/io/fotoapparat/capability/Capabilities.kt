// Stand-in for Fotoapparat (io.fotoapparat.capability.Capabilities): what a lens supports.
package io.fotoapparat.capability

import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.FpsRange
import io.fotoapparat.parameter.Resolution

/**
 * Unlike Fotoapparat's class, this one has no zoom, exposure or sensitivity capabilities.
 */
data class Capabilities(
    val flashModes: Set<Flash>,
    val focusModes: Set<FocusMode>,
    val pictureResolutions: Set<Resolution>,
    val previewResolutions: Set<Resolution>,
    val previewFpsRanges: Set<FpsRange>
)
