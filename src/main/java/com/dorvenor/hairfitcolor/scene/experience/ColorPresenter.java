/*
 * Drives the color preview screen for its activity. It switches the renderer between a single pass
 * and a loop, saves the current frame off the UI thread, opens SaveActivity with the written path,
 * and routes returning activity results by request code. Analytics events take their dye fields
 * from the shared ExperienceState singleton. A save runs in a fixed order: log the event, lock the
 * screen and show progress on the UI thread, then start a worker thread that posts every view
 * change back through runOnUiThread.
 */
package com.dorvenor.hairfitcolor.scene.experience;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import app.helper.Analytics;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.base.BasePresenter;
import com.dorvenor.hairfitcolor.scene.camera.MainCameraActivity;
import com.dorvenor.hairfitcolor.scene.experience.save.SaveActivity;

import java.util.HashMap;

public class ColorPresenter extends BasePresenter<ColorActivity, ColorToggle> {
    public ColorPresenter(ColorActivity view, ColorToggle model) {
        super(view, model);
    }

    @Override
    public void init() {
        getView().bt_done.setClickable(false);
    }

    /**
     * The model flag decides the direction. True leads to pausePlayback, which clears the flag,
     * shows the play icon and calls playLoop. False leads to resumePlayback, which sets the flag,
     * shows the pause icon and calls playOnce.
     */
    public void togglePlayback() {
        if (getModel().getEnabled()) {
            pausePlayback();
        } else {
            resumePlayback();
        }
    }

    void resumePlayback() {
        getModel().setEnabled(true);
        getView().bt_pause.setImageResource(R.drawable.ic_pause);
        getView().renderer.playOnce();
    }

    void pausePlayback() {
        getModel().setEnabled(false);
        getView().bt_pause.setImageResource(R.drawable.ic_play);
        getView().renderer.playLoop();
    }

    public void exitToCamera() {
        Analytics.getInstance().logEvent("ActExpBack");
        Intent intent = new Intent(getView(), MainCameraActivity.class);
        getView().startActivity(intent);
        getView().finish();
    }

    public void saveImage() {
        // Without an attached view nothing is logged, locked or written.
        if (!isAttachView()) {
            return;
        }
        this.trackSaveEvent();
        this.showSavingState();
        // Capture, file writing and both sleeps run on this new thread, so they do not block the
        // UI thread.
        new Thread(() -> saveInBackground()).start();
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (isAttachView()) {
            dispatchResult(requestCode, resultCode);
        }
        // Always returns false, so a caller that checks the result still runs its own default
        // handling.
        return false;
    }

    public void showSavingState() {
        getView().setLockScreen(true);
        getView().saveprogerssbar.setVisibility(View.VISIBLE);
        getView().bt_done.setImageResource(R.drawable.btn_download);
    }

    public void trackSaveEvent() {
        Analytics.getInstance().logEvent("ActExpSave", this.buildDyeParams());
    }

    public void showSaveAnimation() {
        getView().runOnUiThread(() -> {
            Animation alphaAnim = AnimationUtils.loadAnimation(getView().getApplicationContext(), R.anim.save_anim);
            // Overrides whatever duration the save_anim resource declares.
            alphaAnim.setDuration(1000);
            getView().check_save_img.startAnimation(alphaAnim);
            getView().check_save_img.setVisibility(View.GONE);
        });
    }

    /**
     * Runs on the worker thread. It writes the file first, then swaps the progress bar for the
     * check image and pauses 50 ms. It then runs the 1000 ms check animation, waits 800 ms so part
     * of it shows, and opens SaveActivity with the path. About 850 ms passes between writing the
     * file and opening SaveActivity. When the file cannot be written, it says so and stays.
     */
    public void saveInBackground() {
        String path = saveFrame();
        if (path == null) {
            // Failure path: the progress bar is hidden and the screen unlocked, but bt_done keeps
            // the download image that showSavingState set.
            getView().runOnUiThread(() -> {
                getView().saveprogerssbar.setVisibility(View.GONE);
                getView().setLockScreen(false);
                Toast.makeText(getView(), R.string.save_fail, Toast.LENGTH_SHORT).show();
            });
            return;
        }
        hideSavingProgress();
        sleepMillis(50);
        showSaveAnimation();
        sleepMillis(800);
        openSaveActivity(path);
    }

    /**
     * Request code 1 is the guest login, and RESULT_OK refreshes the dye list. Code 100 is the one
     * openSaveActivity uses for SaveActivity. Any other code is ignored.
     */
    public void dispatchResult(int requestCode, int resultCode) {
        if (requestCode == 1) {
            onLoginResult(resultCode);
        }
        if (requestCode == 100) {
            onSaveScreenResult(resultCode);
        }
    }

    public void onLoginResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            getView().refreshDyeing();
        }
    }

    public void onSaveScreenResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            getView().bt_done.setImageResource(R.drawable.btn_download_nor);
        }
    }

    public void sleepMillis(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void hideSavingProgress() {
        getView().runOnUiThread(() -> {
            getView().saveprogerssbar.setVisibility(View.GONE);
            getView().check_save_img.setVisibility(View.VISIBLE);
        });
    }

    public void openSaveActivity(String path) {
        getView().runOnUiThread(() -> {
            showSavedToast();
            Intent intent = new Intent(getView(), SaveActivity.class);
            intent.putExtra("FILE_PATH", path);
            // Request code 100 brings the result back through dispatchResult to
            // onSaveScreenResult, which resets bt_done's image on RESULT_OK.
            getView().startActivityForResult(intent, 100);
        });
    }

    public void showSavedToast() {
        // Runs inside openSaveActivity's UI-thread block, so on success this unlock ends the lock
        // that showSavingState set.
        getView().setLockScreen(false);
        Toast.makeText(getView(), R.string.save_to_gallery, Toast.LENGTH_SHORT).show();
    }

    /**
     * A fresh frame is captured first only when the view's multiMode flag is set. Otherwise
     * saveImage writes whatever frame the renderer already holds.
     */
    String saveFrame() {
        if (getView().multiMode) {
            getView().renderer.nextImage();
        }
        return getView().renderer.saveImage();
    }

    public void applyLeftDye(int saturationOffset) {
        // Does nothing while no left dye is stored; otherwise the renderer receives the stored dye
        // with the offset unchanged.
        ExperienceState state = ExperienceState.getInstance();
        if (state.getLeftDye() != null) {
            getView().renderer.applyDyeSingle(state.getLeftDye(), saturationOffset);
        }
    }

    HashMap buildDyeParams() {
        ExperienceState state = ExperienceState.getInstance();
        // Raw map of the main selection's index, name and group; any of them is null if it was
        // never set.
        HashMap map = new HashMap();
        map.put("idx", state.getMainIndex());
        map.put("name", state.getMainName());
        map.put("group", state.getMainGroup());
        return map;
    }
}
