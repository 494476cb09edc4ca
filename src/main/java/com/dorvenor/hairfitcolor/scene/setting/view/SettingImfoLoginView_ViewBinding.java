/*
 * ButterKnife binding for SettingImfoLoginView: the constructor sets image_profile and name_text
 * from their ids in source, and unbind clears both fields and the target, throwing if it is called
 * twice.
 */
package com.dorvenor.hairfitcolor.scene.setting.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dorvenor.hairfitcolor.R;

public class SettingImfoLoginView_ViewBinding implements Unbinder {
    private SettingImfoLoginView target;
    public SettingImfoLoginView_ViewBinding(SettingImfoLoginView target, View source) {
        this.target = target;
        // Throws if the layout lacks the id or the view is not a RoundedImageView.
        target.image_profile = Utils.findRequiredViewAsType(source, R.id.image_profile, "field 'image_profile'", RoundedImageView.class);
        target.name_text = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'name_text'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingImfoLoginView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image_profile = null;
        target.name_text = null;
    }
}
