// Stand-in for Fotoapparat (io.fotoapparat.util.FrameProcessor): receives preview frames on the camera's frame thread.
package io.fotoapparat.util

import io.fotoapparat.preview.Frame

typealias FrameProcessor = (Frame) -> Unit
