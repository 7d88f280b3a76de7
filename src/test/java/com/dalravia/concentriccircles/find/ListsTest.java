/*
 * Covers the list screens that show articles of one category. The Education screen is reached from
 * the second tab of MainActivity, then checked for its rows, its article link, its back button,
 * and its empty and list-less server answers. A table drives three more screens through one loop:
 * it waits for a known title, checks the first text and that an article from another category is
 * absent, clicks a row, and reads the recorded intent's class and id extra.
 */
package com.dalravia.concentriccircles.find;

import static com.dalravia.concentriccircles.find.ArticleTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.dalravia.concentriccircles.AppCase;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.ArticListActivity;
import com.dalravia.concentriccircles.activity.ArticleActivity;
import com.dalravia.concentriccircles.activity.EducationActivity;
import com.dalravia.concentriccircles.activity.EssayActivity;
import com.dalravia.concentriccircles.activity.FindRoutineActivity;
import com.dalravia.concentriccircles.activity.FindTestActivity;
import com.dalravia.concentriccircles.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.server.StubServer;

/** The category lists: 教育常识 from the 发现 tab, and the screens nothing starts. */
@Config(qualifiers = "w360dp-h1600dp")
public class ListsTest extends AppCase {

    @Test
    public void educationFromDiscoverListsCategory38AndOpensTheArticle() {
        MainActivity main = start(MainActivity.class, null);
        ((FragmentTabHost) main.findViewById(R.id.fragmentTabHost_MainActivity_Navigation)).setCurrentTab(1);
        waitUntil(() -> main.findViewById(R.id.textView_SelectedTopicsView_EducationalKnowledge) != null);
        main.findViewById(R.id.textView_SelectedTopicsView_EducationalKnowledge).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The click starts the activity from the application context, so the intent is recorded on
        // the application's shadow and not on MainActivity's.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(EducationActivity.class.getName(), intent.getComponent().getClassName());

        EducationActivity education = start(EducationActivity.class, intent);
        View page = education.getWindow().getDecorView();
        waitUntil(() -> texts(page).contains("孩子发脾气时家长该怎么办"));
        // Comparing the whole text list shows the screen holds its header and exactly the two
        // articles of category 38, with nothing else mixed in.
        assertEquals("[科普知识, 孩子发脾气时家长该怎么办, 如何培养孩子的阅读习惯]", texts(page).toString());
        row(viewWithText(page, "孩子发脾气时家长该怎么办")).performClick();
        Intent article = shadowOf(education).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("2", article.getStringExtra(ArticleActivity.INTENT_ARTICLEID));
        education.findViewById(R.id.imageView_ReturnTitle_Finish).performClick();
        assertTrue(education.isFinishing());
    }

    @Test
    public void educationSaysSoWhenTheCategoryIsEmpty() {
        // Removing every category-38 article makes the category request come back empty. The
        // screen must treat that as a failure: a toast plus placeholder text.
        server.list("articles").removeIf(o -> "38".equals(((com.alibaba.fastjson.JSONObject) o).getString("cid")));
        EducationActivity education = start(EducationActivity.class, null);
        waitUntil(() -> "数据获取失败!".equals(latestToast()));
        assertTrue(texts(education.getWindow().getDecorView()).contains("暂无数据"));

        // an answer without its list is no success either
        server.route("api/apinews/articleByCid", r -> StubServer.ok());
        EducationActivity listless = start(EducationActivity.class, null);
        waitUntil(() -> texts(listless.getWindow().getDecorView()).contains("暂无数据"));
    }

    @Test
    public void routineTestAndCategoryScreensListTheirArticles() {
        // Each row holds, in order: the activity, its start intent, the expected first text, an
        // article title to click, the activity that click opens, and the id it must carry.
        Object[][] screens = {{FindRoutineActivity.class, new Intent(), "经典故事", "经典故事：小马过河", EssayActivity.class, "8"},
                {FindTestActivity.class, new Intent(), "趣味测试", "趣味测试：亲子默契大考验", EssayActivity.class, "10"},
                {ArticListActivity.class, new Intent().putExtra("cid", "37").putExtra("title", "摄影技巧"), "摄影技巧",
                        "用自然光给孩子拍照", ArticleActivity.class, "4"}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity list = start((Class<? extends Activity>) screen[0], (Intent) screen[1]);
            View page = list.getWindow().getDecorView();
            waitUntil(() -> texts(page).contains(screen[3]));
            assertEquals(screen[2], texts(page).get(0));
            // This title belongs to category 38, so finding it would mean the screen ignored its
            // own category.
            assertFalse(texts(page).contains("如何培养孩子的阅读习惯"));
            row(viewWithText(page, (String) screen[3])).performClick();
            Intent next = shadowOf(list).getNextStartedActivity();
            assertEquals(((Class<?>) screen[4]).getName(), next.getComponent().getClassName());
            // Essay screens pass their id under "essay" and the article screen under its own key;
            // hasExtra picks which key to read.
            assertEquals(screen[5], next.getExtras().getString(next.hasExtra("essay") ? "essay" : ArticleActivity.INTENT_ARTICLEID));
        }
    }
}
