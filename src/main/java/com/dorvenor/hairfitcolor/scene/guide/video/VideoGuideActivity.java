/*
 * Shows the video guide screen: onCreate logs a page-view event, inflates the layout, binds the
 * views and fills them, and the start button records that the guide was used, logs completion and
 * replaces this screen with the camera screen.
 */
package com.dorvenor.hairfitcolor.scene.guide.video;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.Analytics;
import app.helper.ImageLoader;
import app.helper.PreferenceHelper;

import butterknife.ButterKnife;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.base.BaseActivity;
import com.dorvenor.hairfitcolor.scene.camera.CameraFActivity;

public class VideoGuideActivity extends BaseActivity {

    ImageView ivVideoGuide;
    TextView tvComment;

    private void initView(){
        ImageLoader.getInstance().loadImageResource(this, ivVideoGuide, R.raw.guide_video);
        tvComment.setText(Html.fromHtml(getResources().getString(R.string.guide_video_comment)));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                PreferenceHelper.setUseVideoGuide(true);
                Analytics.getInstance().logEvent("ActVideoguideComplete");
                startActivity(new Intent(this, CameraFActivity.class));
                // Calling finish() after startActivity removes this guide from the back stack, so
                // Back from the camera does not return here.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().logEvent("PageVideoguide");
        setContentView(R.layout.video_guide_activity);
        // Binding must come before initView, which uses the bound image and text views.
        ButterKnife.bind(this);
        initView();
    }
}
