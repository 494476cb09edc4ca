/*
 * Tests the compare screen, which shows the photo twice with a different dye on each panel. Dye
 * choices travel through the ExperienceState singleton: the colour screen's pick seeds the left
 * panel, and on save the screen writes fallback, compare and right-saved entries that a reopened
 * compare screen reads back. The first test walks the full loop from SaveActivity to
 * CompareActivity and back through activity results. The other tests cover reopening, a save that
 * cannot be written, and the back button. Setup, the photo and the wait helpers come from ExpBase.
 */
package com.dorvenor.hairfitcolor.explists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.hair.FileManager;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.data.Dye;
import com.dorvenor.hairfitcolor.scene.experience.ExperienceState;
import com.dorvenor.hairfitcolor.scene.experience.compare.CompareActivity;
import com.dorvenor.hairfitcolor.scene.experience.save.SaveActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Compare: two dyes side by side on the photo, saved as one image back to the save screen. */
@RunWith(RobolectricTestRunner.class)
public class CompareTest extends ExpBase {

    /**
     * Builds a Dye from only a hex colour and type "0"; all other fields keep Dye's defaults.
     */
    private static Dye dye(String hex) {
        Dye d = new Dye();
        d.setHexColor(hex);
        d.setType("0");
        return d;
    }

    /** The colour screen's pick, as it leaves it in ExperienceState. */
    private static void colourScreenPicked() {
        // Leaves the state as the colour screen does after a pick: a left dye, plus main index
        // 102, which is also that tile's view id in the row.
        ExperienceState st = ExperienceState.getInstance();
        st.setLeftDye(dye("8B5E3C"));
        st.setMainIndex("102");
    }

    @Test
    public void compareSavesBothHalvesAndReturnsThemToTheSaveScreen() throws Exception {
        colourScreenPicked();
        // Writes the test photo to a fresh image path and opens the save screen on it.
        String shot = photo(FileManager.getInstance().createImageFilePath(RuntimeEnvironment.getApplication()));
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class).putExtra("FILE_PATH", shot);
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, in).setup().get();
        save.findViewById(R.id.bt_compare).performClick();
        // bt_compare starts CompareActivity for result; the captured intent is then used to build
        // CompareActivity, so it carries whatever extras SaveActivity added.
        IntentForResult started = shadowOf(save).getNextStartedActivityForResult();
        assertEquals(CompareActivity.class.getName(), started.intent.getComponent().getClassName());

        CompareActivity compare = Robolectric.buildActivity(CompareActivity.class, started.intent).setup().get();
        // row waits until the server lists have filled each panel and the progress dialog is gone.
        ViewGroup left = row(compare.findViewById(R.id.fragment_layout));
        ViewGroup right = row(compare.findViewById(R.id.fragment_layout2));
        // On opening, the right panel's dye list is the visible one and the left's is hidden,
        // while the left row still marks 102 from the main index.
        assertEquals(View.VISIBLE, compare.findViewById(R.id.dyeing_layout2).getVisibility());
        assertEquals(View.GONE, compare.findViewById(R.id.dyeing_layout).getVisibility());
        assertTrue(checked(left, 102));
        // Tile ids equal dye idx values, so this picks dye 302 for the right half; the wait covers
        // the progress dialog shown while the half is recoloured.
        right.findViewById(302).performClick();
        waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals("7A2232", ExperienceState.getInstance().getRightDye().getHexColor());
        Bitmap l = ((BitmapDrawable) ((ImageView) compare.findViewById(R.id.gesture_image)).getDrawable()).getBitmap();
        Bitmap r = ((BitmapDrawable) ((ImageView) compare.findViewById(R.id.gesture_image2)).getDrawable()).getBitmap();
        // The two halves must end up as different bitmaps once each has its own dye.
        assertFalse(l.sameAs(r));

        // Tapping the left image swaps which panel's dye list is visible.
        compare.findViewById(R.id.gesture_image).performClick();
        assertEquals(View.VISIBLE, compare.findViewById(R.id.dyeing_layout).getVisibility());
        assertEquals(View.GONE, compare.findViewById(R.id.dyeing_layout2).getVisibility());

        compare.findViewById(R.id.save).performClick();
        // Saving finishes the screen after the file is written, so isFinishing is polled instead
        // of checked right after the click.
        waitFor(compare::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(compare).getResultCode());
        Intent result = shadowOf(compare).getResultIntent();
        assertTrue(result.getBooleanExtra("isSave", false) && result.getBooleanExtra("compareLoop", false));
        View area = compare.findViewById(R.id.savelayout);
        Bitmap jpeg = BitmapFactory.decodeFile(result.getStringExtra("FILE_PATH"));
        // The JPEG has exactly savelayout's width and height, so it captures the whole two-panel
        // area.
        assertEquals(area.getWidth(), jpeg.getWidth());
        assertEquals(area.getHeight(), jpeg.getHeight());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.save_to_gallery), ShadowToast.getTextOfLatestToast());
        ExperienceState st = ExperienceState.getInstance();
        // Saving records the left index as the fallback, the right index as compareIndex and the
        // right dye as rightSaved, which are the values the next test seeds directly.
        assertEquals("102", st.getFallbackIndex());
        assertEquals("302", st.getCompareIndex());
        assertEquals("7A2232", st.getRightSaved().getHexColor());

        // Delivering the result to the still-live SaveActivity makes it show the new JPEG, checked
        // by width; its next compare launch carries isSave and compareLoop so that CompareActivity
        // opens in reopen mode.
        shadowOf(save).receiveResult(started.intent, Activity.RESULT_OK, result);
        Bitmap shown = ((BitmapDrawable) ((ImageView) save.findViewById(R.id.gesture_image)).getDrawable()).getBitmap();
        assertEquals(jpeg.getWidth(), shown.getWidth());
        save.findViewById(R.id.bt_compare).performClick();
        Intent again = shadowOf(save).getNextStartedActivityForResult().intent;
        assertTrue(again.getBooleanExtra("isSave", false) && again.getBooleanExtra("compareLoop", false));
    }

    @Test
    public void reopenedAfterSaveEachPanelHighlightsItsOwnSavedDye() throws Exception {
        ExperienceState st = ExperienceState.getInstance();
        // Seeds the state that a completed compare save leaves behind, without going through the
        // screens.
        st.setLeftSaved(dye("8B5E3C"));
        st.setRightSaved(dye("7A2232"));
        st.setFallbackIndex("102");
        st.setCompareIndex("302");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CompareActivity.class)
                .putExtra("isSave", true).putExtra("compareLoop", true);
        CompareActivity compare = Robolectric.buildActivity(CompareActivity.class, in).setup().get();
        ViewGroup left = row(compare.findViewById(R.id.fragment_layout));
        ViewGroup right = row(compare.findViewById(R.id.fragment_layout2));
        // idle(500) lets the highlighting posted after the rows fill run; each panel must then
        // mark only its own saved index.
        idle(500);
        assertTrue(checked(left, 102));
        assertFalse(checked(left, 302));
        assertTrue(checked(right, 302));
        assertFalse(checked(right, 102));
    }

    @Test
    public void aSaveThatCannotBeWrittenSaysSoAndHandsNothingBack() throws Exception {
        CompareActivity compare = Robolectric.buildActivity(CompareActivity.class).setup().get();
        // Replaces the directory from getHairfitDirPath with an empty regular file of the same
        // name, so the save cannot write its image there.
        File dir = new File(FileManager.PathHelper.getHairfitDirPath(compare));
        dir.delete();
        Files.write(dir.toPath(), new byte[0]);
        compare.findViewById(R.id.save).performClick();
        waitFor(compare::isFinishing);
        // A failed save still finishes the screen, but with RESULT_CANCELED and the save_fail
        // toast.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(compare).getResultCode());
        assertEquals(compare.getString(R.string.save_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backLeavesWithItsEvent() throws Exception {
        CompareActivity compare = Robolectric.buildActivity(CompareActivity.class).setup().get();
        compare.findViewById(R.id.bt_back).performClick();
        assertTrue(compare.isFinishing());
        // events counts Analytics log lines whose message starts with the name, so the click must
        // log ActCompareBack exactly once.
        assertEquals(1, events("ActCompareBack"));
    }
}
