package com.dorvenor.hairfitcolor.scene.setting.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;

public class SettingItemView_ViewBinding implements Unbinder {
    /**
     * Binding throws when setting_text or setting_arrow is missing from the row layout or has
     * another type.
     */
    public SettingItemView_ViewBinding(SettingItemView target, View source) {
        target.setting_text = Utils.findRequiredViewAsType(source, R.id.setting_text, "field 'setting_text'", TextView.class);
        target.setting_arrow = Utils.findRequiredViewAsType(source, R.id.setting_arrow, "field 'setting_arrow'", ImageView.class);
    }

}
