/*
 * Runs a camera screen that, after an optional 3 or 5 second countdown, grabs up to ten preview
 * frames at intervals set by a speed slider. It then converts them to rotated JPEG files on worker
 * threads and opens the color screen. The Fotoapparat instance is built once in onCreate and is
 * started and stopped with the activity lifecycle, or once camera permission is granted. Frames
 * arrive in onFrame while the recording flag set by startRecording is true; after ten are
 * collected, saveFrames writes them and openColorActivity resets the screen. While a capture runs,
 * capture_cont is unclickable, and every button handler returns early on that check.
 */
package com.dorvenor.hairfitcolor.scene.camera

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast

import com.dorvenor.hairfitcolor.R
import com.dorvenor.hairfitcolor.base.BaseActivity
import com.dorvenor.hairfitcolor.scene.experience.ColorActivity
import com.dorvenor.hairfitcolor.scene.experience.ImageResizeActivity
import com.dorvenor.hairfitcolor.scene.setting.SettingActivity
import com.dorvenor.hairfitcolor.utils.BitmapUtils

import app.helper.Analytics
import app.helper.PreferenceHelper

import kotlinx.android.synthetic.main.activity_camera_f.*

import java.io.ByteArrayOutputStream
import java.io.File

@Suppress("NAME_SHADOWING", "SENSELESS_COMPARISON", "UNUSED_VARIABLE")
class CameraFActivity : BaseActivity() {
    private val TAG: String = "CameraFActivity"
    /**
     * Created in initCamera from onCreate; it is lateinit, so the lifecycle and permission
     * callbacks that use it rely on onCreate having run first.
     */
    private lateinit var fotoapparat: io.fotoapparat.Fotoapparat
    /**
     * Set by buildCameraConfiguration and reused by switchCamera, so the other lens gets the same
     * selectors and frame processor.
     */
    private lateinit var cameraConfiguration: io.fotoapparat.configuration.CameraConfiguration
    /**
     * Countdown length in seconds; only 0, 3 and 5 are handled, cycled by cycleTimer and persisted
     * through PreferenceHelper.
     */
    var timerSeconds = 0
        private set
    /**
     * Always 0; used as the what code of the delayed message that hides count_textview.
     */
    var countMessage = 0
        private set
    /**
     * Time in ms when recording started; onFrame spaces the collected frames from it.
     */
    private var startTime = 0L
    /**
     * Frames taken in the current recording; onFrame stops collecting at 10 and resets it to 0.
     */
    private var frameCount = 0
    /**
     * Request code that onActivityResult matches for the album picker.
     */
    private val requestPick = 1
    private var progressDialog: ProgressDialog? = null
    private val permissionHelper = CameraPermissionHelper(this)
    /**
     * Cloned preview frames added in onFrame and read by the saveFrames worker threads; cleared at
     * the start of each recording.
     */
    private val frames = arrayListOf<io.fotoapparat.preview.Frame>()
    /**
     * Lens in use; initCamera reads it from preferences, switchCamera toggles and stores it, and
     * saveFrames uses it to choose the rotation.
     */
    private var cameraPosition: CameraPosition = CameraPosition.Front
    private var flashMode: io.fotoapparat.parameter.Flash = io.fotoapparat.parameter.Flash.Off
    /**
     * True from startRecording until onFrame has collected ten frames.
     */
    private var recording = false
    /**
     * True once camera permission is held; guards starting and stopping the camera.
     */
    private var cameraReady = false
    /**
     * Hides the count label when the delayed message posted by cycleTimer arrives.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            if (msg?.what == countMessage) {
                count_textview.visibility = View.GONE;
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.getInstance().logEvent("PageVideo")
        setContentView(R.layout.activity_camera_f)
        cameraReady = permissionHelper.hasCameraPermission()

        // Without permission the camera is only started from onRequestPermissionsResult after the
        // grant.
        if (cameraReady) {
            cameraView.visibility = View.VISIBLE
        }else{
            permissionHelper.requestCameraPermission()
        }

        // Built even without permission, so the lateinit field exists for later start calls.
        this.initCamera()
        switchCamera.setOnClickListener {
            switchCamera()
        }
        bt_album_live.setOnClickListener {
            pickAlbum()
        }
        more_live.setOnClickListener {
            showMoreLayout()
        }
        close.setOnClickListener {
            showSettingLayout()
        }
        flash.setOnClickListener {
            toggleFlash()
        }
        timer.setOnClickListener {
            cycleTimer()
        }
        setting.setOnClickListener {
            openSettings()
        }
        bt_capture.setOnClickListener {
            backToMainCamera()
        }
        capture_cont.setOnClickListener {
            startCapture()
        }
        // Restores the stored countdown length and its icon.
        loadTimerSetting()
    }

    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // On a grant the camera is started here, because onStart already ran while cameraReady was
        // false.
        if (permissionHelper.onPermissionResult(requestCode, permissions, grantResults)) {
            cameraReady = true
            fotoapparat.start()
            updateCameraControls()
            cameraView.visibility = View.VISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        if (cameraReady) {
            fotoapparat.start()
            updateCameraControls()
        }
    }

    override fun onStop() {
        super.onStop()
        if (cameraReady) {
            fotoapparat.stop()
        }
    }
    /**
     * Logs when capabilities can't be read; the switch button shows only if a front lens exists,
     * and zoom is always hidden.
     */
    private fun updateCameraControls() {
        fotoapparat
                .getCapabilities()
                .whenAvailable(CapabilitiesLogger)

        switchCamera.visibility = if (fotoapparat.isAvailable(io.fotoapparat.selector.front())) View.VISIBLE else View.GONE;
        zoomSeekBar.visibility = View.GONE
    }

    private fun switchCamera() {
        // Ignored while a capture is in progress, the same guard the other button handlers use.
        if (capture_cont.isClickable == false) return
        Analytics.getInstance().logEvent("ActVideoTransform");
        if (cameraPosition is CameraPosition.Front) {
            cameraPosition = CameraPosition.Back
            PreferenceHelper.setCameraPosition("CAMERA_POSITION_BACK")
        } else if (cameraPosition is CameraPosition.Back) {
            cameraPosition = CameraPosition.Front
            PreferenceHelper.setCameraPosition("CAMERA_POSITION_FRONT")
        }
        // Reopens the camera on the new lens with the shared configuration, so frames keep flowing
        // to onFrame.
        fotoapparat.switchTo(cameraPosition.lensPosition, cameraConfiguration)
        updateCameraControls()
        torchSwitch.isChecked = false
        Log.i(TAG, "New camera position: " + if (cameraPosition is CameraPosition.Back) "back" else "front")
    }

    private fun showSettingLayout() {
        if (capture_cont.isClickable == false) return
        more_layout.visibility = View.GONE
        setting_layout.visibility = View.VISIBLE
    }

    private fun toggleFlash() {
        if (capture_cont.isClickable == false) return
        Analytics.getInstance().logEvent("ActVideoFlash");
        // Torch is only toggled on the back camera; on the front camera the tap logs the event but
        // changes nothing.
        if (cameraPosition is CameraPosition.Front) return
        if (flashMode is io.fotoapparat.parameter.Flash.Off) {
            flashMode = io.fotoapparat.parameter.Flash.Torch
            flash.setImageResource(R.drawable.ic_flash_on)
        } else if (flashMode is io.fotoapparat.parameter.Flash.Torch) {
            flashMode = io.fotoapparat.parameter.Flash.Off
            flash.setImageResource(R.drawable.ic_flash_off)
        } else if (flashMode is io.fotoapparat.parameter.Flash.Auto) {
            flash.setImageResource(R.drawable.ic_flash_off)
        }
        this.updateFlash()
    }

    private fun showMoreLayout() {
        if (capture_cont.isClickable == false) return
        Analytics.getInstance().logEvent("ActVideoMore");
        more_layout.visibility = View.VISIBLE
        setting_layout.visibility = View.GONE
    }

    private fun startCapture() {
        if (capture_cont.isClickable == false) return
        // Locks all buttons until openColorActivity makes capture_cont clickable again.
        capture_cont.isClickable = false
        switchCamera.visibility = View.INVISIBLE

        this.runCountdown()
        // Recording starts timerSeconds seconds later, when runCountdown hides the label.
        Handler().postDelayed({
            this.startRecording()
        }, (timerSeconds * 1000).toLong())
    }

    private fun openSettings() {
        if (capture_cont.isClickable == false) return
        Analytics.getInstance().logEvent("ActVideoSetting");
        startActivity(Intent(this, SettingActivity::class.java))
    }

    /**
     * Cycles the countdown from 0 to 3 to 5 and back to 0, saves the choice and shows it briefly
     * on the label.
     */
    private fun cycleTimer() {
        if (capture_cont.isClickable == false) return
        Analytics.getInstance().logEvent("ActVideoTimer");
        // A stored value other than 0, 3 or 5 matches no branch, so taps then change nothing.
        when (timerSeconds) {
            0 -> {
                timerSeconds = 3
                PreferenceHelper.setFirstAlarmTime(timerSeconds)
                timer.setImageResource(R.drawable.ic_alarm_3)
                count_textview.text = timerSeconds.toString()
                // Dropping any pending hide message keeps the label visible for a full 1300 ms
                // after the latest tap.
                handler.removeMessages(countMessage)
                count_textview.setVisibility(View.VISIBLE)

                val msg = Message.obtain(handler)
                msg.what = countMessage
                handler.sendMessageDelayed(msg, 1300)
            }
            3 -> {
                timerSeconds = 5
                PreferenceHelper.setFirstAlarmTime(timerSeconds)
                timer.setImageResource(R.drawable.ic_alarm_5)
                count_textview.text = timerSeconds.toString()
                handler.removeMessages(countMessage)
                count_textview.setVisibility(View.VISIBLE)
                val msg = Message.obtain(handler)
                msg.what = countMessage
                handler.sendMessageDelayed(msg, 1300)
            }
            5 -> {
                timerSeconds = 0
                PreferenceHelper.setFirstAlarmTime(timerSeconds)
                timer.setImageResource(R.drawable.ic_alarm)
                count_textview.text = "OFF"
                handler.removeMessages(countMessage)
                count_textview.setVisibility(View.VISIBLE)
                val msg = Message.obtain(handler)
                msg.what = countMessage
                handler.sendMessageDelayed(msg, 1300)
            }
        }
    }

    private fun runCountdown() {
        // Posts one callback per second, from 0 to timerSeconds inclusive, each showing the
        // seconds left; with 3 the label reads 3, 2 and 1 at 0, 1 and 2 s and hides at 3 s, when
        // startCapture begins recording, while with 0 a single callback hides it at once.
        val countdownIterator = (0..timerSeconds).iterator()
        while (countdownIterator.hasNext()) {
            val time = countdownIterator.next()
            Handler().postDelayed({
                count_textview.text = (timerSeconds - time).toString()
                // The last callback, at timerSeconds seconds, hides the label instead of showing
                // 0.
                if (time == timerSeconds) {
                    count_textview.setVisibility(View.GONE);
                } else {
                    count_textview.setVisibility(View.VISIBLE);
                }
            }, (1000 * time).toLong())
        }
    }


    /**
     * Runs on the UI thread once every frame has been saved.
     */
    private fun openColorActivity() {
        fotoapparat.stop()
        // When launched for a result, reports success and closes instead of opening the color
        // screen.
        if (callingActivity != null) { setResult(RESULT_OK); finish(); return }
        val colorIntent = Intent(this, ColorActivity::class.java)
        colorIntent.putExtra("IS_MULTI", true)
        startActivity(colorIntent)
        // Restores the capture button, hides the frame counter and re-enables the buttons for the
        // next capture.
        capture_cont.setImageResource(R.drawable.camera_f_selector)
        tv_count.setVisibility(View.GONE);
        switchCamera.visibility = View.VISIBLE
        capture_cont.isClickable = true
    }

    private fun backToMainCamera() {
        if (capture_cont.isClickable == false) return
        // Stops the camera before handing over to MainCameraActivity, then finishes this screen.
        fotoapparat.stop()
        Analytics.getInstance().logEvent("ActVideoCamera");
        var mainIntent = Intent(this, MainCameraActivity::class.java)
        startActivity(mainIntent)
        finish()
    }

    private fun initCamera() {
        // If neither stored value matches, the Front default is kept.
        if ("CAMERA_POSITION_FRONT".equals(PreferenceHelper.getCameraPosition())) {
            cameraPosition = CameraPosition.Front
        } else if ("CAMERA_POSITION_BACK".equals(PreferenceHelper.getCameraPosition())) {
            cameraPosition = CameraPosition.Back
        }
        fotoapparat = io.fotoapparat.Fotoapparat(
                context = this,
                view = cameraView,                   // view which will draw the camera preview
                focusView = focusView,               // (optional)
                lensPosition = cameraPosition.lensPosition,       // (optional)
                logger = io.fotoapparat.log.logcat(),
                cameraConfiguration = this.buildCameraConfiguration(),
                scaleType = io.fotoapparat.parameter.ScaleType.CenterCrop,
                cameraErrorCallback = CameraErrorLogger

        )
    }

    private fun loadTimerSetting() {
        timerSeconds = PreferenceHelper.getFirstAlarmTime()

        updateTimerIcon()
    }

    private fun pickAlbum() {
        if (capture_cont.isClickable == false) return
        // Without storage permission the tap only requests it, and the user must tap again after
        // granting.
        if (!permissionHelper.hasStoragePermissions()) {
            permissionHelper.requestStoragePermissions()
            return
        }
        Analytics.getInstance().logEvent("ActVideoAlbum");
        val albumIntent: Intent = Intent(Intent.ACTION_PICK);
        albumIntent.type = "image/*";
        // The picked image comes back in onActivityResult under requestPick.
        startActivityForResult(albumIntent, requestPick)
    }

    /**
     * Unlike cycleTimer, it neither shows the label nor persists anything.
     */
    private fun updateTimerIcon() {
        when (timerSeconds) {
            0 -> {
                timer.setImageResource(R.drawable.ic_alarm)
            }
            3 -> {
                timer.setImageResource(R.drawable.ic_alarm_3)
                count_textview.text = timerSeconds.toString()
            }
            5 -> {
                timer.setImageResource(R.drawable.ic_alarm_5)
                count_textview.text = timerSeconds.toString()
            }
        }
    }

    /**
     * Shows the overlay for about 80 ms as a cue for each collected frame.
     */
    private fun showCaptureEffect() {
        iv_capture_effect.post {
            iv_capture_effect.visibility = View.VISIBLE
        }
        iv_capture_effect.postDelayed({
            iv_capture_effect.visibility = View.GONE
        }, 80)
    }

    private fun startRecording() {
        // Logs the countdown length as the type parameter of the shoot event.
        val param = HashMap<String, String>()
        param.put("type", timerSeconds.toString())
        Analytics.getInstance().logEvent("ActVideoShoot", param)
        // Repeated calls while a recording runs leave the frames and start time untouched.
        if (!recording) {
            frames.clear()
            capture_cont.setImageResource(R.drawable.ic_infiniti_h)
            done.visibility = View.INVISIBLE
            startTime = System.currentTimeMillis();
            recording = true
        }
    }
    private fun updateFlash() {
        // With torch selected, uses torch if the lens supports it and otherwise off; any other
        // mode turns the flash off.
        val selectedParameters =
                io.fotoapparat.configuration.UpdateConfiguration(when (flashMode) {
                    is io.fotoapparat.parameter.Flash.Torch -> io.fotoapparat.selector.firstAvailable(
                            io.fotoapparat.selector.torch(),
                            io.fotoapparat.selector.off()
                    )
                    else -> io.fotoapparat.selector.off()
                })
        fotoapparat.updateConfiguration(selectedParameters)
        Log.i(TAG, "Flash is now $flashMode")
    }

    private fun buildCameraConfiguration(): io.fotoapparat.configuration.CameraConfiguration {
        // Prefers the highest square resolution and falls back to the highest standard-ratio one;
        // the preview uses the same rule.
        val pictureResolution = io.fotoapparat.selector.firstAvailable(
                io.fotoapparat.selector.aspectRatio(1f, io.fotoapparat.selector.highestResolution()),
                io.fotoapparat.selector.standardRatio(io.fotoapparat.selector.highestResolution())
        )
        val previewResolution = io.fotoapparat.selector.firstAvailable(
                io.fotoapparat.selector.aspectRatio(1f, io.fotoapparat.selector.highestResolution()),
                io.fotoapparat.selector.standardRatio(io.fotoapparat.selector.highestResolution())
        )
        val previewFpsRange = io.fotoapparat.selector.highestFps()

        val flash = io.fotoapparat.selector.off()
        // Uses the first of these focus modes that the camera supports, in this order.
        val focus = io.fotoapparat.selector.firstAvailable(
                io.fotoapparat.selector.autoFocus(),
                io.fotoapparat.selector.fixed(),
                io.fotoapparat.selector.continuousFocusPicture(),
                io.fotoapparat.selector.infinity()
        )

        // Stored in the field as well as returned, so switchCamera can reuse it.
        cameraConfiguration = io.fotoapparat.configuration.CameraConfiguration(
                flash,
                focus,
                frameProcessor = { frame -> onFrame(frame) },
                previewFpsRange = previewFpsRange,
                previewResolution = previewResolution,
                pictureResolution = pictureResolution
        )
        return cameraConfiguration
    }

    /**
     * Converts each collected frame to a JPEG file on its own thread, then opens the color screen
     * after the last one finishes.
     */
    private fun saveFrames() {
        runOnUiThread {
            // The progress dialog is created on the UI thread and dismissed by the last worker to
            // finish.
            progressDialog = ProgressDialog.show(this, "", "saving..", true)
        }
        var counter = 1
        var i = 0
        frames.forEach {
            Thread(Runnable {
                // Each thread takes the next number under a lock on the activity, so the numbers 1
                // to frames.size are each taken once; the number names the file and picks the
                // frame.
                val idx = synchronized(this) { counter++ }
                val image = File(getExternalFilesDir("photos"), "photo_$idx.jpg").absolutePath
                val frame = frames.get(idx - 1)
                // The preview bytes are read as NV21, compressed to JPEG at quality 100 over the
                // full frame, then decoded back into a Bitmap.
                val yuvImage = YuvImage(frame.image, ImageFormat.NV21, frame.size.width, frame.size.height, null)
                val output = ByteArrayOutputStream()
                yuvImage.compressToJpeg(Rect(0, 0, frame.size.width, frame.size.height), 100, output)
                val byteArray = output.toByteArray()
                var bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)

                Log.d(TAG, "save photo_$idx.jpg start")
                // Frames wider than 1024 px go through resizeBitmap with 1024 by 1024 as the
                // limits.
                if (bitmap.width > 1024) {
                    bitmap = BitmapUtils.resizeBitmap(bitmap, 1024, 1024)
                }
                // Rotates by 270 degrees for the front lens and by 90 for the back lens.
                val rotatedBitmap = if ((cameraPosition is CameraPosition.Front)) {
                    BitmapUtils.rotateBitmap(bitmap, 270)
                } else {
                    BitmapUtils.rotateBitmap(bitmap, 90)
                }
                BitmapUtils.save(rotatedBitmap, image)
                rotatedBitmap.recycle()
                Log.d(TAG, "save photo_$idx.jpg end")
                // A second locked counter tracks finished files; the thread that brings it to
                // frames.size, for example the tenth of ten, dismisses the dialog and continues on
                // the UI thread.
                val saved = synchronized(this) { ++i }
                if (saved >= frames.size) {
                    runOnUiThread {
                        capture_cont.visibility = View.VISIBLE
                        if (progressDialog != null && progressDialog!!.isShowing()) {
                            progressDialog!!.dismiss()
                        }
                        openColorActivity()
                    }
                }
            }
            ).start()

        }
    }

    // Collects up to 10 frames while recording, spaced by the speed slider, then saves them.
    private fun onFrame(frame: io.fotoapparat.preview.Frame) {
        try {
            if (recording) {
                Log.d(TAG, "frame: " + frame.image.size + ", " + frame.size)
                // Once ten frames are held, the next incoming frame ends the recording and starts
                // saving; that frame itself is not kept.
                if (frameCount >= 10) {
                    recording = false
                    frameCount = 0
                    saveFrames()
                } else if ((System.currentTimeMillis() - startTime) > frameCount * (sb_speed.progress * 10)) {
                    frameCount++;
                    // Copies the image bytes, so the stored frame does not share its array with
                    // the incoming frame.
                    val clone = io.fotoapparat.preview.Frame(frame.size, frame.image.clone(), frame.rotation)
                    frames.add(clone)
                    // UI changes from here are posted with runOnUiThread.
                    runOnUiThread {
                        showCaptureEffect()
                        tv_count.setVisibility(View.VISIBLE);
                        tv_count.setText(frameCount.toString())
                    }

                }
            }

        } catch (e: Throwable) {
            throw e
        }
    }
    /**
     * Handles only a successful album pick; other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == requestPick && resultCode == RESULT_OK) {
            val imageUri = intent!!.data!!
            // Resolves the picked URI to a file path through the MediaStore DATA column.
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            val cursor = contentResolver.query(imageUri, projection, null, null, null)
            // A missing cursor, an empty result or an absent column closes the cursor and shows a
            // failure toast.
            if (cursor == null || !cursor.moveToFirst() || cursor.getColumnIndex(projection[0]) < 0) {
                cursor?.close()
                Toast.makeText(baseContext, "사진을 불러오는데 실패하였습니다", Toast.LENGTH_LONG).show()
            } else {
                val columnIndex = cursor.getColumnIndex(projection[0])
                val imagePath = cursor.getString(columnIndex)
                cursor.close()
                // Passes the path and the source tag Album to ImageResizeActivity.
                val resizeIntent = Intent(this, ImageResizeActivity::class.java)
                resizeIntent.putExtra("IMAGE_PATH", imagePath)
                resizeIntent.putExtra("PARAM_FROM_IMAGE", "Album")
                startActivity(resizeIntent)
            }
        }
    }
}
