/*
 * Tests SaveActivity, opened on a JPEG passed as FILE_PATH. Whether leaving the screen, by save or
 * by back, first shows the rating dialog depends on the account: a newly joined member who has not
 * voted gets it, and a guest does not. After a vote, the refreshed account reads Y and the dialog
 * is skipped. Share buttons are checked by the intents they start or the toasts they show, and an
 * unreadable file gives a load-error toast. Setup, the photo and the member sign-up come from
 * ExpBase.
 */
package com.dorvenor.hairfitcolor.explists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import app.hair.AccountManager;
import app.hair.FileManager;
import app.helper.PreferenceHelper;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.scene.camera.MainCameraActivity;
import com.dorvenor.hairfitcolor.scene.experience.ExperienceState;
import com.dorvenor.hairfitcolor.scene.experience.save.SaveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Save screen: the result, sharing, the rating vote and the way back. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest extends ExpBase {

    /**
     * Builds the save screen with FILE_PATH as its only extra.
     */
    private SaveActivity open(String path) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class).putExtra("FILE_PATH", path);
        return Robolectric.buildActivity(SaveActivity.class, in).setup().get();
    }

    private SaveActivity openShot() throws Exception {
        // Writes the test photo to a fresh image path and opens the save screen on it.
        return open(photo(FileManager.getInstance().createImageFilePath(RuntimeEnvironment.getApplication())));
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void memberWhoHasNotVotedRatesOnceThenGoesStraightToTheCamera() throws Exception {
        // Joining first makes the screen see a member who has not yet voted.
        joinMember();
        // A main index is set so the test can check that leaving clears it.
        ExperienceState.getInstance().setMainIndex("102");
        SaveActivity save = openShot();
        assertNotNull(((ImageView) save.findViewById(R.id.gesture_image)).getDrawable());
        save.findViewById(R.id.bt_save).performClick();
        idle(300);
        Dialog review = ShadowDialog.getLatestDialog();
        assertTrue(review.isShowing());
        // Choosing good and submitting sends the vote and then starts the camera.
        review.findViewById(R.id.good).performClick();
        review.findViewById(R.id.review_submit).performClick();
        waitFor(() -> shadowOf(save).peekNextStartedActivity() != null);
        Intent camera = shadowOf(save).getNextStartedActivity();
        assertEquals(MainCameraActivity.class.getName(), camera.getComponent().getClassName());
        // The camera starts with CLEAR_TOP, the dialog is closed, and the main index is cleared.
        assertTrue((camera.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(review.isShowing());
        assertNull(ExperienceState.getInstance().getMainIndex());

        boolean[] back = new boolean[1];
        // Refreshes the account with the stored token; the flag is set whatever the outcome, and
        // vote_yn must now read Y.
        AccountManager.getInstance().loginWithToken(r -> back[0] = true);
        waitFor(() -> back[0]);
        assertEquals("Y", AccountManager.getInstance().getAccount().getVote_yn());

        SaveActivity again = openShot();
        again.findViewById(R.id.bt_save).performClick();
        idle(300);
        // The same dialog still being the latest shows that no new rating dialog was created, and
        // the camera starts directly.
        assertEquals(review, ShadowDialog.getLatestDialog());
        assertEquals(MainCameraActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backReturnsOkToTheColourScreenAfterTheSameRule() throws Exception {
        // A guest's back press shows no dialog and finishes at once with RESULT_OK.
        PreferenceHelper.setGuestMode(true);
        SaveActivity guest = openShot();
        guest.findViewById(R.id.bt_back).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(guest.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guest).getResultCode());

        joinMember();
        SaveActivity member = openShot();
        // For a member who has not voted, the system back shows the rating dialog and keeps the
        // screen open until the dialog's close, after which it finishes with RESULT_OK.
        member.onBackPressed();
        idle(300);
        Dialog review = ShadowDialog.getLatestDialog();
        assertFalse(member.isFinishing());
        review.findViewById(R.id.close).performClick();
        waitFor(member::isFinishing);
        assertFalse(review.isShowing());
        assertEquals(Activity.RESULT_OK, shadowOf(member).getResultCode());
    }

    @Test
    public void shareChoicesHandTheFileThroughTheFileProviderOrTellWhatIsMissing() throws Exception {
        SaveActivity save = openShot();
        // The share layout is visible as soon as the screen opens.
        assertEquals(View.VISIBLE, save.findViewById(R.id.share_layout).getVisibility());

        // bt_instagram sends ACTION_SEND to the single package asserted below, passing a content
        // URI under the app's FileProvider authority for /files/hairfitCapture.jpg rather than a
        // file path, and logs one ActSaveShare event.
        save.findViewById(R.id.bt_instagram).performClick();
        Intent insta = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, insta.getAction());
        assertEquals("com.instagram.android", insta.getPackage());
        Uri uri = insta.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.dorvenor.hairfitcolor.fileprovider", uri.getAuthority());
        assertEquals("/files/hairfitCapture.jpg", uri.getPath());
        assertEquals(1, events("ActSaveShare"));

        // bt_more wraps a send intent carrying the same URI in a chooser.
        save.findViewById(R.id.bt_more).performClick();
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Here bt_facebook and bt_kakao only show toasts, one saying the app is not installed and
        // one reporting a share error; getNextStartedActivity consumes intents, so null shows that
        // neither button started an activity.
        save.findViewById(R.id.bt_facebook).performClick();
        assertEquals(string(R.string.noti_facebook_no_install), ShadowToast.getTextOfLatestToast());
        save.findViewById(R.id.bt_kakao).performClick();
        assertEquals(string(R.string.noti_error_shared_kakao), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(save).getNextStartedActivity());

        // close_share hides the share layout.
        save.findViewById(R.id.close_share).performClick();
        assertEquals(View.GONE, save.findViewById(R.id.share_layout).getVisibility());
    }

    @Test
    public void anUnreadableResultShowsTheLoadErrorToast() {
        // Opening on a file that does not exist shows the load-error toast and leaves the image
        // empty.
        SaveActivity save = open(RuntimeEnvironment.getApplication().getFilesDir() + "/missing.jpg");
        assertEquals(string(R.string.load_image_error_message), ShadowToast.getTextOfLatestToast());
        assertNull(((ImageView) save.findViewById(R.id.gesture_image)).getDrawable());
    }
}
