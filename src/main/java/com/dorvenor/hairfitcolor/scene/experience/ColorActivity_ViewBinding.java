/*
 * Fills ColorActivity's view fields from the inflated layout, one findRequiredViewAsType call per
 * field, which throws with the quoted field name if the id is missing or the view is of another
 * type. ButterKnife.bind in ColorActivity.onCreate creates it after setContentView, so every view
 * field used later in the activity is set here. Views not listed, such as fragment_layout2, are
 * looked up by the activity itself.
 */
package com.dorvenor.hairfitcolor.scene.experience;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.scene.VerticalSeekBar;

public class ColorActivity_ViewBinding implements Unbinder {
    public ColorActivity_ViewBinding(ColorActivity target, View source) {

        target.multi_layout  = Utils.findRequiredViewAsType(source,R.id.multi_layout,"field 'multi_layout'",ConstraintLayout.class);
        target.check_save_img =  Utils.findRequiredViewAsType(source,R.id.check_save_img,"field 'check_save_img'",ImageView.class);
        target.bt_done = Utils.findRequiredViewAsType(source,R.id.bt_done, "field 'bt_done'", android.widget.ImageView.class);
        target.saveprogerssbar = Utils.findRequiredViewAsType(source, R.id.saveprogerssbar, "field 'saveprogerssbar'", ProgressBar.class);
        target.bt_pause = Utils.findRequiredViewAsType(source,R.id.bt_pause,"field 'bt_pause'",ImageView.class);
        // The seekBarFrame field takes the view with id sb_frame; the names differ.
        target.seekBarFrame = Utils.findRequiredViewAsType(source,R.id.sb_frame,"field 'seekBarFrame'",SeekBar.class);
        // The gesture_image view is the one the renderer draws on and the multi-mode swipe
        // listener is attached to.
        target.mImageView = Utils.findRequiredViewAsType(source,R.id.gesture_image,"field 'mImageView'",ImageView.class);
        target.live_settinglayout = Utils.findRequiredViewAsType(source,R.id.live_settinglayout,"field 'live_settinglayout'",ConstraintLayout.class);
        target.lockScreen = Utils.findRequiredViewAsType(source,R.id.lock_screen, "field 'lockScreen'", FrameLayout.class);
        target.color_name_text = Utils.findRequiredViewAsType(source,R.id.color_name_text, "field 'color_name_text'", TextView.class);
        // Must be a VerticalSeekBar, because setupSeekBar gives it its listener and the inverted
        // progress depends on its own touch handling.
        target.verticalSeekBar = Utils.findRequiredViewAsType(source,R.id.vertical_seekbar, "field 'verticalSeekBar'", VerticalSeekBar.class);
    }

    @Override public void unbind() {
        
    }
}
