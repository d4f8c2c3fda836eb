package norledor.shop.asl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Stream;

import norledor.shop.asl.activity.HomeActivity;
import norledor.shop.asl.activity.NewLoginActivity;
import norledor.shop.asl.base.MainApplication;
import norledor.shop.asl.utils.SharePreferenceUtils;
import standin.backend.BackendServer;

/**
 * Test-side host (not a test): the backend stand-in, the app started as its launcher starts it, and
 * the small steps a person takes on a screen (wait, find a text, tap, follow to the next screen).
 */
public final class AppHarness {
    private AppHarness() {
    }

    /** The backend stand-in on a free port, with Api pointed at it; stop it after the test. */
    public static BackendServer backend() throws IOException {
        return backend(new File("stubs/data"));
    }

    /**
     * As backend(), on a copy of stubs/data whose accounts.json the test edits first: the points,
     * orders or certification a test needs, which the data gives no user.
     */
    public static BackendServer backend(Consumer<JsonObject> editAccounts) throws IOException {
        Path from = Paths.get("stubs/data"), to = Files.createTempDirectory("asl-data");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files.skip(1)::iterator) Files.copy(f, to.resolve(from.relativize(f)));
        }
        Path accounts = to.resolve("accounts.json");
        JsonObject acc = JsonParser.parseString(new String(Files.readAllBytes(accounts), StandardCharsets.UTF_8))
                .getAsJsonObject();
        editAccounts.accept(acc);
        Files.write(accounts, acc.toString().getBytes(StandardCharsets.UTF_8));
        return backend(to.toFile());
    }

    /** The test account's record in an accounts.json being edited. */
    public static JsonObject testUser(JsonObject accounts) {
        return accounts.getAsJsonArray("users").get(0).getAsJsonObject();
    }

    private static BackendServer backend(File data) throws IOException {
        BackendServer server = new BackendServer(0, data).start();
        System.setProperty("asl.api.base", server.baseUrl());
        return server;
    }

    /** The backend stand-in as the JVM's HTTP proxy for other hosts (the guide's pictures). */
    public static void proxyThrough(BackendServer server) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(URI.create(server.baseUrl()).getPort()));
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
    }

    /** Points Api at the backend when up, else at a port where nothing listens, as with no network. */
    public static void network(BackendServer server, boolean up) {
        System.setProperty("asl.api.base", up ? server.baseUrl() : "http://127.0.0.1:1/aslapi/");
    }

    public static void noProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
    }

    /**
     * A start after consent was given on an earlier run: the launcher, then the test account
     * (tv_info), which opens the home screen.
     */
    public static HomeActivity signIn() {
        SharePreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "readPrive", true);
        SharePreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "isfirst", true);
        // what agreeing on the first run did (MainApplication.onCreate ran before the flag was stored)
        ((MainApplication) RuntimeEnvironment.getApplication()).initUIKu();
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        step();
        click(login.findViewById(R.id.tv_info));
        HomeActivity home = (HomeActivity) next(login);
        waitFor(() -> false, 300);
        return home;
    }

    /** Runs what is due on the main looper, bounded (a pull-to-refresh frame re-posts itself). */
    public static void step() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
    }

    /** Steps the main looper and the clock until the condition holds or ms have passed. */
    public static boolean waitFor(BooleanSupplier condition, long ms) {
        for (long waited = 0; ; waited += 10) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (waited >= ms) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        }
    }

    public static void click(View view) {
        view.performClick();
        step();
    }

    /**
     * A finger's tap on the middle of the view, through its window (as a person taps, e.g. a link in
     * a text), on a frame drawn first, as the screen draws them (it moves a page's scroll on).
     */
    public static void tap(View view) {
        draw(view.getRootView());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        step();
    }

    /** Taps the home screen's bottom tab of this name (its pages reuse the home's view ids). */
    public static void tab(HomeActivity home, String name) {
        ViewGroup main = home.findViewById(R.id.ll_main);
        tap(withText(main.getChildAt(main.getChildCount() - 1), name));
    }

    /** The activity the given one started last, created and resumed. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen was started from " + from.getClass().getSimpleName());
        }
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            step();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The visible texts under a view, in drawing order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The first visible view under root showing exactly this text, or null. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Saves what the window shows as target/screens/NAME.png. */
    public static File render(Activity activity, String name) throws IOException {
        Bitmap bitmap = draw(activity.getWindow().getDecorView());
        File dir = new File("target/screens");
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }

    private static Bitmap draw(View root) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }
}
