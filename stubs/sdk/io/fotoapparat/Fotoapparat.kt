// Stand-in for Fotoapparat (io.fotoapparat.Fotoapparat), the camera library no registry serves. Both lenses "see"
// the image file named by the system property "fotoapparat.image", read at each start and each shot. As a phone
// sensor lies, the back lens gives that image turned 90° anticlockwise (rotation 90 to show it upright) and the
// front lens turned 90° clockwise (rotation 270); preview frames (NV21, to the frame processor every 1/fps s on a
// frame thread) and pictures (JPEG) are that sensor image cropped and scaled to the selected resolution. With no
// readable image, start() hands a CameraException to the error callback and the camera stays closed.
package io.fotoapparat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Handler
import android.os.Looper
import io.fotoapparat.capability.Capabilities
import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.configuration.UpdateConfiguration
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.log.Logger
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.FpsRange
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.preview.Frame
import io.fotoapparat.result.FocusResult
import io.fotoapparat.result.PendingResult
import io.fotoapparat.result.Photo
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.selector.LensPositionSelector
import io.fotoapparat.util.FrameProcessor
import io.fotoapparat.view.CameraView
import io.fotoapparat.view.FocusView
import java.io.ByteArrayOutputStream
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors

/**
 * context, focusView and scaleType are ignored; the library scales the preview by scaleType and
 * focuses where the focusView is touched.
 */
class Fotoapparat(
    context: Context,
    private val view: CameraView,
    focusView: FocusView?,
    private var lensPosition: LensPositionSelector,
    scaleType: ScaleType,
    private val logger: Logger,
    private val cameraErrorCallback: (CameraException) -> Unit,
    private var cameraConfiguration: CameraConfiguration
) {
    private class Lens(val position: LensPosition, val capabilities: Capabilities, val rotation: Int)

    private class OpenCamera(val lens: Lens, val pictureSize: Resolution, val frames: Thread?)

    private val lenses = listOf(
        Lens(LensPosition.Back, capabilities(setOf(Flash.Off, Flash.On, Flash.Auto, Flash.Torch),
            setOf(FocusMode.Auto, FocusMode.ContinuousFocusPicture, FocusMode.Fixed, FocusMode.Infinity)), 90),
        Lens(LensPosition.Front, capabilities(setOf(Flash.Off), setOf(FocusMode.Fixed)), 270)
    )
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "Fotoapparat").apply { isDaemon = true } }
    private val mainHandler = Handler(Looper.getMainLooper())
    private var flashMode = cameraConfiguration.flashMode
    @Volatile private var camera: OpenCamera? = null

    fun start() = onCamera { open() }

    fun stop() = onCamera { close() }

    fun switchTo(lensPosition: LensPositionSelector, cameraConfiguration: CameraConfiguration) = onCamera {
        this.lensPosition = lensPosition
        this.cameraConfiguration = cameraConfiguration
        flashMode = cameraConfiguration.flashMode
        if (camera != null) {
            close()
            open()
        }
    }

    /**
     * Only the flash mode is taken from the update, and it is only logged; the library also
     * applies the update's other settings, such as focus mode and frame processor.
     */
    fun updateConfiguration(configuration: UpdateConfiguration) = onCamera {
        configuration.flashMode?.let { flashMode = it }
        camera?.let { logger.log("Flash: " + select("flash", flashMode(it.lens.capabilities.flashModes))) }
    }

    /**
     * Both lenses always exist here, so only a selector that picks neither gives false; the
     * library checks the device's cameras.
     */
    fun isAvailable(lensPosition: LensPositionSelector) = lensPosition(lenses.map { it.position }) != null

    /** Null while the camera is stopped. */
    fun getCapabilities() = PendingResult(CompletableFuture.supplyAsync({ camera?.lens?.capabilities }, executor))

    /**
     * Reports Focused whenever the camera is open, without focusing, whereas the library runs the
     * lens's autofocus.
     */
    fun focus() = PendingResult(CompletableFuture.supplyAsync({
        if (camera != null) FocusResult.Focused else FocusResult.UnableToFocus
    }, executor))

    fun takePicture() = PhotoResult(CompletableFuture.supplyAsync({
        val camera = camera ?: throw CameraException("The camera is not started")
        val jpeg = ByteArrayOutputStream()
        // JPEG quality is fixed at 95, whereas the library takes it from the configuration's
        // jpegQuality selector.
        sceneImage().toSensor(camera.lens).fit(camera.pictureSize).compress(Bitmap.CompressFormat.JPEG, 95, jpeg)
        Photo(jpeg.toByteArray(), camera.lens.rotation)
    }, executor))

    private fun onCamera(action: () -> Unit) = executor.execute {
        try {
            action()
        } catch (e: CameraException) {
            mainHandler.post { cameraErrorCallback(e) }
        }
    }

    private fun open() {
        val position = lensPosition(lenses.map { it.position })
        val lens = lenses.firstOrNull { it.position == position } ?: throw CameraException("No lens fits the selector")
        val capabilities = lens.capabilities
        val configuration = cameraConfiguration
        val previewSize = select("preview resolution", configuration.previewResolution(capabilities.previewResolutions))
        val pictureSize = select("picture resolution", configuration.pictureResolution(capabilities.pictureResolutions))
        val fps = select("fps range", configuration.previewFpsRange(capabilities.previewFpsRanges))
        logger.log("Opened $position: preview $previewSize, picture $pictureSize, fps $fps, flash " +
                select("flash", flashMode(capabilities.flashModes)) + ", focus " +
                select("focus mode", configuration.focusMode(capabilities.focusModes)))
        val scene = sceneImage()
        val frames = configuration.frameProcessor?.let {
            frameThread(Frame(previewSize, scene.toSensor(lens).fit(previewSize).toNv21(), lens.rotation), fps, it)
        }
        camera = OpenCamera(lens, pictureSize, frames)
        mainHandler.post { view.showPreview(scene, position == LensPosition.Front) }
    }

    private fun close() {
        camera?.frames?.interrupt()
        camera = null
        mainHandler.post { view.showPreview(null, false) }
    }

    private fun <T> select(parameter: String, value: T?) =
        value ?: throw CameraException("The lens supports no $parameter the configuration selects")

    private fun sceneImage(): Bitmap {
        val path = System.getProperty("fotoapparat.image")
            ?: throw CameraException("The lens sees nothing: the system property fotoapparat.image is not set")
        return BitmapFactory.decodeFile(path) ?: throw CameraException("The lens can't read $path")
    }

    /** Hands the same frame on every 1/fps s, as a camera reuses its buffers, until interrupted. */
    private fun frameThread(frame: Frame, fps: FpsRange, processor: FrameProcessor) = Thread({
        try {
            while (true) {
                processor(frame)
                Thread.sleep(1_000_000L / fps.max)
            }
        } catch (e: InterruptedException) {
        }
    }, "Fotoapparat frames").apply {
        isDaemon = true
        start()
    }

    private fun capabilities(flashModes: Set<Flash>, focusModes: Set<FocusMode>) = Capabilities(
        flashModes, focusModes,
        setOf(Resolution(2048, 1536), Resolution(1920, 1080), Resolution(1024, 768)),
        setOf(Resolution(960, 720), Resolution(1280, 720), Resolution(640, 480)),
        setOf(FpsRange(15000, 15000), FpsRange(15000, 30000), FpsRange(30000, 30000))
    )

    private fun Bitmap.toSensor(lens: Lens): Bitmap =
        Bitmap.createBitmap(this, 0, 0, width, height, Matrix().apply { postRotate(360f - lens.rotation) }, true)

    /** Crops to the aspect of size around the centre, then scales to size. */
    private fun Bitmap.fit(size: Resolution): Bitmap {
        val scale = maxOf(size.width.toFloat() / width, size.height.toFloat() / height)
        val w = minOf(width, Math.round(size.width / scale))
        val h = minOf(height, Math.round(size.height / scale))
        return Bitmap.createScaledBitmap(Bitmap.createBitmap(this, (width - w) / 2, (height - h) / 2, w, h),
            size.width, size.height, true)
    }

    /** BT.601 studio-swing Y plane, then interleaved V and U for each 2x2 block. */
    private fun Bitmap.toNv21(): ByteArray {
        val pixels = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
        val nv21 = ByteArray(width * height * 3 / 2)
        for (i in pixels.indices) {
            val r = pixels[i] shr 16 and 0xFF
            val g = pixels[i] shr 8 and 0xFF
            val b = pixels[i] and 0xFF
            nv21[i] = (((66 * r + 129 * g + 25 * b + 128) shr 8) + 16).toByte()
            val x = i % width
            val y = i / width
            if (x % 2 == 0 && y % 2 == 0) {
                val uv = width * height + y / 2 * width + x
                nv21[uv] = (((112 * r - 94 * g - 18 * b + 128) shr 8) + 128).toByte()
                nv21[uv + 1] = (((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128).toByte()
            }
        }
        return nv21
    }
}
