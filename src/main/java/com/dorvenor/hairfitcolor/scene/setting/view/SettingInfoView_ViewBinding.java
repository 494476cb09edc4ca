/*
 * ButterKnife binding for SettingInfoView, which has no bound fields; the constructor only
 * attaches a debounced click listener on start_hairfit_color that calls onClick.
 */
package com.dorvenor.hairfitcolor.scene.setting.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;

public class SettingInfoView_ViewBinding implements Unbinder {
    private SettingInfoView target;
    public SettingInfoView_ViewBinding(final SettingInfoView target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.start_hairfit_color, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        SettingInfoView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // With no fields to clear, unbind only guards against a second call and drops the target,
        // and the click listener stays on the button.
        this.target = null;
    }
}
