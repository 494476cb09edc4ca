/*
 * Drives the colour screen in its ten-frame clip mode under Robolectric. setUp writes ten photos
 * in steps of grey, launches ColorActivity with IS_MULTI, and waits until the renderer holds ten
 * regions and playback has begun. Each frame's background grey encodes its index, so frame() can
 * tell from one pixel which frame the gesture image shows. The tests move the main looper's clock
 * by hand, through idleFor and nextFrame, to check playback, the pause button, swipe scrubbing,
 * dyeing of every frame, and that saving hands SaveActivity the frame on screen. The px, shown,
 * touch, await, get and dye helpers come from ColourTest.
 */
package com.dorvenor.hairfitcolor.colour;

import static com.dorvenor.hairfitcolor.colour.ColourTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.hair.AppManager;
import app.hair.FileManager;
import app.hair.HairColorManager;

import com.dorvenor.hairfitcolor.AppServer;
import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.scene.experience.ColorActivity;
import com.dorvenor.hairfitcolor.scene.experience.save.SaveActivity;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The 10-frame clip (IS_MULTI): play, pause, scrub, dye every frame, save the frame on screen. */
@RunWith(RobolectricTestRunner.class)
public class MultiTest {
    ColorActivity activity;
    ImageView view;
    /**
     * Pixels of finger travel per clip frame, set in setUp from the real display width.
     */
    int step;

    /** Frame i (0-based) has background grey 160 + 10 i. */
    static int frame(Bitmap b) {
        // Samples the red channel at (8, 248) in the background and inverts the 160 + 10 i rule
        // with rounding, so drift of up to 4 levels from scaling or JPEG still maps to the right
        // index; grey 190 gives (190 - 160) / 10 = 3.
        return Math.round((Color.red(px(b, 8, 248)) - 160) / 10f);
    }

    @Before
    public void setUp() throws Exception {
        AppServer.get();
        // Clears the api URL, which DyeListTest shows acts as a deep-linked dye index applied when
        // the list loads, so no dye from another test is preselected.
        AppManager.getInstance().setApiUrl(null);
        for (int i = 1; i <= 10; i++) {
            // i runs from 1 to 10, so g runs from 160 to 250 and photo_i becomes frame i - 1 under
            // frame(); for example, photo_4 gets grey 190 and reads as frame 3.
            int g = 150 + 10 * i;
            write(Bitmap.createScaledBitmap(portrait(Color.rgb(g, g, g)), 320, 320, true),
                    new File(RuntimeEnvironment.getApplication().getExternalFilesDir("photos"), "photo_" + i + ".jpg"));
        }
        // setup() takes the activity through create, start and resume, so the clip's preparation
        // is already under way when the wait below starts polling.
        activity = Robolectric.buildActivity(ColorActivity.class, new Intent().putExtra("IS_MULTI", true)).setup().get();
        view = activity.findViewById(R.id.gesture_image);
        // The renderer is read from the activity's renderer field through the get helper, so its
        // regions list can be polled.
        HairColorManager renderer = get(activity, "renderer");
        // the loading popup closes once the worker has prepared all 10 frames and started playback
        await(() -> ((List<?>) get(renderer, "regions")).size() == 10 && view.getDrawable() != null
                && !ShadowDialog.getLatestDialog().isShowing());
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        // One scrub step is a twentieth of the real screen width plus one pixel, and the tests
        // expect each step of travel to move the clip exactly one frame; a 480-pixel-wide screen
        // gives 25.
        step = size.x / 20 + 1;
    }

    void idleFor(int ms) {
        // Advances the paused main looper by ms and runs every task due within that span;
        // idleFor(0) runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the clock in 10 ms steps until the clip shows another frame (at most 1 s); returns that frame. */
    int nextFrame() {
        int from = frame(shown(view));
        // Polls in 10 ms ticks for up to 1000 ms; if the frame never changes, it returns the
        // unchanged frame, so the caller's assertion fails instead of hanging.
        for (int t = 0; t < 1000 && frame(shown(view)) == from; t += 10) idleFor(10);
        return frame(shown(view));
    }

    boolean playIcon() {
        View pause = activity.findViewById(R.id.bt_pause);
        // Compares constant states rather than Drawable instances, since drawables loaded from one
        // resource share a constant state; true means the button shows the play icon, that is, the
        // clip is paused.
        return ((ImageView) pause).getDrawable().getConstantState() == activity.getDrawable(R.drawable.ic_play).getConstantState();
    }

    @Test
    public void clipPlaysPausesAndSwipesScrubAndHold() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.multi_layout).getVisibility());
        // Tapping the multi_layout overlay dismisses it before playback is checked.
        activity.findViewById(R.id.multi_layout).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.multi_layout).getVisibility());

        int first = frame(shown(view));
        assertEquals(first + 1, nextFrame());
        activity.findViewById(R.id.bt_pause).performClick();
        assertTrue(playIcon());
        // Runs the tasks already queued so the pause takes effect before the held frame is read.
        idleFor(0);
        int held = frame(shown(view));
        idleFor(900);
        assertEquals(held, frame(shown(view)));
        activity.findViewById(R.id.bt_pause).performClick();
        assertFalse(playIcon());
        // Resuming continues from the held frame and wraps from frame 9 back to 0.
        assertEquals((held + 1) % 10, nextFrame());

        // The frame shown follows the finger's travel from the touch-down point, not the frame
        // that was playing: one step to the right shows frame 1, and the swipe itself pauses the
        // clip.
        touch(view, MotionEvent.ACTION_DOWN, 10, 50);
        touch(view, MotionEvent.ACTION_MOVE, 10 + step, 50);
        idleFor(0);
        assertEquals(1, frame(shown(view)));
        assertTrue(playIcon());
        touch(view, MotionEvent.ACTION_MOVE, 10 + 2 * step, 50);
        // Two steps show frame 2, which stays for 900 ms because scrubbing left the clip paused.
        idleFor(900);
        assertEquals(2, frame(shown(view)));
        // Moving back one step returns to frame 1, and lifting the finger keeps it there while
        // paused.
        touch(view, MotionEvent.ACTION_MOVE, 10 + step, 50);
        touch(view, MotionEvent.ACTION_UP, 10 + step, 50);
        idleFor(900);
        assertEquals(1, frame(shown(view)));
        // The pause button resumes playback from the scrubbed frame, so the next frame is 2.
        activity.findViewById(R.id.bt_pause).performClick();
        assertEquals(2, nextFrame());
    }

    @Test
    public void dyeRecoloursEveryFrameAndDownloadSavesTheFrameOnScreen() throws Exception {
        HairColorManager renderer = get(activity, "renderer");
        // Sets a blue dye on the renderer directly, then scrubs from x = 0 one step at a time so
        // that each of frames 1 to 9 is checked in turn.
        renderer.setDye(dye("2040ff"));
        touch(view, MotionEvent.ACTION_DOWN, 0, 50);
        for (int i = 1; i < 10; i++) {
            touch(view, MotionEvent.ACTION_MOVE, i * step, 50);
            idleFor(0);
            assertEquals(i, frame(shown(view)));
            // Samples (128, 25) and, through assertHue, requires hue 228 there on every frame, not
            // only the frame shown when the dye was set.
            assertHue(228, px(shown(view), 128, 25));
        }
        touch(view, MotionEvent.ACTION_UP, 9 * step, 50);

        // The scrub left the clip paused, so this click resumes it, and 450 ms later the frame is
        // recorded while the clip is moving.
        activity.findViewById(R.id.bt_pause).performClick();
        idleFor(450);
        int onScreen = frame(shown(view));
        activity.findViewById(R.id.bt_done).performClick();
        // Done starts SaveActivity for result after background work, hence the bounded wait for
        // the started intent.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent save = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        // The save screen opens as a single-image screen: there is no IS_MULTI extra, and
        // FILE_PATH names a non-empty file.
        assertFalse(save.hasExtra("IS_MULTI"));
        assertTrue(new File(save.getStringExtra("FILE_PATH")).length() > 0);
        // The original written to the temp path decodes to the frame that was on screen when Done
        // was pressed, judged by the same background sampling.
        assertEquals(onScreen, frame(BitmapFactory.decodeFile(FileManager.PathHelper.getTempOrgPath(activity))));
    }
}
