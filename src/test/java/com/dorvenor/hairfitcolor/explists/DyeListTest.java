/*
 * Tests the colour screen's dye list, built from the menus and dyes the server returns: tile ids
 * are dye idx values, and menu cards get ids from 10001. Picking a tile, the original button, the
 * show-all panel and a deep-linked idx all act through ExperienceState's left dye and main index,
 * which the tests read back. Guest mode, set through PreferenceHelper, puts a members-only overlay
 * on some tiles and a login dialog in front of show-all; joining and returning from the login
 * screen removes them. Animations are advanced with idle, and server and render work is awaited
 * with waitFor.
 */
package com.dorvenor.hairfitcolor.explists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.hair.AppManager;
import app.helper.PreferenceHelper;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.scene.experience.ColorActivity;
import com.dorvenor.hairfitcolor.scene.experience.ExperienceState;
import com.dorvenor.hairfitcolor.scene.experience.dyeningList.DyeingListItemLayout;
import com.dorvenor.hairfitcolor.scene.experience.dyeningList.DyeningShowAllView;
import com.dorvenor.hairfitcolor.scene.experience.dyeningList.OriginalView;
import com.dorvenor.hairfitcolor.scene.login.GuestLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** The colour screen's dye list: server menus and dyes, picking, "original", "show all", guest gate, deep link. */
@RunWith(RobolectricTestRunner.class)
public class DyeListTest extends ExpBase {
    /**
     * Set by open so that each test can reach the colour screen's own views.
     */
    private ColorActivity colour;

    private ViewGroup open() throws InterruptedException {
        colour = Robolectric.buildActivity(ColorActivity.class).setup().get();
        return row(colour.findViewById(R.id.fragment_layout));
    }

    private static String text(View v) {
        // Reads the TextView with id textview inside v; here it is the menu label cell at the end
        // of each card.
        return ((TextView) v.findViewById(R.id.textview)).getText().toString();
    }

    @Test
    public void rowHasOriginalThenOneCardPerServerMenuWithItsDyesThenShowAll() throws Exception {
        ViewGroup row = open();
        // Six children: the original view first, one card for each of the four menus, then the
        // show-all view last.
        assertEquals(6, row.getChildCount());
        assertTrue(row.getChildAt(0) instanceof OriginalView);
        assertTrue(row.getChildAt(5) instanceof DyeningShowAllView);
        // Expected dye idx values per menu; the hundreds digit matches the menu's position, and
        // menus holds each card's label in the same order.
        int[][] dyes = {{101, 102, 103, 104}, {201, 202, 203}, {301, 302, 303}, {401, 402, 403}};
        String[] menus = {"브라운", "애쉬", "레드", "옴브레"};
        for (int m = 0; m < 4; m++) {
            ViewGroup card = (ViewGroup) ((DyeingListItemLayout) row.getChildAt(m + 1)).getLayout();
            // Cards take ids in order from 10001, so menu m is card 10001 + m.
            assertEquals(10001 + m, row.getChildAt(m + 1).getId());
            // Each card holds its dye tiles plus one label cell, which is its last child.
            assertEquals(dyes[m].length + 1, card.getChildCount());
            for (int idx : dyes[m]) assertTrue(menus[m] + " has " + idx, card.findViewById(idx) != null);
            assertEquals(menus[m], text(card.getChildAt(card.getChildCount() - 1)));
            // Outside guest mode, the last dye of each menu shows no members-only overlay.
            assertEquals(View.GONE, overlay(card, dyes[m][dyes[m].length - 1]).getVisibility());
        }
    }

    @Test
    public void cardExpandsTileRecoloursAndOriginalRestores() throws Exception {
        ViewGroup row = open();
        View card = row.getChildAt(1);
        // Clicking the card's cardview expands it; after the 1500 ms animation it is wider than
        // 200 px.
        card.findViewById(R.id.cardview).performClick();
        idle(1500);
        assertTrue(card.getWidth() > 200);
        // Picking tile 102 writes the left dye and main index, checks the tile, shows the dye's
        // name label and makes Done clickable.
        card.findViewById(102).performClick();
        ExperienceState st = ExperienceState.getInstance();
        assertEquals("8B5E3C", st.getLeftDye().getHexColor());
        assertEquals("102", st.getMainIndex());
        assertTrue(checked(row, 102));
        TextView label = colour.findViewById(R.id.color_name_text);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("밀크 브라운", label.getText().toString());
        assertTrue(colour.findViewById(R.id.bt_done).isClickable());
        // The name label hides itself again within 1500 ms.
        idle(1500);
        assertEquals(View.GONE, label.getVisibility());
        card.findViewById(R.id.cardview).performClick();
        idle(1500);
        // A second click collapses the card to 66 dp, compared in pixels within one pixel; at
        // density 2.0 that is 132 px.
        assertEquals(66 * colour.getResources().getDisplayMetrics().density, card.getWidth(), 1);

        // The original view clears the left dye and main index, makes Done unclickable and
        // unchecks the tile.
        row.getChildAt(0).performClick();
        assertNull(st.getLeftDye());
        assertNull(st.getMainIndex());
        assertFalse(colour.findViewById(R.id.bt_done).isClickable());
        assertFalse(checked(row, 102));
    }

    @Test
    public void showAllListsEveryDyeAndCloseSelectsItInTheRowOnce() throws Exception {
        ViewGroup row = open();
        // Show-all reveals the fragment_layout2 panel after its 1000 ms of animation.
        row.getChildAt(5).performClick();
        idle(1000);
        View panel = colour.findViewById(R.id.fragment_layout2);
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView list = panel.findViewById(R.id.recycler_view);
        // The list holds one item for each of the 13 dyes (4 + 3 + 3 + 3) plus three more items.
        assertEquals(13 + 3, list.getAdapter().getItemCount());
        View goldBrown = list.getChildAt(3);
        assertEquals("골드 브라운", ((TextView) goldBrown.findViewById(R.id.color_name)).getText().toString());
        long t = SystemClock.uptimeMillis();
        float x = goldBrown.getX() + 10, y = goldBrown.getY() + 10;
        // Taps the row with a raw down/up pair 50 ms apart, 10 px inside its top-left corner, sent
        // to the RecyclerView; this sets the small category to idx 104 but does not yet apply the
        // dye.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(300);
        assertEquals("104", ExperienceState.getInstance().getSmallCategory().getIdx());

        // Closing the panel applies the pending pick: the left dye becomes that colour, tile 104
        // in the row is checked, and exactly one ActExpColor event is logged.
        panel.findViewById(R.id.close_text).performClick();
        idle(2000);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("A0703A", ExperienceState.getInstance().getLeftDye().getHexColor());
        assertTrue(checked(row, 104));
        assertEquals(1, events("ActExpColor"));
    }

    @Test
    public void guestMeetsLoginOnMembersOnlyDyesAndSeesThemUnlockedAfterLogin() throws Exception {
        // Guest mode is set before open so that the row is built with overlays: tile 103 is
        // members-only and tile 102 is not.
        PreferenceHelper.setGuestMode(true);
        ViewGroup row = open();
        assertEquals(View.VISIBLE, overlay(row, 103).getVisibility());
        assertEquals(View.GONE, overlay(row, 102).getVisibility());

        // As a guest, show-all opens the login dialog instead of the panel, and closing the dialog
        // leaves the panel hidden.
        row.getChildAt(5).performClick();
        idle(300);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing() && d.findViewById(R.id.go_login) != null);
        d.findViewById(R.id.close).performClick();
        idle(300);
        assertFalse(d.isShowing());
        assertEquals(View.GONE, colour.findViewById(R.id.fragment_layout2).getVisibility());

        // Tapping the overlay on 103 leads through the dialog's go_login to GuestLoginActivity
        // with request code 1, and no dye is applied.
        overlay(row, 103).performClick();
        idle(300);
        d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.go_login).performClick();
        idle(300);
        IntentForResult login = shadowOf(colour).getNextStartedActivityForResult();
        assertEquals(GuestLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1, login.requestCode);
        assertNull(ExperienceState.getInstance().getMainIndex());

        // After the join, feeding RESULT_OK back makes the row refill; the wait checks that tile
        // 103 exists first, because overlay dereferences findViewById, which returns null while
        // the row is empty.
        joinMember();
        shadowOf(colour).receiveResult(login.intent, Activity.RESULT_OK, null);
        waitFor(() -> row.findViewById(103) != null && overlay(row, 103).getVisibility() == View.GONE);
        // Tiles 202, 303 and 402 also show no overlay after login.
        for (int idx : new int[]{202, 303, 402}) assertEquals(View.GONE, overlay(row, idx).getVisibility());
    }

    @Test
    public void deepLinkedDyeIsAppliedWhenTheListLoadsButNotAMembersOnlyOneForAGuest() throws Exception {
        // A deep-linked idx is applied once the list has loaded, and the api URL is then cleared
        // so it is not applied again.
        AppManager.getInstance().setApiUrl("302");
        ViewGroup row = open();
        idle(2000);
        assertEquals("7A2232", ExperienceState.getInstance().getLeftDye().getHexColor());
        assertEquals("302", ExperienceState.getInstance().getMainIndex());
        assertTrue(checked(row, 302));
        assertNull(AppManager.getInstance().getApiUrl());

        // resetState is the ExpBase @Before method, called again mid-test to drop the singletons
        // before the guest case.
        resetState();
        PreferenceHelper.setGuestMode(true);
        // For a guest, the members-only idx 303 is neither applied nor checked.
        AppManager.getInstance().setApiUrl("303");
        row = open();
        idle(2000);
        assertNull(ExperienceState.getInstance().getLeftDye());
        assertFalse(checked(row, 303));
    }
}
