/*
 * Fills SettingSwitchItemView's label and switch fields from the inflated layout, and clears them
 * again on unbind. Each lookup is required, so a missing id or a view of another class makes the
 * constructor throw, naming the field.
 */
package com.dorvenor.hairfitcolor.scene.setting.view;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;

public class SettingSwitchItemView_ViewBinding implements Unbinder {
    private SettingSwitchItemView target;

    public SettingSwitchItemView_ViewBinding(SettingSwitchItemView target, View source) {
        this.target = target;
        target.textView = Utils.findRequiredViewAsType(source, R.id.setting_text, "field 'textView'", TextView.class);

        target.pushSwitch = Utils.findRequiredViewAsType(source, R.id.push_switch, "field 'pushSwitch'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        SettingSwitchItemView target = this.target;
        // unbind works once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.pushSwitch = null;
    }
}
