/*
 * Runs the same splash flow with the presenter switched into dynamic mode. The switch happens
 * after the base onCreate has created the presenter, so the delayed start reads push and
 * dynamic-link data from the launch intent.
 */
package com.dorvenor.hairfitcolor.scene.splash.dynamic;

import android.os.Bundle;

import com.dorvenor.hairfitcolor.scene.splash.SplashActivity;

public class SplashDynamicActivity extends SplashActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter.setDynamicMode(true);
    }
}
