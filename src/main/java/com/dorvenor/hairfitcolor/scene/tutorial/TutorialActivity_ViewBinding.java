package com.dorvenor.hairfitcolor.scene.tutorial;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.scene.tutorial.view.Indicator;

public class TutorialActivity_ViewBinding implements Unbinder {
    public TutorialActivity_ViewBinding(TutorialActivity tutorialActivity, View view) {
        tutorialActivity.viewPager = c_2.b(view, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        tutorialActivity.indicator = c_2.b(view, R.id.indicator, "field 'indicator'", Indicator.class);
    }
}
