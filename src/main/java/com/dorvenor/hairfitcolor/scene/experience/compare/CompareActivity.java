/*
 * Shows the same source photo twice so two hair dyes can be compared, each image with its own
 * HairColorManager and its own dye list fragment. Tapping an image makes that side's dye list and
 * highlight active. Either save button hands off to ComparePresenter, which captures both panels
 * together. onCreate keeps a fixed order: analytics, layout, view binding, presenter, then
 * initView, which creates the color managers, then initFragments, which needs them as data
 * sources. Opening with the isSave extra restores both sides from ExperienceState's saved dyes.
 */
package com.dorvenor.hairfitcolor.scene.experience.compare;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import app.helper.Analytics;
import app.hair.FileManager;
import app.hair.HairColorManager;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.base.BaseActivity;
import com.dorvenor.hairfitcolor.scene.experience.ExperienceState;
import com.dorvenor.hairfitcolor.scene.experience.dyeningList.DyeningFragment;
import com.dorvenor.hairfitcolor.scene.experience.dyeningList.DyeingItemState;

import java.io.File;
import java.util.HashMap;

public class CompareActivity
        extends BaseActivity {

    /**
     * Not final; both dyeing panels receive it as their host tag.
     */
    public static String TAG = "CompareActivity";
    FrameLayout background;
    FrameLayout background2;
    ImageView bt_save;
    ImageView bt_save2;
    FrameLayout color_fragment;
    FrameLayout color_fragment2;
    ConstraintLayout dyeing_layout;
    ConstraintLayout dyeing_layout2;
    ImageView mImageView;
    ImageView mImageView2;
    FrameLayout lockScreen;
    ConstraintLayout savelayout;
    ProgressBar saveprogerssbar;
    ProgressBar saveprogerssbar2;

    DyeningFragment leftFragment;
    DyeningFragment rightFragment;
    DyeingItemState leftDyeingPanel;
    DyeingItemState rightDyeingPanel;
    HairColorManager leftImageHelper;
    HairColorManager rightImageHelper;
    FrameLayout fragment_all_layout;
    FrameLayout fragment_all_layout2;
    ComparePresenter presenter;
    private Point screenSize = null;


    private void initView() {
        // Created before initFragments runs, because each dyeing panel takes one of them as its
        // data source.
        leftImageHelper = new HairColorManager(this, mImageView, false, null);
        rightImageHelper = new HairColorManager(this, mImageView2, false, null);
        ExperienceState state = ExperienceState.getInstance();
        // When the temp photo is missing, both image views stay empty and no dye is applied to
        // either side.
        File file = new File(FileManager.PathHelper.getTempOrgPath(this));
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            mImageView.setImageBitmap(bitmap);
            // post puts the dye step on the view's message queue, so it runs after onCreate
            // returns and after the bitmap is set.
            if (!getIntent().getBooleanExtra("isSave", false)) {
                mImageView.post(() -> leftImageHelper.setDye(state.getLeftDye()));
            } else {
                mImageView.post(() -> leftImageHelper.setDye(state.getLeftSaved()));

            }
        }
        if (file.exists()) {
            // The file is decoded a second time, so each view holds its own Bitmap rather than
            // sharing one.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            mImageView2.setImageBitmap(bitmap);
        }
        // Without isSave the right side shows only the plain photo, while the left side gets the
        // live left dye.
        if (getIntent().getBooleanExtra("isSave", false)) {
            mImageView2.post(() -> rightImageHelper.setDye(state.getRightSaved()));
        }
        // The screen opens with the right side active and the left dyeing layout hidden.
        background2.setVisibility(View.VISIBLE);
        dyeing_layout2.setVisibility(View.VISIBLE);
        dyeing_layout.setVisibility(View.GONE);
    }

    /**
     * The panels are wired crosswise. Each panel's icon view is its own save button and its arrow
     * view is the other side's. Both use TAG as host tag and the same title, and only the
     * screen name tells them apart.
     */
    public void initFragments() {
        leftDyeingPanel = new DyeingItemState();
        leftDyeingPanel.setTitle("ActCompareColor");
        leftDyeingPanel.setScreenName("ActCompareColorLeft");
        leftDyeingPanel.setHostTag(TAG);
        leftDyeingPanel.setIconView(bt_save);
        leftDyeingPanel.setArrowView(bt_save2);
        leftDyeingPanel.setActivity(this);
        leftDyeingPanel.setDataSource(leftImageHelper);
        leftDyeingPanel.setContainer(fragment_all_layout);
        rightDyeingPanel = new DyeingItemState();
        rightDyeingPanel.setIconView(bt_save2);
        rightDyeingPanel.setScreenName("ActCompareColorRight");
        rightDyeingPanel.setArrowView(bt_save);
        rightDyeingPanel.setHostTag(TAG);
        rightDyeingPanel.setTitle("ActCompareColor");
        rightDyeingPanel.setActivity(this);
        rightDyeingPanel.setDataSource(rightImageHelper);
        rightDyeingPanel.setContainer(fragment_all_layout2);
        // Each fragment gets its own transaction, committed asynchronously, and each fragment
        // receives its panel before the commit.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        leftFragment = new DyeningFragment();
        leftFragment.setDataSource(leftDyeingPanel);
        transaction.replace(R.id.fragment_layout, leftFragment);
        transaction.commit();
        FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
        rightFragment = new DyeningFragment();
        rightFragment.setDataSource(rightDyeingPanel);
        transaction2.replace(R.id.fragment_layout2, rightFragment);
        transaction2.commit();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ComparePresenter always returns false, so the superclass handler runs for every result.
        if (presenter.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }


    public void onClick(View v) {
        switch (v.getId()) {
            // A left tap shows the left highlight and dyeing layout and hides the right side's. It
            // hides fragment_all_layout2, while a right tap hides fragment_all_layout.
            case R.id.gesture_image:
                Analytics.getInstance().logEvent("ActCompareLeft");
                background.setVisibility(View.VISIBLE);
                background2.setVisibility(View.INVISIBLE);
                dyeing_layout.setVisibility(View.VISIBLE);
                dyeing_layout2.setVisibility(View.GONE);
                fragment_all_layout2.setVisibility(View.GONE);
                break;
            case R.id.gesture_image2:
                Analytics.getInstance().logEvent("ActCompareRight");
                background.setVisibility(View.INVISIBLE);
                background2.setVisibility(View.VISIBLE);
                dyeing_layout.setVisibility(View.GONE);
                fragment_all_layout.setVisibility(View.GONE);
                dyeing_layout2.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_back:
                presenter.goBack();
                break;
            case R.id.save:
            // Both buttons start the same save, which captures savelayout as a whole rather than
            // one side.
            case R.id.save2:
                presenter.startSave();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExperienceState state = ExperienceState.getInstance();
        HashMap<String, String> map = new HashMap<>();
        // A null main index means no main dye is recorded, so the page event reports the fallback
        // selection instead.
        if(state.getMainIndex()==null){
            map.put("idx", state.getFallbackIndex());
            map.put("name", state.getFallbackName());
            map.put("group", state.getFallbackGroup());
        }else{
            map.put("idx", state.getMainIndex());
            map.put("name", state.getMainName());
            map.put("group", state.getMainGroup());
        }
        Analytics.getInstance().logEvent("PageCompare",map);
        setContentView(R.layout.compare_activity);
        // Binding must follow setContentView and come before initView, which reads the bound
        // views.
        ButterKnife.bind(this);
        presenter = new ComparePresenter(this, new CompareModel());
        screenSize = new Point();
        // getRealSize includes the areas taken by system bars, unlike getSize.
        getWindow().getWindowManager()
                .getDefaultDisplay().getRealSize(screenSize);
        initView();
        initFragments();
    }




    public void refreshFragments() {
        // Reloads both dye lists; ComparePresenter calls it after request 1 returns RESULT_OK.
        leftFragment.presenter.loadData();
        rightFragment.presenter.loadData();
    }

    public void setScreenLocked(boolean screenLocked) {
        // Locking shows the overlay and unlocking removes it from layout.
        int visibility = View.GONE;
        if (screenLocked) {
            visibility = View.VISIBLE;
        }
        lockScreen.setVisibility(visibility);
    }

    static {
        // Runs once when the class initialises, before any instance exists, and loads the OpenCV
        // library before native-lib.
        System.loadLibrary("opencv_java3");
        System.loadLibrary("native-lib");
    }
}
