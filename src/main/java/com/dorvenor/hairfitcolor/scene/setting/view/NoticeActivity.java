/*
 * Hosts NoticeFragment under a toolbar titled for events or for notices, depending on a NoticeType
 * extra keyed by that class's simple name. The fragment is added only on first creation.
 */
package com.dorvenor.hairfitcolor.scene.setting.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import core.feature.app.model.NoticeType;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.view.CommonToolbar;

public class NoticeActivity extends AppCompatActivity {

    CommonToolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_frame_layout);

        ButterKnife.bind(this);
        // Without the extra, the screen defaults to notices.
        NoticeType type = NoticeType.notice;
        if(getIntent() != null && getIntent().hasExtra(NoticeType.class.getSimpleName()))
            type = getIntent().getParcelableExtra(NoticeType.class.getSimpleName());

        // Looked up directly rather than through the bound toolbar field; both refer to the view
        // with id toolbar.
        CommonToolbar common_toolbar = findViewById(R.id.toolbar);
        // Only NoticeType.event gets the event title; every other type, including notice, uses
        // setting_noti.
        common_toolbar.setTitle(getString(type.equals(NoticeType.event) ? R.string.setting_event : R.string.setting_noti));
        setSupportActionBar(common_toolbar);
        common_toolbar.setListenerBack((v) -> onBackPressed());

        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState != null) return;
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = new NoticeFragment();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Tagged with the fragment's simple class name so it can be looked up by tag later.
        fragmentTransaction.add(R.id.frame_layout,fragment, NoticeFragment.class.getSimpleName());

        fragmentTransaction.commit();
    }
}
