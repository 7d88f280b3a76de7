package com.dalravia.concentriccircles.habits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dalravia.concentriccircles.AppCase;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.StoryDayActivity;
import com.dalravia.concentriccircles.fragment.HabitFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class HabitFragmentTest extends AppCase {

    private ActivityController<FragmentActivity> host;

    private HabitFragment show() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        HabitFragment fragment = new HabitFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The list row holding the view. */
    static View row(View view) {
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void listsTheUsersHabitsWithProgressAndSignsInOncADay() {
        login("13800000001", "123456");
        final HabitFragment fragment = show();
        waitUntil(() -> viewWithText(fragment.getView(), "签到0天") != null);
        List<String> texts = texts(fragment.getView());
        System.out.println("DEBUG " + texts);
        assertTrue(texts.contains("早睡早起"));
        assertTrue(texts.contains("有2个用户与你同在"));
        assertTrue(texts.contains("每天读书"));

        fragment.getView().findViewById(R.id.ll_habit_sign).performClick();
        waitUntil(() -> "签到成功".equals(latestToast()));
        fragment.getView().findViewById(R.id.ll_habit_sign).performClick();
        waitUntil(() -> "今天已经签到过了".equals(latestToast()));

        row(viewWithText(fragment.getView(), "早睡早起")).performClick();
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        System.out.println("DEBUG " + intent + " " + intent.getExtras());
        host.pause().stop().restart().start().resume();
        for (int i = 0; i < 100; i++) { shadowOf(android.os.Looper.getMainLooper()).idle(); try { Thread.sleep(20); } catch (Exception e) {} }
        System.out.println("DEBUG after resume " + texts(fragment.getView()));
        StoryDayActivity day = start(StoryDayActivity.class, intent);
        waitUntil(() -> viewWithText(day.getWindow().getDecorView(), "早睡早起") != null);
        for (int i = 0; i < 50; i++) { shadowOf(android.os.Looper.getMainLooper()).idle(); try { Thread.sleep(20); } catch (Exception e) {} }
        System.out.println("DEBUG day " + texts(day.getWindow().getDecorView()));
    }
}
