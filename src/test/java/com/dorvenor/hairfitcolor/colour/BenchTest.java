/*
 * Exercises the multi-colour bench activity on a generated portrait, using ColourTest's helpers
 * for drawing, pixel sampling, waiting and reflective field reads. open gives the package a
 * signature, writes the portrait to the cache folder and starts the bench with its path; tapTile
 * clicks one colour tile and waits until the progress dialog closes. One test covers tiles,
 * sliders, ombre bands, reset, and replacing the picture by a camera shot or by an album pick that
 * cannot be resolved. The other covers a failing and a working JPEG save, then an MP4 built from
 * ten live frames.
 */
package com.dorvenor.hairfitcolor.colour;

import static com.dorvenor.hairfitcolor.colour.ColourTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.core.content.FileProvider;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.camera.CameraTest;
import com.dorvenor.hairfitcolor.scene.camera.CameraFActivity;
import com.dorvenor.hairfitcolor.scene.experience.HairColorMultiUIActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** The recolouring bench: tiles, sliders, ombre, reset, JPEG and MP4 saves. */
@RunWith(RobolectricTestRunner.class)
public class BenchTest {
    /**
     * Set by open, which each test calls first.
     */
    HairColorMultiUIActivity bench;

    /** FileProvider keeps the roots it read for the whole process, and the next test has other folders. */
    @After
    public void forgetFileProviderRoots() throws Exception {
        // Looked up by its private name; if the field is not there, the teardown throws.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    void open() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The signature is set before the activity is built so the bench reads it during setup.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).signatures =
                new Signature[] {new Signature("3082")};
        File in = write(portrait(BG), new File(RuntimeEnvironment.getApplication().getCacheDir(), "bench.jpg"));
        bench = Robolectric.buildActivity(HairColorMultiUIActivity.class, new Intent().putExtra("IMAGE_PATH", in.getPath())).setup().get();
    }

    void tapTile(int i) throws Exception {
        ((ViewGroup) bench.findViewById(R.id.layer_color)).getChildAt(i).performClick();
        // Recolouring runs behind the progress dialog, so once it closes the image view holds the
        // new bitmap.
        await(() -> !((Dialog) get(bench, "progressDialog")).isShowing());
    }

    @Test
    public void tilesAndSlidersRecolourTheHairOmbreGivesBandsAndResetRestores() throws Exception {
        open();
        ImageView view = bench.findViewById(R.id.gesture_image);
        Bitmap original = shown(view);
        // Tile 13 turns hair at (128, 25) to about hue 170, while the background at (8, 248) keeps
        // its exact colour.
        tapTile(13);
        Bitmap teal = shown(view);
        assertHue(170, px(teal, 128, 25));
        assertEquals(px(original, 8, 248), px(teal, 8, 248));
        ((SeekBar) bench.findViewById(R.id.seekBar_hue)).setProgress(30);
        assertHue(60, px(shown(view), 128, 25));
        ((SeekBar) bench.findViewById(R.id.seekBar_sat)).setProgress(2);
        assertTrue(hsv(px(shown(view), 128, 25))[1] < 0.05f);

        ((CheckBox) bench.findViewById(R.id.check_mix)).setChecked(true);
        tapTile(1);
        Bitmap bands = shown(view);
        assertHue(0, px(bands, 128, 25));
        assertHue(220, px(bands, 128, 215));

        bench.findViewById(R.id.bt_reset).performClick();
        // Reset brings back the original pixels exactly.
        assertTrue(original.sameAs(shown(view)));

        // A resolvable camera app is registered so the capture intent can be started at all.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "camera.app";
        cameraApp.activityInfo.name = "Shoot";
        shadowOf(bench.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        bench.findViewById(R.id.bt_camera).performClick();
        IntentForResult shot = shadowOf(bench).getNextStartedActivityForResult();
        // The test writes the shot itself to the path the bench chose in photoPath, then reports
        // success with no data.
        write(portrait(Color.WHITE), new File((String) get(bench, "photoPath")));
        shadowOf(bench).receiveResult(shot.intent, Activity.RESULT_OK, null);
        bench.findViewById(R.id.bt_reset).performClick();
        // OR-ing 0x030303 sets the low two bits of each channel, so values 252 to 255 all read as
        // 255, absorbing JPEG drift when comparing with white.
        assertEquals(Color.WHITE, px(shown(view), 8, 248) | 0x030303);

        Bitmap before = shown(view);
        bench.findViewById(R.id.bt_album).performClick();
        IntentForResult pick = shadowOf(bench).getNextStartedActivityForResult();
        CameraTest.mediaStoreHolds(null);
        shadowOf(bench).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/3")));
        // A pick the media store cannot resolve leaves the very same bitmap object shown.
        assertSame(before, shown(view));
    }

    @Test
    public void savesAJpegAndTheLiveFramesAsA10FrameMp4() throws Exception {
        open();
        File dir = Environment.getExternalStoragePublicDirectory("hairfit_color");
        dir.delete();
        // An empty file with the folder's name blocks the folder from being made, so the first
        // save fails.
        Files.write(dir.toPath(), new byte[0]);
        bench.findViewById(R.id.bt_save).performClick();
        await(() -> !((Dialog) get(bench, "progressDialog")).isShowing());
        assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
        // Removing that file lets the second save create the folder and write a JPEG.
        dir.delete();

        bench.findViewById(R.id.bt_save).performClick();
        await(() -> !((Dialog) get(bench, "progressDialog")).isShowing());
        ShadowToast.reset();
        assertTrue(dir.list((d, n) -> n.endsWith(".jpg")).length > 0);

        // Ten frames with red rising from 160 to 250 in steps of 10, scaled to 320x320, are
        // written as photo_1 to photo_10.
        for (int i = 1; i <= 10; i++) {
            write(Bitmap.createScaledBitmap(portrait(Color.rgb(150 + 10 * i, 150, 150)), 320, 320, true),
                    new File(bench.getExternalFilesDir("photos"), "photo_" + i + ".jpg"));
        }
        bench.findViewById(R.id.bt_live).performClick();
        IntentForResult live = shadowOf(bench).getNextStartedActivityForResult();
        assertEquals(CameraFActivity.class.getName(), live.intent.getComponent().getClassName());
        shadowOf(bench).receiveResult(live.intent, Activity.RESULT_OK, null);
        // The bench builds one entry per frame; ten entries and a closed dialog mean all frames
        // are loaded.
        await(() -> ((List<?>) get(bench, "hairDyers")).size() == 10 && !((Dialog) get(bench, "progressDialog")).isShowing());

        bench.findViewById(R.id.bt_save).performClick();
        await(() -> !((Dialog) get(bench, "progressDialog")).isShowing());
        assertEquals("Saved to Gallery", ShadowToast.getTextOfLatestToast());
        File mp4 = dir.listFiles((d, n) -> n.endsWith(".mp4"))[0];
        FrameGrab grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(mp4));
        assertEquals(10, grab.getVideoTrack().getMeta().getTotalFrames());
        // Ten frames over 2.0 seconds means 5 frames per second.
        assertEquals(2.0, grab.getVideoTrack().getMeta().getTotalDuration(), 0.01);
        int frames = 0;
        while (grab.getNativeFrame() != null) frames++;
        assertEquals(10, frames);
    }
}
