/*
 * Handles the compare screen's back button, its save and returning results. A save locks the
 * screen and shows both progress bars. A worker thread then has the UI thread snapshot the shared
 * save layout, stamps a watermark, writes a JPEG, registers it with the gallery, and finishes the
 * activity on the UI thread. On success it sets RESULT_OK with the file path and, unless this
 * screen was itself opened in compare-loop mode, copies the current dyes into ExperienceState's
 * saved slots.
 */
package com.dorvenor.hairfitcolor.scene.experience.compare;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import app.helper.Analytics;
import app.hair.FileManager;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.base.BasePresenter;
import com.dorvenor.hairfitcolor.scene.experience.ExperienceState;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.concurrent.FutureTask;

public class ComparePresenter extends BasePresenter<CompareActivity, CompareModel> {

    /**
     * Request 1 with RESULT_OK refreshes both panels. It always returns false, so the activity's
     * superclass call still runs.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (isAttachView()) {
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                getView().refreshFragments();
            }
        }
        return false;
    }

    public ComparePresenter(CompareActivity activity, CompareModel m) {
        super(activity, m);
    }

    @Override
    public void init() {

    }

    public void goBack() {
        if (!isAttachView()) {
            return;
        }
        trackBackPress();
        // Leaves through the activity's normal back handling, after the back event is logged.
        getView().onBackPressed();
    }

    public void startSave() {
        if (!isAttachView()) {
            return;
        }
        getView().setScreenLocked(true);
        showSavingProgress();
        // The thread starts before the analytics call, so the event is logged on the UI thread
        // while the save is already running.
        saveImageAsync();
        trackSaveEvent();
    }

    /**
     * Runs on the save thread, while the capture itself runs on the UI thread that draws the
     * panels. The drawing cache is destroyed before being rebuilt, so the capture reflects the
     * panels' current state. The copy is mutable because a Canvas needs one, and it falls back to
     * ARGB_8888 when the cache has no config. null means the file could not be written.
     */
    public String saveWatermarkedImage() {
        File imageFile = new File(FileManager.getInstance().createImageFilePath(getView()));
        FutureTask<Bitmap> capture = new FutureTask<>(() -> {
            getView().savelayout.destroyDrawingCache();
            getView().savelayout.buildDrawingCache();
            Bitmap originalBitmap = getView().savelayout.getDrawingCache();
            Bitmap.Config config = originalBitmap.getConfig();
            return originalBitmap.copy(config == null ? Bitmap.Config.ARGB_8888 : config, true);
        });
        // get blocks this save thread until the UI thread has run the capture. An exception thrown
        // inside the capture arrives wrapped and ends the save with null.
        getView().runOnUiThread(capture);
        Bitmap mutableBitmap;
        try {
            mutableBitmap = capture.get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        Canvas canvas = new Canvas(mutableBitmap);
        // Draw the watermark in the bottom-right corner
        Bitmap watermark = BitmapFactory.decodeResource(getView().getResources(), R.drawable.img_watermark);
        // For a 1080 x 1920 capture and a 200 x 80 watermark, the mark is drawn at (880, 1840),
        // touching the right and bottom edges.
        canvas.drawBitmap(watermark, canvas.getWidth() - watermark.getWidth(), canvas.getHeight() - watermark.getHeight(), null);
        try {
            FileOutputStream out = new FileOutputStream(imageFile);
            // Quality 100 is the highest JPEG setting, and JPEG keeps no alpha channel.
            mutableBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // From API 29 (Q) the file goes through FileManager.saveToGallery; older versions ask
            // the media scanner to index it by broadcast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                FileManager.getInstance().saveToGallery(getView(), imageFile.getAbsolutePath());
            } else {
                getView().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(imageFile)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return imageFile.getAbsolutePath();
    }

    private void showSavingProgress() {
        getView().background2.setVisibility(View.INVISIBLE);
        getView().background.setVisibility(View.INVISIBLE);
        getView().bt_save.setVisibility(View.INVISIBLE);
        getView().bt_save2.setVisibility(View.INVISIBLE);
        getView().saveprogerssbar.setVisibility(View.VISIBLE);
        getView().saveprogerssbar2.setVisibility(View.VISIBLE);
    }

    private void saveImageAsync() {
        new Thread(() -> {
            String imagePath = saveWatermarkedImage();
            // finishWithResult is posted even when the path is null, so the failure toast and the
            // finish also happen on the UI thread.
            getView().runOnUiThread(() -> finishWithResult(imagePath));
        }).start();
    }

    private Intent buildResultIntent(String imagePath) {
        Intent intent = new Intent();
        intent.putExtra("FILE_PATH", imagePath);
        // These are the extra names that CompareActivity reads to restore saved dyes and that
        // copyCompareState reads to skip its copy.
        intent.putExtra("isSave", true);
        intent.putExtra("compareLoop", true);
        return intent;
    }

    private void finishWithResult(String imagePath) {
        if (!isAttachView()) {
            return;
        }
        // null: the file could not be written, so nothing is handed back as saved.
        if (imagePath == null) {
            Toast.makeText(getView(), R.string.save_fail, Toast.LENGTH_SHORT).show();
            // On failure the activity still finishes with no result set, so the caller sees
            // RESULT_CANCELED.
            getView().finish();
            return;
        }
        showSavedToast();
        copyCompareState();
        getView().setResult(Activity.RESULT_OK, buildResultIntent(imagePath));
        getView().finish();
    }

    private void trackBackPress() {
        Analytics.getInstance().logEvent("ActCompareBack");
    }

    private void trackSaveEvent() {
        ExperienceState state = ExperienceState.getInstance();
        HashMap map = new HashMap();
        // Each value joins fallback and compare with " : ". For example, fallbackIndex "3" and
        // compareIndex "7" give "3 : 7", and an unset field prints as null.
        map.put("idx", state.getFallbackIndex() + " : " + state.getCompareIndex());
        map.put("name", state.getFallbackName() + " : " + state.getCompareName());
        map.put("group", state.getFallbackGroup() + " : " + state.getCompareGroup());
        Analytics.getInstance().logEvent("ActCompareSave", map);
    }

    private void showSavedToast() {
        Toast.makeText(getView(), R.string.save_to_gallery, Toast.LENGTH_SHORT).show();
    }

    private void copyCompareState() {
        ExperienceState state = ExperienceState.getInstance();
        // Copies only when the launching intent lacks compareLoop. The live left and right dyes
        // become the saved ones, the main index moves to fallbackIndex and dyeRef moves to
        // compareIndex.
        if (!getView().getIntent().getBooleanExtra("compareLoop", false)) {
            state.setLeftSaved(state.getLeftDye());
            state.setRightSaved(state.getRightDye());
            state.setFallbackIndex(state.getMainIndex());
            state.setCompareIndex(state.getDyeRef());
        }
    }
}
