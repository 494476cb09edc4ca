package com.dorvenor.hairfitcolor.scene.setting.view;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.dorvenor.hairfitcolor.R;

public class SettingSwitchItemView_ViewBinding implements Unbinder {

    public SettingSwitchItemView_ViewBinding(SettingSwitchItemView target, View source) {
        // Field names must match SettingSwitchItemView's fields, which have to stay non-private
        // for these assignments to compile.
        target.textView = c_2.b(source, R.id.setting_text, "field 'textView'", TextView.class);

        target.pushSwitch = c_2.b(source, R.id.push_switch, "field 'pushSwitch'", SwitchCompat.class);
    }

}
