/*
 * Runs the hair colour screen: it loads native libraries, shows the cropped photo or, in multi
 * mode, a hint layout, and wires a HairColorManager renderer, a ColorPresenter, a DyeingItemState
 * controller and a DyeningFragment together. onCreate builds them in a fixed order because each
 * step reads fields set by the steps before it. Input reaches the renderer through the vertical
 * seek bar, horizontal swipes in multi mode and onClick buttons routed to the presenter. A pending
 * API URL in AppManager marks a dye as selected through ExperienceState, and onDestroy clears that
 * state.
 */
package com.dorvenor.hairfitcolor.scene.experience;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.base.BaseActivity;
import com.dorvenor.hairfitcolor.scene.VerticalSeekBar;
import com.dorvenor.hairfitcolor.scene.experience.dyeningList.DyeningFragment;
import com.dorvenor.hairfitcolor.scene.experience.dyeningList.DyeingItemState;
import app.helper.Analytics;
import app.hair.AppManager;
import app.hair.FileManager;
import app.hair.HairColorManager;

import java.io.File;
import java.util.HashMap;

public class ColorActivity extends BaseActivity {

    private static final String TAG = "ColorActivity";

    /**
     * Built in onCreate over mImageView, multiMode and handler, and handed to the dyeing
     * controller as its data source.
     */
    HairColorManager renderer;

    ImageView check_save_img;
    ConstraintLayout multi_layout;
    VerticalSeekBar verticalSeekBar;

    FrameLayout lockScreen;

    ProgressBar saveprogerssbar;

    ImageView bt_done;

    ImageView bt_pause;

    TextView color_name_text;

    /**
     * Shared with the renderer; onStop drops every callback and message still queued on it.
     */
    public Handler handler = new Handler();
    ColorPresenter colorPresenter;
    FrameLayout fragmentContainer2;
    DyeningFragment dyeningFragment;
    DyeingItemState dyeningController;

    ConstraintLayout live_settinglayout;

    ImageView mImageView;

    SeekBar seekBarFrame;

    /**
     * Read only from the IS_MULTI extra, before any view setup; it decides what initView shows and
     * whether swipes are handled.
     */
    boolean multiMode = false;

    /**
     * Real display size, including system bars, filled in onCreate and used only for the swipe
     * threshold.
     */
    private Point screenSize = null;

    String fromImage;

    static {
        // Runs once when the class is initialized, so both libraries are loaded before any
        // instance's onCreate.
        System.loadLibrary("opencv_java3");
        System.loadLibrary("native-lib");
    }

    private void initView() {

        if (multiMode) {
            showMultiLayout();
        } else {
            loadImage();
        }
    }

    public void setLockScreen(boolean lock) {
        lockScreen.setVisibility(lock ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // While the lock screen is shown, back presses are swallowed, so setLockScreen(true) also
        // blocks leaving the screen.
        if (lockScreen.getVisibility() == View.VISIBLE)
            return;

        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The presenter gets the first chance at every result; only results it does not handle
        // reach the base class.
        if (colorPresenter.handleActivityResult(requestCode, resultCode, data))
            return;

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * lastTouchX is the x where the last dye step happened; touchMode is 0 with no finger, 1 with
     * one finger and 2 once a second finger lands.
     */
    int lastTouchX = 0, touchX = 0, touchY = 0;
    int touchMode = 0;
    int dyeIndex = 0;

    @SuppressLint("ClickableViewAccessibility")
    private void bindTouchListener() {

        mImageView.setOnTouchListener((view, event) -> {
            // Outside multi mode the listener returns false, so the image view does not consume
            // the touch.
            if (!multiMode)
                return false;

            // Masking strips the pointer index, so a second finger's down and up events match the
            // pointer cases.
            switch(event.getAction() & MotionEvent.ACTION_MASK) {
                //one touch
                case MotionEvent.ACTION_DOWN:
                    Log.d(TAG, "ACTION_DOWN onTouch "+event.toString());
                    lastTouchX = (int) event.getX();
                    touchMode = 1;
                    break;
                //multi touch
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Moves are ignored from here on; because only a fresh ACTION_DOWN sets mode
                    // 1, swiping stays off until every finger is lifted and one touches again.
                    touchMode = 2;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    touchMode = 0;
                    break;

                case MotionEvent.ACTION_MOVE:
                    Log.d(TAG, "ACTION_MOVE onTouch "+event.toString());
                    // a horizontal swipe of 1/20 of the screen width steps the dye index
                    if (touchMode == 1) {
                        touchX = (int) event.getX();
                        touchY = (int) event.getY();
                        // On a screen 1080 px wide the step is 54 px; since lastTouchX moves to
                        // the finger after each step, a long drag keeps stepping, at most once per
                        // move event.
                        if (touchX - lastTouchX > screenSize.x / 20) {
                            dyeIndex ++;
                            // dyeIndex stays within 0 to 9 whichever way the user swipes.
                            if (dyeIndex >= 10) {
                                dyeIndex = 9;
                            }
                            colorPresenter.pausePlayback();
                            renderer.startAnimation(dyeIndex, true);
                            lastTouchX = touchX;
                        } else if (lastTouchX - touchX > screenSize.x / 20) {
                            dyeIndex --;
                            if (dyeIndex < 0) {
                                dyeIndex = 0;
                            }
                            colorPresenter.pausePlayback();
                            renderer.startAnimation(dyeIndex, true);
                            lastTouchX = touchX;
                        }
                    }
                    break;
            }
            return true;
        });
    }

    public void showMultiLayout() {
        multi_layout.setVisibility(View.VISIBLE);
    }

    public void loadImage() {
        // This is the same temp path that ImageResizeActivity.saveCroppedImage writes; the
        // IMAGE_PATH extra is not read here.
        File file = new File(FileManager.PathHelper.getTempOrgPath(this));
        // If the temp file is missing or cannot be decoded, the image view is left unchanged.
        if(file.exists()){
            Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (myBitmap == null) return;

            Log.d(TAG, String.format("initView width : %d, height : %d ",
                    myBitmap.getWidth(), myBitmap.getHeight()));

            mImageView.setImageBitmap(myBitmap);
        }
    }

    public void setupSeekBar() {

        verticalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 30 is sent as 170, so raising the thumb lowers the value
                // passed to applyLeftDye.
                colorPresenter.applyLeftDye(200 - progress); // inverse

            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public void showFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // A new fragment replaces whatever fragment_layout holds; it needs dyeningController, so
        // initPresenters must run first.
        dyeningFragment = new DyeningFragment();

        dyeningFragment.setDataSource(dyeningController);

        fragmentTransaction.replace(R.id.fragment_layout, dyeningFragment);
        fragmentTransaction.commit();
    }

    public void initPresenters() {

        fragmentContainer2 = findViewById(R.id.fragment_layout2);

        dyeningController = new DyeingItemState();
        dyeningController.setTitle("ActExpColor");
        dyeningController.setIconView(bt_done);
        dyeningController.setLabelView(color_name_text);
        dyeningController.setActivity(this);
        // renderer must already exist here, which is why onCreate creates it before calling
        // initPresenters.
        dyeningController.setDataSource(renderer);
        dyeningController.setContainer(fragmentContainer2);
        dyeningController.setScreenName("ActExpColor");
    }

	public void onClick(View v) {
        switch(v.getId()) {
            case R.id.bt_cancel:
                // Cancel returns to the camera through the presenter, done saves the image, a tap
                // on the multi layout hides it, and pause toggles playback.
                colorPresenter.exitToCamera();
                break;
            case R.id.bt_done:
                colorPresenter.saveImage();
                break;
            case R.id.multi_layout:
                multi_layout.setVisibility(View.GONE);
                break;
            case R.id.bt_pause:
                colorPresenter.togglePlayback();
                break;
        }
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

        if (getIntent().getBooleanExtra("IS_MULTI", false))
            multiMode = true;

        fromImage = getIntent().getStringExtra("PARAM_FROM_IMAGE");

        // Runs after multiMode and fromImage are read, because it logs them.
        trackPageView();

		setContentView(R.layout.activity_color);
		// Fills the view fields through ColorActivity_ViewBinding; everything below uses those
		// views.
		ButterKnife.bind(this);

        colorPresenter = new ColorPresenter(this, new ColorToggle(this));

        screenSize = new Point();
        getWindow().getWindowManager().getDefaultDisplay().getRealSize(screenSize);

        renderer = new HairColorManager(this, mImageView, multiMode, handler);

        initPresenters();
        // Runs before refreshIfNeeded, so a dye restored from the API URL is marked selected and
        // is not reset.
        restoreDye();
        showFragment();     //프래그먼트 화면을 기존 액티비티위에 보여주는 함수
        initView();          //multi이면 멀티레이아웃을 보여주고 아니면 액티비티 이미지 로드

        setupSeekBar();
        bindTouchListener();

        // If no dye is selected, the renderer resets to no dye once the image view is ready.
        refreshIfNeeded();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stops queued renderer work while the screen is not visible.
        handler.removeCallbacksAndMessages(null);
    }

    public void trackPageView() {
        HashMap<String, String> params = new HashMap<>();
        // The type is "Video" in multi mode, otherwise the PARAM_FROM_IMAGE extra, which is null
        // when that extra is absent.
        params.put("type", multiMode ? "Video" : fromImage);
        Analytics.getInstance().logEvent("PageExp", params);
    }

    public void refreshIfNeeded() {
        if (!dyeningController.isSelected()) {
            // Posting defers the reset until the image view handles its message queue, after the
            // layout set up in onCreate.
            mImageView.post(() -> renderer.resetDye());
        }
    }

    public void refreshDyeing() {
        // Only valid after showFragment has created dyeningFragment.
        dyeningFragment.presenter.loadData();
    }

    public void restoreDye() {
        String apiUrl = AppManager.getInstance().getApiUrl();
        if (apiUrl != null)
            applyDye();
    }

    public void applyDye() {
        dyeningController.setSelected(true);
        // The pending URL becomes the last index, and clearing it afterwards means a later
        // restoreDye finds null and applies nothing twice.
        ExperienceState.getInstance().setLastIndex(AppManager.getInstance().getApiUrl());
        AppManager.getInstance().setApiUrl(null); // disable duplicate applyDye
    }

    public void resetDye() { //dye를 초기화하는 함수
        ExperienceState.getInstance().setLeftDye(null);
        ExperienceState.getInstance().setRightDye(null);
        ExperienceState.getInstance().setLastIndex(null);
    }

	@Override
    protected void onDestroy() {
        // The presenter is detached before ExperienceState is cleared and before the base
        // teardown.
        colorPresenter.detachView();

        resetDye();

        super.onDestroy();
    }

}
