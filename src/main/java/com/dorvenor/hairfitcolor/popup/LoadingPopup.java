/*
 * Blocking loading dialog that neither touch nor the back key can cancel; show() fades in a
 * background image and starts a frame animation. Views are bound in onCreate, which Dialog runs on
 * the first show, so startAnimations checks for null views and skips an animation that is already
 * running.
 */
package com.dorvenor.hairfitcolor.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import butterknife.ButterKnife;

import com.dorvenor.hairfitcolor.R;

public class LoadingPopup extends Dialog {
    ImageView imageBg;

    ImageView imageProgress;

    AnimationDrawable animation;

    public LoadingPopup(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    void startAnimations() {
        if(imageBg != null) {
            // All three calls set up the same pending property animation, which starts on the next
            // frame. That is why the 200 ms duration and the interpolator still apply to the fade
            // to full opacity.
            imageBg.animate().alpha(1f).withLayer();
            imageBg.animate().setDuration(200);
            imageBg.animate().setInterpolator(new LinearOutSlowInInterpolator());
        }

        if(animation != null && !animation.isRunning()) {
            animation.start();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_loading);
        ButterKnife.bind(this);
        setCancelable(false);
        // The progress image's background must be an animation-list drawable, or this cast throws.
        animation = (AnimationDrawable) imageProgress.getBackground();
    }

    @Override
    public void onBackPressed(){
        // Ignores back presses so the popup stays until code dismisses it.
        return;
    }

    @Override
    public void show() {
        // Calling show again while visible returns here without restarting the animations.
        if(isShowing()) {return;}

        super.show();

        startAnimations();
    }
}
