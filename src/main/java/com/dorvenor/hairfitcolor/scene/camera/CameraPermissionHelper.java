package com.dorvenor.hairfitcolor.scene.camera;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorvenor.hairfitcolor.R;

// Helper to ask camera permission.
class CameraPermissionHelper {
  /**
   * All three request methods share this code, so results from different requests arrive under the
   * same number.
   */
  private static final int CAMERA_PERMISSION_CODE = 10;
  private static final String CAMERA_PERMISSION = Manifest.permission.CAMERA;
  private static final String READ_STORAGE_PERMISSION = Manifest.permission.READ_EXTERNAL_STORAGE;
  private static final String WRITE_STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

  private final Activity activity;

  CameraPermissionHelper(Activity activity){
    this.activity = activity;
  }

  /** Check to see we have the necessary permissions for this app. */
  boolean hasCameraPermission() {
    return ContextCompat.checkSelfPermission(activity, CAMERA_PERMISSION)
            == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * True only when read and write are both granted.
   */
  boolean hasStoragePermissions() {
    return ContextCompat.checkSelfPermission(activity, READ_STORAGE_PERMISSION)
            == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(activity, WRITE_STORAGE_PERMISSION)
                    == PackageManager.PERMISSION_GRANTED;
  }

  /** Asks for the camera permission. */
  void requestCameraPermission() {
    ActivityCompat.requestPermissions(
            activity, new String[] {CAMERA_PERMISSION}, CAMERA_PERMISSION_CODE);
  }

  /**
   * Camera is listed first, which onPermissionResult relies on when it checks permissions[0].
   */
  void requestCameraAndStoragePermissions() {
    ActivityCompat.requestPermissions(
            activity, new String[] {CAMERA_PERMISSION, READ_STORAGE_PERMISSION, WRITE_STORAGE_PERMISSION},
            CAMERA_PERMISSION_CODE);
  }

  /**
   * Puts no camera entry first, so onPermissionResult returns false for this result.
   */
  void requestStoragePermissions() {
    ActivityCompat.requestPermissions(
            activity, new String[] {READ_STORAGE_PERMISSION, WRITE_STORAGE_PERMISSION},
            CAMERA_PERMISSION_CODE);
  }

  /**
   * Returns true only for this code with camera first and granted. On denial it shows the
   * no_permission view and asks again unless the camera was refused for good. An empty result
   * array returns false.
   */
  boolean onPermissionResult(int requestCode, String[] permissions, int[] results) {
    if(requestCode != CAMERA_PERMISSION_CODE) return false;
    if (results.length < 1) return false;
    if (!permissions[0].equals(CAMERA_PERMISSION)) return false;

    View viewNopermission = activity.findViewById(R.id.no_permission);
    if (results[0] == PackageManager.PERMISSION_GRANTED) {
      viewNopermission.setVisibility(View.GONE);
      return true;
    }

    // After "don't ask again" the system refuses at once, so asking again would loop.
    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSION))
      requestCameraPermission();
    viewNopermission.setVisibility(View.VISIBLE);
    return false;
  }
}
