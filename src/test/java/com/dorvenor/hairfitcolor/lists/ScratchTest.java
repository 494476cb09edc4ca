package com.dorvenor.hairfitcolor.lists;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.hair.FileManager;
import com.dorvenor.hairfitcolor.AppServer;
import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.scene.experience.ColorActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Before public void setUp() throws Exception {
        AppServer.get();
        Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(60, 40, 30));
        try (FileOutputStream o = new FileOutputStream(FileManager.PathHelper.getTempOrgPath(RuntimeEnvironment.getApplication()))) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
    }

    static void dump(View v, String ind) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println(ind + v.getClass().getSimpleName() + " id=" + v.getId() + " vis=" + v.getVisibility() + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test public void run() throws Exception {
        ColorActivity a = Robolectric.buildActivity(ColorActivity.class).setup().get();
        ViewGroup row = a.findViewById(R.id.fragment_layout).findViewById(R.id.layout);
        for (int i = 0; i < 300 && row.getChildCount() < 2; i++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); }
        dump(row, "");
    }
}
