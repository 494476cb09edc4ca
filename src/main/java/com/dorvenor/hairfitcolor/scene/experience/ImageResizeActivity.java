/*
 * Lets the user crop a photo. It loads the image named by the IMAGE_PATH extra, turns it upright
 * from its EXIF data and shows it in a gesture view under a crop frame. On done it saves the crop
 * as JPEG on a worker thread, then opens ColorActivity and finishes. Analytics events mark the
 * page view, cancel, completion and the first gesture change, and the saved file is the temp path
 * that ColorActivity.loadImage reads back.
 */
package com.dorvenor.hairfitcolor.scene.experience;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.State;
import com.alexvasilkov.gestures.commons.CropAreaView;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.base.BaseActivity;
import com.dorvenor.hairfitcolor.utils.BitmapUtils;
import com.dorvenor.hairfitcolor.utils.ExifRotator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import app.hair.FileManager;
import app.helper.Analytics;

public class ImageResizeActivity extends BaseActivity {

    private static final String TAG = "ImageResizeActivity";

    private GestureImageView gestureImage = null;
    private CropAreaView cropArea = null;

    RelativeLayout  bt_done;

    private String fromImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fromImage = getIntent().getStringExtra("PARAM_FROM_IMAGE");
        HashMap<String, String> params = new HashMap<>();
        params.put("type", fromImage);
        Analytics.getInstance().logEvent("PagePhotocrop", params);

        setContentView(R.layout.activity_image_resize);
        ButterKnife.bind(this);

        if (getIntent().hasExtra("IMAGE_PATH"))
            loadImage(getIntent().getStringExtra("IMAGE_PATH"));

        findViewById(R.id.bt_cancel).setOnClickListener((v)->{
            Analytics.getInstance().logEvent("ActPhotocropCancel");
            finish();
        });

        findViewById(R.id.bt_done).setOnClickListener((v)->{
            Analytics.getInstance().logEvent("ActPhotocropComplete");
            // Made unclickable before the save starts, so a second tap cannot start another save;
            // it stays that way because the activity finishes afterwards.
            bt_done.setClickable(false);
            // Cropping and compression run off the UI thread, and the next activity is started
            // back on the UI thread.
            new Thread(() -> {
                String path = saveCroppedImage();
                runOnUiThread(() -> {
                    Intent intent = new Intent(this, ColorActivity.class);
                    // path is null when saving failed.
                    intent.putExtra("IMAGE_PATH", path);
                    intent.putExtra("PARAM_FROM_IMAGE", fromImage);
                    startActivity(intent);
                    finish();
                });
            }).start();
        });
    }

    /**
     * Keeps ActPhotocropSize to one event per activity instance, on the first gesture state
     * change.
     */
    boolean sizeLogged = false;

    public void loadImage(String path) {
        Log.d(TAG, "setImage :" + path);

        // An empty path or a missing file returns without a message, leaving gestureImage and
        // cropArea null.
        if (TextUtils.isEmpty(path))
            return;

        if (!new File(path).exists())
            return;

        Bitmap bitmap = BitmapUtils.loadBitmap(path, 0);
        if (bitmap == null) {
            Toast.makeText(this, this.getString(R.string.load_image_error_message), Toast.LENGTH_LONG).show();
            return;
        }

        try {
            // If reading the orientation throws IOException, the bitmap is shown as loaded,
            // without rotation.
            bitmap = ExifRotator.rotate(bitmap, path, null);
        } catch (IOException e) {
        }

        gestureImage = findViewById(R.id.gesture_image);
        gestureImage.setImageBitmap(bitmap);

        gestureImage.getController().addOnStateChangeListener(new GestureController.OnStateChangeListener() {
            @Override
            public void onStateChanged(State state) {
                if (!sizeLogged) {
                    Analytics.getInstance().logEvent("ActPhotocropSize");
                    sizeLogged = true;
                }
            }

            @Override
            public void onStateReset(State oldState, State newState) {

            }
        });

        cropArea = findViewById(R.id.cropping_finder);
        cropArea.setImageView(gestureImage);
        // Two rules each way divide the crop frame into a three-by-three grid.
        cropArea.setRulesCount(2,2);
        // Semi-transparent black covers the image outside the crop frame.
        cropArea.setBackColor(Color.parseColor("#99000000"));
    }

    public String saveCroppedImage() {
        try {
            Bitmap croppedBmp = gestureImage.crop();

            // Each save overwrites the same temp file, the one ColorActivity loads.
            File f = new File(FileManager.PathHelper.getTempOrgPath(this));
            FileOutputStream out = new FileOutputStream(f);

            croppedBmp.compress(Bitmap.CompressFormat.JPEG, 100, out);

            String path = f.getAbsolutePath();
            out.close();

            return path;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
