/*
 * ButterKnife binding for SettingItemView: the constructor fills setting_text and setting_arrow
 * from their ids in source, and unbind clears them along with the target.
 */
package com.dorvenor.hairfitcolor.scene.setting.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;

public class SettingItemView_ViewBinding implements Unbinder {
    private SettingItemView target;
    public SettingItemView_ViewBinding(SettingItemView target, View source) {
        this.target = target;
        // Throws if the layout lacks either id or holds a view of another type there.
        target.setting_text = Utils.findRequiredViewAsType(source, R.id.setting_text, "field 'setting_text'", TextView.class);
        target.setting_arrow = Utils.findRequiredViewAsType(source, R.id.setting_arrow, "field 'setting_arrow'", ImageView.class);
    }

    @Override
    public void unbind() {
        SettingItemView target = this.target;
        // A second unbind throws, because target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.setting_text = null;
        target.setting_arrow = null;
    }
}
