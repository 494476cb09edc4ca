/*
 * Binds the save screen's four views to its package fields. The constructor looks up each required
 * view by id, casts it and stores it on the activity. unbind nulls them and clears the target, so
 * a second unbind fails.
 */
package com.dorvenor.hairfitcolor.scene.experience.save;

import android.view.View;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.dorvenor.hairfitcolor.R;

public class SaveActivity_ViewBinding implements Unbinder {
    private SaveActivity target;


    public SaveActivity_ViewBinding(SaveActivity target, View source) {
        this.target = target;
        // The field names differ from the layout ids: mImageView comes from gesture_image and
        // mVideoView from video_view.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.gesture_image, "field 'mImageView'", GestureImageView.class);
        target.share_layout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'share_layout'", ConstraintLayout.class);
        target.bt_compare = Utils.findRequiredViewAsType(source, R.id.bt_compare, "field 'bt_compare'", CardView.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    }

    @Override
    public void unbind() {
        SaveActivity target = this.target;
        // The target is cleared before the fields are, so a repeated unbind fails here instead of
        // reaching the nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.share_layout = null;
        target.bt_compare = null;
        target.mVideoView = null;
    }
}
