/*
 * Runs a camera screen on the Fotoapparat library that takes a photo, optionally after a
 * countdown, or picks one from the gallery, then passes the image file path to
 * ImageResizeActivity. The capture button's clickable flag works as a busy lock: startCountdown
 * clears it, the save callbacks in takePhoto set it again, and the other button handlers return
 * early while it is false. The Fotoapparat instance is built once in onCreate from the saved lens
 * position. It is started and stopped from onStart, onStop and the permission callback, and only
 * while cameraReady is true. Flash, lens and timer choices are kept in fields that are mirrored
 * into PreferenceHelper and into the control icons.
 */
package com.dorvenor.hairfitcolor.scene.camera

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import app.hair.AccountManager
import app.hair.FileManager
import app.helper.Analytics
import app.helper.NotificationHelper
import app.helper.PreferenceHelper

import com.dorvenor.hairfitcolor.R
import com.dorvenor.hairfitcolor.base.BaseActivity
import com.dorvenor.hairfitcolor.scene.experience.ImageResizeActivity
import com.dorvenor.hairfitcolor.scene.guide.video.VideoGuideActivity
import com.dorvenor.hairfitcolor.scene.setting.SettingActivity
import com.dorvenor.hairfitcolor.utils.BitmapUtils

import io.fotoapparat.Fotoapparat
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.configuration.UpdateConfiguration
import io.fotoapparat.log.logcat
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.selector.*
import io.fotoapparat.view.CameraView
import io.fotoapparat.view.FocusView

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap

class MainCameraActivity : BaseActivity() {

    /**
     * Assigned in initFotoapparat during onCreate; every lifecycle callback and click handler
     * below assumes that has already run.
     */
    private lateinit var fotoapparat: Fotoapparat
    /**
     * Set by createCameraConfiguration and passed again to every switchTo call, so both lenses use
     * the same selectors.
     */
    private lateinit var cameraConfiguration: CameraConfiguration
    /**
     * Front unless initFotoapparat finds one of the two saved position strings in
     * PreferenceHelper.
     */
    private var cameraPosition: CameraPosition = CameraPosition.Front

    private val TAG = "HairColorUIActivity"

    // 사진찍기 용
    var timerSeconds = 0
        /**
         * Countdown length in seconds. cycleTimer keeps it at 0, 3 or 5, but loadTimerSetting
         * copies whatever value PreferenceHelper returns.
         */
        private set
    
    // The message `what` for hiding the count text.
    var timerMessageId: Int = 0
        /**
         * Never assigned in this class, so it stays 0. cycleTimer removes and re-posts messages
         * under this id, so only the newest hide request is pending.
         */
        private set

    private val PICK_REQUEST_CODE = 1
    private var flashMode: io.fotoapparat.parameter.Flash = io.fotoapparat.parameter.Flash.Off

    /**
     * True once both camera and storage permission are held; start and stop of the preview are
     * skipped while it is false.
     */
    private var cameraReady = false
    private val permissionHelper = CameraPermissionHelper(this)

    /**
     * Handler() with no Looper argument binds to the thread that creates the activity, so
     * handleMessage runs on the main thread and may touch views.
     */
    @SuppressLint("HandlerLeak")
    private val timerHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            when (msg?.what) {
                timerMessageId -> {
                    findViewById<TextView>(R.id.count_textview).visibility = View.GONE
                }
            }
        }
    }

    /**
     * When an animation ends, starts a 600 ms Y-axis rotation of the camera view to 180 degrees
     * after a one-second delay.
     */
    private val onAnimationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}

        override fun onAnimationRepeat(animation: Animation) {}

        override fun onAnimationEnd(animation: Animation) {
            findViewById<CameraView>(R.id.cameraView).animate().rotationY(180f)
                .setDuration(600)
                .setStartDelay(1000)
                .setInterpolator(AccelerateDecelerateInterpolator())
        }
    }

    /**
     * If storage permission is missing it only asks for it and returns, so the user has to tap
     * again to open the picker.
     */
    private fun pickFromAlbum() {

        if (!findViewById<ImageView>(R.id.capture).isClickable) {
            return
        }

        if (!permissionHelper.hasStoragePermissions()) {
            permissionHelper.requestStoragePermissions()
            return
        }

        Analytics.getInstance().logEvent("ActCameraAlbum")

        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(
            intent, PICK_REQUEST_CODE
        )
    }


    /**
     * Turns the picked content Uri into a file-system path through the MediaStore DATA column. A
     * null cursor, an empty result or a missing column shows a toast and stops there.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == PICK_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val dataUri = data!!.data
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            val cursor = contentResolver.query(dataUri!!, projection, null, null, null)
            if (cursor == null || !cursor.moveToFirst() || cursor.getColumnIndex(projection[0]) < 0) {
                cursor?.close()
                Toast.makeText(baseContext, "사진을 불러오는데 실패하였습니다", Toast.LENGTH_LONG).show()
                return
            }
            val imagePath = cursor.getString(cursor.getColumnIndex(projection[0]))
            cursor.close()

            val intent = Intent(this@MainCameraActivity, ImageResizeActivity::class.java)
            intent.putExtra("IMAGE_PATH", imagePath)
            intent.putExtra("PARAM_FROM_IMAGE", "Album")
            startActivity(intent)
        }
    }

    /**
     * setContentView has to come before initFotoapparat, because that method looks up the
     * CameraView and FocusView. Fotoapparat is built even without permissions; in that case it is
     * first started from onRequestPermissionsResult.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NotificationHelper.getInstance().subscribeUserTopic(!AccountManager.getInstance().isGuestMode)

        Analytics.getInstance().logEvent("PageCamera")

        setContentView(R.layout.activity_main_camera)

        cameraReady = permissionHelper.hasCameraPermission() && permissionHelper.hasStoragePermissions()

        if (cameraReady) {
            findViewById<CameraView>(R.id.cameraView).visibility = View.VISIBLE
        } else {
            permissionHelper.requestCameraAndStoragePermissions()
        }

        initFotoapparat()

        findViewById<ImageView>(R.id.capture).setOnClickListener {
            startCountdown()
        }

        findViewById<RelativeLayout>(R.id.switchCamera).setOnClickListener {
            switchCamera()
        }

        findViewById<Button>(R.id.bt_album).setOnClickListener {
            pickFromAlbum()
        }

        findViewById<RelativeLayout>(R.id.more).setOnClickListener {
            openMoreLayout()
        }

        findViewById<ImageView>(R.id.close).setOnClickListener {
            hideMoreLayout()
        }

        findViewById<ImageView>(R.id.flash).setOnClickListener {
            toggleFlash()
        }

        findViewById<ImageView>(R.id.timer).setOnClickListener {
            cycleTimer()
        }

        findViewById<ImageView>(R.id.setting).setOnClickListener {
            openSettings()
        }

        findViewById<Button>(R.id.bt_live).setOnClickListener {
            openVideoMode()
        }


        // Syncs the push preference with the account state before the stored timer value is shown
        // on the timer icon.
        updatePushSetting()

        loadTimerSetting()
    }

    /**
     * Switches back from the extra options panel to the settings row; openMoreLayout does the
     * reverse.
     */
    private fun hideMoreLayout() {

        if (!findViewById<ImageView>(R.id.capture).isClickable) {
            return
        }

        findViewById<ConstraintLayout>(R.id.more_layout).visibility = View.GONE
        findViewById<FrameLayout>(R.id.setting_layout).visibility = View.VISIBLE
    }

    private fun openSettings() {

        if (!findViewById<ImageView>(R.id.capture).isClickable) {
            return
        }

        Analytics.getInstance().logEvent("ActCameraSetting")
        startActivity(Intent(this@MainCameraActivity, SettingActivity::class.java))
    }

    private fun openMoreLayout() {
        if (!findViewById<ImageView>(R.id.capture).isClickable) {
            return
        }
        Analytics.getInstance().logEvent("ActCameraMore")
        findViewById<ConstraintLayout>(R.id.more_layout).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.setting_layout).visibility = View.GONE
    }

    /**
     * The analytics event is logged before the front-camera check, so taps on the front lens are
     * counted but change nothing. For the back lens, flashMode alternates between Off and On, and
     * the new selector is pushed to the camera.
     */
    private fun toggleFlash() {

        if (!findViewById<ImageView>(R.id.capture).isClickable) {
            return
        }

        Analytics.getInstance().logEvent("ActCameraFlash")

        if (cameraPosition == CameraPosition.Front) {
            return
        }

        when (flashMode) {
            io.fotoapparat.parameter.Flash.Off -> {
                flashMode = io.fotoapparat.parameter.Flash.On
                findViewById<ImageView>(R.id.flash).setImageResource(R.drawable.ic_flash_on)
            }
            io.fotoapparat.parameter.Flash.Auto -> {
                findViewById<ImageView>(R.id.flash).setImageResource(R.drawable.ic_flash_off)
            }
            io.fotoapparat.parameter.Flash.On -> {
                flashMode = io.fotoapparat.parameter.Flash.Off
                findViewById<ImageView>(R.id.flash).setImageResource(R.drawable.ic_flash_off)
            }
        }

        updateFlashMode()
    }

    /**
     * firstAvailable tries its selectors in order. Both resolutions prefer the highest 4:3 size
     * and fall back to the highest standard-ratio size. Focus prefers auto, then fixed,
     * continuous-picture and infinity. Flash always starts off, which is why switchCamera resets
     * the flash icon.
     */
    private fun createCameraConfiguration(): CameraConfiguration {

        val previewResolution = firstAvailable(
            aspectRatio(4f / 3f, highestResolution()), standardRatio(highestResolution())
        )

        val pictureResolution = firstAvailable(
            aspectRatio(4f / 3f, highestResolution()),
            standardRatio(highestResolution())
        )

        val fpsRange = highestFps()

        val focusMode = firstAvailable(autoFocus(), fixed(), continuousFocusPicture(), infinity())

        val flashMode = off()

        cameraConfiguration = CameraConfiguration(

            flashMode = flashMode,
            focusMode = focusMode,
            previewFpsRange = fpsRange,
            pictureResolution = pictureResolution,
            previewResolution = previewResolution
        )

        return cameraConfiguration
    }

    /**
     * When permissionHelper.onPermissionResult returns true, the preview starts here right away,
     * because onStart has already run with cameraReady false.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissionHelper.onPermissionResult(requestCode, permissions, grantResults)) {
            cameraReady = true
            fotoapparat.start()
            updateCameraControls()
            findViewById<CameraView>(R.id.cameraView).visibility = View.VISIBLE
        }
    }



    /**
     * Paired with onStop, so the camera is held only while the activity is visible. The preview
     * also restarts after returning from the resize screen, since takePhoto stops it.
     */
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
     * The capabilities callback hides the changeimg overlay 800 ms after capabilities arrive;
     * switchCamera shows that overlay during a lens change. The switch button is shown only when a
     * front lens exists, and the zoom bar is always hidden.
     */
    private fun updateCameraControls() {
        val capabilities = fotoapparat.getCapabilities()

        capabilities.whenAvailable { capabilities ->
            // 1. If the Fotoapparat was started, we can obtain the configuration.
            // 2. If the Fotoapparat was NOT started yet, you'll get `null`.
            if (capabilities != null) {

                Handler().postDelayed({
                    findViewById<FrameLayout>(R.id.changeimg).visibility = View.GONE
                }, 800)

            } else {
                Log.e(TAG, "Couldn't obtain capabilities.")
            }
        }
        findViewById<RelativeLayout>(R.id.switchCamera).visibility = if (fotoapparat.isAvailable(front())) {
            View.VISIBLE
        } else {
            View.GONE
        }

        findViewById<SeekBar>(R.id.zoomSeekBar).visibility = View.GONE
    }

    /**
     * Persists the new lens before switching, so the next onCreate reopens on the same side. The
     * flash field and icon go back to Off because the shared configuration's flash selector is
     * off().
     */
    private fun switchCamera() {

        if (!findViewById<ImageView>(R.id.capture).isClickable) {
            return
        }

        Analytics.getInstance().logEvent("ActCameraTransform")

        findViewById<FrameLayout>(R.id.changeimg).visibility = View.VISIBLE

        cameraPosition = if (cameraPosition == CameraPosition.Front) {
            PreferenceHelper.setCameraPosition("CAMERA_POSITION_BACK")
            CameraPosition.Back
        } else {
            PreferenceHelper.setCameraPosition("CAMERA_POSITION_FRONT")
            CameraPosition.Front
        }

        fotoapparat.switchTo(
            lensPosition = cameraPosition.lensPosition,
            cameraConfiguration = cameraConfiguration
        )



        updateCameraControls()

        flashMode = io.fotoapparat.parameter.Flash.Off
        findViewById<ImageView>(R.id.flash).setImageResource(R.drawable.ic_flash_off)

        Log.i(TAG, "New camera position: ${(if (cameraPosition is CameraPosition.Back) "back" else "front")}")
    }

    /**
     * Locks the capture button, then schedules takePhoto after timerSeconds × 1000 ms, for example
     * 3 s gives 3000 ms. A value of 0 still posts the call, so it runs after the current click
     * handler returns.
     */
    private fun startCountdown() {

        // 찍기 버튼 클러릭 막기
        findViewById<ImageView>(R.id.capture).isClickable = false

        showCountdownText()

        Handler().postDelayed({
            takePhoto()
        }, (1000 * timerSeconds).toLong())


    }

    /**
     * Shows the capture overlay for about 100 ms as a shutter effect.
     */
    private fun showCaptureEffect() {
        findViewById<ImageView>(R.id.iv_capture_effect).post {
            findViewById<ImageView>(R.id.iv_capture_effect).visibility = View.VISIBLE
        }

        findViewById<ImageView>(R.id.iv_capture_effect).postDelayed({
            findViewById<ImageView>(R.id.iv_capture_effect).visibility = View.GONE
        }, 100L)
    }

    /**
     * Two callbacks hang off one PhotoResult. The pending result shows the shutter effect and
     * stops the preview. saveToFile writes the JPEG to the temp camera path and then opens the
     * resize screen. The analytics "type" value is the timer length, for example "3".
     */
    private fun takePhoto() {

        val map = HashMap<String, String>()
        map["type"] = timerSeconds.toString()
        Analytics.getInstance().logEvent("ActCameraShoot", map)

        fotoapparat.focus()

        val photoResult = fotoapparat.takePicture()

        photoResult.toPendingResult()
            .whenAvailable {
                Log.d(TAG, "photoResult.toPendingResult().whenAvailable")

                showCaptureEffect()
                fotoapparat.stop()

            }

        val saveFile = File(FileManager.PathHelper.getTempCameraPath(this@MainCameraActivity))

        photoResult
            .saveToFile(saveFile)
            .whenAvailable {

                Log.d(TAG, "saveToFile(saveFile).whenAvailable")

                // Front-camera shots are rewritten on a worker thread, because decoding,
                // transforming and re-encoding a full-size JPEG would block the UI thread.
                if (cameraPosition == CameraPosition.Front) {

                    // 전면카메라면 플립해서 저장해두자 한다
                    Thread(Runnable {
                        // Reopens the same temp path that saveToFile has just finished writing.
                        val savedFile = File(FileManager.PathHelper.getTempCameraPath(this@MainCameraActivity))
                        var bitmap = BitmapFactory.decodeFile(savedFile.absolutePath)

                        // 큰사진이면, 줄인다
                        if (bitmap.width > 1024) {
                            bitmap = BitmapUtils.resizeBitmap(bitmap, 1024, 1024)
                        }

                        // preScale(1,−1) followed by postRotate(−90) maps a point (x, y) to (−y,
                        // −x), a mirror across the anti-diagonal. Width and height swap, so a
                        // 1024×768 bitmap comes out as 768×1024.
                        val matrix = Matrix()
                        matrix.preScale(1.0f, -1.0f)
                        matrix.postRotate(-90f)

                        // With a matrix, createBitmap shifts the transformed result back to the
                        // origin, so the negative coordinates from the matrix do not crop the
                        // image.
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                        // Overwrites the temp file at JPEG quality 100. An IOException is only
                        // printed, and the flow still opens the resize screen on that same path.
                        try {
                            val out = FileOutputStream(savedFile)
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                            out.flush()
                            out.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                        // Re-enabling the button and starting an activity have to happen on the
                        // main thread, so control hops back from the worker thread here.
                        runOnUiThread{
                                findViewById<ImageView>(R.id.capture).isClickable = true

                                val intent = Intent(this@MainCameraActivity, ImageResizeActivity::class.java)
                                intent.putExtra("IMAGE_PATH", saveFile.absolutePath)
                                intent.putExtra("PARAM_FROM_IMAGE", "Camera")
                                startActivity(intent)
                        }

                    }).start()

                } else { // 후면인 경우

                    hideProgressDialog()

                    findViewById<ImageView>(R.id.capture).isClickable = true
                    val intent = Intent(this@MainCameraActivity, ImageResizeActivity::class.java)
                    intent.putExtra("IMAGE_PATH", saveFile.absolutePath)
                    intent.putExtra("PARAM_FROM_IMAGE", "Camera")

                    // Only the back-camera path adds FLAG_ACTIVITY_CLEAR_TOP; the front path
                    // starts ImageResizeActivity without it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent)
                }

            }
    }

    /**
     * Sends a partial update that changes only the flash selector. For On, firstAvailable(on(),
     * off()) falls back to off on a lens without flash support.
     */
    private fun updateFlashMode() {
        val flashSelector = if (flashMode == io.fotoapparat.parameter.Flash.On) {
            firstAvailable(on(), off())
        } else {
            off()
        }

        val partialConfiguration = UpdateConfiguration(
            flashMode = flashSelector
        )

        fotoapparat.updateConfiguration(partialConfiguration)

        Log.i(TAG, "Flash is now $flashMode")
    }

    /**
     * Stops the camera and finishes this screen. It opens CameraFActivity when isUseVideoGuide()
     * is true and VideoGuideActivity when it is false.
     */
    private fun openVideoMode() {

        if (!findViewById<ImageView>(R.id.capture).isClickable) {
            return
        }

        fotoapparat.stop()
        Analytics.getInstance().logEvent("ActCameraVideo")

        when (PreferenceHelper.isUseVideoGuide()) {
            true -> startActivity(Intent(this@MainCameraActivity, CameraFActivity::class.java))
            false -> startActivity(Intent(this@MainCameraActivity, VideoGuideActivity::class.java))
        }
        finish()
    }


    /**
     * Any saved position other than the two known strings leaves the default Front. Camera errors
     * are only logged, and the preview is center-cropped to fill the CameraView.
     */
    private fun initFotoapparat() {

        if ("CAMERA_POSITION_FRONT" == PreferenceHelper.getCameraPosition()) {
            cameraPosition = CameraPosition.Front
        } else if ("CAMERA_POSITION_BACK" == PreferenceHelper.getCameraPosition()) {
            cameraPosition = CameraPosition.Back
        }

        fotoapparat = Fotoapparat(
            context = this,
            view = findViewById<CameraView>(R.id.cameraView),
            focusView = findViewById<FocusView>(R.id.focusView),
            scaleType = ScaleType.CenterCrop,
            lensPosition = cameraPosition.lensPosition,
            logger = logcat(),
            cameraErrorCallback = { error ->
                Log.e(TAG, "Camera error: ", error)
            },
            cameraConfiguration = createCameraConfiguration()
        )
    }

    /**
     * Sets the timer icon from the stored value without showing the count text.
     */
    private fun loadTimerSetting() {
        timerSeconds = PreferenceHelper.getAlarmTime()
        updateTimerIcon()
    }

    /**
     * Cycles 0 → 3 → 5 → 0 seconds. Any other value returns before anything is saved or shown. The
     * count text shows "OFF" or the number for 1300 ms, and removing the pending message first
     * means rapid taps extend the display instead of hiding it early.
     */
    private fun cycleTimer() {

        if (!findViewById<ImageView>(R.id.capture).isClickable) {
            return
        }

        Analytics.getInstance().logEvent("ActCameraTimer")
        when (timerSeconds) {
            0 -> timerSeconds = 3
            3 -> timerSeconds = 5
            5 -> timerSeconds = 0
            else -> return
        }
        PreferenceHelper.setAlarmTime(timerSeconds)
        updateTimerIcon()

        findViewById<TextView>(R.id.count_textview).text = if (timerSeconds == 0) "OFF" else timerSeconds.toString()

        timerHandler.removeMessages(timerMessageId)
        findViewById<TextView>(R.id.count_textview).visibility = View.VISIBLE

        val msg = Message.obtain(timerHandler)
        msg.what = timerMessageId
        timerHandler.sendMessageDelayed(msg, 1300)
    }

    /**
     * Values other than 0, 3 and 5 leave the icon as it was.
     */
    private fun updateTimerIcon() {
        when (timerSeconds) {
            0 -> findViewById<ImageView>(R.id.timer).setImageResource(R.drawable.ic_alarm)
            3 -> {
                findViewById<ImageView>(R.id.timer).setImageResource(R.drawable.ic_alarm_3)
                findViewById<TextView>(R.id.count_textview).text = timerSeconds.toString()
            }
            5 -> {
                findViewById<ImageView>(R.id.timer).setImageResource(R.drawable.ic_alarm_5)
                findViewById<TextView>(R.id.count_textview).text = timerSeconds.toString()
            }
        }
    }

    /**
     * Posts timerSeconds + 1 updates, one per second, each showing timerSeconds − i. With 3 the
     * text reads "3", "2" and "1" at 0, 1 and 2 s; at 3 s it is set to "0" and hidden, the same
     * moment takePhoto is due. The loop ends only when i equals timerSeconds, and the >= 0 check
     * keeps a negative value out of the loop.
     */
    private fun showCountdownText() {

        if (timerSeconds >= 0) {
            var i = 0
            while (true) {
                val number = i
                Handler().postDelayed( {
                    findViewById<TextView>(R.id.count_textview).text = (timerSeconds - number).toString()
                    if (number == timerSeconds) {
                        findViewById<TextView>(R.id.count_textview).visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.count_textview).visibility = View.VISIBLE
                    }
                }, (1000 * i).toLong())

                if (i == timerSeconds) {
                    break
                }
                i++
            }
        }
    }

    /**
     * For guests, any stored value other than "N" becomes "Y". A signed-in user with no account
     * object gets "Y"; otherwise the account's pushYN value is copied.
     */
    private fun updatePushSetting() {
        val accountManager = AccountManager.getInstance()

        if (accountManager.isGuestMode) {
            if (PreferenceHelper.getPushYn() != "N") PreferenceHelper.setPushYn("Y")
        } else {
            if (accountManager.account == null) PreferenceHelper.setPushYn("Y")
            else PreferenceHelper.setPushYn(accountManager.account.pushYN)
        }
    }
}
