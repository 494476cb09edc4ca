/*
 * Shows the one-page photo guide and logs its page view on creation. The start button clears the
 * first-camera preference, logs completion, opens the camera and finishes the guide, so Back does
 * not return here.
 */
package com.dorvenor.hairfitcolor.scene.guide.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.helper.Analytics;
import app.helper.PreferenceHelper;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.scene.camera.MainCameraActivity;

public class PhotoGuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.getInstance().logEvent("PagePhotoguide");

        setContentView(R.layout.photo_guide_activity);
        initView();
    }

    private void initView() {
    }

    public void onClick(View v) {
        // Clicks from any other view are ignored.
        if (v.getId() == R.id.btn_start) {
            PreferenceHelper.setFirstCamera(false);
            Analytics.getInstance().logEvent("ActPhotoguideComplete");
            startActivity(new Intent(this, MainCameraActivity.class));
            finish();
        }
    }
}
