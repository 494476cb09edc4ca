// Stands in for the phone that hosts the app (not part of the app): starts the replacement server, then runs the
// app in Robolectric from the manifest's launcher activity, driven by a script of steps (see README), following
// started activities, results and permission requests; per screen it prints the visible texts and saves a PNG.
package hairfit.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import hairfit.server.ReplacementServer;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.BindException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppHost.Runner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    /** Starts the replacement server (or reuses the one on port 8080) before the sandbox creates the application. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> c) throws Exception {
            super(c);
            if (System.getProperty("hairfit.server") != null) return;
            String url = "http://127.0.0.1:8080/";
            try {
                url = ReplacementServer.start(8080).url();
            } catch (BindException e) {
                System.out.println("host: port 8080 in use, using the server running there");
            }
            System.setProperty("hairfit.server", url);
        }
    }

    /** One screen of the task: an activity of the app, or another app's screen (controller null). */
    static final class Entry {
        final ActivityController<? extends Activity> c;
        final Intent intent;
        final int request;

        Entry(ActivityController<? extends Activity> c, Intent intent, int request) {
            this.c = c;
            this.intent = intent;
            this.request = request;
        }
    }

    final List<Entry> stack = new ArrayList<>();
    final Set<PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    Application app;
    File out;
    PermissionsRequest pending;
    List<Object> shown = List.of();
    int shots, toasts;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("host.log")) ShadowLog.stream = System.out;
        Robolectric.buildContentProvider(Media.class).create("media");
        out = new File(System.getProperty("host.out", System.getProperty("build.dir", "target") + "/host"));
        out.mkdirs();
        String script = System.getProperty("host.script", "stubs/host/examples/first-start.txt");
        System.out.println("host: server " + System.getProperty("hairfit.server") + ", script " + script);
        List<String> lines = Files.readAllLines(new File(script).toPath());
        int n = 0;
        try {
            open(launcher(), -1);
            settle(300);
            for (String line : lines) {
                n++;
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                step(line.split("\\s+", 3));
                settle(300);
            }
        } catch (Throwable t) {
            System.out.println("!! " + script + ":" + n + ": " + t);
            try { report(); } catch (Throwable ignored) { }
            throw t;
        }
    }

    Intent launcher() {
        String pkg = app.getPackageName(), want = System.getProperty("host.activity");
        Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        for (ResolveInfo r : app.getPackageManager().queryIntentActivities(i, 0))
            if (want == null || r.activityInfo.name.endsWith(want)) return i.setClassName(pkg, r.activityInfo.name);
        if (want == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        return new Intent(Intent.ACTION_MAIN).setClassName(pkg, want.startsWith(".") ? pkg + want : want);
    }

    void step(String[] s) throws Exception {
        String arg = s.length > 1 ? s[1] : null;
        switch (s[0]) {
            case "tap": click(find(arg)); break;
            case "type": {
                View v = find(arg);
                v.requestFocus();
                ((EditText) v).setText(s.length > 2 ? s[2] : "");
                break;
            }
            case "item": item(find(arg), Integer.parseInt(s[2].split("\\s+")[0]), s[2].contains(" ") ? s[2].split("\\s+")[1] : null); break;
            case "back": back(); break;
            case "permission": answer("grant".equals(arg)); break;
            case "pick": pick(new File(arg)); break;
            case "wait": waitFor(arg == null ? 1000 : Long.parseLong(arg)); break;
            case "dialog": dialogButton(s.length > 2 ? arg + " " + s[2] : arg); break;
            case "set": System.setProperty(arg, s.length > 2 ? s[2] : ""); break;
            case "screen": report(); break;
            case "expect": {
                String want = s.length > 2 ? arg + " " + s[2] : arg;
                List<String> texts = new ArrayList<>();
                texts(texts, new ArrayList<>());
                if (texts.stream().noneMatch(t -> t.contains(want))) throw new AssertionError("no visible text contains \"" + want + "\"");
                break;
            }
            default: throw new AssertionError("unknown step " + s[0]);
        }
    }

    // ---- the task: started activities, finished activities, results, permission requests

    void settle(long ms) throws Exception {
        for (int round = 0; round < 20; round++) {
            waitFor(ms);
            if (!follow()) break;
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<Object> now = Arrays.asList(top(), dialog(), pending);
        if (!now.equals(shown)) report();
    }

    boolean follow() {
        List<IntentForResult> started = new ArrayList<>();
        for (IntentForResult r; (r = shadowOf(app).getNextStartedActivityForResult()) != null; ) started.add(0, r);
        shadowOf(app).clearNextStartedActivities();
        for (IntentForResult r : started) open(r.intent, r.requestCode);
        boolean changed = !started.isEmpty();
        for (int i = stack.size() - 2; i >= 0; i--) {
            Entry e = stack.get(i);
            if (e.c != null && e.c.get().isFinishing()) {
                stack.remove(i).c.destroy();
                changed = true;
            }
        }
        while (top() != null && top().c != null && top().c.get().isFinishing()) {
            Activity a = top().c.get();
            closeTop(shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            changed = true;
        }
        Activity a = activity();
        PermissionsRequest r = a == null ? null : shadowOf(a).getLastRequestedPermission();
        if (pending == null && r != null && !answered.contains(r)) {
            pending = r;
            top().c.pause();
            changed = true;
        }
        return changed;
    }

    void open(Intent intent, int request) {
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri != null) cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        Entry top = top();
        if (cn == null || !cn.getPackageName().equals(app.getPackageName())) {
            System.out.println("  -> another app: " + intent);
            if (top != null && top.c != null) top.c.pause().stop();
            stack.add(new Entry(null, intent, request));
            return;
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) drop(stack.remove(stack.size() - 1));
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry e = stack.get(i);
                if (e.c == null || !e.c.get().getClass().getName().equals(cn.getClassName())) continue;
                while (stack.size() > i + 1) drop(stack.remove(stack.size() - 1));
                if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                    e.c.newIntent(intent).restart().resume();
                    return;
                }
                drop(stack.remove(i));
                break;
            }
        }
        top = top();
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("activity class not found: " + cn.getClassName());
        }
        System.out.println("  -> " + cn.getShortClassName() + (request >= 0 ? " (for result " + request + ")" : ""));
        if (top != null && top.c != null) top.c.pause();
        stack.add(new Entry(Robolectric.buildActivity(cls, intent), intent, request));
        top().c.setup();
        if (top != null && top.c != null) top.c.stop();
    }

    /** Ends the top screen and hands its result to the one below, which comes back to the front. */
    void closeTop(int code, Intent data) {
        Entry e = stack.remove(stack.size() - 1);
        if (e.c != null) e.c.pause();
        Entry below = top();
        if (below != null && below.c != null) {
            if (e.request >= 0) shadowOf(below.c.get()).receiveResult(e.intent, code, data);
            below.c.restart().resume();
        }
        if (e.c != null) e.c.stop().destroy();
    }

    void drop(Entry e) {
        if (e.c == null) return;
        if (!e.c.get().isFinishing()) e.c.get().finish();
        e.c.pause().stop().destroy();
    }

    Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    Activity activity() {
        Entry e = top();
        return e == null || e.c == null ? null : e.c.get();
    }

    Dialog dialog() {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).isShowing()) return all.get(i);
        return null;
    }

    // ---- steps

    /** Runs the main looper with the clock while background threads work, in 50 ms slices. */
    void waitFor(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    View find(String name) {
        Activity a = activity();
        if (a == null) throw new AssertionError("no screen of the app is in front" + (top() != null ? " (another app is)" : ""));
        if (pending != null) throw new AssertionError("a permission request is open: answer it with 'permission grant|deny'");
        int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
        if (id == 0) throw new AssertionError("no id named " + name);
        Dialog d = dialog();
        View v = d != null ? find(d.getWindow().getDecorView(), id) : null;
        if (v == null) v = find(a.getWindow().getDecorView(), id);
        if (v == null) throw new AssertionError("no visible view #" + name + " on " + a.getClass().getSimpleName());
        return v;
    }

    static View find(View v, int id) {
        if (!shown(v)) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup g)
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), id);
                if (f != null) return f;
            }
        return null;
    }

    static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE && (v.getParent() instanceof View || v.isShown())
                && (v.getWidth() == 0 || v.getGlobalVisibleRect(new Rect()));
    }

    static void click(View v) {
        if (!v.isEnabled()) throw new AssertionError("view is disabled: " + v);
        v.performClick();
    }

    void item(View v, int pos, String child) {
        View target;
        if (v instanceof ViewPager p) {
            p.setCurrentItem(pos);
            return;
        } else if (v instanceof RecyclerView rv) {
            rv.scrollToPosition(pos);
            waitFor(100);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
            if (h == null) throw new AssertionError("no item " + pos + " in the list");
            target = h.itemView;
        } else if (v instanceof AdapterView<?> av) {
            av.setSelection(pos);
            waitFor(100);
            target = av.getChildAt(pos - av.getFirstVisiblePosition());
            if (target == null) throw new AssertionError("no item " + pos + " in the list");
            if (child == null) {
                av.performItemClick(target, pos, av.getItemIdAtPosition(pos));
                return;
            }
        } else throw new AssertionError("not a list or pager: " + v);
        if (child != null) {
            target = find(target, v.getResources().getIdentifier(child, "id", app.getPackageName()));
            if (target == null) throw new AssertionError("no visible #" + child + " in item " + pos);
        }
        click(target);
    }

    void back() {
        Dialog d = dialog();
        if (pending != null) answer(false);
        else if (d != null) d.onBackPressed();
        else if (activity() != null) activity().onBackPressed();
        else if (top() != null) closeTop(Activity.RESULT_CANCELED, null);
    }

    void answer(boolean grant) {
        PermissionsRequest r = pending;
        if (r == null) throw new AssertionError("no permission request is open");
        String[] p = r.requestedPermissions;
        if (grant) shadowOf(app).grantPermissions(p);
        else shadowOf(app).denyPermissions(p);
        int[] res = new int[p.length];
        Arrays.fill(res, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        answered.add(r);
        pending = null;
        activity().onRequestPermissionsResult(r.requestCode, p, res);
        top().c.resume();
    }

    void pick(File f) {
        Entry e = top();
        if (e == null || e.c != null || e.request < 0) throw new AssertionError("no picker is open");
        if (!f.isFile()) throw new AssertionError("no image file " + f);
        closeTop(Activity.RESULT_OK, new Intent().setData(Media.add(f.getAbsoluteFile())));
    }

    void dialogButton(String what) {
        Dialog d = dialog();
        if (d == null) throw new AssertionError("no dialog is showing");
        int id = switch (what) {
            case "positive" -> android.R.id.button1;
            case "negative" -> android.R.id.button2;
            case "neutral" -> android.R.id.button3;
            default -> d.getContext().getResources().getIdentifier(what, "id", app.getPackageName());
        };
        View v = id != 0 ? find(d.getWindow().getDecorView(), id) : null;
        if (v == null) v = byText(d.getWindow().getDecorView(), what);
        if (v == null) throw new AssertionError("no button \"" + what + "\" in the dialog");
        click(v);
    }

    static View byText(View v, String text) {
        if (!shown(v)) return null;
        if (v instanceof TextView t && t.getText().toString().trim().equalsIgnoreCase(text)) {
            while (!v.isClickable() && v.getParent() instanceof View p) v = p;
            return v;
        }
        if (v instanceof ViewGroup g)
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = byText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    // ---- report

    void report() throws Exception {
        Entry e = top();
        Dialog d = dialog();
        shown = Arrays.asList(e, d, pending);
        if (e == null) {
            System.out.println("== (no screen: the app has ended) ==");
            return;
        }
        if (e.c == null) {
            System.out.println("== another app: " + e.intent + " ==");
            return;
        }
        Activity a = e.c.get();
        System.out.println("== " + a.getClass().getName() + " ==");
        List<String> texts = new ArrayList<>(), ids = new ArrayList<>();
        texts(texts, ids);
        for (String t : texts) System.out.println("  " + t);
        if (!ids.isEmpty()) System.out.println("  tappable: " + String.join(" ", ids));
        if (pending != null) System.out.println("  [permission request: " + String.join(", ", pending.requestedPermissions) + "]");

        View root = a.getWindow().getDecorView();
        DisplayMetrics dm = a.getResources().getDisplayMetrics();
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, dm.widthPixels, dm.heightPixels);
        }
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        root.draw(c);
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            c.drawColor(0x99000000);
            c.translate((b.getWidth() - dv.getWidth()) / 2f, (b.getHeight() - dv.getHeight()) / 2f);
            dv.draw(c);
        }
        File f = new File(out, String.format("%02d-%s.png", ++shots, a.getClass().getSimpleName()));
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("  png: " + f.getPath());
    }

    /** Visible texts (and tappable id names) of the front activity, then of the showing dialog. */
    void texts(List<String> texts, List<String> ids) {
        Activity a = activity();
        if (a != null) walk(a.getWindow().getDecorView(), texts, ids);
        Dialog d = dialog();
        if (d != null) {
            texts.add("[dialog]");
            walk(d.getWindow().getDecorView(), texts, ids);
        }
        if (ShadowToast.getTextOfLatestToast() != null) texts.add("[toast] " + ShadowToast.getTextOfLatestToast());
    }

    static void walk(View v, List<String> texts, List<String> ids) {
        if (!shown(v)) return;
        String name = null;
        if (v.getId() != View.NO_ID) {
            try {
                name = v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) { }
        }
        if (v instanceof TextView t) {
            String s = t.getText().toString().trim();
            if (s.isEmpty() && t.getHint() != null) s = "(" + t.getHint() + ")";
            if (!s.isEmpty()) texts.add(s.replace('\n', ' ') + (name != null ? "  #" + name : ""));
        }
        if (name != null && (v.isClickable() || v instanceof EditText || v instanceof AdapterView
                || v instanceof RecyclerView || v instanceof ViewPager)) ids.add(name);
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i), texts, ids);
    }

    /** The phone's media store as far as a picked image goes: content://media/external/images/media/N rows. */
    public static class Media extends ContentProvider {
        static final List<File> files = new ArrayList<>();

        static Uri add(File f) {
            files.add(f);
            return Uri.parse("content://media/external/images/media/" + files.size());
        }

        static File file(Uri u) {
            return files.get(Integer.parseInt(u.getLastPathSegment()) - 1);
        }

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri u, String[] projection, String selection, String[] args, String order) {
            File f = file(u);
            String[] cols = projection != null ? projection : new String[] {"_id", "_data", "_display_name", "_size"};
            Object[] row = new Object[cols.length];
            for (int i = 0; i < cols.length; i++)
                row[i] = switch (cols[i]) {
                    case "_id" -> u.getLastPathSegment();
                    case "_data" -> f.getPath();
                    case "_display_name" -> f.getName();
                    case "_size" -> f.length();
                    case "mime_type" -> getType(u);
                    default -> null;
                };
            MatrixCursor c = new MatrixCursor(cols);
            c.addRow(row);
            return c;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri u, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file(u), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public String getType(Uri u) { return file(u).getName().endsWith(".png") ? "image/png" : "image/jpeg"; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
