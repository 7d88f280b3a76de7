package com.dalravia.concentriccircles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalravia.concentriccircles.utils.UserinfoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.xutils.HttpManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import javax.net.ssl.HttpsURLConnection;

import stub.server.StubServer;

/**
 * Base of the app's tests: a fresh server stand-in per test, reached through the proxy settings,
 * and helpers that wait for the app's background requests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyHost", "127.0.0.1");
        network(true);
        HttpsURLConnection.setDefaultSSLSocketFactory(StubServer.tls().getSocketFactory());
        UserinfoUtils.removeUserInfo(null);
    }

    /** Points the proxies at the server stand-in, or at a closed port (no network). */
    protected void network(boolean up) {
        System.setProperty("http.proxyPort", up ? String.valueOf(server.port()) : "1");
        System.setProperty("https.proxyPort", up ? String.valueOf(server.tlsPort()) : "1");
    }

    @After
    public void stopServer() throws Exception {
        settle();
        assertEquals("API requests over plain http", new ArrayList<String>(), new ArrayList<>(server.plainApiRoutes));
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds (requests run on other threads). A condition
     * that throws (a view not built yet) counts as not holding; the last exception is reported on
     * timeout.
     */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        Exception last = null;
        while (System.currentTimeMillis() <= end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception e) {
                last = e;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting", last);
    }

    /**
     * Runs the main looper until the app's requests have all come back and their callbacks have
     * run (including requests that those callbacks started).
     */
    public static void settle() {
        try {
            Field executorField = HttpManager.class.getDeclaredField("EXECUTOR");
            executorField.setAccessible(true);
            final ThreadPoolExecutor executor = (ThreadPoolExecutor) executorField.get(null);
            do {
                waitUntil(() -> executor.getActiveCount() == 0 && executor.getQueue().isEmpty());
                shadowOf(Looper.getMainLooper()).idle();
            } while (executor.getActiveCount() > 0 || !executor.getQueue().isEmpty());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs the user in through the app's own login call. */
    public static void login(String mobile, String password) {
        final boolean[] done = {false};
        UserinfoUtils.onLogin(mobile, password, new UserinfoUtils.UserinfoCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String info) {
                fail(info);
            }

            @Override
            public void onFinished() {
                done[0] = true;
            }
        });
        waitUntil(() -> done[0]);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        T activity = controller.setup().get();
        settle();
        return activity;
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The visible view showing this text, to click. */
    public static View viewWithText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
