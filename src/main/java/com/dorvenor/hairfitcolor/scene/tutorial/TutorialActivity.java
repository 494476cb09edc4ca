/*
 * Shows a three-page onboarding pager that the user can't back out of. onCreate builds fragments
 * from string resources, wraps them in an adapter and attaches the shared presenter singleton.
 * Views are bound before use. A page-change listener forwards each selected position to both the
 * presenter and the dot indicator.
 */
package com.dorvenor.hairfitcolor.scene.tutorial;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import app.helper.Analytics;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.scene.tutorial.view.Indicator;
import com.dorvenor.hairfitcolor.scene.tutorial.view.TutorialFragment;

import java.util.ArrayList;
import java.util.List;

public class TutorialActivity extends AppCompatActivity {

    ViewPager viewPager;

    Indicator indicator;

    TutorialPresenter presenter;

    /**
     * Each page gets a title, a text and a zero-based number. Three pages are made here, which
     * matches the three dots set up in onCreate and the positions the adapter maps.
     */
    List<Fragment> createFragments() {
        List<Fragment> list = new ArrayList<>();

        Fragment fragment = new TutorialFragment();
        Bundle args = new Bundle();
        args.putString("title", getResources().getString(R.string.title_1));
        args.putString("text", getResources().getString(R.string.text_1));
        args.putInt("number", 0);
        fragment.setArguments(args);
        list.add(fragment);

        Fragment fragment1 = new TutorialFragment();
        Bundle args2 = new Bundle();
        args2.putString("title", getResources().getString(R.string.title_2));
        args2.putString("text", getResources().getString(R.string.text_2));
        args2.putInt("number", 1);
        fragment1.setArguments(args2);
        list.add(fragment1);

        Fragment fragment2 = new TutorialFragment();
        Bundle args3 = new Bundle();
        args3.putString("title", getResources().getString(R.string.title_3));
        args3.putString("text", getResources().getString(R.string.text_3));
        args3.putInt("number", 2);
        fragment2.setArguments(args3);
        list.add(fragment2);

        return list;
    }



    /**
     * Only selection matters. On each selected position the presenter is told and the matching dot
     * is highlighted, so the dots follow swipes.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            presenter.onPageChanged(position);
            indicator.selectDot(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * The empty override blocks back navigation, so leaving the tutorial depends on some other
     * action.
     */
    @Override
    public void onBackPressed(){
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.getInstance().logEvent("PageTutor");

        setContentView(R.layout.introactivity_layout);

        // Binding fills viewPager and indicator, and it must come before the adapter, listener and
        // dot setup, which use both fields.
        ButterKnife.bind(this);

        TutorialPagerAdapter pagerAdapter =
                new TutorialPagerAdapter(getSupportFragmentManager(), createFragments());

        // The presenter is a process-wide singleton, and attaching replaces any activity it held
        // before.
        presenter = TutorialPresenter.getInstance();
        presenter.attachView(this);

        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(pageChangeListener);

        // The dot count is fixed at 3 to match the number of fragments from createFragments.
        indicator.setupDots(3, R.drawable.dot_gray, R.drawable.dot_active);

        indicator.setPresenter(presenter);
    }
}
