/*
 * Drives HabitFragment, the user's habit list with a daily sign-in, and follows a row into
 * StoryDayActivity's month calendar. show() hosts a new fragment in a bare FragmentActivity and
 * keeps the controller in host. Tests pause and resume that controller to make the fragment
 * reload, and read its launches through nextStarted(). Server data and routes are changed before
 * show(), because the fragment loads as soon as it is attached. The static row() helper is shared
 * with AddHabitTest.
 */
package com.dalravia.concentriccircles.habits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.dalravia.concentriccircles.AppCase;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.AddSleepStory;
import com.dalravia.concentriccircles.activity.LoginActivity;
import com.dalravia.concentriccircles.activity.StoryDayActivity;
import com.dalravia.concentriccircles.fragment.HabitFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import stub.server.StubServer;

public class HabitFragmentTest extends AppCase {

    /**
     * This field is replaced on every show(), so nextStarted and pause/resume act only on the
     * latest host, as in the test that calls show() twice.
     */
    private ActivityController<FragmentActivity> host;

    /** HabitFragment in a plain FragmentActivity (it has no tab). */
    private HabitFragment show() {
        // setup() takes the activity to resumed before the fragment is added to its content view.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        HabitFragment fragment = new HabitFragment();
        // commitNow adds the fragment synchronously, so getView() is already available when show()
        // returns.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private String nextStarted() {
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        // Returns null when nothing was started, which the tests compare against.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The list row holding the view. */
    static View row(View view) {
        // The view must sit inside a RecyclerView row. Otherwise the loop climbs past the top of
        // the hierarchy and throws, from the cast or from a null parent.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void listsTheUsersHabitsWithProgressAndSignsInOnceADay() {
        login("13800000001", "123456");
        final HabitFragment fragment = show();
        // The header starts at "签到0天", zero days signed in for this user.
        waitUntil(() -> viewWithText(fragment.getView(), "签到0天") != null);
        List<String> texts = texts(fragment.getView());
        assertTrue(texts.containsAll(java.util.Arrays.asList("早睡早起", "有2个用户与你同在", "每天读书", "有1个用户与你同在")));
        View ring = row(viewWithText(fragment.getView(), "早睡早起")).findViewById(R.id.roundProgressBar_HabitItem_Schedule);
        // The progress ring keeps its label in a private field named "text", which is read by
        // reflection.
        assertEquals("3天", ReflectionHelpers.getField(ring, "text"));

        fragment.getView().findViewById(R.id.ll_habit_sign).performClick();
        waitUntil(() -> "签到成功".equals(latestToast()));
        // A second tap on the same day is refused with its own toast.
        fragment.getView().findViewById(R.id.ll_habit_sign).performClick();
        waitUntil(() -> "今天已经签到过了".equals(latestToast()));

        // back on the screen, the header shows the new count
        host.pause().resume();
        // Pausing and resuming reloads the header, which now counts one day.
        waitUntil(() -> viewWithText(fragment.getView(), "签到1天") != null);
        ImageView signed = fragment.getView().findViewById(R.id.iv_sign_habit);
        // The sign icon switches to the signed-in mipmap.
        assertEquals(R.mipmap.habit_sign_in, shadowOf(signed.getDrawable()).getCreatedFromResId());

        // The add card opens AddSleepStory.
        fragment.getView().findViewById(R.id.linearLayout_HabitHead_AddNewCard).performClick();
        assertEquals(AddSleepStory.class.getName(), nextStarted());
    }

    @Test
    public void loggedOutShowsTheLoginPageThenLoadsAfterLogin() {
        final HabitFragment fragment = show();
        // With nobody logged in, showing the fragment already toasts and launches LoginActivity.
        assertEquals("请先登录...", latestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted());
        // nextStarted removed the first launch, so this checks a second launch made by the page's
        // own login button.
        viewWithText(fragment.getView(), "登录").performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted());

        login("13800000001", "123456");
        // After logging in, resume reloads the fragment. The habits then replace the login page.
        host.pause().resume();
        waitUntil(() -> viewWithText(fragment.getView(), "早睡早起") != null);
        assertNull(viewWithText(fragment.getView(), "登录"));
    }

    @Test
    public void noHabitsOffersToAddOne() {
        // Removing every join of uid "1" (the user logged in next) leaves the list empty, so the
        // empty page with "添加习惯" appears.
        server.list("habitJoins").removeIf(o -> "1".equals(((JSONObject) o).getString("uid")));
        login("13800000001", "123456");
        final HabitFragment fragment = show();
        waitUntil(() -> viewWithText(fragment.getView(), "添加习惯") != null);
        viewWithText(fragment.getView(), "添加习惯").performClick();
        assertEquals(AddSleepStory.class.getName(), nextStarted());
    }

    @Test
    public void aFailedSignInReadShowsTheErrorPage() {
        login("13800000001", "123456");
        // The sign-in read is replaced first by a failure response and then by a handler that
        // throws. Each case must end on the error page.
        server.route("api/habits/getSignin", r -> StubServer.fail("签到数据读取失败"));
        final HabitFragment refused = show();
        waitUntil(() -> viewWithText(refused.getView(), "加载失败") != null);

        server.route("api/habits/getSignin", r -> {
            throw new IllegalStateException("down");
        });
        // A second host and fragment are made, and host now points to this one.
        final HabitFragment broken = show();
        waitUntil(() -> viewWithText(broken.getView(), "加载失败") != null);
    }

    /** The month page of the calendar whose title is the month. */
    private static View month(ViewPager pager, Calendar month) {
        // For example, January 2025 gives "2025年1月", since Calendar.MONTH counts from 0 and needs
        // the +1.
        String title = month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月";
        // The ViewPager holds only the pages near the current one as children. The wanted month
        // may be absent for a while, in which case this returns null and callers wait.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (viewWithText(pager.getChildAt(i), title) != null) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private static int background(View page, String day) {
        // Returns the resource id the day cell's background was inflated from. The day text must
        // exist on the page.
        return shadowOf(viewWithText(page, day).getBackground()).getCreatedFromResId();
    }

    @Test
    public void rowOpensTheHabitsCalendarWithItsSignedDays() {
        // Join 11 is the one opened by the "早睡早起" row. This adds a sign-in for today in yyyyMMdd
        // form.
        JSONObject record = new JSONObject();
        record.put("joinid", "11");
        record.put("day", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        server.list("habitRecords").add(record);
        JSONObject odd = new JSONObject();
        odd.put("joinid", "11");
        // A second record with a day in a different format is added to the same join.
        odd.put("day", "2025/01/09");
        server.list("habitRecords").add(odd);
        login("13800000001", "123456");
        final HabitFragment fragment = show();
        waitUntil(() -> viewWithText(fragment.getView(), "早睡早起") != null);
        row(viewWithText(fragment.getView(), "早睡早起")).performClick();
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        // The row passes its join id as the "id" extra, and that intent is then used to start
        // StoryDayActivity.
        assertEquals("11", intent.getStringExtra("id"));

        final StoryDayActivity day = start(StoryDayActivity.class, intent);
        final ViewPager pager = day.findViewById(R.id.viewPager_StoryDay_Calendar);
        // The test waits until the page for the current month is among the pager's children.
        waitUntil(() -> pager != null && month(pager, Calendar.getInstance()) != null);
        assertTrue(texts(day.getWindow().getDecorView()).contains("早睡早起"));
        View page = month(pager, Calendar.getInstance());
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // Today's cell has the signed background because of the record added above.
        assertEquals(R.drawable.sign_day_signed, background(page, today));

        // the first month of the habit (January 2025) with its three signed days
        pager.setCurrentItem(0);
        Calendar january = Calendar.getInstance();
        january.set(2025, Calendar.JANUARY, 1);
        waitUntil(() -> month(pager, january) != null);
        page = month(pager, january);
        assertEquals(R.drawable.sign_day_signed, background(page, "3"));
        assertEquals(R.drawable.sign_day_signed, background(page, "6"));
        // An unsigned day keeps no background at all.
        assertNull(viewWithText(page, "2").getBackground());
    }
}
