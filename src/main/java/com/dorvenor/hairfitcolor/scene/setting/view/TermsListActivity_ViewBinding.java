/*
 * Fills TermsListActivity's toolbar and two setting rows from the given root view, and clears them
 * on unbind. Each lookup is required, so a missing id or a view of another class makes the
 * constructor throw with the field name in its message. unbind sets all three fields to null and
 * throws IllegalStateException if called a second time.
 */
package com.dorvenor.hairfitcolor.scene.setting.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.view.CommonToolbar;

public class TermsListActivity_ViewBinding implements Unbinder {
    private TermsListActivity target;

    public TermsListActivity_ViewBinding(TermsListActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolbar.class);

        target.terms = Utils.findRequiredViewAsType(source, R.id.terms, "field 'terms'", SettingItemView.class);

        target.profile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'profile'", SettingItemView.class);
    }

    @Override
    public void unbind() {
        TermsListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.terms = null;
        target.profile = null;
    }
}
