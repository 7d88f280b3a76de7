package com.dalravia.concentriccircles;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Starts the app: the launcher activity under Robolectric, against the server stand-in, following
 * the screens it opens by itself (the guide's enter button is tapped), and prints which screen
 * shows and its texts (on a tall screen, so that whole lists show); then taps each banner page and
 * prints the page it opens. README: mvn -B -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@Config(qualifiers = "w360dp-h2400dp")
public class RunApp extends AppCase {

    @Test
    public void run() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = show(launch);
        if (activity.findViewById(R.id.vp_guide) != null) {
            ((ViewPager) activity.findViewById(R.id.vp_guide)).setCurrentItem(2);
            shadowOf(Looper.getMainLooper()).idle();
            activity.getWindow().getDecorView().findViewById(R.id.btn_login).performClick();
            activity = show(shadowOf(activity).getNextStartedActivity());
        }
        while (shadowOf(activity).peekNextStartedActivity() == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Activity main = show(shadowOf(activity).getNextStartedActivity());
        ViewGroup banner = main.findViewById(R.id.convenientBanner_ExerciseBannder_Carousel);
        ViewGroup pages = banner == null ? null : (ViewGroup) banner.getChildAt(0);
        for (int i = 0; pages != null && i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            if (opened != null) {
                show(opened);
            }
        }
    }

    private static Activity show(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        System.out.println("== screen: " + activity.getClass().getSimpleName());
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text.replace('\n', ' '));
        }
        return activity;
    }
}
