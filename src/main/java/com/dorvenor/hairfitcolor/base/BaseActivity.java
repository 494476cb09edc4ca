/*
 * Shared base for the app's activities. It keeps a static list of every live instance, added in
 * onCreate and dropped in onDestroy. The back-press logic reads that list to decide whether to ask
 * about quitting, and removeActivityExceptMainActivity reads it to close screens in bulk. Each
 * resume and pause opens and closes an analytics session, and each activity owns one LoadingPopup
 * for the progress helpers. A subclass that passes its intent to setRestoredToTop lets finish()
 * pull the task forward on a few Android versions.
 */
package com.dorvenor.hairfitcolor.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.helper.LogHelper;

import com.igaworks.IgawCommon;
import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.popup.CommonPopup;
import com.dorvenor.hairfitcolor.popup.LoadingPopup;
import com.dorvenor.hairfitcolor.scene.camera.CameraFActivity;
import com.dorvenor.hairfitcolor.scene.camera.MainCameraActivity;
import com.dorvenor.hairfitcolor.scene.login.LoginActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
    final String TAG = "BaseActivity";
    /**
     * Static, so one list is shared by every BaseActivity in the process; entries keep creation
     * order, so index 0 is the oldest activity still alive.
     */
    static List<AppCompatActivity> activityList = new ArrayList<>();

    /**
     * Set only through setRestoredToTop and read only by finish(); it stays false unless a
     * subclass calls that method.
     */
    boolean isRestoredToTop = false;
    /**
     * Created in onCreate, so showProgressDialog and hideProgressDialog do nothing when called
     * before then.
     */
    LoadingPopup progressPopup;

    /**
     * Resolves the string resource and hands off to the String overload, so both show the same
     * kind of popup.
     */
    public void alertPopup(@StringRes int message, boolean cancelable, CommonPopup.ConfirmCallback callback) {
        alertPopup(getString(message), cancelable, callback);
    }

    public void alertPopup(String message, boolean cancelable, CommonPopup.ConfirmCallback callback) {
        CommonPopup commonPopup = new CommonPopup(this, message, callback);
        commonPopup.setCancelable(cancelable);
        commonPopup.show();
    }

    public void commonPopup(String message, CommonPopup.DialogCallback callback) {
        CommonPopup commonPopup = new CommonPopup(this, message, callback);
        commonPopup.show();
    }

    public void commonPopup(String message, String negativeText, String positiveText, CommonPopup.DialogCallback callback) {
        CommonPopup commonPopup = new CommonPopup(this, message, callback);
        commonPopup.setButtonTexts(negativeText, positiveText);
        commonPopup.show();
    }


    /**
     * Passes null as the negative text, so only the confirming button's label is set here.
     */
    public void alertPopup(String message, String okText, boolean cancelable, CommonPopup.ConfirmCallback callback) {
        CommonPopup commonPopup = new CommonPopup(this, message, callback);
        commonPopup.setButtonTexts(null, okText);
        commonPopup.setCancelable(cancelable);
        commonPopup.show();
    }

    @Override
    public void finish() {
        super.finish();
        // On these API levels, bring the task back to the front when this activity was reordered to the top
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.KITKAT
                || android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.N ||
                android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.N_MR1) {
            // isTaskRoot excludes the task's first activity; only a non-root activity that arrived
            // through a reorder-to-front intent moves the task.
            if (!isTaskRoot() && isRestoredToTop) {
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
            }
        }
    }

    public void hideProgressDialog() {
        if (progressPopup != null) progressPopup.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Fewer than two tracked activities means this is the last screen, so the default back
        // behavior is replaced by a quit prompt.
        if (activityList.size() < 2) {
            AppCompatActivity activity = activityList.get(0);
            if (activity == null) finish();
            else if (activity instanceof LoginActivity || activity instanceof MainCameraActivity ||
                    activity instanceof CameraFActivity) {
                // Reached only when the remaining activity is one of these three types; for any
                // other type the press shows no dialog and is not passed on. The positive button
                // ends the process through onFinishApplication.
                IgawCommon.protectSessionTracking(this);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(getResources().getString(R.string.noti_exit_app));
                builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
                builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> onFinishApplication());
                builder.show();
            }
        } else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.logDebug(TAG, "on create activity : " + this.getClass().getSimpleName());
        // Registering here and removing in onDestroy keeps the list matched to the activities that
        // are alive.
        activityList.add(this);
        progressPopup = new LoadingPopup(this);
    }

    @Override
    protected void onDestroy() {
        LogHelper.logDebug(TAG, "destroy activity : " + this.getClass().getSimpleName());
        activityList.remove(this);
        super.onDestroy();
    }

    protected void onFinishApplication() {
        // finishAffinity closes this activity and those below it in the same task before the
        // process is killed.
        ActivityCompat.finishAffinity(this);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with startSession in onResume, so each visible period of an activity is one
        // session.
        IgawCommon.endSession();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IgawCommon.startSession(this);
    }

    public void removeActivityExceptMainActivity() {
        try {
            if (activityList == null) return;
            if (activityList.isEmpty()) return;
            // The iterator lets entries be removed during the loop without a
            // ConcurrentModificationException.
            Iterator iterator = activityList.iterator();

            while (iterator.hasNext()) {
                Activity activity = (Activity) iterator.next();
                if (activity == null) continue;
                // Camera screens are kept; every other entry is dropped from the list and then
                // finished.
                if (activity instanceof MainCameraActivity || activity instanceof CameraFActivity)
                    continue;
                iterator.remove();
                // When finishing leads to onDestroy, its remove call finds nothing, because the
                // entry was already removed above.
                activity.finish();
            }
            LogHelper.logDebug(TAG, "activity list size" + activityList.size());
        } catch (Exception e) {
            LogHelper.logError(TAG, "remove all activity stack error !!", e);
        }
    }

    protected void setRestoredToTop(Intent intent) {
        if (intent == null) return;
        int flag = intent.getFlags();
        // A bitwise test, so an intent carrying REORDER_TO_FRONT together with other flags still
        // yields true; a null intent leaves the previous value unchanged.
        isRestoredToTop = (flag & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) > 0;
    }


    public void showProgressDialog() {
        if (progressPopup != null) progressPopup.show();
    }
}
