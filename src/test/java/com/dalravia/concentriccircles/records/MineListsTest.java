/*
 * Checks the three personal list screens, for works, activities and topics, against data held by
 * the stub server, seeding activity, join, article and comment records where a test needs them.
 * Each test waits for a title to appear, checks what the rows show, then clicks the title's parent
 * view and inspects the intent the screen started. The works screen is a ViewPager with three
 * status tabs, each loading its own list, and without a login the same screen shows the load error
 * instead.
 */
package com.dalravia.concentriccircles.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalravia.concentriccircles.AppCase;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.EventDetailsActivity;
import com.dalravia.concentriccircles.activity.MineExerciseActivity;
import com.dalravia.concentriccircles.activity.MineThemeActivity;
import com.dalravia.concentriccircles.activity.MineWorksActivity;
import com.dalravia.concentriccircles.activity.ThemeAvtivity;
import com.dalravia.concentriccircles.activity.WorksDetailActivity;
import com.dalravia.concentriccircles.utils.TimeUtlis;

import org.junit.Test;

import java.util.Arrays;

/** 我的作品, 我的活动, 我的话题. */
public class MineListsTest extends AppCase {

    @Test
    public void worksTabsListEachStatusAndOpenTheDetail() {
        login("13800000001", "123456");
        MineWorksActivity works = start(MineWorksActivity.class, null);
        View root = works.getWindow().getDecorView();
        // The tab labels are read from the tab layout alone, so list text cannot satisfy the
        // check.
        assertTrue(texts(works.findViewById(R.id.tabLayout_Pager_Navigation)).containsAll(Arrays.asList("已参加", "待审核", "未通过")));
        waitUntil(() -> texts(root).contains("春天的花"));
        // The date is formatted with the app's own TimeUtlis, so the expected text follows
        // whatever format that helper produces.
        assertTrue(texts(root).contains(TimeUtlis.sec2DateOnlyDay(1711929600L)));
        ViewPager pager = works.findViewById(R.id.viewPage_Pager_Pager);
        // Switching pages makes the second tab load its pending work and the third show its text
        // for having no refused works.
        pager.setCurrentItem(1);
        waitUntil(() -> texts(root).contains("小猫"));
        pager.setCurrentItem(2);
        waitUntil(() -> texts(root).contains("没有审核未通过作品!"));

        pager.setCurrentItem(0);
        // Idling after going back to the first page runs pending work before the row is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((View) viewWithText(root, "春天的花").getParent()).performClick();
        // Clicking the row opens WorksDetailActivity with the whole item as a JSON string extra;
        // its worksList holds the work, including its title and share link.
        Intent detail = shadowOf(works).getNextStartedActivity();
        assertEquals(WorksDetailActivity.class.getName(), detail.getComponent().getClassName());
        JSONObject shown = JSON.parseObject(detail.getStringExtra(WorksDetailActivity.EXTRA_DETAIL)).getJSONArray("worksList").getJSONObject(0);
        assertEquals("春天的花", shown.getString("worksTitle"));
        assertEquals("http://share.example/index.php?s=/mobile/photos/mshow/id/1", shown.getString("worksShare"));
    }

    @Test
    public void worksRefusedByTheServerShowTheError() {
        // Without a login the server refuses the request, giving a toast and the 加载失败 page.
        MineWorksActivity works = start(MineWorksActivity.class, null);
        waitUntil(() -> "数据获取失败!".equals(latestToast()));
        assertTrue(texts(works.getWindow().getDecorView()).contains("加载失败"));
    }

    @Test
    public void myActivitiesListAndOpenTheEvent() {
        login("13800000001", "123456");
        // The activity is put first in the server's list and joined by user 1, so it shows up
        // among the logged-in user's activities.
        JSONObject activity = new JSONObject();
        activity.put("id", "901");
        activity.put("name", "亲子摄影大赛");
        activity.put("pic", "Uploads/activity/901.jpg");
        activity.put("areacn", "全国");
        activity.put("numbers", "128");
        activity.put("begintime", 1714521600L);
        activity.put("endtime", 1717200000L);
        activity.put("url", "http://app.example/index.php?s=/mobile/activity/show/id/901");
        server.list("activities").add(0, activity);
        JSONObject join = new JSONObject();
        join.put("uid", "1");
        join.put("actid", "901");
        server.list("activityJoins").add(join);

        MineExerciseActivity mine = start(MineExerciseActivity.class, null);
        View root = mine.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("亲子摄影大赛"));
        // The time range is shown as two day-only dates joined by a hyphen.
        assertTrue(texts(root).containsAll(Arrays.asList("我的活动", "全国", "128",
                TimeUtlis.sec2DateOnlyDay(1714521600L) + "-" + TimeUtlis.sec2DateOnlyDay(1717200000L))));
        ((View) viewWithText(root, "亲子摄影大赛").getParent()).performClick();
        Intent event = shadowOf(mine).getNextStartedActivity();
        assertEquals(EventDetailsActivity.class.getName(), event.getComponent().getClassName());
        // The event screen gets the activity id under actid and its page address under EventKey.
        assertEquals("901", event.getStringExtra("actid"));
        assertEquals("http://app.example/index.php?s=/mobile/activity/show/id/901", event.getStringExtra("EventKey"));
    }

    @Test
    public void myTopicsListAndOpenTheTopic() {
        login("13800000001", "123456");
        // With no articles the topics screen shows 暂无数据; a second instance is started after
        // seeding to see the list.
        server.list("articles").clear();
        MineThemeActivity none = start(MineThemeActivity.class, null);
        waitUntil(() -> texts(none.getWindow().getDecorView()).contains("暂无数据"));

        JSONObject topic = new JSONObject();
        topic.put("id", "902");
        topic.put("cid", "30");
        topic.put("title", "周末带孩子去哪儿");
        topic.put("click", "56");
        topic.put("uid", "1");
        server.list("articles").add(topic);
        // Two comments pointing at article 902 make the row show a comment count of 2, next to the
        // click count 56.
        for (int i = 0; i < 2; i++) {
            JSONObject comment = new JSONObject();
            comment.put("articleid", "902");
            server.list("comments").add(comment);
        }

        MineThemeActivity themes = start(MineThemeActivity.class, null);
        View root = themes.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("周末带孩子去哪儿"));
        assertTrue(texts(root).containsAll(Arrays.asList("我的话题", "56", "2")));
        ((View) viewWithText(root, "周末带孩子去哪儿").getParent()).performClick();
        Intent open = shadowOf(themes).getNextStartedActivity();
        assertEquals(ThemeAvtivity.class.getName(), open.getComponent().getClassName());
        // The topic screen receives the article id under INTENT_THEME.
        assertEquals("902", open.getStringExtra("INTENT_THEME"));
    }
}
