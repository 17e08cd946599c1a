package com.dorvarel.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.hardware.fingerprint.FingerprintManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.dorvarel.push.config.MySharedPreferences;
import com.dorvarel.push.config.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host for the README's start command: under Robolectric it starts the backend stand-in on
 * the port of the app's server setting, creates the application and the launcher activity from the
 * manifest, follows every screen the app itself starts and prints each one (class, visible texts,
 * open dialog, toasts). Optional steps: -Dsteps="click:zh_btn,type:psd_login_username=13800000001,back"
 * (the README lists them; with no steps the host waits once). The tests drive the app through the same methods.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private ActivityManager.AppTask task;
    private Toast lastToast;
    public final List<String> toasts = new ArrayList<>();
    public boolean print = true;

    @Test
    public void run() {
        start();
        // the device: a fingerprint sensor with an enrolled finger, a secure lock screen
        ShadowFingerprintManager sensor = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.KeyguardManager.class)).setIsKeyguardSecure(true);
        String steps = System.getProperty("steps", "");
        if (steps.trim().isEmpty()) steps = "wait";
        for (String step : steps.split(",")) {
            if (step.trim().isEmpty()) continue;
            System.out.println("> " + step.trim());
            int before = printed;
            step(step.trim());
            // the same screen after a tap: show what changed on it
            if (printed == before && current() != null && !step.trim().startsWith("type:")) print(current());
        }
    }

    /** Starts the stand-in server (once per JVM) and the launcher activity, then follows the app. */
    public Activity start() {
        startServer();
        stubs.keystore.AndroidKeyStoreProvider.install();   // the device's AndroidKeyStore (fingerprint keys)
        stubs.media.GalleryProvider.install();              // the device's gallery (MediaStore), empty
        return launch();
    }

    /**
     * The user starts the app again: the system has ended it (its screens close), the device and the
     * backend stand-in keep their state, and the launcher icon starts it anew.
     */
    public Activity restart() {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        settle();
        if (print) System.out.println("[app ended]");
        return launch();
    }

    /** The launcher icon: the launcher activity from the manifest, on a device in touch mode. */
    private Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // a finger works the screen: no view that only a key pad focuses holds the focus
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        // a new process has no activities: those a previous run in this JVM left registered are finished
        com.dorvarel.push.activity.base.AppManager.getAppManager().AppExit(app);
        // the app's task, as the system lists it, so that the app's exitAPP (finishAndRemoveTask) closes its screens
        task = ShadowAppTask.newInstance();
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setAppTasks(Collections.singletonList(task));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        return follow();
    }

    /** The backend stand-in of the current run; each start() gives the app a freshly seeded one. */
    public static pushbackend.BackendServer server;

    /** The backend stand-in on the port of assets/server.properties' "server", seeded afresh. */
    public static void startServer() {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("server.properties")) {
            Properties p = new Properties();
            p.load(in);
            int port = URI.create(p.getProperty("server")).getPort();
            // the stand-in a previous run in this JVM started holds the port: stop it first
            Object stop = System.getProperties().get("push.backend.stop");
            if (stop instanceof Runnable) ((Runnable) stop).run();
            im.zego.zegoexpress.ZegoLocalRooms.reset();   // the streaming service of this run: no rooms yet
            server = pushbackend.BackendServer.start(port);
            System.getProperties().put("push.backend.stop", (Runnable) server::stop);
            com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().connectionPool().evictAll();
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /**
     * From the start: accepts the terms on a first start, logs in through the account form and
     * returns the screen that follows (MainActivity when the server accepts).
     */
    public Activity login(String account, String password) {
        Activity a = start();
        if (dialog(a) != null) step("click:first_yes");
        else if (!(a instanceof com.dorvarel.push.activity.login.LoginActivity)) waitFor(3000);
        step("type:psd_login_username=" + account);
        step("type:psd_login_password=" + password);
        step("click:psd_login_btn");
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        try {
            ComponentName c = intent.getComponent();
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(c.getClassName());
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            ActivityController<? extends Activity> ac = Robolectric.buildActivity(cls, parceled(intent)).setup();
            stack.add(ac);
            settle();
            if (print) print(ac.get());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs what is due, starts what the app started, returns to the screen below a finished one. */
    public Activity follow() {
        for (int guard = 0; guard < 50; guard++) {
            settle();
            if (task != null && ((ShadowAppTask) org.robolectric.shadow.api.Shadow.extract(task)).isFinishedAndRemoved()) {
                closeTask();
                break;
            }
            // Robolectric hands the started intents back newest first; several started at once
            // (startActivities) stack in the order they were started
            List<Intent> started = new ArrayList<>();
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) started.add(0, i);
            boolean opened = false;
            for (Intent next : started) {
                if (next.getComponent() == null) continue;
                dropFinished();
                open(next);
                opened = true;
            }
            if (opened) continue;
            if (!stack.isEmpty() && current().isFinishing()) {
                ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
                Activity gone = done.get();
                done.pause().stop().destroy();
                if (stack.isEmpty()) break;
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                shadowOf(below.get()).receiveResult(new Intent(gone, gone.getClass()),
                        shadowOf(gone).getResultCode(), parceled(shadowOf(gone).getResultIntent()));
                below.start().resume();
                settle();   // its reload answered
                if (print) print(below.get());
                continue;
            }
            break;
        }
        return current();
    }

    /** The app finished its task: every screen of it closes (the app is gone; start() launches it again). */
    private void closeTask() {
        task = null;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Application.ACTIVITY_SERVICE))
                .setAppTasks(Collections.<ActivityManager.AppTask>emptyList());
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
            c.get().finish();
            c.pause().stop().destroy();
        }
        settle();
        if (print) System.out.println("[app closed]");
    }

    /**
     * The intent as another activity receives it: written to a parcel and read back, as between
     * activities on a device, so the extras (lists of Serializable beans) are copies, not shared objects.
     */
    static Intent parceled(Intent in) {
        if (in == null) return null;
        android.os.Parcel p = android.os.Parcel.obtain();
        try {
            in.writeToParcel(p, 0);
            p.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(p);
        } finally {
            p.recycle();
        }
    }

    private void dropFinished() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) stack.remove(i).pause().stop().destroy();
        }
    }

    /**
     * Runs what is due on the main looper (and what falls due within a few tens of ms) until the
     * app's requests to the stand-in server have all been answered and delivered.
     */
    public void settle() {
        okhttp3.Dispatcher net = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        long deadline = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            drawWindows();
            boolean busy = net.runningCallsCount() + net.queuedCallsCount() > 0;
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(busy ? 20 : 2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        Toast t = ShadowToast.getLatestToast();
        if (t != null && t != lastToast) {
            lastToast = t;
            String text = t.getView() != null ? String.join(" ", texts(t.getView())) : ShadowToast.getTextOfLatestToast();
            toasts.add(text);
            if (print) System.out.println("  toast: " + text);
        }
    }

    /**
     * The display draws the windows that changed, as each frame does on a device: views that move
     * by a scroller (a pager's page, a scroll view's fling) step on as they are drawn.
     */
    private static void drawWindows() {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.isDirty() && root.getWidth() > 0 && root.getHeight() > 0) {
                root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                        root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** Lets time pass (the app's delayed hand-overs), then follows the app. */
    public Activity waitFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return follow();
    }

    public void step(String step) {
        if (step.equals("back")) {
            // the back key, as the device delivers it: to the window on top (dialog, focusable popup, screen)
            View window = current().getWindow().getDecorView();
            Dialog d = dialog(current());
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (d != null) window = d.getWindow().getDecorView();
            else if (p != null && p.isShowing() && p.isFocusable() && p.getContentView() != null) window = p.getContentView().getRootView();
            long down = SystemClock.uptimeMillis();
            window.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            window.dispatchKeyEvent(new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        } else if (step.equals("start")) {
            restart();
            return;
        } else if (step.equals("wait")) {
            waitFor(3000);
            return;
        } else if (step.equals("allow")) {
            allow();
        } else if (step.startsWith("click:")) {
            find(step.substring(6)).performClick();
        } else if (step.startsWith("type:")) {
            String[] kv = step.substring(5).split("=", 2);
            String text = kv.length > 1 ? kv[1] : "";
            // "sms:<mobile>" types the code the stand-in server sent to that phone
            if (text.startsWith("sms:")) text = server.store().smsCode(text.substring(4));
            View field = find(kv[0]);
            if (field instanceof WebView) typeInPage((WebView) field, text);
            else enter((EditText) field, text);
        } else if (step.startsWith("ime:")) {
            // the keyboard's action key (search, send, done) on a field
            EditorInfo info = new EditorInfo();
            InputConnection keyboard = find(step.substring(4)).onCreateInputConnection(info);
            keyboard.performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
        } else if (step.startsWith("tab:")) {
            String[] kv = step.substring(4).split("=", 2);
            selectTab((TabLayout) find(kv[0]), kv[1]);
        } else if (step.startsWith("swipe:")) {
            String[] kv = step.substring(6).split("=", 2);
            swipe(find(kv[0]), kv[1]);
        } else if (step.startsWith("hold:")) {
            String[] kv = step.substring(5).split("=", 2);
            hold(find(kv[0]), kv.length > 1 ? (long) (Double.parseDouble(kv[1]) * 1000) : 2000);
        } else if (step.startsWith("tile:")) {
            String[] kv = step.substring(5).split("=", 2);
            AdapterView<?> tiles = (AdapterView<?>) find(kv[0]);
            int position = Integer.parseInt(kv[1]);
            tiles.performItemClick(tiles.getChildAt(position - tiles.getFirstVisiblePosition()), position, tiles.getItemIdAtPosition(position));
        } else if (step.startsWith("tap:")) {
            tapText(step.substring(4));
        } else if (step.startsWith("push:")) {
            openPush(step.substring(5));
        } else if (step.startsWith("row:")) {
            String[] kv = step.substring(4).split("=", 2);
            RecyclerView rv = (RecyclerView) find(kv[0]);
            int position = Integer.parseInt(kv[1]);
            if (rv.findViewHolderForAdapterPosition(position) == null) lay(rv);
            tapRow(rv, position);
        } else if (step.startsWith("draw:")) {
            String[] kv = step.substring(5).split("=", 2);
            draw(kv[0], kv[1]);
        } else if (step.startsWith("finger:")) {
            ShadowFingerprintManager sensor = Shadow.extract(
                    RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
            if (step.equals("finger:ok")) sensor.authenticationSucceeds();
            else sensor.authenticationFails();
        } else if (step.startsWith("gallery:")) {
            stubs.media.GalleryProvider.add(new java.io.File(step.substring(8)));
        }
        follow();
    }

    /** Draws a gesture pattern (cells "1".."9" in order) on the 3x3 grid inside the container view. */
    public void draw(String container, String cells) {
        ViewGroup grid = (ViewGroup) ((ViewGroup) find(container)).getChildAt(0);
        int bw = grid.getChildAt(0).getLayoutParams().width / 3;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.length(); i++) {
            int cell = cells.charAt(Math.min(i, cells.length() - 1)) - '0';
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            touch(grid, action, ((cell - 1) % 3 + 0.5f) * bw, ((cell - 1) / 3 + 0.5f) * bw, down);
        }
        follow();
    }

    /** The permission requests the system has answered. */
    private final java.util.Set<Object> answered = Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /**
     * Answers the permission request of the current screen (the system's dialog) with "allow" for each
     * one, as the system returns it: a result to the screen, which ends its request in progress.
     */
    public void allow() {
        Activity a = current();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        if (r == null || !answered.add(r)) return;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
        Intent result = new Intent(PackageManager.ACTION_REQUEST_PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, r.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[r.requestedPermissions.length]);
        shadowOf(a).internalCallDispatchActivityResult("@android:requestPermissions:", r.requestCode, Activity.RESULT_OK, result);
    }

    /** Text entered as the keyboard does: the field takes focus, its text is selected and typed over at the cursor. */
    public static void enter(EditText field, String text) {
        field.requestFocus();
        InputConnection keyboard = field.onCreateInputConnection(new EditorInfo());
        keyboard.setSelection(0, field.length());
        if (text.isEmpty()) keyboard.commitText("", 1);
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            keyboard.commitText(text.substring(i, text.offsetByCodePoints(i, 1)), 1);
        }
    }

    /** A tap on the tab with this text. */
    public void selectTab(TabLayout tabs, String text) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            if (text.equals(String.valueOf(tab.getText())) || texts(tab.view).contains(text)) {
                tab.view.performClick();
                waitFor(1000);   // the page slides in
                return;
            }
        }
        throw new IllegalStateException("no tab " + text);
    }

    /** A finger swipe across 70% of the view (up, down, left, right), through the window as the screen reports it. */
    public Activity swipe(View v, String direction) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float w = v.getWidth(), h = v.getHeight();
        float x = at[0] + w / 2, y = at[1] + h / 2, dx = 0, dy = 0;
        switch (direction) {
            case "down": y = at[1] + h * 0.15f; dy = h * 0.7f; break;
            case "up": y = at[1] + h * 0.85f; dy = -h * 0.7f; break;
            case "right": x = at[0] + w * 0.15f; dx = w * 0.7f; break;
            case "left": x = at[0] + w * 0.85f; dx = -w * 0.7f; break;
            default: throw new IllegalArgumentException("swipe up, down, left or right");
        }
        View window = v.getRootView();
        long down = SystemClock.uptimeMillis();
        touch(window, MotionEvent.ACTION_DOWN, x, y, down);
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            touch(window, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, down);
        }
        touch(window, MotionEvent.ACTION_UP, x + dx, y + dy, down);
        return waitFor(1000);   // what the swipe set moving comes to rest
    }

    /** A finger pressed on the middle of the view and held there for millis. */
    public Activity hold(View v, long millis) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View window = v.getRootView();
        long down = SystemClock.uptimeMillis();
        touch(window, MotionEvent.ACTION_DOWN, x, y, down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        touch(window, MotionEvent.ACTION_UP, x, y, down);
        return follow();
    }

    /** A tap on the shown view with this text (in the open dialog, the screen, a popup): the view, or the one holding it, that takes taps. */
    public void tapText(String text) {
        Activity a = current();
        Dialog d = dialog(a);
        java.util.function.Predicate<View> has = x -> x instanceof TextView && text.equals(((TextView) x).getText().toString().trim());
        View v = d != null ? shown(d.getWindow().getDecorView(), has) : null;
        if (v == null) v = shown(a.getWindow().getDecorView(), has);
        for (View root : popups()) if (v == null) v = shown(root, has);
        if (v == null && d == null) {
            for (View web : shownOfType(a.getWindow().getDecorView(), WebView.class)) {
                Runnable tap = pageTaps((WebView) web, page((WebView) web)).get(text);
                if (tap != null) {
                    tap.run();
                    return;
                }
            }
        }
        if (v == null) throw new IllegalStateException("no text " + text + " on " + a.getClass().getSimpleName());
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** A child a horizontally paging parent (a pager, a tab strip) holds off the screen. */
    private static boolean offPage(ViewGroup parent, View child) {
        if (parent instanceof ViewPager && !((ViewPager.LayoutParams) child.getLayoutParams()).isDecor) {
            // a pager shows its current page (its pages' bounds can't be told: a WebView page has none here)
            try {
                java.lang.reflect.Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
                position.setAccessible(true);
                return position.getInt(child.getLayoutParams()) != ((ViewPager) parent).getCurrentItem();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return parent.getWidth() > 0 && child.getWidth() > 0
                && (child.getRight() <= parent.getScrollX() || child.getLeft() >= parent.getScrollX() + parent.getWidth());
    }

    /** A push message for item id ("": extras without an id) arrives from the push service, and its notification is tapped. */
    public void openPush(String id) {
        cn.jpush.android.api.JPushStandIn.push("Push", "#" + id, id.isEmpty() ? "{}" : "{\"id\":\"" + id + "\"}");
        settle();
        tapNotification();
    }

    /** The user taps the latest notification in the status bar (then follow() to see what opens). */
    public void tapNotification() {
        android.app.NotificationManager nm = (android.app.NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Application.NOTIFICATION_SERVICE);
        List<android.app.Notification> all = shadowOf(nm).getAllNotifications();
        try {
            all.get(all.size() - 1).contentIntent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A view by id name, in the open dialog first, then in the current screen, then in a popup window (or by tag). */
    public View find(String idName) {
        Activity a = current();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        Dialog d = dialog(a);
        View v = d != null ? d.getWindow().getDecorView().findViewById(id) : null;
        if (v == null) v = shown(a.getWindow().getDecorView(), id);
        if (v == null) v = inPopup(id);
        if (v == null) v = onScreen(a.getWindow().getDecorView(), id);   // hidden, but not on another page
        // views built in code carry tags
        if (v == null && id == 0 && d != null) v = d.getWindow().getDecorView().findViewWithTag(idName);
        if (v == null && id == 0) v = a.getWindow().getDecorView().findViewWithTag(idName);
        if (v == null) throw new IllegalStateException("no view " + idName + " on " + a.getClass().getSimpleName());
        return v;
    }

    private int printed;

    public void print(Activity a) {
        printed++;
        System.out.println("[screen] " + a.getClass().getName());
        System.out.println("  " + String.join(" | ", texts(a.getWindow().getDecorView())));
        Dialog d = dialog(a);
        if (d != null) {
            System.out.println("  [dialog] " + String.join(" | ", texts(d.getWindow().getDecorView())));
        }
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p != null && p.isShowing() && p.getContentView() != null) {
            System.out.println("  [popup] " + String.join(" | ", texts(p.getContentView())));
        }
        for (View v : shownOfType(a.getWindow().getDecorView(), WebView.class)) {
            WebView web = (WebView) v;
            Document page = page(web);
            System.out.println("  [page] " + web.getUrl() + (page == null || page.body().text().isEmpty() ? "" : ": " + page.body().text()));
            Map<String, Runnable> taps = pageTaps(web, page);
            if (!taps.isEmpty()) System.out.println("  [page taps] " + String.join(" | ", taps.keySet()));
        }
        org.robolectric.shadows.ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        if (r != null && !answered.contains(r)) {
            System.out.println("  [the system asks to allow] " + String.join(", ", r.requestedPermissions));
        }
    }

    /** The page a WebView shows: the served page at its address, the editor's content; null for another page. */
    private static Document page(WebView web) {
        ShadowDeviceWebView page = Shadow.extract(web);
        if (page.isEditor()) return Jsoup.parseBodyFragment(page.editorHtml);
        String url = web.getUrl();
        return url != null && url.startsWith(server.baseUrl()) ? Jsoup.parse(get(url), url) : null;
    }

    /**
     * What a finger can tap in the page a WebView shows, by the text it shows there (a picture by its
     * file name), each with the call the page's click handler makes on an object the screen added:
     * the served pages' links, tags, related items, videos, files and content pictures (the script
     * of the stand-in's pushbackend.Pages), the editor page's pictures (rich_editor.js).
     */
    private static Map<String, Runnable> pageTaps(WebView web, Document doc) {
        Map<String, Runnable> taps = new LinkedHashMap<>();
        if (doc == null) return taps;
        if (((ShadowDeviceWebView) Shadow.extract(web)).isEditor()) {
            for (Element img : doc.select("img")) {
                taps.putIfAbsent(fileName(img.attr("src")), () -> script(web, "RichEditorBridge", "onImageClick", img.attr("src")));
            }
            return taps;
        }
        List<String> pictures = doc.select(".content img").eachAttr("abs:src");
        for (int i = 0; i < pictures.size(); i++) {
            int index = i;
            taps.putIfAbsent(fileName(pictures.get(i)), () -> script(web, "push", "showImagesByScript", String.join("#", pictures), index));
        }
        for (Element e : doc.select("[data-source],[data-label],[data-doc],[data-video],[data-file]")) {
            Runnable call;
            if (e.hasAttr("data-source")) call = () -> script(web, "push", "showSourceByScript", e.attr("data-source"));
            else if (e.hasAttr("data-label")) call = () -> script(web, "push", "showLabelByScript", e.attr("data-label"));
            else if (e.hasAttr("data-doc")) call = () -> script(web, "push", "showDetailByScript", e.attr("data-doc"));
            else if (e.hasAttr("data-video")) call = () -> script(web, "push", "showDetailByVideo", e.attr("data-video"));
            else call = () -> script(web, "push", "showFileByScript", e.attr("data-file"), e.attr("data-url"));
            // its text: the first text in it, without a leading symbol (a file's clip)
            for (Element x : e.getAllElements()) {
                String text = x.ownText().replaceFirst("^[^\\p{L}\\p{N}]+", "").trim();
                if (!text.isEmpty()) {
                    taps.putIfAbsent(text, call);
                    break;
                }
            }
        }
        return taps;
    }

    private static String fileName(String src) {
        return src.substring(src.lastIndexOf('/') + 1);
    }

    /**
     * A call of the page's script on an object the screen added (addJavascriptInterface), as the
     * WebView makes it: on its bridge thread, to a method marked @JavascriptInterface.
     */
    public static void script(WebView web, String object, String method, Object... args) {
        Object target = ((ShadowWebView) Shadow.extract(web)).getJavascriptInterface(object);
        if (target == null) return;   // the page finds no such object and calls nothing
        for (java.lang.reflect.Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length && m.isAnnotationPresent(JavascriptInterface.class)) {
                Throwable[] failed = new Throwable[1];
                Thread bridge = new Thread(() -> {
                    try {
                        m.setAccessible(true);
                        m.invoke(target, args);
                    } catch (Throwable e) {
                        failed[0] = e;
                    }
                }, "JavaBridge");
                bridge.start();
                try {
                    bridge.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                if (failed[0] != null) throw new IllegalStateException(failed[0]);
                return;
            }
        }
    }

    /**
     * Keyboard entry into the editor page: the text goes in at the caret, \n (typed as a backslash
     * and n) starts a new paragraph, and the page's script reports its content to the screen.
     */
    private static void typeInPage(WebView web, String text) {
        ShadowDeviceWebView page = Shadow.extract(web);
        if (!page.isEditor() || !page.editable) return;
        web.requestFocus();
        String[] paragraphs = text.split("\\\\n", -1);
        int at = page.caret();
        StringBuilder html = new StringBuilder(page.editorHtml).insert(at, escape(paragraphs[0]));
        for (int i = 1; i < paragraphs.length; i++) html.append("<div>").append(escape(paragraphs[i])).append("</div>");
        page.editorHtml = html.toString();
        // the report after an input (RE.report): its version, its content ('' with no text and no picture), no decoration
        boolean empty = Jsoup.parseBodyFragment(page.editorHtml).text().trim().isEmpty() && !page.editorHtml.contains("<img");
        script(web, "RichEditorBridge", "onStateChanged", page.editorVersion, empty ? "" : page.editorHtml, "");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The view with this id that is shown (a hidden tab page holds the same ids). */
    private static View shown(View v, int id) {
        return shown(v, x -> x.getId() == id);
    }

    /** The first shown view that is so, on the page that shows. */
    private static View shown(View v, java.util.function.Predicate<View> is) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (is.test(v)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = offPage(g, g.getChildAt(i)) ? null : shown(g.getChildAt(i), is);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown views of this type (a page the screen loads, say). */
    private static List<View> shownOfType(View v, Class<?> type) {
        List<View> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (type.isInstance(v)) out.add(v);
        else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (!offPage(g, g.getChildAt(i))) out.addAll(shownOfType(g.getChildAt(i), type));
            }
        }
        return out;
    }

    /** The view with this id, shown or hidden, that is not on a page off the screen. */
    private static View onScreen(View v, int id) {
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = offPage(g, g.getChildAt(i)) ? null : onScreen(g.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The latest dialog, when it is showing over this screen. */
    public static Dialog dialog(Activity a) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing() || d.getWindow() == null) return null;
        android.content.Context c = d.getContext();
        while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return !(c instanceof Activity) || c == a ? d : null;
    }

    /** The visible texts under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t == null || t.length() == 0) t = ((TextView) v).getHint();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (!offPage(g, g.getChildAt(i))) collect(g.getChildAt(i), out);
        }
    }

    // ------------------------------------------------------------------ small helpers the tests share

    /** The text of a TextView by id name (found as find finds it). */
    public String text(String idName) {
        return ((TextView) find(idName)).getText().toString();
    }

    /** The visible texts of the current screen. */
    public List<String> screen() {
        return texts(current().getWindow().getDecorView());
    }

    /** The text of the latest toast, or null when there was none. */
    public String lastToast() {
        return toasts.isEmpty() ? null : toasts.get(toasts.size() - 1);
    }

    /** A value of the app's preferences (MySharedPreferences), or null. */
    public static String pref(String key) {
        return MySharedPreferences.getValueByKey(RuntimeEnvironment.getApplication(), key);
    }

    /** The latest popup window; it must be showing. */
    public static PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p == null || !p.isShowing()) throw new IllegalStateException("no popup window showing");
        return p;
    }

    /** Clicks the view with this id in the showing popup window, then follows the app. */
    public void clickInPopup(int id) {
        popup().getContentView().findViewById(id).performClick();
        follow();
    }

    /** A shown view with this id in a popup window of the app, or null. */
    public static View inPopup(int id) {
        for (View root : popups()) {
            View v = shown(root, id);
            if (v != null) return v;
        }
        return null;
    }

    /** The app's windows that are not a screen's own (popups, dialogs): the screens below the top one take no touch. */
    private static List<View> popups() {
        List<View> out = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (!(root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams) || ((android.view.WindowManager.LayoutParams)
                    root.getLayoutParams()).type != android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION) out.add(root);
        }
        return out;
    }

    /** Measures and lays out a list at 1080 x 4000 px, so that its rows have views. */
    public static RecyclerView lay(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** Measures and lays out a list 1080 px wide and as tall as its rows need, up to maxHeight px. */
    public static RecyclerView layWrapped(RecyclerView rv, int maxHeight) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    /** A finger tap on the middle of the row at this adapter position (of a laid-out list); follows the app. */
    public Activity tapRow(RecyclerView rv, int position) {
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        return tap(rv, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    }

    /** The same at the row's left edge, clear of the buttons a row holds. */
    public Activity tapRowEdge(RecyclerView rv, int position) {
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        return tap(rv, row.getLeft() + 4, row.getTop() + row.getHeight() / 2f);
    }

    /** A finger tap (down, up) at (x, y) of a view; follows the app. */
    public Activity tap(View v, float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, x, y, down);
        touch(v, MotionEvent.ACTION_UP, x, y, down);
        return follow();
    }

    /** Dispatches one touch event (action at x, y) of a gesture that went down at time down. */
    public static void touch(View target, int action, float x, float y, long down) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        target.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Posts form fields (name, value, ...) to the backend stand-in's API as another client does; its JSON reply. */
    public static JSONObject api(String... kv) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request r = new Request.Builder().url(UrlUtils.getURL()).post(form.build()).build();
        try (Response res = new OkHttpClient().newCall(r).execute()) {
            return new JSONObject(res.body().string());
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An API operation (code and fields) in the session (cid) of the app's logged-in user, as another client of it. */
    public static JSONObject userApi(String code, String... kv) {
        List<String> fields = new ArrayList<>(Arrays.asList("code", code, "connectionid", pref("cid")));
        Collections.addAll(fields, kv);
        return api(fields.toArray(new String[0]));
    }

    /** A new session (connectionid) of this account on the backend stand-in, as another client logs in. */
    public static String session(String account, String password) {
        try {
            return api("code", "login", "name", account, "password", password, "dynamicpassword", "")
                    .getJSONObject("dates").getString("post");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The body of a GET of this address ("" when the answer is no success). */
    public static String get(String url) {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.isSuccessful() ? r.body().string() : "";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
