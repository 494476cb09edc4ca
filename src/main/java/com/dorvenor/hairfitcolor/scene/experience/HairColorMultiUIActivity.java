/*
 * Lets the user load a photo from the album or camera, or come back from a live-camera screen with
 * a set of frames, then finds the hair with a model and recolors it with dyes from a built-in
 * palette. A dye click stores the clicked view and dye as pending. If no hair region exists yet,
 * startDetection runs processImage on a worker thread and then applyDye on the UI thread;
 * otherwise applyDye runs at once. In single-photo mode one HairRegion (hairDyer) holds the
 * result, and the HSV and color sliders rewrite its shifts and redraw its outputImage. In multi
 * mode hairDyers holds one region per frame, and playFrames cycles them through a main-thread
 * Handler. Saving writes the shown image as a JPEG, or in multi mode encodes every frame into an
 * MP4, both under a public hairfit_color folder.
 */
package com.dorvenor.hairfitcolor.scene.experience;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.hair.HairRegion;

import com.alexvasilkov.gestures.Settings;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.data.Dye;
import com.dorvenor.hairfitcolor.scene.camera.CameraFActivity;
import com.dorvenor.hairfitcolor.utils.BitmapUtils;
import com.dorvenor.hairfitcolor.utils.PixelConverter;
import com.dorvenor.hairfitcolor.utils.TFUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * All state lives on the activity instance; the worker threads started by startDetection and
 * saveVideo read and write these fields and hand view work back through runOnUiThread or the
 * handler.
 */
public class HairColorMultiUIActivity extends AppCompatActivity {
    static {
        // OpenCV's Java bindings and native-lib must be loaded before any Mat is built; if either
        // library is missing, class initialization fails with UnsatisfiedLinkError and the
        // activity never starts.
        System.loadLibrary("opencv_java3");
        System.loadLibrary("native-lib");
    }
    private static final String TAG = "HairColorUIActivity";
    /**
     * Content URI given to the camera app as EXTRA_OUTPUT, so the full-size capture is written
     * into the file that createImageFile made.
     */
    private Uri cameraUri;
    /**
     * Absolute path of the last file from createImageFile; the camera result (request 672) reads
     * it because the camera intent returns no path of its own.
     */
    private String photoPath;
    /**
     * Path of the current base photo. It is set from the IMAGE_PATH extra, an album pick or a
     * camera capture, and the reset button reloads it.
     */
    String imagePath;
    /**
     * Shared by detection and both save paths; each new show replaces the reference, so a dismiss
     * only reaches the most recent dialog.
     */
    ProgressDialog progressDialog = null;
    private GestureImageView imageView = null;
    private LinearLayout layerLayout = null;
    private SeekBar colorSeekBar = null;
    /**
     * Real display size including system bars; only its x is used, as the height that makes the
     * image view square.
     */
    private Point screenSize = null;
    SeekBar hueSeekBar, satSeekBar, valSeekBar;
    CheckBox mixCheck, decolorCheck;

    /**
     * Passed as the range argument to every applyHueSaturationByMix call; nothing in this class
     * changes it from 0.
     */
    private int colorRange = 0;
    /**
     * False while one photo is being dyed, through hairDyer; true after the live-camera screen
     * returns, when every call works on the frame list in hairDyers.
     */
    private boolean multiMode = false;
    /**
     * Index of the next frame playFrames shows; it runs past the end during playback and is
     * wrapped back to 0 there.
     */
    private int frameIndex = 0;


    /**
     * One region per captured frame, in file order photo_1 to photo_N; processPhotoFrames clears
     * and refills it, and the live-camera result clears it first.
     */
    private List<HairRegion> hairDyers = new ArrayList<>();
    /**
     * Created while the activity is constructed on the main thread, so everything posted to it
     * runs on the main thread even when playFrames is called from a worker.
     */
    private Handler handler = new Handler();
    /**
     * Region for the single photo; null means the current photo has not been through detection,
     * and a dye click then starts detection instead of applying directly.
     */
    HairRegion hairDyer;
    /**
     * All three must be granted, or onCreate asks for them again on API 23 and later.
     */
    String[] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Palette shown as swatches; populateDyeViews fills it from loadDyes only when it is still
     * empty.
     */
    private List<Dye> dyes = new ArrayList<>();

    /**
     * Parses the embedded JSON array into Dye objects; the TypeToken supplies the generic
     * List<Dye> type that Gson cannot read from a plain class literal.
     */
    private void loadDyes() {
        // Entries typed "ombre" carry a comma-separated list of hex colors and an asset image
        // name; the rest have no type and one hex color, and populateDyeViews draws them as tinted
        // mono swatches.
        dyes = new Gson().fromJson("[\n" +
                "            {\n" +
                "                \"idx\": 10001,\n" +
                "                \"name\": \"Ombre 1\",\n" +
                "                \"type\": \"ombre\",\n" +
                "                \"hex_color\": \"71483a,ea995e,fbf9c3\",\n" +
                "                \"img\": \"icon_1.png\",\n" +
                "                \"reg_time\": \"2016-12-02 16:33:45.0\",\n" +
                "                \"mod_time\": \"2016-12-02 16:33:45.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 10002,\n" +
                "                \"name\": \"Ombre 2\",\n" +
                "                \"type\": \"ombre\",\n" +
                "                \"hex_color\": \"3d2a2a,2d5099\",\n" +
                "                \"img\": \"icon_2.png\",\n" +
                "                \"reg_time\": \"2016-12-02 16:33:45.0\",\n" +
                "                \"mod_time\": \"2016-12-02 16:33:45.0\"\n" +
                "            },\n" +

                "            {\n" +
                "                \"idx\": 10004,\n" +
                "                \"name\": \"Ombre 4\",\n" +
                "                \"type\": \"ombre\",\n" +
                "                \"hex_color\": \"282627,c9718a,511792\",\n" +
                "                \"img\": \"icon_4.png\",\n" +
                "                \"reg_time\": \"2016-12-02 16:33:45.0\",\n" +
                "                \"mod_time\": \"2016-12-02 16:33:45.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 10005,\n" +
                "                \"name\": \"Ombre 5\",\n" +
                "                \"type\": \"ombre\",\n" +
                "                \"hex_color\": \"504845,ddc9c0\",\n" +
                "                \"img\": \"icon_5.png\",\n" +
                "                \"reg_time\": \"2016-12-02 16:33:45.0\",\n" +
                "                \"mod_time\": \"2016-12-02 16:33:45.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 10006,\n" +
                "                \"name\": \"Ombre 6\",\n" +
                "                \"type\": \"ombre\",\n" +
                "                \"hex_color\": \"3c251e,4c615e,134d61\",\n" +
                "                \"img\": \"icon_6.png\",\n" +
                "                \"reg_time\": \"2016-12-02 16:33:45.0\",\n" +
                "                \"mod_time\": \"2016-12-02 16:33:45.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 14,\n" +
                "                \"name\": \"BV 10\",\n" +
                "                \"hex_color\": \"8b7b95\",\n" +
                "                \"img\": \"qa821480664025883.png\",\n" +
                "                \"reg_time\": \"2016-12-02 16:33:45.0\",\n" +
                "                \"mod_time\": \"2016-12-02 16:33:45.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 15,\n" +
                "                \"name\": \"PV 10\",\n" +
                "                \"hex_color\": \"8a5589\",\n" +
                "                \"img\": \"uorq1480664068812.png\",\n" +
                "                \"reg_time\": \"2016-12-02 16:34:28.0\",\n" +
                "                \"mod_time\": \"2016-12-02 16:34:28.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 16,\n" +
                "                \"name\": \"RV10\",\n" +
                "                \"hex_color\": \"af4961\",\n" +
                "                \"img\": \"dmai1490952453992.png\",\n" +
                "                \"reg_time\": \"2017-03-31 18:27:33.0\",\n" +
                "                \"mod_time\": \"2017-03-31 18:27:33.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 17,\n" +
                "                \"name\": \"R10\",\n" +
                "                \"hex_color\": \"a54044\",\n" +
                "                \"img\": \"b52l1490952516312.png\",\n" +
                "                \"reg_time\": \"2017-03-31 18:28:36.0\",\n" +
                "                \"mod_time\": \"2017-03-31 18:28:36.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 18,\n" +
                "                \"name\": \"RO 10\",\n" +
                "                \"hex_color\": \"a74a25\",\n" +
                "                \"img\": \"kwbk1490952556839.png\",\n" +
                "                \"reg_time\": \"2017-03-31 18:29:16.0\",\n" +
                "                \"mod_time\": \"2017-03-31 18:29:16.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 19,\n" +
                "                \"name\": \"O 10\",\n" +
                "                \"hex_color\": \"a85d14\",\n" +
                "                \"img\": \"6r951490952575126.png\",\n" +
                "                \"reg_time\": \"2017-03-31 18:29:35.0\",\n" +
                "                \"mod_time\": \"2017-03-31 18:29:35.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 20,\n" +
                "                \"name\": \"GD 10\",\n" +
                "                \"hex_color\": \"b47b23\",\n" +
                "                \"img\": \"jfht1490952595262.png\",\n" +
                "                \"reg_time\": \"2017-03-31 18:29:55.0\",\n" +
                "                \"mod_time\": \"2017-03-31 18:29:55.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 21,\n" +
                "                \"name\": \"YG 10\",\n" +
                "                \"hex_color\": \"848245\",\n" +
                "                \"img\": \"jve71490952616942.png\",\n" +
                "                \"reg_time\": \"2017-03-31 18:30:16.0\",\n" +
                "                \"mod_time\": \"2017-03-31 18:30:16.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 22,\n" +
                "                \"name\": \"BG 10\",\n" +
                "                \"hex_color\": \"4d8b80\",\n" +
                "                \"img\": \"t1f01490952636666.png\",\n" +
                "                \"reg_time\": \"2017-03-31 18:30:36.0\",\n" +
                "                \"mod_time\": \"2017-03-31 18:30:36.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 23,\n" +
                "                \"name\": \"BA 10\",\n" +
                "                \"hex_color\": \"5c719b\",\n" +
                "                \"img\": \"ewt71490952657989.png\",\n" +
                "                \"reg_time\": \"2017-03-31 18:30:57.0\",\n" +
                "                \"mod_time\": \"2017-03-31 18:30:57.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 24,\n" +
                "                \"name\": \"A 10\",\n" +
                "                \"hex_color\": \"928bb7\",\n" +
                "                \"img\": \"7oaa1490952683762.png\",\n" +
                "                \"reg_time\": \"2017-03-31 18:31:23.0\",\n" +
                "                \"mod_time\": \"2017-03-31 18:31:23.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 25,\n" +
                "                \"name\": \"WB 10\",\n" +
                "                \"hex_color\": \"99613c\",\n" +
                "                \"img\": \"19c81490952707286.png\",\n" +
                "                \"reg_time\": \"2017-03-31 18:31:47.0\",\n" +
                "                \"mod_time\": \"2017-03-31 18:31:47.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 26,\n" +
                "                \"name\": \"BB 10\",\n" +
                "                \"hex_color\": \"866840\",\n" +
                "                \"img\": \"kogw1490952729766.png\",\n" +
                "                \"reg_time\": \"2017-03-31 18:32:09.0\",\n" +
                "                \"mod_time\": \"2017-03-31 18:32:09.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 27,\n" +
                "                \"name\": \"CB 10\",\n" +
                "                \"hex_color\": \"7a7347\",\n" +
                "                \"img\": \"j4aw1512115002211.png\",\n" +
                "                \"reg_time\": \"2017-12-01 16:56:42.0\",\n" +
                "                \"mod_time\": \"2017-12-01 16:56:50.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 28,\n" +
                "                \"name\": \"PB 10\",\n" +
                "                \"hex_color\": \"8f6756\",\n" +
                "                \"img\": \"ndrj1512115046043.png\",\n" +
                "                \"reg_time\": \"2017-12-01 16:57:26.0\",\n" +
                "                \"mod_time\": \"2017-12-01 16:57:26.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 29,\n" +
                "                \"name\": \"PP 10\",\n" +
                "                \"hex_color\": \"936f7b\",\n" +
                "                \"img\": \"dg5u1512115121295.png\",\n" +
                "                \"reg_time\": \"2017-12-01 16:58:41.0\",\n" +
                "                \"mod_time\": \"2017-12-01 16:58:41.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 30,\n" +
                "                \"name\": \"ORP 10\",\n" +
                "                \"hex_color\": \"a5624e\",\n" +
                "                \"img\": \"3mwf1512115193285.png\",\n" +
                "                \"reg_time\": \"2017-12-01 16:59:53.0\",\n" +
                "                \"mod_time\": \"2017-12-01 16:59:53.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 31,\n" +
                "                \"name\": \"GDP 10\",\n" +
                "                \"hex_color\": \"916548\",\n" +
                "                \"img\": \"j1ue1512115221759.png\",\n" +
                "                \"reg_time\": \"2017-12-01 17:00:21.0\",\n" +
                "                \"mod_time\": \"2017-12-01 17:00:21.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 32,\n" +
                "                \"name\": \"GRP 10\",\n" +
                "                \"hex_color\": \"6d7869\",\n" +
                "                \"img\": \"7eos1512115252812.png\",\n" +
                "                \"reg_time\": \"2017-12-01 17:00:52.0\",\n" +
                "                \"mod_time\": \"2017-12-01 17:00:52.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 33,\n" +
                "                \"name\": \"BP 10\",\n" +
                "                \"hex_color\": \"726984\",\n" +
                "                \"img\": \"wxr11512115551313.png\",\n" +
                "                \"reg_time\": \"2017-12-01 17:05:51.0\",\n" +
                "                \"mod_time\": \"2017-12-01 17:05:51.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 34,\n" +
                "                \"name\": \"GRAY  10\",\n" +
                "                \"hex_color\": \"83867f\",\n" +
                "                \"img\": \"7ha11512115572807.png\",\n" +
                "                \"reg_time\": \"2017-12-01 17:06:12.0\",\n" +
                "                \"mod_time\": \"2017-12-01 17:06:12.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 35,\n" +
                "                \"name\": \"BV 08\",\n" +
                "                \"hex_color\": \"736989\",\n" +
                "                \"img\": \"j1ce1512115594536.png\",\n" +
                "                \"reg_time\": \"2017-12-01 17:06:34.0\",\n" +
                "                \"mod_time\": \"2017-12-01 17:06:34.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 36,\n" +
                "                \"name\": \"PV 08\",\n" +
                "                \"hex_color\": \"704676\",\n" +
                "                \"img\": \"k5bk1512115617409.png\",\n" +
                "                \"reg_time\": \"2017-12-01 17:06:57.0\",\n" +
                "                \"mod_time\": \"2017-12-01 17:06:57.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 37,\n" +
                "                \"name\": \"RV 08\",\n" +
                "                \"hex_color\": \"82364a\",\n" +
                "                \"img\": \"jat51512115639920.png\",\n" +
                "                \"reg_time\": \"2017-12-01 17:07:19.0\",\n" +
                "                \"mod_time\": \"2017-12-01 17:07:19.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 38,\n" +
                "                \"name\": \"R 08\",\n" +
                "                \"hex_color\": \"7d3632\",\n" +
                "                \"img\": \"eaf41512115732736.png\",\n" +
                "                \"reg_time\": \"2017-12-01 17:08:52.0\",\n" +
                "                \"mod_time\": \"2017-12-01 17:08:52.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 39,\n" +
                "                \"name\": \"RO 08\",\n" +
                "                \"hex_color\": \"8e3a30\",\n" +
                "                \"img\": \"4nkr1512115751700.png\",\n" +
                "                \"reg_time\": \"2017-12-01 17:09:11.0\",\n" +
                "                \"mod_time\": \"2017-12-01 17:09:11.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 40,\n" +
                "                \"name\": \"O 08\",\n" +
                "                \"hex_color\": \"934c2a\",\n" +
                "                \"img\": \"e4k01512115774612.png\",\n" +
                "                \"reg_time\": \"2017-12-01 17:09:34.0\",\n" +
                "                \"mod_time\": \"2017-12-01 17:09:34.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 41,\n" +
                "                \"name\": \"GD 08\",\n" +
                "                \"hex_color\": \"8e6436\",\n" +
                "                \"img\": \"taq41512115798367.png\",\n" +
                "                \"reg_time\": \"2017-12-01 17:09:58.0\",\n" +
                "                \"mod_time\": \"2017-12-01 17:09:58.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 42,\n" +
                "                \"name\": \"YG 08\",\n" +
                "                \"hex_color\": \"67663a\",\n" +
                "                \"img\": \"4xlo1512115962868.png\",\n" +
                "                \"reg_time\": \"2017-12-01 17:12:42.0\",\n" +
                "                \"mod_time\": \"2017-12-01 17:12:42.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 43,\n" +
                "                \"name\": \"BG 08\",\n" +
                "                \"hex_color\": \"3a6358\",\n" +
                "                \"img\": \"gf5j1512115990347.png\",\n" +
                "                \"reg_time\": \"2017-12-01 17:13:10.0\",\n" +
                "                \"mod_time\": \"2017-12-01 17:13:10.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 44,\n" +
                "                \"name\": \"BA 08\",\n" +
                "                \"hex_color\": \"506183\",\n" +
                "                \"img\": \"7ndl1512116018403.png\",\n" +
                "                \"reg_time\": \"2017-12-01 17:13:38.0\",\n" +
                "                \"mod_time\": \"2017-12-01 17:13:38.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 45,\n" +
                "                \"name\": \"A 08\",\n" +
                "                \"hex_color\": \"676789\",\n" +
                "                \"img\": \"ppjh1512116046570.png\",\n" +
                "                \"reg_time\": \"2017-12-01 17:14:06.0\",\n" +
                "                \"mod_time\": \"2017-12-01 17:14:06.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 46,\n" +
                "                \"name\": \"WB 08\",\n" +
                "                \"hex_color\": \"724c3a\",\n" +
                "                \"img\": \"pisr1512116072579.png\",\n" +
                "                \"reg_time\": \"2017-12-01 17:14:32.0\",\n" +
                "                \"mod_time\": \"2017-12-01 17:14:32.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 47,\n" +
                "                \"name\": \"BB 08\",\n" +
                "                \"hex_color\": \"877352\",\n" +
                "                \"img\": \"8ndb1512116103754.png\",\n" +
                "                \"reg_time\": \"2017-12-01 17:15:03.0\",\n" +
                "                \"mod_time\": \"2017-12-01 17:15:03.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 48,\n" +
                "                \"name\": \"CB 08\",\n" +
                "                \"hex_color\": \"7b6661\",\n" +
                "                \"img\": \"8uu51512116129383.png\",\n" +
                "                \"reg_time\": \"2017-12-01 17:15:29.0\",\n" +
                "                \"mod_time\": \"2017-12-01 17:15:29.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 49,\n" +
                "                \"name\": \"PB 08\",\n" +
                "                \"hex_color\": \"7a6143\",\n" +
                "                \"img\": \"kd6b1512116166772.png\",\n" +
                "                \"reg_time\": \"2017-12-01 17:16:06.0\",\n" +
                "                \"mod_time\": \"2017-12-01 17:16:06.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 50,\n" +
                "                \"name\": \"PP 08\",\n" +
                "                \"hex_color\": \"70545e\",\n" +
                "                \"img\": \"4dvd1512116186397.png\",\n" +
                "                \"reg_time\": \"2017-12-01 17:16:26.0\",\n" +
                "                \"mod_time\": \"2017-12-01 17:16:26.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 51,\n" +
                "                \"name\": \"ORP 08\",\n" +
                "                \"hex_color\": \"763b36\",\n" +
                "                \"img\": \"ei4b1512116206292.png\",\n" +
                "                \"reg_time\": \"2017-12-01 17:16:46.0\",\n" +
                "                \"mod_time\": \"2017-12-01 17:16:46.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 52,\n" +
                "                \"name\": \"GDP 08\",\n" +
                "                \"hex_color\": \"7a5b35\",\n" +
                "                \"img\": \"irbz1512116230769.png\",\n" +
                "                \"reg_time\": \"2017-12-01 17:17:10.0\",\n" +
                "                \"mod_time\": \"2017-12-01 17:17:10.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 53,\n" +
                "                \"name\": \"GRP 08\",\n" +
                "                \"hex_color\": \"455549\",\n" +
                "                \"img\": \"0fp71512116250865.png\",\n" +
                "                \"reg_time\": \"2017-12-01 17:17:30.0\",\n" +
                "                \"mod_time\": \"2017-12-01 17:17:30.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 54,\n" +
                "                \"name\": \"BP 08\",\n" +
                "                \"hex_color\": \"635d6c\",\n" +
                "                \"img\": \"sai71512116276665.png\",\n" +
                "                \"reg_time\": \"2017-12-01 17:17:56.0\",\n" +
                "                \"mod_time\": \"2017-12-01 17:17:56.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 55,\n" +
                "                \"name\": \"GRAY 08\",\n" +
                "                \"hex_color\": \"55574c\",\n" +
                "                \"img\": \"3cvx1512116300400.png\",\n" +
                "                \"reg_time\": \"2017-12-01 17:18:20.0\",\n" +
                "                \"mod_time\": \"2017-12-01 17:18:20.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 56,\n" +
                "                \"name\": \"LT 12\",\n" +
                "                \"hex_color\": \"aa8543\",\n" +
                "                \"img\": \"ef6m1512116343794.png\",\n" +
                "                \"reg_time\": \"2017-12-01 17:19:03.0\",\n" +
                "                \"mod_time\": \"2017-12-01 17:19:03.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 57,\n" +
                "                \"name\": \"LT 10\",\n" +
                "                \"hex_color\": \"cca050\",\n" +
                "                \"img\": \"26es1512116369084.png\",\n" +
                "                \"reg_time\": \"2017-12-01 17:19:29.0\",\n" +
                "                \"mod_time\": \"2017-12-01 17:20:31.0\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"idx\": 58,\n" +
                "                \"name\": \"pink_48\",\n" +
                "                \"hex_color\": \"dc4c9c\",\n" +
                "                \"img\": \"pay31512117029849.png\",\n" +
                "                \"reg_time\": \"2017-12-01 17:30:29.0\",\n" +
                "                \"mod_time\": \"2017-12-01 17:30:29.0\"\n" +
                "            }\n" +
                "        ]", new TypeToken<List<Dye>>() {
        }.getType());
    }


    /**
     * Starts the system camera to write a full-size photo into a new app-private file; the result
     * comes back to onActivityResult as request 672.
     */
    private void openCamera() {
        Intent captureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // With no camera app to handle the intent, the button does nothing.
        if (captureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                // Besides returning the file, this sets photoPath, which the 672 result reads
                // later; if it throws, photoFile stays null and no camera is launched.
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The app's FileProvider authority, as the save screen shares through it.
                cameraUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                // 672 must match the case in onActivityResult that shows the captured photo.
                startActivityForResult(captureIntent, 672);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 is the album pick for the base photo, 2 is the add-color pick, 3 is
        // ignored, 4 is the live-camera screen and 672 is the camera capture.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // A new photo leaves frame mode and drops the old region, so the next dye
                    // click runs detection again on this photo.
                    multiMode = false;
                    hairDyer = null;
                    // Resolves the picked item to a file path through the DATA column of the first
                    // row.
                    Uri selectedImage = data.getData();
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                    // A pick that gives no file path leaves the shown photo as it is.
                    if (c == null || !c.moveToFirst() || c.getColumnIndex(filePath[0]) < 0
                            || c.isNull(c.getColumnIndex(filePath[0]))) {
                        if (c != null) c.close();
                        break;
                    }
                    imagePath = c.getString(c.getColumnIndex(filePath[0]));
                    c.close();
                    // Decoded at full size and turned by its EXIF rotation so it shows upright;
                    // the drawing cache is rebuilt because saving reads the view through it.
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    int orientation = BitmapUtils.getExifRotation(imagePath);
                    imageView.setImageBitmap(BitmapUtils.rotateBitmap(bitmap, orientation));
                    imageView.buildDrawingCache();
                }
                break;
            case 2:
                // Only imagePath is updated here; the shown image and the hair region stay as they
                // were.
                if (resultCode == RESULT_OK) {
                    Uri selectedImage = data.getData();
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                    if (c == null || !c.moveToFirst() || c.getColumnIndex(filePath[0]) < 0
                            || c.isNull(c.getColumnIndex(filePath[0]))) {
                        if (c != null) c.close();
                        break;
                    }
                    imagePath = c.getString(c.getColumnIndex(filePath[0]));
                    c.close();
                }
                break;
            case 3:
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    Log.d(TAG, "REQUEST_FCAMERA_ACTIVITY RESULT_OK");
                    // Frames returned from the live camera switch the screen to multi mode; the
                    // old frame list is cleared before startDetection reloads it from the photo
                    // files.
                    multiMode = true;
                    hairDyers.clear();
                    // Cleared so the frames loop once detection finishes and playFrames runs.
                    stopPlayback = false;
                    startDetection();
                }
                break;
            case 672:
                if (resultCode == RESULT_OK) {
                    multiMode = false;
                    hairDyer = null;
                    // photoPath was set by createImageFile before the camera started, so it names
                    // the file the camera just wrote.
                    imagePath = photoPath;
                    Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                    int orientation = BitmapUtils.getExifRotation(photoPath);
                    imageView.setImageBitmap(BitmapUtils.rotateBitmap(bitmap, orientation));
                    imageView.buildDrawingCache();
                }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.activity_hair_color_multi_ui);

        // Runtime permission requests exist only from API 23; on older versions the manifest
        // grants them at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasPermissions(permissions)) {
                requestPermissions(permissions, 1000);
            }
        }

        // Computes the SHA digest of each signing certificate and logs it in Base64; either caught
        // exception just skips the logging.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("MY KEY HASH:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }


        screenSize = new Point();
        // Only the width is used below, to make the image view square.
        getWindow().getWindowManager().getDefaultDisplay().getRealSize(screenSize);
        imageView = findViewById(R.id.gesture_image);
        // Pan, pinch zoom and free rotation are on and double tap is off, so the user frames the
        // hair by hand before detection crops the view.
        Settings controller = imageView.getController().getSettings();
        controller.setMaxZoom(2f);
        controller.setDoubleTapZoom(-1f);
        controller.setPanEnabled(true);
        controller.setZoomEnabled(true);
        controller.setDoubleTapEnabled(false);
        controller.setRotationEnabled(true);
        controller.setRestrictRotation(false);
        controller.setOverscrollDistance(2f, 2f);
        controller.setOverzoomFactor(2f);
        controller.setFillViewport(true);
        // OUTSIDE scales the image to cover the whole view, cropping any overflow, and TOP gravity
        // pins it to the top edge.
        controller.setFitMethod(Settings.Fit.OUTSIDE);
        controller.setGravity(Gravity.TOP);
        // With bounds off, the image can be moved past its edges.
        controller.disableBounds();

        // Height equals the screen width, which gives a square viewport; processImage later takes
        // its crop as the input to dye.
        imageView.getLayoutParams().height = screenSize.x;
        imageView.requestLayout();

        // A caller may pass a starting photo by path under the IMAGE_PATH extra.
        if (getIntent().hasExtra("IMAGE_PATH")) {
            imagePath = getIntent().getStringExtra("IMAGE_PATH");
        }

        // This photo is shown as decoded, with no EXIF rotation, unlike the album and camera
        // results.
        if (imagePath != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            imageView.setImageBitmap(bitmap);
        }

        hueSeekBar = findViewById(R.id.seekBar_hue);
        satSeekBar = findViewById(R.id.seekBar_sat);
        valSeekBar = findViewById(R.id.seekBar_val);
        mixCheck = findViewById(R.id.check_mix);
        decolorCheck = findViewById(R.id.check_decolor);
        layerLayout = findViewById(R.id.layer_color);
        colorSeekBar = findViewById(R.id.seekbar_color);

        // Swatches are built after layerLayout is found, since every inflated view is added to it.
        populateDyeViews();

        findViewById(R.id.bt_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });


        findViewById(R.id.bt_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
            }
        });
        findViewById(R.id.bt_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        findViewById(R.id.bt_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveToGallery();
            }
        });

        // Opens the live-camera screen; its RESULT_OK comes back as request 4 and switches the
        // screen to multi mode.
        findViewById(R.id.bt_live).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getBaseContext(), CameraFActivity.class);
                startActivityForResult(intent, 4);
            }
        });

        // Only the view is reset; hairDyer is kept, so the next slider move or dye click shows its
        // dyed output again.
        findViewById(R.id.bt_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                imageView.setImageBitmap(bitmap);
            }
        });

        findViewById(R.id.bt_hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        findViewById(R.id.bt_add_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 2);
            }
        });

        // Any change resets the region's blur; the new state is read from decolorCheck by the next
        // apply call.
        decolorCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (hairDyer != null) {
                    hairDyer.resetBlur();
                }
            }
        });

        // Clearing stopPlayback makes playFrames loop through every frame instead of showing just
        // one.
        findViewById(R.id.bt_play).setOnClickListener(view1 -> {
            stopPlayback = false;
            playFrames();
        });

        // Each move stores the raw progress as the saturation shift and reapplies it: through
        // applyWithoutDye when mix is checked, else through applyHueSaturation. The result is then
        // redrawn. Nothing happens before detection.
        satSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (hairDyer != null) {
                    hairDyer.saturationShift = progress;
                    if (mixCheck.isChecked()) {
                        hairDyer.applyWithoutDye(decolorCheck.isChecked());
                    } else {
                        hairDyer.applyHueSaturation();
                    }
                    refreshPreview();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Same flow as the saturation slider, writing the hue shift instead.
        hueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (hairDyer != null) {
                    hairDyer.hueShift = progress;
                    if (mixCheck.isChecked()) {
                        hairDyer.applyWithoutDye(decolorCheck.isChecked());
                    } else {
                        hairDyer.applyHueSaturation();
                    }
                    refreshPreview();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Same flow as the saturation slider, writing the value shift instead.
        valSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (hairDyer != null) {
                    hairDyer.valueShift = progress;
                    if (mixCheck.isChecked()) {
                        hairDyer.applyWithoutDye(decolorCheck.isChecked());
                    } else {
                        hairDyer.applyHueSaturation();
                    }
                    refreshPreview();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Reapplies the selected dye with the progress as its saturation shift; the dye is read
        // from the tag that populateDyeViews put on the last selected swatch.
        colorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (lastSelectedView == null)
                    return;

                Dye selected = null;
                // Swatch views carry their Dye as a tag; any other tag, or none, ends the update
                // here.
                if (lastSelectedView.getTag() instanceof Dye)
                    selected = (Dye) lastSelectedView.getTag();

                if (selected == null)
                    return;

                if (hairDyer != null) {
                    hairDyer.saturationShift = progress;
                    if (mixCheck.isChecked()) {
                        // In mix mode the dye itself is mixed in; without mix, only the stored
                        // shifts are reapplied.
                        hairDyer.applyHueSaturationByMix(decolorCheck.isChecked(), selected, colorRange);
                    } else {
                        hairDyer.applyHueSaturation();
                    }
                    refreshPreview();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // One seek bar position range for frames 0 to photoCount - 1, here 0 to 9, starting at
        // frame 0.
        setupFrameSeekBar(0, photoCount - 1, 1, 0);

        // Loads the model up front; processImage and processPhotoFrames call loadModel again and
        // abort if it returns null.
        TFUtil.loadModel(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes every pending frame runnable, so playback stops while the screen is not visible.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Maps a 0–100 seek bar onto frame indices from min to max in multiples of step, and jumps to
     * that frame without looping.
     */
    private void setupFrameSeekBar(int min, int max, int step, int value) {
        SeekBar frameOption = findViewById(R.id.seekBar_image);
        frameOption.setMax(100);
        frameOption.setProgress(toPercent(value, min, max, step));
        frameOption.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division happens before the rounding. With min 0 and max 9, progress 50
                // gives 50 * 9 / 100 = 4, and progress 100 gives 9.
                int index = ((int) (Math.round(progress * (max - min) / 100)) + min);
                // Rounds down to a multiple of step; with step 1 the index is unchanged, and with
                // step 2 an index of 5 becomes 4.
                index = index / step * step;

                // Positions past the frames that have been loaded, including every position while
                // the list is empty, are ignored.
                if (index >= hairDyers.size())
                    return;

                frameIndex = index;
                // Setting stopPlayback before playFrames makes it show this one frame and not
                // schedule the next.
                stopPlayback = true;
                playFrames();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Converts hairDyer's outputImage Mat into a new ARGB_8888 bitmap and shows it; hairDyer must
     * be non-null with its output ready.
     */
    private void refreshPreview() {
        final Bitmap bitmap = Bitmap.createBitmap(hairDyer.outputImage.width(), hairDyer.outputImage.height(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(hairDyer.outputImage, bitmap);
        // Can be called from the detection worker thread, so the view update is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageView.setImageBitmap(bitmap);
                imageView.buildDrawingCache();
            }
        });
    }


    /**
     * When true, the next frame runnable shows its frame and stops; when false, it keeps
     * scheduling itself.
     */
    boolean stopPlayback = false;
    /**
     * Side length of the square bitmap given to the hair model, so every mask starts at 256 × 256
     * before it is resized to the photo.
     */
    private int imageSize = 256;
    /**
     * Number of frame files processPhotoFrames reads, photo_1.jpg to photo_10.jpg.
     */
    private int photoCount = 10;

    /**
     * Runs only in multi mode. It shows hairDyers[frameIndex] and, unless stopPlayback is set,
     * moves to the next frame every 150 ms, wrapping at the end.
     */
    private void playFrames() {
        if (!multiMode)
            return;

        // Drops any loop already queued, so calling this again never runs two playback loops at
        // once.
        handler.removeCallbacksAndMessages(null);

        handler.post(new Runnable() {
            @Override
            public void run() {
                // With no frames loaded the runnable ends and schedules nothing more.
                if (hairDyers.size() == 0)
                    return;

                // Wraps after the last frame; with 10 frames, index 10 becomes 0, so playback
                // loops.
                if (frameIndex >= hairDyers.size())
                    frameIndex = 0;

                final HairRegion dyer = hairDyers.get(frameIndex);
                final Bitmap bitmap = Bitmap.createBitmap(dyer.outputImage.width(), dyer.outputImage.height(), Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(dyer.outputImage, bitmap);

                imageView.setImageBitmap(bitmap);

                if (stopPlayback)
                    return;

                frameIndex++;

                // Reposts itself, so the loop runs at about 6.7 frames per second until
                // stopPlayback is set or the callbacks are removed.
                handler.postDelayed(this, 150);
            }
        });
    }

    /**
     * Creates an empty JPEG file in the app's external Pictures directory and records its path in
     * photoPath for the camera result.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        String imageFileName = "TEST_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile puts a random number between the prefix and the suffix, so two calls in
        // the same second still get different files.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        photoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Writes one bitmap to the gallery off the UI thread, then closes the progress dialog and
     * reports the result in a toast.
     */
    private class SaveBitmapTask extends AsyncTask<Bitmap, Void, Void> {
        private boolean failed;

        @Override
        protected Void doInBackground(Bitmap... bitmaps) {
            try {
                // Second-resolution timestamp used as the file name, for example a value of the
                // form 240115093012.jpg.
                String timeStamp = new SimpleDateFormat("yyMMddHHmmss", Locale.KOREA).format(new Date());
                // A failure is kept for onPostExecute, which then says so instead of saved.
                saveJpeg(timeStamp, bitmaps[0]);
            } catch (Exception e) {
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog may already be gone or replaced, so it is checked before
                    // dismissing.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(HairColorMultiUIActivity.this, failed ? "Save failed" : "Saved to Gallery", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * In multi mode all frames go to an MP4. Otherwise the gesture view is grabbed as a bitmap, so
     * the JPEG holds exactly what is on screen, with pan, zoom and rotation applied.
     */
    private void saveToGallery() {
        if (multiMode) {
            saveVideo();
        } else {
            try {
                progressDialog = ProgressDialog.show(this, "",
                        "saving to gallery..", true);

                // Destroying first forces a fresh cache, so the grab reflects the current image
                // and not one captured earlier.
                imageView.destroyDrawingCache();
                imageView.buildDrawingCache();
                Bitmap bitmap = imageView.getDrawingCache();

                new SaveBitmapTask().execute(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Shows a dialog and runs detection on a new thread; once processImage returns, applyDye and
     * the dismiss run on the UI thread, so the pending dye is applied to the new regions.
     */
    public void startDetection() {
        progressDialog = ProgressDialog.show(this, "",
                "detecting and dyeing..", true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // processImage posts its own previews through runOnUiThread, and its work finishes
                // before applyDye is queued.
                processImage();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        applyDye();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Encodes every frame in hairDyers, in list order, into an MP4 in the public hairfit_color
     * folder, on a background thread.
     */
    public void saveVideo() {
        progressDialog = ProgressDialog.show(this, "",
                "saving..", true);
        new Thread(() -> {
            try {
                // An empty list only takes the dialog down; no file and no toast.
                if (hairDyers == null || hairDyers.size() == 0) {
                    runOnUiThread(progressDialog::dismiss);
                    return;
                }

                Log.d(TAG, "saveImageMulti save start");
                File dir = Environment.getExternalStoragePublicDirectory("hairfit_color");
                // mkdirs creates any missing parent folders as well.
                if (!dir.exists())
                    dir.mkdirs();

                String timeStamp = new SimpleDateFormat("yyMMddHHmmss", Locale.KOREA).format(new Date());
                File path = new File(dir, timeStamp + ".mp4");
                // Encodes at 5 frames per second, so the usual 10 frames make a 2-second clip.
                org.jcodec.api.SequenceEncoder encoder = org.jcodec.api.SequenceEncoder.createSequenceEncoder(path, 5);

                for (HairRegion dyer : hairDyers) {
                    final Bitmap bitmap = Bitmap.createBitmap(dyer.outputImage.width(), dyer.outputImage.height(), Bitmap.Config.ARGB_8888);
                    Utils.matToBitmap(dyer.outputImage, bitmap);
                    // Each frame goes from Mat to bitmap to the encoder's own picture format
                    // through PixelConverter.
                    encoder.encodeNativeFrame(PixelConverter.convertBitmap(bitmap));
                }

                // finish writes out the end of the file; without it the MP4 is not complete.
                encoder.finish();
                Log.d(TAG, "saveImageMulti save end");

                // Scanning adds the new file to the media store, so gallery apps list it.
                MediaScannerConnection.scanFile(this,
                        new String[]{path.getAbsolutePath()}, null,
                        (path1, uri) -> {
                            Log.d("ExternalStorage", "Scanned " + path1 + ":");
                            Log.d("ExternalStorage", "-> uri=" + uri);
                        });

            } catch (IOException e) {
                // An IOException from creating, encoding or finishing the file closes the dialog
                // and shows a failure toast instead of the success path.
                e.printStackTrace();
                runOnUiThread(() -> {
                    progressDialog.dismiss();
                    Toast.makeText(this, "Save failed", Toast.LENGTH_SHORT).show();
                });
                return;
            }
            runOnUiThread(new SaveToastRunnable(this));
        }).start();
    }

    /**
     * Swatch whose outline is shown; applyDye hides it when another swatch is chosen, and the
     * color slider reads its tag.
     */
    private View lastSelectedView = null;
    /**
     * Set by a swatch click before detection may start, so applyDye can run once detection ends.
     */
    private View pendingView = null;
    /**
     * Dye paired with pendingView.
     */
    private Dye pendingDye = null;

    /**
     * Applies the pending dye to the single photo, or to every frame in multi mode. It does
     * nothing until a swatch has been clicked.
     */
    protected void applyDye() {
        if (multiMode) {
            applyDyeToAll();
            return;
        }

        final View view = pendingView;
        final Dye dye = pendingDye;

        if (view == null || dye == null)
            return;

        // Only one swatch shows an outline at a time; clicking the selected swatch again leaves
        // its outline on.
        if (lastSelectedView != null && lastSelectedView != view) {
            ImageView outlineA = lastSelectedView.findViewById(R.id.dye_outline);
            outlineA.setVisibility(View.GONE);
        }

        ImageView outlineB = view.findViewById(R.id.dye_outline);
        outlineB.setVisibility(View.VISIBLE);

        float[] hsv = new float[3];
        // RGBToHSV gives hue in degrees from 0 to 360, and saturation and value from 0 to 1.
        Color.RGBToHSV(dye.getColorRed(), dye.getColorGreen(), dye.getColorBlue(), hsv);

        Log.d(TAG, String.format("r:%d,g:%d,b:%d", dye.getColorRed(), dye.getColorGreen(), dye.getColorBlue()));
        Log.d(TAG, String.format("h:%f,s:%f,v:%f", hsv[0], hsv[1], hsv[2]));

        if (hairDyer != null) {
            // The scaling matches OpenCV's 8-bit HSV. Hue 0–360 is halved to 0–180, and saturation
            // and value become 0–255. Pure green (0,255,0) gives hue 120 → 60, saturation 1 → 255
            // and value 1 → 255.
            hairDyer.hueShift = (int) (hsv[0] / 2.0f);
            hairDyer.saturationShift = (int) (hsv[1] * 255.0f);
            hairDyer.valueShift = (int) (hsv[2] * 255.0f);

            Log.d(TAG, String.format("h:%d,s:%d,v:%d",
                    hairDyer.hueShift, hairDyer.saturationShift, hairDyer.valueShift));

            // In mix mode the saturation just computed is replaced by the color slider's position
            // before the dye is mixed in.
            if (mixCheck.isChecked()) {
                hairDyer.saturationShift = colorSeekBar.getProgress();
                hairDyer.applyHueSaturationByMix(decolorCheck.isChecked(), dye, colorRange);
            } else {
                hairDyer.applyHueSaturation();
            }
            // Without a region, as after a failed model load, only the outline and the selection
            // change.
            refreshPreview();
        }

        lastSelectedView = view;
    }


    /**
     * Same color conversion as applyDye, applied to each non-null frame region, then restarts
     * playback so the recolored frames show.
     */
    protected void applyDyeToAll() {
        final View view = pendingView;
        final Dye dye = pendingDye;

        if (view == null || dye == null)
            return;

        if (lastSelectedView != null && lastSelectedView != view) {
            ImageView outlineA = lastSelectedView.findViewById(R.id.dye_outline);
            outlineA.setVisibility(View.GONE);
        }

        ImageView outlineB = view.findViewById(R.id.dye_outline);
        outlineB.setVisibility(View.VISIBLE);

        float[] hsv = new float[3];
        Color.RGBToHSV(dye.getColorRed(), dye.getColorGreen(), dye.getColorBlue(), hsv);

        Log.d(TAG, String.format("r:%d,g:%d,b:%d", dye.getColorRed(), dye.getColorGreen(), dye.getColorBlue()));
        Log.d(TAG, String.format("h:%f,s:%f,v:%f", hsv[0], hsv[1], hsv[2]));

        for (HairRegion dyer : hairDyers) {
            if (dyer != null) {
                dyer.hueShift = (int) (hsv[0] / 2.0f);
                dyer.saturationShift = (int) (hsv[1] * 255.0f);
                dyer.valueShift = (int) (hsv[2] * 255.0f);

                Log.d(TAG, String.format("h:%d,s:%d,v:%d",
                        dyer.hueShift, dyer.saturationShift, dyer.valueShift));

                if (mixCheck.isChecked()) {
                    dyer.saturationShift = colorSeekBar.getProgress();
                    dyer.applyHueSaturationByMix(decolorCheck.isChecked(), dye, colorRange);
                } else {
                    dyer.applyHueSaturation();
                }
            }
        }
        // Uses the current stopPlayback flag, so a loop continues if it was running, and a single
        // frame shows if the frame seek bar stopped it.
        playFrames();

        lastSelectedView = view;
    }

    /**
     * Inflates one swatch per dye into layerLayout, tags it with its Dye and wires its click. Any
     * exception stops adding swatches and is dropped.
     */
    public void populateDyeViews() {
        try {
            Log.d(TAG, "dyeList.size() : " + dyes.size());
            // An empty list is filled from the embedded JSON, so a later call reuses the parsed
            // dyes.
            if (dyes.size() == 0) {
                loadDyes();
            }

            for (final Dye dye : dyes) {
                View inflateDyeView = getLayoutInflater().inflate(R.layout.inflate_color_item, null);

                RoundedImageView dyeImage = inflateDyeView.findViewById(R.id.dye);

                // Ombre dyes switch their type to the Dye.TYPE_OMBRE constant, split their hex
                // string at commas into a list (for example "a,b,c" gives three entries) and show
                // a preview image from the assets color folder.
                if ("ombre".equals(dye.getType())) {
                    dye.setType(Dye.TYPE_OMBRE);
                    dye.setHex_color_list(Arrays.asList(dye.getHexColor().split(",")));
                    Glide.with(this)
                            .load(Uri.parse("file:///android_asset/color/" + dye.getImage()))
                            .into(dyeImage);
                } else {
                    Glide.with(this)
                            .load(Integer.valueOf(R.drawable.icon_sample_mono))
                            .into(dyeImage);
                    dyeImage.setImageResource(R.drawable.icon_sample_mono);
                    // Single-color dyes tint the mono sample icon with their RGB at alpha 200 of
                    // 255, so some of the icon's shading still shows.
                    dyeImage.setColorFilter(Color.argb(200, dye.getColorRed(), dye.getColorGreen(), dye.getColorBlue()));
                }

                // The tag is what the color slider reads to find the selected dye.
                inflateDyeView.setTag(dye);
                // A click records the swatch as pending. If the current mode has no region yet,
                // detection starts and ends in applyDye; otherwise the dye is applied at once.
                inflateDyeView.setOnClickListener(view -> {
                    pendingView = view;
                    pendingDye = dye;
                    if (multiMode) {
                        if (hairDyers.size() == 0) {
                            startDetection();
                            return;
                        }
                    } else {
                        if (hairDyer == null) {
                            startDetection();
                            return;
                        }
                    }
                    applyDye();
                });

                layerLayout.addView(inflateDyeView);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns false at the first denied permission; an empty array counts as granted.
     */
    private boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            int res = ContextCompat.checkSelfPermission(this, permission);
            if (res == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }

        return true;
    }


    /**
     * Runs detection on each frame file and builds one HairRegion per frame, showing each result
     * as it finishes, then starts playback. Runs on the detection worker thread.
     */
    public void processPhotoFrames() {
        if (TFUtil.loadModel(this) == null)
            return;

        hairDyers.clear();

        for (int i = 1; i < photoCount + 1; i++) {
            Log.d(TAG, "applyTensorflowFiles 1-1 ");
            // Reads photo_1.jpg to photo_10.jpg from the app's "photos" external files folder, in
            // that order.
            File file = new File(getExternalFilesDir("photos"), "photo_" + String.valueOf(i) + ".jpg");
            Log.d(TAG, "applyTensorflowFiles 1-2 ");
            Bitmap orgBmp = BitmapFactory.decodeFile(file.getAbsolutePath());

            Log.d(TAG, "applyTensorflowFiles orgBmp : " + orgBmp.getWidth() + ":" + orgBmp.getHeight());

            // Only the width is checked; frames wider than 1024 pixels go through resizeBitmap
            // with a 1024 × 1024 limit before any further work.
            if (orgBmp.getWidth() > 1024) {
                orgBmp = BitmapUtils.resizeBitmap(orgBmp, 1024, 1024);
            }

            // Squeezed to 256 × 256 for the model regardless of aspect ratio; the mask is later
            // stretched back to the frame's size.
            Bitmap bitmap = Bitmap.createScaledBitmap(orgBmp, imageSize, imageSize, true);

            Log.d(TAG, String.format("bitmap w:%d, h:%d", bitmap.getWidth(), bitmap.getHeight()));
            // The same bitmap is read as the mask right after this call, so the model's output is
            // expected to be left in it.
            TFUtil.inferHair(bitmap, imageSize);

            Mat orgImage = new Mat(orgBmp.getHeight(), orgBmp.getWidth(), org.opencv.core.CvType.CV_8UC3);
            Utils.bitmapToMat(orgBmp, orgImage);
            // Android bitmaps convert to four-channel Mats, so the alpha channel is dropped to
            // give the three-channel image the region is initialized with.
            Imgproc.cvtColor(orgImage, orgImage, Imgproc.COLOR_RGBA2RGB);

            Log.d(TAG, String.format("orgBmp cvtColor COLOR_RGBA2RGB"));

            Mat mask = new Mat(bitmap.getHeight(), bitmap.getWidth(), org.opencv.core.CvType.CV_8UC1);
            Utils.bitmapToMat(bitmap, mask);
            // Reduced to one gray channel, the form the mask is used in below.
            Imgproc.cvtColor(mask, mask, Imgproc.COLOR_RGBA2GRAY);

            Log.d(TAG, String.format("mask cvtColor COLOR_RGBA2GRAY"));

            HairRegion dyer = new HairRegion();
            // Added before initialize, so a frame stays in the list, at its position in file
            // order, even if a later step of this loop throws.
            hairDyers.add(dyer);
            dyer.initialize(orgImage, mask);

            Log.d(TAG, String.format("applyTensorflowFiles setImageAndMask"));

            Mat maskS = new Mat(orgBmp.getHeight(), orgBmp.getWidth(), org.opencv.core.CvType.CV_8UC1);
            // The destination Mat sets the size, so the 256 × 256 mask is stretched to the full
            // frame size.
            Imgproc.resize(mask, maskS, maskS.size());

            Log.d(TAG, String.format("applyTensorflowFiles mask resize"));

            // An 11 × 11 elliptical kernel grows the hair area by about 5 pixels in every
            // direction, so edges the model missed are still covered.
            Imgproc.dilate(maskS, maskS, Imgproc.getStructuringElement(Imgproc.CV_SHAPE_ELLIPSE, new Size(11.0, 11.0)));
            // A 5 × 5 box blur turns the hard mask edge into a gradient, so the recolor fades out
            // instead of stopping sharply.
            Imgproc.blur(maskS, maskS, new Size(5.0, 5.0));

            Log.d(TAG, String.format("applyTensorflowFiles mask smoothing"));

            // The smoothed full-size mask replaces the one given to initialize, and detectHairRect
            // runs after it, on the new mask.
            dyer.hairMask = maskS;
            dyer.detectHairRect();

            Log.d(TAG, String.format("applyTensorflowFiles setHairRect"));

            dyer.maskEnabled = false;

            final Bitmap resultBmp = Bitmap.createBitmap(dyer.outputImage.width(), dyer.outputImage.height(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(dyer.outputImage, resultBmp);
            // Each frame's output is shown as soon as it is ready, so the user sees progress
            // during a long run.
            runOnUiThread(() -> imageView.setImageBitmap(resultBmp));
        }

        // Called from the worker thread; the handler posts the loop onto the main thread.
        playFrames();
    }

    /**
     * Maps value into 0–100 across min to max: with min 0 and max 9, value 0 gives 0 and value 9
     * gives 100. max must differ from min, or the division throws.
     */
    private int toPercent(int value, int min, int max, int step) {
        return (value - min) * 100 / (max - min);
    }

    /**
     * Writes the bitmap as name.jpg in the public hairfit_color folder, creating the folder if
     * needed, then has the media scanner index it.
     */
    public void saveJpeg(String name, Bitmap bitmap) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory("hairfit_color");
        dir.mkdirs();
        File path = new File(dir, name + ".jpg");

        FileOutputStream out = new FileOutputStream(path);
        try {
            // Quality 100 is the highest JPEG setting, trading file size for the fewest artifacts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            MediaScannerConnection.scanFile(this,
                    new String[]{path.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.d("ExternalStorage", "Scanned " + path + ":");
                            Log.d("ExternalStorage", "-> uri=" + uri);
                        }
                    });
        } catch (Exception e) {
            // Any failure while writing or scanning leaves as a plain IOException, which
            // SaveBitmapTask records as a failed save.
            throw new IOException();
        }
    }

    /**
     * Builds hairDyer from what the gesture view currently shows, with the same mask steps as
     * processPhotoFrames, then applies the default color and shows it. In multi mode it hands off
     * to processPhotoFrames instead.
     */
    public void processImage() {
        if (multiMode) {
            processPhotoFrames();
            return;
        }

        // If the model cannot be loaded, hairDyer stays as it was, and the applyDye that follows
        // only updates the swatch selection.
        if (TFUtil.loadModel(this) == null)
            return;

        // crop() gives the image as framed in the view, so panning, zooming and rotating choose
        // the area that is detected and dyed.
        Bitmap orgBmp = imageView.crop();
        Log.d(TAG, "applyFaceGender orgBmp : " + orgBmp.getWidth() + ":" + orgBmp.getHeight());
        if (orgBmp.getWidth() > 1024) {
            orgBmp = BitmapUtils.resizeBitmap(orgBmp, 1024, 1024);
        }

        Bitmap bmp = orgBmp;
        Log.d(TAG, "applyFaceGender bmp : " + bmp.getWidth() + ":" + bmp.getHeight());

        // A mutable ARGB_8888 copy gives the scaler a known pixel format.
        bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap bitmap = Bitmap.createScaledBitmap(bmp, imageSize, imageSize, true);

        Log.d(TAG, String.format("bitmap w:%d, h:%d", bitmap.getWidth(), bitmap.getHeight()));
        TFUtil.inferHair(bitmap, imageSize);

        Mat orgImage = new Mat(orgBmp.getHeight(), orgBmp.getWidth(), org.opencv.core.CvType.CV_8UC3);
        Utils.bitmapToMat(orgBmp, orgImage);
        Imgproc.cvtColor(orgImage, orgImage, Imgproc.COLOR_RGBA2RGB);

        Log.d(TAG, String.format("orgBmp cvtColor COLOR_RGBA2RGB"));

        Mat mask = new Mat(bitmap.getHeight(), bitmap.getWidth(), org.opencv.core.CvType.CV_8UC1);
        Utils.bitmapToMat(bitmap, mask);
        Imgproc.cvtColor(mask, mask, Imgproc.COLOR_RGBA2GRAY);

        Log.d(TAG, String.format("mask cvtColor COLOR_RGBA2GRAY"));

        hairDyer = new HairRegion();
        hairDyer.initialize(orgImage, mask);

        Mat maskS = new Mat(orgBmp.getHeight(), orgBmp.getWidth(), org.opencv.core.CvType.CV_8UC1);
        Imgproc.resize(mask, maskS, maskS.size());

        Imgproc.dilate(maskS, maskS, Imgproc.getStructuringElement(Imgproc.CV_SHAPE_ELLIPSE, new Size(11.0, 11.0)));
        Imgproc.blur(maskS, maskS, new Size(5.0, 5.0));

        hairDyer.hairMask = maskS;
        hairDyer.detectHairRect();

        // The first result depends on the mix box: a default recolor with it checked, or the
        // current shifts without it; applyDye then runs and applies the chosen dye.
        if (mixCheck.isChecked()) {
            hairDyer.applyDefaultHueSaturation();
        } else {
            hairDyer.applyHueSaturation();
        }

        // Called on the worker thread; refreshPreview posts the view update to the UI thread.
        refreshPreview();
    }
}
