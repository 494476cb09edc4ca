// Stand-in for Fotoapparat (io.fotoapparat.exception.camera.CameraException), given to the camera error callback.
package io.fotoapparat.exception.camera

class CameraException(message: String) : RuntimeException(message)
