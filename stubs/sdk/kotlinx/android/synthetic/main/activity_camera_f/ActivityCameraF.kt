// Stand-in for the view properties the kotlin-android-extensions plugin (gone since Kotlin 1.8) generated for
// layout activity_camera_f: each one finds its view by id in the activity, as that plugin's did.
package kotlinx.android.synthetic.main.activity_camera_f

import android.app.Activity
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.dorvenor.hairfitcolor.R
import io.fotoapparat.view.CameraView
import io.fotoapparat.view.FocusView

/**
 * Each access calls findViewById again with no cache and throws NullPointerException when the id
 * is absent, whereas the plugin cached views per activity and gave null for a missing view.
 */
val Activity.cameraView: CameraView get() = findViewById<CameraView>(R.id.cameraView)!!
val Activity.focusView: FocusView get() = findViewById<FocusView>(R.id.focusView)!!
val Activity.count_textview: TextView get() = findViewById<TextView>(R.id.count_textview)!!
val Activity.switchCamera: View get() = findViewById<View>(R.id.switchCamera)!!
val Activity.bt_album_live: View get() = findViewById<View>(R.id.bt_album_live)!!
val Activity.more_live: View get() = findViewById<View>(R.id.more_live)!!
val Activity.close: View get() = findViewById<View>(R.id.close)!!
val Activity.flash: ImageView get() = findViewById<ImageView>(R.id.flash)!!
val Activity.timer: ImageView get() = findViewById<ImageView>(R.id.timer)!!
val Activity.setting: View get() = findViewById<View>(R.id.setting)!!
val Activity.bt_capture: View get() = findViewById<View>(R.id.bt_capture)!!
val Activity.capture_cont: ImageView get() = findViewById<ImageView>(R.id.capture_cont)!!
val Activity.zoomSeekBar: View get() = findViewById<View>(R.id.zoomSeekBar)!!
val Activity.torchSwitch: CompoundButton get() = findViewById<CompoundButton>(R.id.torchSwitch)!!
val Activity.more_layout: View get() = findViewById<View>(R.id.more_layout)!!
val Activity.setting_layout: View get() = findViewById<View>(R.id.setting_layout)!!
val Activity.tv_count: TextView get() = findViewById<TextView>(R.id.tv_count)!!
val Activity.iv_capture_effect: View get() = findViewById<View>(R.id.iv_capture_effect)!!
val Activity.done: View get() = findViewById<View>(R.id.done)!!
val Activity.sb_speed: SeekBar get() = findViewById<SeekBar>(R.id.sb_speed)!!
