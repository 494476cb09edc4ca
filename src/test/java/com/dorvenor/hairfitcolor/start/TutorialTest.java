/*
 * Builds TutorialActivity and checks that exactly one active dot follows the ViewPager's page,
 * whether the page is changed in code or by tapping a dot. It also checks that only the page
 * fragment whose number argument is 2 shows the button. That button routes to login and clears the
 * first-start flag.
 */
package com.dorvenor.hairfitcolor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.helper.PreferenceHelper;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.scene.login.LoginActivity;
import com.dorvenor.hairfitcolor.scene.tutorial.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** First start: three pages whose dots follow the page; the last page's button leads to login. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    /**
     * Picks out the active dot by the drawable resource its image was created from. It fails if
     * two dots are active, and returns -1 when none is.
     */
    private static int selectedDot(ViewGroup dots) {
        int found = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.dot_active) {
                assertEquals(-1, found);
                found = i;
            }
        }
        return found;
    }

    @Test
    public void dotsFollowPagesAndLastButtonGoesToLogin() {
        TutorialActivity a = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.viewpager);
        ViewGroup dots = a.findViewById(R.id.indicator);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertEquals(0, selectedDot(dots));

        pager.setCurrentItem(1);
        assertEquals(1, selectedDot(dots));
        // Tapping the third dot moves the pager to page 2, and the active dot follows.
        dots.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, selectedDot(dots));

        View button = null;
        // Each page fragment carries its index in the argument number. The button must be visible
        // on page 2 alone, and that page's button is the one kept.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            View b = f.getView().findViewById(R.id.button);
            assertEquals(f.getArguments().getInt("number") == 2, b.getVisibility() == View.VISIBLE);
            if (b.getVisibility() == View.VISIBLE) button = b;
        }
        // Tapping it starts LoginActivity, finishes the tutorial and turns the first-start
        // preference off.
        button.performClick();
        SplashTest.assertRoutedTo(a, LoginActivity.class);
        assertFalse(PreferenceHelper.isFirstStart());
    }
}
