/*
 * Hosts FaqFragment in the frame layout of simple_frame_layout, under a toolbar titled from
 * setting_faq. The toolbar also serves as the support action bar, and its back listener calls
 * onBackPressed. The fragment is added only on first creation.
 */
package com.dorvenor.hairfitcolor.scene.setting.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.view.CommonToolbar;

public class FaqActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_frame_layout);
        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.setting_faq));

        setSupportActionBar(toolbar);
        toolbar.setListenerBack((v) -> onBackPressed());
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState != null) return;
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = new FaqFragment();

        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        // Tagged with the class's simple name so it can be found again with findFragmentByTag.
        fragmentTransaction.add(R.id.frame_layout,fragment, FaqFragment.class.getSimpleName());
        fragmentTransaction.commit();
    }
}
