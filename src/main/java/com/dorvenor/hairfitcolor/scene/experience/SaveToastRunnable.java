/*
 * Closes the activity's progress dialog if one is showing, then shows a fixed "Saved to Gallery"
 * toast. It touches a dialog and creates a toast, so it is meant to be posted to the UI thread.
 */
package com.dorvenor.hairfitcolor.scene.experience;

import android.widget.Toast;

class SaveToastRunnable implements Runnable {
    final HairColorMultiUIActivity activity;

    SaveToastRunnable(HairColorMultiUIActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // The null check lets it run even when no dialog was ever created.
        if (activity.progressDialog != null &&
                activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity, "Saved to Gallery", Toast.LENGTH_SHORT).show();
    }
}
