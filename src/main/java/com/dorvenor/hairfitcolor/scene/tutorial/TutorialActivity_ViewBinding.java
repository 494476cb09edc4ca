/*
 * Binds the view pager and the indicator into the tutorial activity's fields. Each view is looked
 * up by ID from the given root. Each is required to exist with the expected type, so a missing or
 * mismatched view fails the bind. unbind clears both fields and the target.
 */
package com.dorvenor.hairfitcolor.scene.tutorial;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.scene.tutorial.view.Indicator;

public class TutorialActivity_ViewBinding implements Unbinder {
    private TutorialActivity target;
    public TutorialActivity_ViewBinding(TutorialActivity tutorialActivity, View view) {
        this.target = tutorialActivity;
        tutorialActivity.viewPager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        tutorialActivity.indicator = Utils.findRequiredViewAsType(view, R.id.indicator, "field 'indicator'", Indicator.class);
    }

    @Override
    public void unbind() {
        TutorialActivity target = this.target;
        // A second unbind throws, because the target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.indicator = null;
    }
}
