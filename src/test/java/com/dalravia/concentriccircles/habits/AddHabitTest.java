/*
 * Drives the habit-adding screens under Robolectric: the ranked hot-habit list in AddSleepStory
 * and the search-and-create flow in AddSleepStoryDetail. Each test logs in (or stays logged out),
 * starts a screen and waits for its list to fill from the AppCase server. It then works on rows
 * through the private helpers, which find a row by its title and reach that row's action button.
 * Adding a habit the user has not joined should open NewReminderActivity with the habit id, and
 * assertOpensReminderFor checks this by taking the next started intent.
 */
package com.dalravia.concentriccircles.habits;

import static com.dalravia.concentriccircles.habits.HabitFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalravia.concentriccircles.AppCase;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.AddSleepStory;
import com.dalravia.concentriccircles.activity.AddSleepStoryDetail;
import com.dalravia.concentriccircles.activity.NewReminderActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class AddHabitTest extends AppCase {

    /**
     * Lookups are limited to the list, so only row views are searched and not other text in the
     * window.
     */
    private static View list(Activity activity) {
        return activity.findViewById(R.id.recyclerView_ActivityRecycler_Tabulation);
    }

    /** The add / added / create button of the row showing the title. */
    private static TextView button(Activity activity, String title) {
        // row() climbs from the title view up to the RecyclerView's direct child, so the button
        // comes from the same row and not from another row that uses the same id.
        return row(viewWithText(list(activity), title)).findViewById(R.id.tv_add_story_item);
    }

    private static void assertOpensReminderFor(Activity activity, String habitId) {
        // getNextStartedActivity removes the intent it returns, so each check sees only launches
        // made after the previous check.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewReminderActivity.class.getName(), intent.getComponent().getClassName());
        // The habit id must arrive as a string under NewReminderActivity.INTENT_KEY.
        assertEquals(habitId, intent.getStringExtra(NewReminderActivity.INTENT_KEY));
    }

    @Test
    public void hotHabitsAreRankedWithBadgesAndOfferToAdd() {
        login("13800000001", "123456");
        final AddSleepStory activity = start(AddSleepStory.class, null);
        // The list loads asynchronously, so the test waits for the first title before reading any
        // texts.
        waitUntil(() -> viewWithText(activity.getWindow().getDecorView(), "早睡早起") != null);
        List<String> texts = texts(activity.getWindow().getDecorView());
        // Index 0 is skipped. The nine texts that follow are three rows of title, user count and
        // button label, ordered by user count (2, 1, 1). Only the unjoined habit offers "添加".
        assertEquals(Arrays.asList("早睡早起", "有2个用户一起在使用这个习惯", "已添加", "每天读书", "有1个用户一起在使用这个习惯", "已添加",
                "晨跑", "有1个用户一起在使用这个习惯", "添加"), texts.subList(1, 10));
        // The badge of rank i should be inflated from the i-th sort mipmap, so ranks 1 to 3 map to
        // sort_01 through sort_03.
        int[] badges = {R.mipmap.sort_01, R.mipmap.sort_02, R.mipmap.sort_03};
        String[] titles = {"早睡早起", "每天读书", "晨跑"};
        for (int i = 0; i < titles.length; i++) {
            View badge = row(viewWithText(activity.getWindow().getDecorView(), titles[i])).findViewById(R.id.iv_add_story_sta);
            assertEquals(badges[i], shadowOf(badge.getBackground()).getCreatedFromResId());
        }

        // A habit that is already joined only shows a toast. Had it started anything, the next
        // assertion would take that intent instead of the reminder for habit 3.
        button(activity, "早睡早起").performClick();
        assertEquals("已添加", latestToast());
        button(activity, "晨跑").performClick();
        assertOpensReminderFor(activity, "3");

        // The search entry opens the detail screen, which the next test drives directly.
        activity.findViewById(R.id.tv_add_story_search).performClick();
        assertEquals(AddSleepStoryDetail.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchListsMatchesAndOffersToCreateANewHabit() {
        login("13800000001", "123456");
        final AddSleepStoryDetail activity = start(AddSleepStoryDetail.class, null);
        SearchView search = activity.findViewById(R.id.sv_add_story);
        // submit is false, so the screen is expected to search as the text changes, without a
        // submit.
        search.setQuery("晨", false);
        waitUntil(() -> viewWithText(list(activity), "晨跑") != null);
        // The subtitle here uses different wording from the hot list ("与你同在" and not "一起在使用").
        assertEquals("有1位用户与你同在", ((TextView) row(viewWithText(list(activity), "晨跑"))
                .findViewById(R.id.item_story_content)).getText().toString());
        button(activity, "晨跑").performClick();
        assertOpensReminderFor(activity, "3");

        // A query with no matching habit gives a single create row whose button reads "创建".
        search.setQuery("冥想", false);
        waitUntil(() -> viewWithText(list(activity), "冥想") != null);
        assertEquals("创建", button(activity, "冥想").getText().toString());
        button(activity, "冥想").performClick();
        // Creating a habit goes to the server first. The reminder screen opens only afterwards,
        // with the id the server assigned, so the test waits for the record and then for the
        // launch.
        waitUntil(() -> server.find("habits", "title", "冥想") != null);
        JSONObject created = server.find("habits", "title", "冥想");
        // peek leaves the intent in place, so assertOpensReminderFor can still take it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertOpensReminderFor(activity, created.getString("id"));

        // the create row's button, bound again for a joined habit, creates nothing
        search.setQuery("早睡", false);
        waitUntil(() -> viewWithText(list(activity), "早睡早起") != null);
        assertEquals("已添加", button(activity, "早睡早起").getText().toString());
        button(activity, "早睡早起").performClick();
        // settle lets pending work finish, so an empty launch queue means the tap started nothing.
        settle();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void hotHabitsShowTheErrorPageWhenTheyCannotLoad() {
        login("13800000001", "123456");
        // The network is switched off before the screen starts, so its first load fails.
        network(false);
        final AddSleepStory activity = start(AddSleepStory.class, null);
        waitUntil(() -> viewWithText(activity.getWindow().getDecorView(), "加载失败") != null);
    }

    @Test
    public void creatingWhileLoggedOutFails() {
        // There is no login here, so the create request is expected to fail with a toast and to
        // store no habit.
        final AddSleepStoryDetail activity = start(AddSleepStoryDetail.class, null);
        ((SearchView) activity.findViewById(R.id.sv_add_story)).setQuery("冥想", false);
        waitUntil(() -> viewWithText(list(activity), "创建") != null);
        viewWithText(list(activity), "创建").performClick();
        waitUntil(() -> "习惯创建失败!请重试...".equals(latestToast()));
        assertEquals(null, server.find("habits", "title", "冥想"));
    }
}
