package com.dalravia.concentriccircles;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app: the launcher activity under Robolectric, against the server stand-in, following
 * the screens it opens by itself (the guide's enter button is tapped), and prints which screen
 * shows and its texts. README: mvn -B -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class RunApp extends AppCase {

    @Test
    public void run() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = show(launch);
        if (activity.findViewById(R.id.vp_guide) != null) {
            android.support.v4.view.ViewPager pager = activity.findViewById(R.id.vp_guide);
            pager.setCurrentItem(2);
            shadowOf(Looper.getMainLooper()).idle();
            activity.getWindow().getDecorView().findViewById(R.id.btn_login).performClick();
            activity = show(shadowOf(activity).getNextStartedActivity());
        }
        for (int second = 0; second < 6 && shadowOf(activity).peekNextStartedActivity() == null; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        activity = show(shadowOf(activity).getNextStartedActivity());
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(activity);
    }

    private static Activity show(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        print(activity);
        return activity;
    }

    private static void print(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getSimpleName());
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}
