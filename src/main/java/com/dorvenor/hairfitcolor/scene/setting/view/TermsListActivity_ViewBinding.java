package com.dorvenor.hairfitcolor.scene.setting.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.view.CommonToolbar;

public class TermsListActivity_ViewBinding implements Unbinder {

    public TermsListActivity_ViewBinding(TermsListActivity target, View source) {
        target.toolbar = c_2.b(source, R.id.toolbar, "field 'toolbar'", CommonToolbar.class);

        // These ids are also the cases in onClick, so layout ids and click handling must change
        // together.
        target.terms = c_2.b(source, R.id.terms, "field 'terms'", SettingItemView.class);

        target.profile = c_2.b(source, R.id.profile, "field 'profile'", SettingItemView.class);
    }

}
