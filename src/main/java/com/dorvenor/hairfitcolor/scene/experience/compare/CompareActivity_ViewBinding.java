/*
 * Finds each layout view by id inside the given root, checks its type and stores it in the
 * matching CompareActivity field. Every lookup is required, so a view that is missing from the
 * layout or has another type throws at bind time instead of leaving a null field. Fields are
 * assigned directly, which needs them to stay package-visible in CompareActivity.
 */
package com.dorvenor.hairfitcolor.scene.experience.compare;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;

public class CompareActivity_ViewBinding implements Unbinder {
    public CompareActivity_ViewBinding(CompareActivity target, View source) {

        // Each lookup is independent, so the order of these assignments has no effect.
        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", FrameLayout.class);
        target.background2 = Utils.findRequiredViewAsType(source, R.id.background2, "field 'background2'", FrameLayout.class);
        target.savelayout = Utils.findRequiredViewAsType(source, R.id.savelayout, "field 'savelayout'", ConstraintLayout.class);
        target.saveprogerssbar = Utils.findRequiredViewAsType(source, R.id.saveprogerssbar, "field 'saveprogerssbar'", ProgressBar.class);
        target.saveprogerssbar2 = Utils.findRequiredViewAsType(source, R.id.saveprogerssbar2, "field 'saveprogerssbar2'", ProgressBar.class);
        target.dyeing_layout = Utils.findRequiredViewAsType(source, R.id.dyeing_layout, "field 'dyeing_layout'", ConstraintLayout.class);
        target.dyeing_layout2 = Utils.findRequiredViewAsType(source, R.id.dyeing_layout2, "field 'dyeing_layout2'", ConstraintLayout.class);
        // Field names do not all match ids: color_fragment comes from fragment_layout, the image
        // views from the gesture_image ids, the save buttons from the save ids and lockScreen from
        // lock_screen.
        target.color_fragment = Utils.findRequiredViewAsType(source, R.id.fragment_layout, "field 'color_fragment'", FrameLayout.class);
        target.color_fragment2 = Utils.findRequiredViewAsType(source, R.id.fragment_layout2, "field 'color_fragment2'", FrameLayout.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.gesture_image, "field 'mImageView'", ImageView.class);
        target.mImageView2 = Utils.findRequiredViewAsType(source, R.id.gesture_image2, "field 'mImageView2'", ImageView.class);
        target.bt_save = Utils.findRequiredViewAsType(source, R.id.save, "field 'bt_save'", ImageView.class);
        target.bt_save2 = Utils.findRequiredViewAsType(source, R.id.save2, "field 'bt_save2'", ImageView.class);
        target.lockScreen = Utils.findRequiredViewAsType(source, R.id.lock_screen, "field 'lockScreen'", FrameLayout.class);
        target.fragment_all_layout= Utils.findRequiredViewAsType(source, R.id.fragment_all_layout, "field 'fragment_all_layout'", FrameLayout.class);
        target.fragment_all_layout2= Utils.findRequiredViewAsType(source, R.id.fragment_all_layout2, "field 'fragment_all_layout2'", FrameLayout.class);

    }

    /**
     * Does nothing, so the activity keeps its view references after unbind is called.
     */
    @Override
    public void unbind() {
    }
}
