// Stand-in for Fotoapparat's results (io.fotoapparat.result: PendingResult, PhotoResult, Photo, FocusResult),
// which no registry serves. A pending result is worked out on the camera's threads and handed to whenAvailable
// on the main thread; a failure hands over null.
package io.fotoapparat.result

import android.media.ExifInterface
import android.os.Handler
import android.os.Looper
import java.io.File
import java.util.concurrent.CompletableFuture

class PendingResult<T> internal constructor(internal val future: CompletableFuture<T>) {
    fun whenAvailable(callback: (T?) -> Unit) {
        future.whenComplete { value, _ -> Handler(Looper.getMainLooper()).post { callback(value) } }
    }
}

/** A JPEG as the sensor lies, and the clockwise rotation that shows it upright. */
class Photo(val encodedImage: ByteArray, val rotationDegrees: Int)

class PhotoResult internal constructor(private val photo: CompletableFuture<Photo>) {
    fun toPendingResult() = PendingResult(photo)

    /** Writes the JPEG with its rotation as the EXIF orientation, as a camera does. */
    fun saveToFile(file: File) = PendingResult(photo.thenApplyAsync { photo ->
        file.writeBytes(photo.encodedImage)
        ExifInterface(file.path).apply {
            setAttribute(ExifInterface.TAG_ORIENTATION, when (photo.rotationDegrees) {
                90 -> ExifInterface.ORIENTATION_ROTATE_90
                270 -> ExifInterface.ORIENTATION_ROTATE_270
                else -> ExifInterface.ORIENTATION_NORMAL
            }.toString())
            saveAttributes()
        }
    })
}

sealed class FocusResult {
    data object Focused : FocusResult()
    data object UnableToFocus : FocusResult()
}
