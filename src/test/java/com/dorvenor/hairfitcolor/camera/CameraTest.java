/*
 * Drives the photo and live camera screens under Robolectric and checks which screens they start
 * and what files they write. setUp paints a 60x80 JPEG, red on the top half and blue below, and
 * points the fotoapparat.image system property at it, so every captured frame should decode to
 * that upright scene; tearDown clears the property. start grants the given permissions, builds and
 * sets up an activity, and, when any permission was granted, waits until the camera view shows a
 * drawable. The tests then click views by id and collect started intents through next, which keeps
 * idling the main looper until a result has been posted.
 */
package com.dorvenor.hairfitcolor.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.helper.PreferenceHelper;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.scene.camera.CameraFActivity;
import com.dorvenor.hairfitcolor.scene.camera.MainCameraActivity;
import com.dorvenor.hairfitcolor.scene.experience.ColorActivity;
import com.dorvenor.hairfitcolor.scene.experience.ImageResizeActivity;
import com.dorvenor.hairfitcolor.scene.guide.video.VideoGuideActivity;
import com.dorvenor.hairfitcolor.scene.setting.SettingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** Photo and live camera through the Fotoapparat stand-in, which sees a red-over-blue portrait scene. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * The scene file lives in this folder, which is removed after each test, so the property
     * pointing at it is cleared in tearDown.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // 60 wide by 80 tall, so assertUpright's height-greater-than-width check fails if the
        // saved picture comes out turned a quarter.
        Bitmap scene = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scene);
        canvas.drawColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // Blue fills rows 40 to 80, the lower half, leaving red on rows 0 to 40.
        canvas.drawRect(0, 40, 60, 80, blue);
        File f = tmp.newFile("scene.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // JPEG shifts the pure colours slightly, which is why assertUpright checks only
            // thresholds above 200 and below 80.
            scene.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The album test reads this property back as the path the media store returns.
        System.setProperty("fotoapparat.image", f.getPath());
    }

    @After
    public void tearDown() {
        System.clearProperty("fotoapparat.image");
    }

    /**
     * Polls up to 500 rounds, idling the main looper and sleeping 20 ms each time, so it gives up
     * after about 10 seconds without failing; callers assert the outcome themselves. The final
     * idle runs anything posted just as the condition turned true.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Permissions are granted before the activity is built so its setup sees them; with none
     * granted the camera never opens, so no preview wait is made.
     */
    private <T extends Activity> T start(Class<T> cls, String... granted) throws InterruptedException {
        shadowOf(app).grantPermissions(granted);
        T a = Robolectric.buildActivity(cls).setup().get();
        if (granted.length > 0) idleUntil(() -> preview(a) != null);
        return a;
    }

    /** What the camera view shows: null while the camera is closed. */
    private static Object preview(Activity a) {
        // Expects cameraView to be a ViewGroup whose first child is an ImageView; any other layout
        // fails here with a ClassCastException.
        return ((ImageView) ((ViewGroup) a.findViewById(R.id.cameraView)).getChildAt(0)).getDrawable();
    }

    private Intent next(Activity a) throws InterruptedException {
        // getNextStartedActivity takes the intent off the queue, so the lambda stores what it
        // pulled in this one-element array instead of asking twice; after 500 rounds with nothing
        // started it returns null.
        Intent[] got = new Intent[1];
        idleUntil(() -> (got[0] = shadowOf(a).getNextStartedActivity()) != null);
        return got[0];
    }

    private static void click(Activity a, int id) {
        // performClick returns true only when a click listener ran, so this also proves the view
        // has one.
        assertTrue(a.findViewById(id).performClick());
    }

    /** The picture must stand upright: red on top, blue below, taller than wide. */
    private static void assertUpright(String path) {
        Bitmap b = BitmapFactory.decodeFile(path);
        assertNotNull(path, b);
        assertTrue(b.getHeight() > b.getWidth());
        // Samples the centre column at a quarter and three quarters of the height, one point
        // inside each half of the scene.
        int top = b.getPixel(b.getWidth() / 2, b.getHeight() / 4), bottom = b.getPixel(b.getWidth() / 2, b.getHeight() * 3 / 4);
        assertTrue(Color.red(top) > 200 && Color.blue(top) < 80);
        assertTrue(Color.blue(bottom) > 200 && Color.red(bottom) < 80);
    }

    @Test
    public void shutterSavesPictureAndOpensCrop() throws Exception {
        MainCameraActivity a = start(MainCameraActivity.class, CAMERA, READ, WRITE);
        click(a, R.id.capture);
        Intent crop = next(a);
        assertEquals(ImageResizeActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("Camera", crop.getStringExtra("PARAM_FROM_IMAGE"));
        // The shot goes to tempCameraImageFile.jpg in the app's internal files directory, and that
        // exact path is handed to the crop screen.
        assertEquals(new File(app.getFilesDir(), "tempCameraImageFile.jpg").getPath(), crop.getStringExtra("IMAGE_PATH"));
        assertUpright(crop.getStringExtra("IMAGE_PATH"));
        // The shutter must be clickable again once the capture is done.
        assertTrue(a.findViewById(R.id.capture).isClickable());
    }

    @Test
    public void timerDelaysTheShotAndLocksTheControls() throws Exception {
        MainCameraActivity a = start(MainCameraActivity.class, CAMERA, READ, WRITE);
        // One timer tap sets a 3 second delay, stored in preferences and shown in count_textview.
        click(a, R.id.timer);
        assertEquals(3, PreferenceHelper.getAlarmTime());
        assertEquals("3", ((TextView) a.findViewById(R.id.count_textview)).getText().toString());
        click(a, R.id.capture);
        // A second timer tap during the countdown leaves the delay at 3, so the control is locked
        // while a shot is pending.
        click(a, R.id.timer);
        assertEquals(3, PreferenceHelper.getAlarmTime());
        // At 2.9 s of the 3 s delay nothing has started; the extra 100 ms reaches 3 s and the crop
        // screen follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ImageResizeActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void flashOnlyOnBackLensAndOffAfterSwitch() throws Exception {
        MainCameraActivity a = start(MainCameraActivity.class, CAMERA, READ, WRITE);
        ImageView flash = a.findViewById(R.id.flash);
        // Constant states compare which drawable resource is shown rather than drawable instances.
        Object on = a.getDrawable(R.drawable.ic_flash_on).getConstantState();
        // On the starting front lens a flash tap must not show the on icon.
        click(a, R.id.flash);
        assertFalse(on.equals(flash.getDrawable().getConstantState()));
        click(a, R.id.switchCamera);
        assertEquals("CAMERA_POSITION_BACK", PreferenceHelper.getCameraPosition());
        click(a, R.id.flash);
        assertEquals(on, flash.getDrawable().getConstantState());
        // Switching back to the front lens turns flash off again without a tap.
        click(a, R.id.switchCamera);
        assertEquals("CAMERA_POSITION_FRONT", PreferenceHelper.getCameraPosition());
        assertFalse(on.equals(flash.getDrawable().getConstantState()));
    }

    /** The media store as a picker's answer reaches the app: one row whose DATA column is this file's path, none for null. */
    public static void mediaStoreHolds(String path) {
        // Registering under the same authority again replaces the earlier answer, so a later call
        // with null makes the next query return no rows.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public Cursor query(Uri u, String[] columns, String s, String[] args, String order) {
                // The cursor takes whatever projection the caller asked for and the single value
                // fills its first column.
                MatrixCursor c = new MatrixCursor(columns);
                if (path != null) c.addRow(new Object[] {path});
                return c;
            }
            @Override public boolean onCreate() { return true; }
            @Override public String getType(Uri u) { return "image/jpeg"; }
            @Override public Uri insert(Uri u, ContentValues v) { return null; }
            @Override public int delete(Uri u, String s, String[] args) { return 0; }
            @Override public int update(Uri u, ContentValues v, String s, String[] args) { return 0; }
        });
    }

    @Test
    public void albumNeedsStorageThenOpensCropWithPickedFile() throws Exception {
        // Only the camera is granted, so the album button must first ask for storage.
        MainCameraActivity a = start(MainCameraActivity.class, CAMERA);
        click(a, R.id.bt_album);
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(List.of(READ, WRITE), List.of(asked.requestedPermissions));
        // The request is recorded both as a permission request and as a started activity with the
        // request-permissions action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());

        // Granting sends no callback; the second tap finds both permissions held and opens the
        // picker.
        shadowOf(app).grantPermissions(READ, WRITE);
        click(a, R.id.bt_album);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        String path = System.getProperty("fotoapparat.image");
        // The picked uri resolves to the scene file, whose path must reach the crop screen
        // unchanged with the source Album.
        mediaStoreHolds(path);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        Intent crop = next(a);
        assertEquals(ImageResizeActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(path, crop.getStringExtra("IMAGE_PATH"));
        assertEquals("Album", crop.getStringExtra("PARAM_FROM_IMAGE"));

        // With no row for the uri, no crop screen starts and the failure toast is shown instead.
        mediaStoreHolds(null);
        // Drops intents queued by earlier steps so the null check sees only this result.
        shadowOf(a).clearNextStartedActivities();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("사진을 불러오는데 실패하였습니다", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedCameraShowsNoticeAndAGrantStartsTheCamera() throws Exception {
        // Nothing granted: setup asks for the camera and both storage permissions in one request.
        MainCameraActivity a = start(MainCameraActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(List.of(CAMERA, READ, WRITE), List.of(asked.requestedPermissions));
        int d = PackageManager.PERMISSION_DENIED;
        // While a rationale is due the user can still be asked, so after the denial the notice
        // shows and the camera alone is asked for again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {d, d, d});
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_permission).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.cameraView).getVisibility());
        asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(List.of(CAMERA), List.of(asked.requestedPermissions));

        // Refused for good: the system answers at once, so the camera is not asked for again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, false);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {d});
        // assertSame proves no new request object was recorded after the final refusal.
        assertSame(asked, shadowOf(a).getLastRequestedPermission());
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_permission).getVisibility());

        // A granted state plus a granted result hides the notice, shows the camera view and opens
        // the camera.
        shadowOf(app).grantPermissions(CAMERA);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, a.findViewById(R.id.no_permission).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.cameraView).getVisibility());
        idleUntil(() -> preview(a) != null);
        assertNotNull(preview(a));
    }

    @Test
    public void gearOpensSettingsAndLiveShowsTheGuideOnlyTheFirstTime() throws Exception {
        // No permissions, so the camera stays closed and only navigation is checked.
        MainCameraActivity a = start(MainCameraActivity.class);
        click(a, R.id.setting);
        assertEquals(SettingActivity.class.getName(), next(a).getComponent().getClassName());
        click(a, R.id.bt_live);
        assertEquals(VideoGuideActivity.class.getName(), next(a).getComponent().getClassName());
        // The first live tap shows the video guide and finishes the camera screen.
        assertTrue(a.isFinishing());

        VideoGuideActivity guide = start(VideoGuideActivity.class);
        click(guide, R.id.btn_start);
        assertEquals(CameraFActivity.class.getName(), next(guide).getComponent().getClassName());
        // Starting from the guide stores that it has been used, so the next live tap skips it and
        // goes straight to CameraFActivity.
        assertTrue(PreferenceHelper.isUseVideoGuide());

        MainCameraActivity again = start(MainCameraActivity.class);
        click(again, R.id.bt_live);
        assertEquals(CameraFActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void liveCaptureWritesTenFramesAndOpensColourOnce() throws Exception {
        CameraFActivity a = start(CameraFActivity.class, CAMERA);
        ((SeekBar) a.findViewById(R.id.sb_speed)).setProgress(0);
        click(a, R.id.capture_cont);
        List<Intent> started = new ArrayList<>();
        // Drains every started intent into started, so a second ColorActivity launch would be
        // counted.
        BooleanSupplier collect = () -> {
            for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) started.add(i);
            return !started.isEmpty();
        };
        idleUntil(collect);
        // Waits and polls again after the first launch so a late duplicate launch would break the
        // count of one.
        Thread.sleep(300);
        idleUntil(collect);
        assertEquals(1, started.size());
        assertEquals(ColorActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertTrue(started.get(0).getBooleanExtra("IS_MULTI", false));
        // The burst writes photo_1 to photo_10 in the external photos folder, each upright;
        // photo_11 must be absent, so it stops at ten.
        for (int n = 1; n <= 10; n++) assertUpright(new File(a.getExternalFilesDir("photos"), "photo_" + n + ".jpg").getPath());
        assertFalse(new File(a.getExternalFilesDir("photos"), "photo_11.jpg").exists());
        assertTrue(a.findViewById(R.id.capture_cont).isClickable());
    }
}
