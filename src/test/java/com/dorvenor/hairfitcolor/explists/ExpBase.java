package com.dorvenor.hairfitcolor.explists;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.hair.AccountManager;
import app.hair.AppManager;
import app.hair.FileManager;
import app.model.JoinType;

import com.dorvenor.hairfitcolor.AppServer;
import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.scene.experience.ExperienceState;
import com.dorvenor.hairfitcolor.scene.login.LoginModel;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Shared set-up of the dye list, compare and save tests: server, fresh singletons, the photo. */
abstract class ExpBase {
    @Before
    public void resetState() throws Exception {
        AppServer.get();
        for (Class<?> c : new Class<?>[]{ExperienceState.class, AccountManager.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        AppManager.getInstance().setApiUrl(null);
        ShadowLog.clear();
        photo(FileManager.PathHelper.getTempOrgPath(RuntimeEnvironment.getApplication()));
    }

    /** A small brown test photo at the path. */
    static String photo(String path) throws Exception {
        Bitmap b = Bitmap.createBitmap(64, 80, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(60, 40, 30));
        try (FileOutputStream o = new FileOutputStream(path)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, o);
        }
        return path;
    }

    /** Runs main-thread work while background threads (server, hair region) work, bounded. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The horizontal dye row inside the given fragment container, once the server's lists are in and the
     *  hair region is ready (its progress dialog gone). */
    static ViewGroup row(View container) throws InterruptedException {
        ViewGroup row = container.findViewById(R.id.layout);
        waitFor(() -> row.getChildCount() > 2);
        waitFor(() -> { Dialog d = ShadowDialog.getLatestDialog(); return d == null || !d.isShowing(); });
        return row;
    }

    /** The members-only overlay of the tile with this dye idx. */
    static View overlay(View row, int idx) {
        return ((View) row.findViewById(idx).getParent()).findViewById(R.id.blur_frame);
    }

    static boolean checked(View row, int idx) {
        return row.findViewById(idx).findViewById(R.id.checkimg).getVisibility() == View.VISIBLE;
    }

    /** Signs up a new member through the login model GuestLoginActivity uses (guest mode off, vote_yn N). */
    static void joinMember() throws InterruptedException {
        boolean[] ok = new boolean[1];
        new LoginModel(RuntimeEnvironment.getApplication()).requestJoin(JoinType.kakao, "k" + System.nanoTime(),
                "Kim", "Kim", "kim@example.com", r -> ok[0] = r.isSuccess());
        waitFor(() -> ok[0]);
    }

    static long events(String name) {
        return ShadowLog.getLogsForTag("Analytics").stream().filter(l -> (l.msg + " ").startsWith(name + " ")).count();
    }
}
