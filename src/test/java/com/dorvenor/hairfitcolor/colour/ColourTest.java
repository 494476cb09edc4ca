/*
 * Tests the crop screen and the single-photo colour screen against the real recolouring code on a
 * generated portrait, and offers the static helpers BenchTest imports. setUp initialises
 * AppServer, clears the API url and the left dye, and writes the portrait to the temporary
 * original path that ColorActivity opens. openColour starts ColorActivity, takes its renderer and
 * waits until the renderer's current region has a hair rectangle of positive height, since the dye
 * and clamp checks need hair found first. Points are sampled in 256x256 portrait coordinates
 * through px, so checks hold whatever size the shown bitmap has.
 */
package com.dorvenor.hairfitcolor.colour;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.hair.AppManager;
import app.hair.FileManager;
import app.hair.HairColorManager;
import app.hair.HairRegion;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.dorvenor.hairfitcolor.AppServer;
import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.data.Dye;
import com.dorvenor.hairfitcolor.scene.camera.MainCameraActivity;
import com.dorvenor.hairfitcolor.scene.experience.ColorActivity;
import com.dorvenor.hairfitcolor.scene.experience.ExperienceState;
import com.dorvenor.hairfitcolor.scene.experience.ImageResizeActivity;
import com.dorvenor.hairfitcolor.scene.experience.save.SaveActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.opencv.core.Rect;

/** Crop and colour of one photo: real ColorActivity, HairColorManager, TFUtil (shipped graph) and OpenCV. */
@RunWith(RobolectricTestRunner.class)
public class ColourTest {
    /**
     * Light background whose pixels dyes must leave unchanged.
     */
    static final int BG = Color.rgb(235, 230, 220);

    /** 256x256: long dark hair behind a light face, on a light background. */
    static Bitmap portrait(int bg) {
        Bitmap b = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(bg);
        Paint p = new Paint();
        p.setColor(Color.rgb(45, 35, 30));
        // Hair oval spans x 33 to 223 and y 10 to 230, so (128, 25) is hair above the face and
        // (128, 215) hair below it.
        c.drawOval(new RectF(33, 10, 223, 230), p);
        p.setColor(Color.rgb(230, 190, 160));
        // Face oval spans x 73 to 183 and y 50 to 190, so (128, 120) is skin and the corners (8,
        // 248) and (248, 8) stay background.
        c.drawOval(new RectF(73, 50, 183, 190), p);
        return b;
    }

    static File write(Bitmap b, File f) throws Exception {
        // Creates missing parent folders so files in new directories can be written.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return f;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 1500 rounds of 20 ms, about 30 seconds, then fails with timed out, unlike
        // CameraTest's idleUntil, which does not assert.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object o, String name) {
        try {
            // Only fields declared on the object's own class are found; an inherited one throws,
            // and that becomes an AssertionError.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Bitmap shown(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    /** Pixel at a point given in the 256x256 portrait's coordinates. */
    static int px(Bitmap b, int x, int y) {
        // Scales the point to the bitmap: on a 512x512 bitmap, (128, 25) reads pixel (256, 50).
        return b.getPixel(x * b.getWidth() / 256, y * b.getHeight() / 256);
    }

    static float[] hsv(int c) {
        float[] hsv = new float[3];
        Color.colorToHSV(c, hsv);
        return hsv;
    }

    static void assertHue(float want, int c) {
        // Distance is taken both ways round the colour wheel, so wanting 0 accepts hue 340 or 10;
        // the tolerance is under 30 degrees.
        float d = Math.abs(hsv(c)[0] - want);
        assertTrue("hue " + hsv(c)[0] + " not near " + want, Math.min(d, 360 - d) < 30);
    }

    static Dye dye(String hex) {
        Dye d = new Dye();
        d.setHexColor(hex);
        return d;
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // The same time serves as down time and event time, with no meta state.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    ActivityController<ColorActivity> controller;
    ColorActivity activity;
    HairColorManager renderer;

    @Before
    public void setUp() throws Exception {
        AppServer.get();
        AppManager.getInstance().setApiUrl(null);
        // ExperienceState is a process-wide instance, so a dye left by an earlier test is cleared
        // here.
        ExperienceState.getInstance().setLeftDye(null);
        write(portrait(BG), new File(FileManager.PathHelper.getTempOrgPath(RuntimeEnvironment.getApplication())));
    }

    void openColour() throws Exception {
        controller = Robolectric.buildActivity(ColorActivity.class).setup();
        activity = controller.get();
        renderer = get(activity, "renderer");
        // The region is filled in later than setup, so the poll runs until hairRect has a height.
        await(() -> get(renderer, "currentRegion") != null && ((Rect) get(get(renderer, "currentRegion"), "hairRect")).height > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cropWritesTheTempOriginalAndOpensColour() throws Exception {
        // A white background tells the cropped output apart from the BG portrait setUp wrote.
        File in = write(portrait(Color.WHITE), new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.jpg"));
        ImageResizeActivity crop = Robolectric.buildActivity(ImageResizeActivity.class,
                new Intent().putExtra("IMAGE_PATH", in.getPath()).putExtra("PARAM_FROM_IMAGE", "Album")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((GestureImageView) crop.findViewById(R.id.gesture_image)).getDrawable());
        // Deleting the temp original makes the check below prove the crop wrote it anew.
        new File(FileManager.PathHelper.getTempOrgPath(crop)).delete();

        crop.findViewById(R.id.bt_done).performClick();
        await(crop::isFinishing);
        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(ColorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(FileManager.PathHelper.getTempOrgPath(crop), next.getStringExtra("IMAGE_PATH"));
        Bitmap out = BitmapFactory.decodeFile(next.getStringExtra("IMAGE_PATH"));
        // Low two bits are ignored per channel, so bottom pixels within 3 of white count as white.
        assertEquals(Color.WHITE, px(out, 128, 250) | 0x030303);
    }

    @Test
    public void dyesRecolourOnlyTheHairAndOriginalRestores() throws Exception {
        openColour();
        ImageView view = renderer.imageView;
        // Clearing the dye first gives the undyed bitmap as the baseline.
        renderer.setDye(null);
        Bitmap original = shown(view);

        renderer.setDye(dye("2040ff"));
        Bitmap blue = shown(view);
        assertHue(228, px(blue, 128, 25));
        assertHue(228, px(blue, 128, 215));
        // Background and face pixels stay exactly equal, so only hair changes.
        assertEquals(px(original, 8, 248), px(blue, 8, 248));
        assertEquals(px(original, 128, 120), px(blue, 128, 120));

        renderer.setDye(dye("20c040"));
        assertHue(135, px(shown(view), 128, 25));
        assertEquals(px(original, 248, 8), px(shown(view), 248, 8));

        renderer.setDye(null);
        assertTrue(original.sameAs(shown(view)));
    }

    @Test
    public void seekBarReappliesTheLeftDyeWithItsSaturation() throws Exception {
        openColour();
        ImageView view = renderer.imageView;
        View bar = activity.findViewById(R.id.vertical_seekbar);
        // The seek bar reapplies whatever the left dye is, so it is set before the first touch.
        ExperienceState.getInstance().setLeftDye(dye("806060"));
        touch(bar, MotionEvent.ACTION_DOWN, 5, 0);
        touch(bar, MotionEvent.ACTION_MOVE, 5, 0);
        float low = hsv(px(shown(view), 128, 25))[1];
        touch(bar, MotionEvent.ACTION_MOVE, 5, bar.getHeight());
        float high = hsv(px(shown(view), 128, 25))[1];
        touch(bar, MotionEvent.ACTION_UP, 5, bar.getHeight());
        // Dragging from the top to the full height must raise hair saturation by more than 0.1.
        assertTrue(low + " < " + high, high > low + 0.1f);
    }

    @Test
    public void shiftsAreClampedAndOmbrePaintsBandsFromTheTop() throws Exception {
        openColour();
        HairRegion region = get(renderer, "currentRegion");
        // Pure red with offset 400 clamps the saturation shift to 255 and gives a value shift of
        // 225.
        renderer.applyDyeSingle(dye("ff0000"), 400);
        assertEquals(255, region.saturationShift);
        assertEquals(225, region.valueShift);
        // A near-black dye with offset -50 ends with offset 10, value shift 0 and saturation shift
        // 10.
        renderer.applyDyeSingle(dye("080808"), -50);
        assertEquals(10, renderer.getSaturationOffset());
        assertEquals(0, region.valueShift);
        assertEquals(10, region.saturationShift);

        Dye ombre = dye("20c040,2040ff");
        ombre.setType(Dye.TYPE_OMBRE);
        ombre.setHex_color_list(Arrays.asList("20c040", "2040ff"));
        renderer.setDye(ombre);
        Bitmap bands = shown(renderer.imageView);
        assertHue(135, px(bands, 128, 25));
        assertHue(228, px(bands, 128, 215));

        // An ombre with an empty colour list changes nothing, so the earlier bands stay on screen.
        ombre.setHex_color_list(new ArrayList<>());
        renderer.setDye(ombre);
        assertTrue(bands.sameAs(shown(renderer.imageView)));
    }

    @Test
    public void anUnreadableTempPhotoOpensColourWithoutAPicture() throws Exception {
        // Three bytes that are no image: the activity must still start and show no drawable.
        Files.write(new File(FileManager.PathHelper.getTempOrgPath(RuntimeEnvironment.getApplication())).toPath(), new byte[] {1, 2, 3});
        ColorActivity a = Robolectric.buildActivity(ColorActivity.class).setup().get();
        assertNull(((ImageView) get(a, "mImageView")).getDrawable());
    }

    @Test
    public void downloadSavesAWatermarkedJpegAndOpensSave() throws Exception {
        openColour();
        renderer.setDye(dye("2040ff"));
        Bitmap screen = shown(renderer.imageView);
        activity.findViewById(R.id.bt_done).performClick();
        // While saving, a lock screen covers the UI and back press does not leave.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lock_screen).getVisibility());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent save = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        // A single-photo save carries no IS_MULTI extra.
        assertFalse(save.hasExtra("IS_MULTI"));
        Bitmap saved = BitmapFactory.decodeFile(save.getStringExtra("FILE_PATH"));
        assertEquals(screen.getWidth(), saved.getWidth());
        assertHue(228, px(saved, 128, 25));
        int w = saved.getWidth(), h = saved.getHeight();
        // Near the bottom right corner the saved file differs from the screen, so something was
        // drawn there; ignoring the low four bits of each channel keeps JPEG noise from causing
        // that difference.
        assertNotEquals(screen.getPixel(w - 20, h - 5) | 0x0f0f0f, saved.getPixel(w - 20, h - 5) | 0x0f0f0f);
        assertEquals(View.GONE, activity.findViewById(R.id.lock_screen).getVisibility());
    }

    @Test
    public void aDownloadThatCannotBeWrittenSaysSoAndStays() throws Exception {
        openColour();
        File dir = new File(FileManager.PathHelper.getHairfitDirPath(activity));
        dir.delete();
        // An empty file where the output folder should be makes the write fail.
        Files.write(dir.toPath(), new byte[0]);
        activity.findViewById(R.id.bt_done).performClick();
        await(() -> activity.getString(R.string.save_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(View.GONE, activity.findViewById(R.id.lock_screen).getVisibility());
    }

    @Test
    public void cancelGoesToTheCameraAndLeavingClearsBothDyes() throws Exception {
        openColour();
        ExperienceState.getInstance().setLeftDye(dye("2040ff"));
        ExperienceState.getInstance().setRightDye(dye("20c040"));
        activity.findViewById(R.id.bt_cancel).performClick();
        assertEquals(MainCameraActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Leaving is completed by destroy; only then must both shared dyes be null.
        controller.destroy();
        assertNull(ExperienceState.getInstance().getLeftDye());
        assertNull(ExperienceState.getInstance().getRightDye());
    }
}
