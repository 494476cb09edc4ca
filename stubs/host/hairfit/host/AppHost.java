// Stands in for the phone that hosts the app (not part of the app): starts the replacement server, then runs the
// app in Robolectric from the manifest's launcher activity, driven by a script of steps, following started
// activities, results and permission requests; per screen it prints the visible texts and saves a PNG.
// Steps (one a line, # comments): tap <id-name> [nth] | tap <visible text> | type <id-name> <text>
//   | item <list-pager-or-layout-id> <position> [child-id] | back | permission grant|deny | pick <image file>
//   | wait [ms] | dialog positive|negative|neutral|<button text> | set <property> <value> | screen [id-name]
//   | expect <text> | slide <seekbar-id> <progress> (a drag); a view found by id or tapped is scrolled into view
//   | push key=value ... (a push message to the manifest's messaging service) | notification (taps the latest one)
// Settings: -Dhost.script (default stubs/host/examples/first-start.txt), -Dhost.activity (another launcher or
// activity), -Dhost.data (a deep link <uri> to start from instead), -Dhost.out (PNG folder, default
// <build dir>/host), -Dhost.log=true (the app's log), hairfit.server.
package hairfit.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.database.*;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.dorvenor.hairfitcolor.scene.VerticalSeekBar;
import com.google.firebase.messaging.*;
import hairfit.server.ReplacementServer;
import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(AppHost.Runner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    /** Starts the replacement server at the address the app reads (hairfit.server, else port 8080 here), or uses
     *  the one already running there, before the sandbox makes the application. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> c) throws Exception {
            super(c);
            String url = System.getProperty("hairfit.server", "http://127.0.0.1:8080/");
            System.setProperty("hairfit.server", url);
            try {
                ReplacementServer.start(URI.create(url).getPort());
            } catch (BindException e) {
                System.out.println("host: " + url + " is in use, using the server running there");
            }
        }
    }

    /** One screen of the task: an activity of the app, or another app's (c == null), e.g. a picker. */
    record Entry(ActivityController<? extends Activity> c, Intent intent, int request) { }

    final List<Entry> stack = new ArrayList<>();
    Application app;
    File out;
    List<Object> shown = List.of(), seen = List.of();
    int shots, toasts, stable;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // an installed app is signed (the bench logs its certificate's hash)
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("3082")};
        if (Boolean.getBoolean("host.log")) ShadowLog.stream = System.out;
        Robolectric.buildContentProvider(Media.class).create("media");
        out = new File(System.getProperty("host.out", System.getProperty("build.dir", "target") + "/host"));
        out.mkdirs();
        for (File f : out.listFiles()) if (f.getName().matches("\\d\\d-.*\\.png")) f.delete();
        String script = System.getProperty("host.script", "stubs/host/examples/first-start.txt");
        System.out.println("host: server " + System.getProperty("hairfit.server") + ", script " + script);
        List<String> lines = Files.readAllLines(new File(script).toPath());
        int n = 0;
        try {
            open(launcher(), -1);
            settle();
            for (String line : lines) {
                n++;
                line = line.replaceAll("(^|\\s)#.*", "").trim();
                if (line.isEmpty()) continue;
                System.out.println("> " + line);
                String[] s = line.split("\\s+", 2);
                step(s[0], s.length > 1 ? s[1] : "");
                settle();
            }
        } catch (Throwable t) {
            System.out.println("!! " + script + ":" + n + ": " + t);
            try { report(); } catch (Throwable ignored) { }
            throw t;
        }
    }

    /** The first MAIN/LAUNCHER activity in manifest order, or the activity -Dhost.activity names. */
    Intent launcher() throws Exception {
        String pkg = app.getPackageName(), want = System.getProperty("host.activity");
        if (System.getProperty("host.data") != null) return new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("host.data")));
        Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        List<String> launchers = new ArrayList<>();
        for (ResolveInfo r : app.getPackageManager().queryIntentActivities(i, 0)) launchers.add(r.activityInfo.name);
        for (ActivityInfo a : app.getPackageManager().getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities)
            if (launchers.contains(a.name) && (want == null || a.name.endsWith(want))) return i.setClassName(pkg, a.name);
        if (want == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        return new Intent(Intent.ACTION_MAIN).setClassName(pkg, want.startsWith(".") ? pkg + want : want);
    }

    void step(String cmd, String arg) throws Exception {
        String[] a = arg.split("\\s+");
        String rest = arg.substring(a[0].length()).trim();
        switch (cmd) {
            case "tap" -> click(a.length == 2 && a[1].matches("\\d+") && id(a[0]) != 0
                    ? find(a[0], Integer.parseInt(a[1])) : find(arg, 1));
            case "type" -> {
                View v = find(a[0], 1);
                if (!(v instanceof EditText)) v = views(v, x -> x instanceof EditText, new ArrayList<>()).get(0);
                v.requestFocus();
                ((EditText) v).setText(rest);
            }
            case "item" -> item(find(a[0], 1), Integer.parseInt(a[1]), a.length > 2 ? a[2] : null);
            case "back" -> back();
            case "permission" -> answer(arg.equals("grant"));
            case "pick" -> pick(new File(arg));
            case "wait" -> waitFor(arg.isEmpty() ? 1000 : Long.parseLong(arg));
            case "dialog" -> dialogButton(arg);
            case "set" -> System.setProperty(a[0], rest);
            case "push" -> push(arg);
            case "notification" -> notification();
            case "screen" -> {
                if (!arg.isEmpty()) find(arg, 1);
                report();
            }
            case "slide" -> slide((SeekBar) find(a[0], 1), Integer.parseInt(a[1]));
            case "expect" -> {
                List<String> texts = new ArrayList<>(List.of(String.valueOf(ShadowToast.getTextOfLatestToast())));
                texts(texts, new ArrayList<>());
                if (texts.stream().noneMatch(t -> t.contains(arg))) throw new AssertionError("no visible text has \"" + arg + "\"");
            }
            default -> throw new AssertionError("unknown step " + cmd);
        }
    }

    // ---- the task: started and finished activities, results, other apps' screens

    /** Runs the main looper with the clock while background threads work, in 50 ms slices, following the task;
     *  a new screen is reported once it has stood for 500 ms. */
    void waitFor(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            follow();
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            List<Object> now = Arrays.asList(top(), dialog());
            stable = now.equals(seen) ? stable + 1 : 0;
            seen = now;
            if (stable == 10 && !now.equals(shown)) report();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** After each step: lets the app run on for a moment, then reports the screen if it changed. */
    void settle() throws Exception {
        waitFor(300);
        follow();
        if (!Arrays.asList(top(), dialog()).equals(shown)) report();
    }

    void follow() {
        List<IntentForResult> started = new ArrayList<>();
        for (IntentForResult r; (r = shadowOf(app).getNextStartedActivityForResult()) != null; ) started.add(0, r);
        shadowOf(app).clearNextStartedActivities();
        for (IntentForResult r : started) open(r.intent, r.requestCode);
        for (int i = stack.size() - 2; i >= 0; i--)
            if (stack.get(i).c != null && stack.get(i).c.get().isFinishing()) stack.remove(i).c.destroy();
        for (Activity a; (a = activity()) != null && a.isFinishing(); )
            closeTop(shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
    }

    void open(Intent intent, int request) {
        ComponentName cn = intent.getComponent();
        ResolveInfo ri = cn == null ? app.getPackageManager().resolveActivity(intent, 0) : null;
        if (ri != null) cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        Entry top = top();
        if (cn == null || !cn.getPackageName().equals(app.getPackageName())) {
            System.out.println("  -> another app: " + intent);
            if (top != null && top.c != null) top.c.pause();
            if (top != null && top.c != null && !asks(intent)) top.c.stop();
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
            throw new AssertionError(e);
        }
        System.out.println("  -> " + cn.getShortClassName() + (request >= 0 ? " (for result " + request + ")" : ""));
        if (top != null && top.c != null) top.c.pause();
        stack.add(new Entry(Robolectric.buildActivity(cls, intent), intent, request));
        if (request >= 0 && top != null && top.c != null) shadowOf(top().c.get()).setCallingActivity(top.c.get().getComponentName());
        top().c.setup();
        if (top != null && top.c != null) top.c.stop();
    }

    /** Ends the top screen and hands its result to the one below, which comes back to the front. */
    void closeTop(int code, Intent data) {
        Entry e = stack.remove(stack.size() - 1), below = top();
        if (e.c != null) e.c.pause();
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

    Entry top() { return stack.isEmpty() ? null : stack.get(stack.size() - 1); }

    Activity activity() { return top() == null || top().c == null ? null : top().c.get(); }

    /** The system's permission dialog: another app's screen over the asking activity, which it only pauses. */
    static boolean asks(Intent i) { return PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction()); }

    Dialog dialog() {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).isShowing()) return all.get(i);
        return null;
    }

    // ---- steps

    /** The nth visible view with this id name (or else showing this text, then the clickable view that holds it),
     *  in the showing dialog if there is one, else in the front activity. */
    View find(String name, int nth) {
        Activity a = activity();
        if (a == null) throw new AssertionError(top() != null && asks(top().intent)
                ? "a permission request is open" : "no screen of the app is in front");
        int id = id(name);
        Predicate<View> p = id != 0 ? v -> v.getId() == id
                : v -> v instanceof TextView t && oneLine(t.getText()).equalsIgnoreCase(name);
        Dialog d = dialog();
        View root = d != null ? d.getWindow().getDecorView() : a.getWindow().getDecorView();
        if (id != 0 && root.findViewById(id) != null && root.findViewById(id).isShown()) reveal(root.findViewById(id));
        frame(a, d);
        List<View> found = views(root, p, new ArrayList<>());
        if (found.size() < nth)
            throw new AssertionError("no visible view " + (id != 0 ? "#" : "with text ") + name + (nth > 1 ? " " + nth : ""));
        View v = found.get(nth - 1);
        for (View up = v; id == 0 && !v.isClickable() && up.getParent() instanceof View parent; up = parent) {
            List<View> c = views(parent, View::isClickable, new ArrayList<>());
            if (!c.isEmpty()) v = c.get(0);
        }
        return v;
    }

    int id(String name) { return name.matches("[\\w.:/]+") ? app.getResources().getIdentifier(name, "id", app.getPackageName()) : 0; }

    static List<View> views(View v, Predicate<View> p, List<View> found) {
        if (!shown(v)) return found;
        if (p.test(v)) found.add(v);
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) views(g.getChildAt(i), p, found);
        return found;
    }

    static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE && (v.getParent() instanceof View || v.isShown())
                && v.getGlobalVisibleRect(new Rect());
    }

    static void click(View v) {
        if (!v.isEnabled()) throw new AssertionError("view is disabled: " + v);
        reveal(v).performClick();
    }

    /** Scrolls the enclosing scroll views so that the view shows, as a user does before touching it. */
    static View reveal(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        return v;
    }

    /** Drags the thumb from its place to the given progress: down, move, up (the bar calls its listener's
     *  start, change from the user, and stop). A VerticalSeekBar reads the finger's height, its top the maximum. */
    static void slide(SeekBar s, int p) {
        boolean vertical = s instanceof VerticalSeekBar;
        float w = s.getWidth() - s.getPaddingLeft() - s.getPaddingRight(), range = s.getMax() - s.getMin();
        float from = s.getPaddingLeft() + w * (s.getProgress() - s.getMin()) / range, to = s.getPaddingLeft() + w * (p - s.getMin()) / range;
        if (vertical) {
            from = s.getHeight() * (s.getMax() - s.getProgress()) / (float) s.getMax();
            to = s.getHeight() * (s.getMax() - p + 0.5f) / s.getMax();
        }
        for (int act : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            float at = act == MotionEvent.ACTION_DOWN ? from : to;
            s.dispatchTouchEvent(MotionEvent.obtain(0, 0, act, vertical ? s.getWidth() / 2f : at, vertical ? at : s.getHeight() / 2f, 0));
        }
        System.out.println("  " + s.getResources().getResourceEntryName(s.getId()) + ": " + s.getProgress());
    }

    void item(View v, int pos, String child) throws Exception {
        View target;
        if (v instanceof ViewPager p) {
            p.setCurrentItem(pos);
            return;
        }
        if (v instanceof RecyclerView rv) {
            rv.scrollToPosition(pos);
            waitFor(100);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
            target = h == null ? null : h.itemView;
        } else if (v instanceof AdapterView<?> av) {
            av.setSelection(pos);
            waitFor(100);
            target = av.getChildAt(pos - av.getFirstVisiblePosition());
            if (target != null && child == null) {
                av.performItemClick(target, pos, av.getItemIdAtPosition(pos));
                return;
            }
        } else if (v instanceof ViewGroup g) target = g.getChildAt(pos);
        else throw new AssertionError("not a list or pager: " + v);
        if (target == null) throw new AssertionError("no item " + pos + " in the list");
        if (child != null) {
            int id = id(child);
            List<View> c = views(target, x -> x.getId() == id, new ArrayList<>());
            if (c.isEmpty()) throw new AssertionError("no visible #" + child + " in item " + pos);
            target = c.get(0);
        }
        click(target);
    }

    void back() {
        Dialog d = dialog();
        if (top() != null && asks(top().intent)) answer(false);
        else if (d != null) d.onBackPressed();
        else if (activity() != null) activity().onBackPressed();
        else if (top() != null) closeTop(Activity.RESULT_CANCELED, null);
    }

    void answer(boolean grant) {
        if (top() == null || !asks(top().intent)) throw new AssertionError("no permission request is open");
        String[] p = top().intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        if (grant) shadowOf(app).grantPermissions(p);
        else shadowOf(app).denyPermissions(p);
        // As the system after a plain refusal: the app may ask again with its dialog.
        for (String each : p) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(each, !grant);
        int[] res = new int[p.length];
        Arrays.fill(res, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        closeTop(Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, p)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, res));
    }

    void pick(File f) {
        if (top() == null || top().c != null || top().request < 0) throw new AssertionError("no picker is open");
        if (!f.isFile()) throw new AssertionError("no image file " + f);
        Uri u = Media.add(f.getAbsoluteFile());
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(u, () -> {
            try { return new FileInputStream(f); } catch (FileNotFoundException x) { throw new UncheckedIOException(x); }
        });
        closeTop(Activity.RESULT_OK, new Intent().setData(u));
    }

    void dialogButton(String what) {
        Dialog d = dialog();
        if (d == null) throw new AssertionError("no dialog is showing");
        int button = switch (what) {
            case "positive" -> android.R.id.button1;
            case "negative" -> android.R.id.button2;
            case "neutral" -> android.R.id.button3;
            default -> 0;
        };
        View v = button != 0 ? d.findViewById(button) : null;
        click(v != null ? v : find(button != 0 ? "txt_" + what : what, 1));
    }

    /** Delivers a data message (values may hold spaces) to the service that handles MESSAGING_EVENT. */
    void push(String arg) throws Exception {
        RemoteMessage.Builder m = new RemoteMessage.Builder("/topics/general");
        for (String kv : arg.split("\\s+(?=\\w+=)")) m.addData(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        ResolveInfo r = app.getPackageManager().queryIntentServices(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0).get(0);
        ((FirebaseMessagingService) Robolectric.buildService(Class.forName(r.serviceInfo.name).asSubclass(Service.class)).create().get()).onMessageReceived(m.build());
    }

    /** Taps the latest posted notification: sends its content intent, and clears it if it auto-cancels. */
    void notification() throws Exception {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        StatusBarNotification n = Arrays.stream(nm.getActiveNotifications())
                .max(Comparator.comparingLong(StatusBarNotification::getPostTime)).orElse(null);
        if (n == null) {
            System.out.println("  no notification");
            return;
        }
        System.out.println("  notification: " + n.getNotification().extras.get(Notification.EXTRA_TITLE));
        n.getNotification().contentIntent.send();
        open(shadowOf(app).getNextStartedActivityForResult().intent, -1);
        if ((n.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) nm.cancel(n.getTag(), n.getId());
    }

    // ---- report

    void report() throws Exception {
        Entry e = top();
        Dialog d = dialog();
        shown = Arrays.asList(e, d);
        String asked = null;
        if (e != null && asks(e.intent) && stack.size() > 1) {
            asked = String.join(", ", e.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
            e = stack.get(stack.size() - 2);
        }
        if (e == null || e.c == null) {
            System.out.println(e == null ? "== (no screen: the app has ended) ==" : "== another app: " + e.intent + " ==");
            return;
        }
        Activity a = e.c.get();
        Bitmap b = frame(a, d);
        System.out.println("== " + a.getClass().getName() + " ==");
        List<String> texts = new ArrayList<>(), ids = new ArrayList<>();
        texts(texts, ids);
        for (String t : texts) System.out.println("  " + t);
        if (!ids.isEmpty()) System.out.println("  tappable: " + String.join(" ", ids));
        if (asked != null) System.out.println("  [permission request: " + asked + "]");
        File f = new File(out, String.format("%02d-%s.png", ++shots, a.getClass().getSimpleName()));
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        System.out.println("  png: " + f.getPath());
    }

    /** Draws the activity's window, with a showing dialog over it; drawing also moves on running scrolls. */
    static Bitmap frame(Activity a, Dialog d) {
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        root.draw(c);
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            c.drawColor(0x99000000);
            c.translate((b.getWidth() - dv.getWidth()) / 2f, (b.getHeight() - dv.getHeight()) / 2f);
            dv.draw(c);
        }
        return b;
    }

    /** Visible texts (and tappable id names) of the front activity, then of the showing dialog. */
    void texts(List<String> texts, List<String> ids) {
        Activity a = activity();
        if (a == null && stack.size() > 1 && asks(top().intent)) a = stack.get(stack.size() - 2).c.get();
        if (a != null) walk(a.getWindow().getDecorView(), texts, ids);
        Dialog d = dialog();
        if (d != null && texts.add("[dialog]")) walk(d.getWindow().getDecorView(), texts, ids);
    }

    /** A view's text as a user reads it: line breaks and runs of spaces as one space. */
    static String oneLine(CharSequence s) { return s.toString().replaceAll("\\s+", " ").trim(); }

    static void walk(View v, List<String> texts, List<String> ids) {
        if (!shown(v)) return;
        String name = null;
        try {
            if (v.getId() != View.NO_ID && v.getId() >>> 24 != 0) name = v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException ignored) { }
        if (v instanceof TextView t) {
            String s = oneLine(t.getText());
            if (s.isEmpty() && t.getHint() != null) s = "(" + t.getHint() + ")";
            if (!s.isEmpty()) texts.add(s + (name != null ? "  #" + name : ""));
        }
        if (name != null && (v.isClickable() || v instanceof EditText || v instanceof AdapterView
                || v instanceof RecyclerView || v instanceof ViewPager)) ids.add(name);
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i), texts, ids);
    }

    /** The phone's media store as far as a picked image goes: rows content://media/external/images/media/N with
     *  the file's path in _data (its bytes come through the content resolver's input stream). */
    public static class Media extends ContentProvider {
        static final List<File> files = new ArrayList<>();

        static Uri add(File f) { return files.add(f) ? Uri.parse("content://media/external/images/media/" + files.size()) : null; }

        static File file(Uri u) { return files.get(Integer.parseInt(u.getLastPathSegment()) - 1); }

        @Override
        public Cursor query(Uri u, String[] projection, String selection, String[] args, String order) {
            String[] cols = projection != null ? projection : new String[] {"_id", "_data", "_display_name", "_size"};
            MatrixCursor c = new MatrixCursor(cols);
            c.addRow(Arrays.stream(cols).map(col -> switch (col) {
                case "_id" -> u.getLastPathSegment();
                case "_data" -> file(u).getPath();
                case "_display_name" -> file(u).getName();
                case "_size" -> file(u).length();
                case "mime_type" -> getType(u);
                default -> null;
            }).toArray());
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri u) { return file(u).getName().endsWith(".png") ? "image/png" : "image/jpeg"; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
