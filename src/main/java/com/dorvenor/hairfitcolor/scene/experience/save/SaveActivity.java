/*
 * Shows a saved result from the file path in the FILE_PATH extra. When IS_MULTI is true, it hides
 * the compare button and plays the file as a video with media controls. Otherwise it decodes the
 * file as a bitmap, corrects its rotation from EXIF data and shows it in a gesture image view.
 * Button taps go to SavePresenter, which also gets the first chance at activity results.
 */
package com.dorvenor.hairfitcolor.scene.experience.save;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.base.BaseActivity;
import com.dorvenor.hairfitcolor.utils.ExifRotator;

import app.helper.Analytics;

import java.io.File;

public class SaveActivity extends BaseActivity{

    public int compareRequestCode = 1;

    GestureImageView mImageView;
    ConstraintLayout share_layout;
    CardView bt_compare;
    VideoView mVideoView;

    SavePresenter presenter;
    SaveModel model;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().logEvent("PageSave");
        setContentView(R.layout.save_activity);
        ButterKnife.bind(this);
        // A missing extra gives a null path, and a missing IS_MULTI flag counts as a still image.
        String filePath = getIntent().getStringExtra("FILE_PATH");
        boolean isMultiFrame = getIntent().getBooleanExtra("IS_MULTI", false);
        Log.d("IS_MULTI", "onCreate: " + isMultiFrame);
        model = new SaveModel(this);
        model.setFilePath(filePath);
        // The model gets the multi-frame flag as its editing flag.
        model.setEditing(isMultiFrame);
        presenter = new SavePresenter(this, model);

        if (isMultiFrame) {
            // Video results cannot be compared, so the compare button is removed from the layout.
            bt_compare.setVisibility(View.GONE);
            showVideoMode();
        } else {
            showImageMode();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    protected void showImageMode() {
        mImageView.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.GONE);
        loadImage(model.getFilePath());
    }

    protected void showVideoMode() {
        mImageView.setVisibility(View.GONE);
        mVideoView.setVisibility(View.VISIBLE);
        MediaController mc = new MediaController(this);
        mVideoView.setMediaController(mc);
        loadVideo(model.getFilePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the presenter takes the result, it also reads color extras from the same intent and
        // the default handling is skipped.
        if (presenter.handleResult(requestCode, resultCode, data)) {
            presenter.readColorExtras(data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back press does not close the activity by itself; closing is
        // left to the presenter.
        presenter.onClose();
        presenter.resetSaveState();

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                presenter.onBack();
                break;
            case R.id.bt_save:
                presenter.onConfirm();
                break;
            case R.id.bt_compare:
                presenter.onCompare();
                break;
            case R.id.bt_share:
                // The share button and the share panel's more button both use the general share
                // path.
                presenter.shareOthers();
                break;
        }
    }

    public void onClickShare(View view) {
        switch (view.getId()) {
            case R.id.bt_facebook:
                presenter.shareFacebook();
                break;
            case R.id.bt_instagram:
                presenter.shareInstagram();
                break;
            case R.id.bt_kakao:
                presenter.shareKakao();
                break;
            case R.id.bt_more:
                presenter.shareOthers();
                break;
            case R.id.close_share:
                presenter.hideShareLayout();
                break;
        }
    }

    public void loadImage(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // decodeFile returns null for a missing or unreadable file, so the user sees a toast and
        // the image view keeps its content.
        if (bitmap == null) {
            Toast.makeText(this, getString(R.string.load_image_error_message), Toast.LENGTH_LONG).show();
        } else {
            try {
                // A rotation failure is ignored and the bitmap is shown unrotated. Rotation reads
                // EXIF from the model's path, which is the same path passed in here.
                bitmap = ExifRotator.rotate(bitmap, model.getFilePath(), null);
            } catch (Exception e) {
            }
            mImageView.setImageBitmap(bitmap);
        }
    }


    public void loadVideo(String path){
        Uri myUri = Uri.fromFile(new File(path));
        mVideoView.setVideoURI(myUri);
        // Playback starts on its own as soon as the video is prepared.
        mVideoView.setOnPreparedListener(mp -> {
            mVideoView.start();
        });

    }

}
