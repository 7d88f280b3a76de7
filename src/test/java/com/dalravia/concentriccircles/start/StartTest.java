package com.dalravia.concentriccircles.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dalravia.concentriccircles.AppCase;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.LoginActivity;
import com.dalravia.concentriccircles.activity.MainActivity;
import com.dalravia.concentriccircles.activity.StartUpActivity;
import com.dalravia.concentriccircles.activity.WelcomeGuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class StartTest extends AppCase {

    @Test
    public void guideShowsOnFirstRunOnly() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(WelcomeGuideActivity.class.getName(), launch.getComponent().getClassName());

        WelcomeGuideActivity guide = start(WelcomeGuideActivity.class, launch);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        guide.getWindow().getDecorView().findViewById(R.id.btn_login).performClick();
        assertEquals(StartUpActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        WelcomeGuideActivity again = start(WelcomeGuideActivity.class, launch);
        assertTrue(again.isFinishing());
        assertEquals(StartUpActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashCountsDownThenOpensMain() {
        StartUpActivity splash = start(StartUpActivity.class, null);
        TextView time = splash.findViewById(R.id.textView_StartUp_Time);
        assertEquals("4s 跳过", time.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("3s 跳过", time.getText().toString());
        for (int second = 0; second < 3; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        StartUpActivity skipped = start(StartUpActivity.class, null);
        skipped.findViewById(R.id.button_StartUp_Login).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());

        // back during the countdown: the main screen never opens
        ActivityController<StartUpActivity> left = Robolectric.buildActivity(StartUpActivity.class).setup();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void mainHasThreeTabsWithTheirTitles() {
        MainActivity main = start(MainActivity.class, null);
        View titleBar = main.findViewById(R.id.relativeLayout_MainTitle_TitleBar);
        TextView title = main.findViewById(R.id.textView_MainTitle_Title);
        android.support.v4.app.FragmentTabHost tabs = main.findViewById(R.id.fragmentTabHost_MainActivity_Navigation);
        assertTrue(texts(tabs).containsAll(java.util.Arrays.asList("活动", "发现", "我的")));
        assertEquals("活动", title.getText().toString());

        tabs.setCurrentTab(1);
        assertEquals("发现", title.getText().toString());
        assertEquals(View.VISIBLE, titleBar.getVisibility());

        tabs.setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, titleBar.getVisibility());
        assertTrue(texts(main.getWindow().getDecorView()).contains("登录 / 注册"));
    }

    @Test
    public void mineHeaderShowsTheLoggedInUser() {
        MainActivity main = start(MainActivity.class, null);
        android.support.v4.app.FragmentTabHost tabs = main.findViewById(R.id.fragmentTabHost_MainActivity_Navigation);
        tabs.setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.linearLayout_Mine_Head).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        login("13800000001", "123456");
        MainActivity again = start(MainActivity.class, null);
        ((android.support.v4.app.FragmentTabHost) again.findViewById(R.id.fragmentTabHost_MainActivity_Navigation)).setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        final TextView nickname = again.findViewById(R.id.textView_Mine_Nickname);
        waitUntil(() -> "小明".contentEquals(nickname.getText()));
        assertFalse(texts(again.getWindow().getDecorView()).contains("登录 / 注册"));
    }
}
