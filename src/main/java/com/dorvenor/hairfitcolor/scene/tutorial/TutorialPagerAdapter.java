/*
 * Hands a ViewPager its fragments from a list built in advance, so no page is created here.
 */
package com.dorvenor.hairfitcolor.scene.tutorial;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TutorialPagerAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments;

    public TutorialPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        // The result is discarded. The call only makes sure the presenter singleton exists.
        TutorialPresenter.getInstance();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {

        // getCount reports the list size, but only positions 0 to 2 are mapped. With a list longer
        // than three, the extra positions would return null.
        switch (position) {
            case 0:
                return fragments.get(0);
            case 1:
                return fragments.get(1);
            case 2:
                return fragments.get(2);
            default:
                break;
        }
        return null;
    }
}
