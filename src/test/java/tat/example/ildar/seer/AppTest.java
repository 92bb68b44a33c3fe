/*
 * Helpers shared by the Robolectric tests. post and fetch talk to the backend replacement over a
 * client with no proxy, and url builds every address from the port that backend() returns. waitFor
 * and settle step the main looper in 50 ms slices between short real sleeps, so main-thread work
 * and background threads both move. start, nextStarted and texts drive activities and read what
 * they show.
 */
package tat.example.ildar.seer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test support: the backend replacement on loopback, waiting for AsyncTasks, and screen helpers. */
public final class AppTest {
    /**
     * Private constructor: only static helpers, no instances.
     */
    private AppTest() {}

    /** A test's own calls go to the backend directly, never through the app's proxy setting or its fixed address. */
    private static final OkHttpClient LOOPBACK = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).build();

    /** Starts the backend replacement once and points the app's http traffic at it (proxy properties). */
    public static int backend() {
        return backend.BackendServer.start();
    }

    /**
     * A multipart form POST to the backend as another phone would send it; kv are name/value pairs. A byte[] value is
     * a JPEG file part named "image.jpg" (a name "image:9001.jpg" sends it as file 9001.jpg); a null value is left out.
     */
    public static JSONArray post(String path, Object... kv) {
        try {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < kv.length; i += 2) {
                // The limit of 2 splits only at the first colon: "image:9001.jpg" gives ["image",
                // "9001.jpg"], so the part is named image and the file 9001.jpg.
                String[] name = ((String) kv[i]).split(":", 2);
                // A byte[] value becomes a file part with the given file name or "image.jpg"; kv
                // must hold an even number of entries or kv[i + 1] throws.
                if (kv[i + 1] instanceof byte[]) form.addFormDataPart(name[0], name.length > 1 ? name[1] : "image.jpg",
                        RequestBody.create((byte[]) kv[i + 1], MediaType.parse("image/jpeg")));
                else if (kv[i + 1] != null) form.addFormDataPart((String) kv[i], String.valueOf(kv[i + 1]));
            }
            // try-with-resources closes the response even when the body is not JSON.
            try (Response r = LOOPBACK.newCall(new Request.Builder().url(url(path)).post(form.build()).build()).execute()) {
                // The body must be a JSON array; anything else throws and becomes an
                // AssertionError, failing the test.
                return new JSONArray(r.body().string());
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A GET of the backend, e.g. of a stored image: the bytes, or null when the status is not 200. */
    public static byte[] fetch(String path) {
        try (Response r = LOOPBACK.newCall(new Request.Builder().url(url(path)).build()).execute()) {
            // Any status other than 200 gives null, so tests can assert that a path was removed.
            return r.code() == 200 ? r.body().bytes() : null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String url(String path) {
        // The port comes from backend() on every call, so a URL can be built before a test has
        // started the backend itself.
        return "http://127.0.0.1:" + backend() + "/" + path;
    }

    /** Runs the main looper (and the fake clock) until cond holds, for at most 15 s of real time. */
    public static void waitFor(BooleanSupplier cond) {
        // The deadline is real time, not the looper clock, which runs faster here: each pass
        // advances it 50 ms against about 20 ms of sleep.
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in time");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep gives background threads time to finish before cond is checked again.
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Lets pending background work and main-looper messages settle for a moment. */
    public static void settle() {
        // Unlike waitFor there is no condition: it runs about 600 ms of real time, at most 30
        // passes, advancing the looper clock by up to about 1.5 s.
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Starts an activity through the given intent, as the system would. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the activity is fully shown
        // before the main looper is drained.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The activity that the given one asked the system to start last (null if none). */
    public static Intent nextStarted(Activity activity) {
        // Each call consumes the intent it returns, so a second call does not see the same start
        // again.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Every text shown in a view tree, in order. */
    public static void texts(View view, List<String> out) {
        // A view that is GONE or INVISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Null or empty texts are left out, so empty labels don't shift positions in out.
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order, so texts come out in layout order.
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }
}
