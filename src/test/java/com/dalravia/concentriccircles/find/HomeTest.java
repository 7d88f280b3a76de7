/*
 * Hosts HomeFragment in a bare FragmentActivity and checks the list's head row, banner pages,
 * weekly-topic link and article rows through the intents that their clicks record. It then edits
 * the stub server's article list and drives the pull-to-refresh frame with synthetic touch
 * gestures from drag. Order matters: the new article is added before the pull down, and the two
 * pull-ups depend on how many articles the fixture holds beyond page 1.
 */
package com.dalravia.concentriccircles.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.dalravia.concentriccircles.AppCase;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.BannerWebActivity;
import com.dalravia.concentriccircles.activity.EssayActivity;
import com.dalravia.concentriccircles.activity.ThemeAvtivity;
import com.dalravia.concentriccircles.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

/** The home page (HomeFragment has no tab: a plain FragmentActivity hosts it). */
@Config(qualifiers = "w400dp-h3000dp")
public class HomeTest extends AppCase {

    @Test
    public void homeShowsBannerTopicAndArticlesRefreshesAndLoadsMore() {
        // setup() runs the activity to resumed, so commitNow can attach the fragment and its view
        // at once.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        View root = home.getView();
        waitUntil(() -> texts(root).contains("课外班报几个才合适？"));
        RecyclerView list = root.findViewById(R.id.recyclerView_RecyclerFragment_Tabulation);
        // The row count is taken before any refresh. This lets the test prove later that a pull
        // down replaces page 1 instead of appending to it.
        int rows = list.getAdapter().getItemCount();
        assertEquals(Arrays.asList("课外班报几个才合适？", "410", "0", "今日推荐：亲子小游戏20"), texts(list).subList(0, 4));

        // The banner's first child holds the page views. Waiting for three of them ensures the
        // click below reaches the second page, whose title and URL are checked.
        ViewGroup pages = (ViewGroup) ((ViewGroup) root.findViewById(R.id.convenientBanner_HomeHead_Carousel)).getChildAt(0);
        waitUntil(() -> pages.getChildCount() == 3);
        pages.getChildAt(1).performClick();
        Intent banner = shadowOf(host).getNextStartedActivity();
        assertEquals(BannerWebActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("春季亲子摄影周", banner.getStringExtra("INTENT_TIT"));
        assertEquals("http://www.example/activity/banner2.html", banner.getStringExtra("INTENT_URL"));
        root.findViewById(R.id.relativeLayout_HomeHead_ThisWeek).performClick();
        assertEquals("12", shadowOf(host).getNextStartedActivity().getStringExtra("INTENT_THEME"));
        ((View) viewWithText(list, "今日推荐：亲子小游戏20").getParent()).performClick();
        Intent essay = shadowOf(host).getNextStartedActivity();
        assertEquals(EssayActivity.class.getName(), essay.getComponent().getClassName());
        assertEquals("32", essay.getStringExtra("essay"));

        // a pull down reloads page 1, which now starts with a new article
        JSONObject article = new JSONObject();
        // The new article is a copy of article 32 with its own id and title, so it carries every
        // field a row needs.
        article.putAll(server.find("articles", "id", "32"));
        article.put("id", "33");
        article.put("title", "今日推荐：新文章");
        server.list("articles").add(article);
        View frame = root.findViewById(R.id.ptrFrameLayout_RecyclerFragment_Load);
        drag(frame, 300, 800);
        waitUntil(() -> "数据刷新成功!".equals(latestToast()));
        assertEquals("今日推荐：新文章", texts(list).get(3));
        // The count is unchanged even though one article was added, so the refresh replaced the
        // loaded rows.
        assertEquals(rows, list.getAdapter().getItemCount());

        // a pull up at the end appends page 2 (23 articles: 3 more), then finds no page 3
        drag(frame, 800, 300);
        waitUntil(() -> "成功加载3条数据!".equals(latestToast()));
        assertEquals(rows + 3, list.getAdapter().getItemCount());
        // The second pull-up finds nothing further and must leave the count at rows + 3.
        drag(frame, 800, 300);
        waitUntil(() -> "已无更多数据".equals(latestToast()));
        assertEquals(rows + 3, list.getAdapter().getItemCount());
    }

    /** A finger down at fromY, moved to toY and lifted; then the frame's way back plays out. */
    private static void drag(View frame, int fromY, int toY) {
        // Every event shares one downTime, so the frame sees a single gesture.
        long down = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, fromY, 0));
        // Ten moves step evenly from fromY to toY in integer math. For 300 to 800, step i is at
        // 300 + 500 * i / 10, so the first move is at 350 and the last at 800.
        for (int i = 1; i <= 10; i++) {
            int y = fromY + (toY - fromY) * i / 10;
            frame.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        // The lift comes 120 ms after the press, after the last move at 100 ms, so the events stay
        // in time order.
        frame.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, 200, toY, 0));
        settle();
        // Advancing the main looper clock two seconds lets the frame's timed return and any
        // delayed callbacks run before the caller checks toasts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
