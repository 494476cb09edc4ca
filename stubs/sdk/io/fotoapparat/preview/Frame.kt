// Stand-in for Fotoapparat (io.fotoapparat.preview.Frame): one preview frame, NV21 bytes of the given size as the
// sensor lies, with the clockwise rotation that shows it upright.
package io.fotoapparat.preview

import io.fotoapparat.parameter.Resolution

class Frame(val size: Resolution, val image: ByteArray, val rotation: Int) {
    override fun toString() = "Frame(size=$size, image=${image.size} bytes, rotation=$rotation)"
}
