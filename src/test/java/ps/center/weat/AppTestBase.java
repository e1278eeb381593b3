package ps.center.weat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;
import java.util.function.Supplier;

import ps.center.library.http.base.Result;
import server.StubServer;

/**
 * Runs the app (BaseApp from the manifest) under Robolectric against the stand-in server of
 * stubs/server, started once on a free port and named by the weat.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("weat.server", "http://127.0.0.1:" + server.port());
        }
    }

    public static StubServer server() {
        return server;
    }

    /** Runs the main looper until the value is there (answers arrive from the io threads). */
    public static <T> T waitFor(Supplier<T> value) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next screen the app opened, waited for. */
    public static Intent nextStarted() {
        return waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The next screen the app asked for, which must be of that class (permission asks passed). */
    public static Intent opened(Class<?> cls) {
        Intent intent = nextStarted();
        while (intent.getComponent() == null) {
            intent = nextStarted();
        }
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the next screen the app asked for, as the system would. */
    public static <T extends Activity> T follow(Class<T> expected) {
        return start(expected, opened(expected));
    }

    /** One request's data; an error fails the test with its message. */
    @SuppressWarnings("unchecked")
    public static <T> T call(Consumer<Result<T>> request) {
        Object[] box = new Object[1];
        request.accept(new Result<T>() {
            @Override
            public void success(T data) {
                box[0] = data;
            }

            @Override
            public void err(int code, String msg) {
                box[0] = new AssertionError(msg);
            }
        });
        if (waitFor(() -> box[0]) instanceof AssertionError) {
            throw (AssertionError) box[0];
        }
        return (T) box[0];
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Every visible text under the view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
