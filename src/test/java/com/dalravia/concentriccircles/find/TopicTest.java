/*
 * Tests the weekly topic screen and the recommended essay screen for guests and logged-in users,
 * using ArticleTest helpers to read private WebView fields, fetch a URL, poll the stub's likes and
 * read captured share text. openTopic blocks until the first comment's floor label shows, so later
 * checks see loaded comments. Guest taps must toast and, where they need an account, start
 * LoginActivity without changing counts. Logged-in taps change server state, which the tests poll
 * for. The essay test logs in after the screen is open, so the same activity must see the new
 * login on the next click.
 */
package com.dalravia.concentriccircles.find;

import static com.dalravia.concentriccircles.find.ArticleTest.fetch;
import static com.dalravia.concentriccircles.find.ArticleTest.field;
import static com.dalravia.concentriccircles.find.ArticleTest.icon;
import static com.dalravia.concentriccircles.find.ArticleTest.likes;
import static com.dalravia.concentriccircles.find.ArticleTest.row;
import static com.dalravia.concentriccircles.find.ArticleTest.shared;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalravia.concentriccircles.AppCase;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.BannerWebActivity;
import com.dalravia.concentriccircles.activity.CommentActivity;
import com.dalravia.concentriccircles.activity.EssayActivity;
import com.dalravia.concentriccircles.activity.LoginActivity;
import com.dalravia.concentriccircles.activity.ThemeAvtivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The weekly topic (ThemeAvtivity) and the recommended essay (EssayActivity). */
@Config(qualifiers = "w360dp-h1600dp")
public class TopicTest extends AppCase {

    private ThemeAvtivity openTopic(String id) {
        // The topic id travels as a string under INTENT_THEME.
        ThemeAvtivity topic = start(ThemeAvtivity.class, new Intent().putExtra(ThemeAvtivity.INTENT_THEME, id));
        // The floor label only appears once comments have loaded, so every caller gets a populated
        // page.
        waitUntil(() -> texts(topic.getWindow().getDecorView()).contains("1楼"));
        return topic;
    }

    @Test
    public void topicShowsPageAdAndCommentsAndSendsGuestsToLogin() throws Exception {
        ThemeAvtivity topic = openTopic("11");
        View page = topic.getWindow().getDecorView();
        // The expected date is formatted from epoch milliseconds in the default time zone, so the
        // check does not hard-code a date that differs between machines.
        assertTrue(texts(page).contains("本周话题：孩子该...") && texts(page).contains("我觉得应该给，让孩子学会管钱")
                && texts(page).contains("小红") && texts(page).contains(new SimpleDateFormat("yyyy/MM/dd").format(new Date(1700014400000L))));
        // The head WebView is a private field read by name. Its last loaded URL is fetched back
        // from the stub, and the body must contain the topic's question.
        WebView web = field(topic, "webView_ThemeHead_Html");
        assertTrue(fetch(shadowOf(web).getLastLoadedUrl()).contains("说说你家的零花钱规矩"));

        topic.findViewById(R.id.imageView_ThemeHead_AD).performClick();
        Intent ad = shadowOf(topic).getNextStartedActivity();
        assertEquals(BannerWebActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("http://ad.example/photo-festival", ad.getStringExtra("INTENT_URL"));

        View comment = row(viewWithText(page, "我觉得应该给，让孩子学会管钱"));
        comment.findViewById(R.id.imageView_ThemeItem_Praise).performClick();
        assertEquals("请先登录!", latestToast());
        // A guest's tap on the like button must leave the count at 0.
        assertEquals("0", ((TextView) comment.findViewById(R.id.textView_ThemeItem_Praise)).getText().toString());
        topic.findViewById(R.id.imageView_Theme_Criticism).performClick();
        assertEquals("你还没有登录哦...", latestToast());
        // A guest's send tap both toasts and starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(topic).getNextStartedActivity().getComponent().getClassName());
        comment.performClick();
        assertEquals("请先登录...", latestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(topic).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownTopicShowsTheErrorPage() {
        // Topic id 999 is not in the fixture, so loading fails and the error page's text must
        // show.
        ThemeAvtivity topic = start(ThemeAvtivity.class, new Intent().putExtra(ThemeAvtivity.INTENT_THEME, "999"));
        waitUntil(() -> texts(topic.getWindow().getDecorView()).contains("加载失败"));
    }

    @Test
    public void topicTakesCommentLikeCollectShareAndOpensAComment() {
        login("13800000001", "123456");
        ThemeAvtivity topic = openTopic("11");
        View page = topic.getWindow().getDecorView();
        topic.findViewById(R.id.imageView_Theme_Criticism).performClick();
        assertEquals("至少说点什么吧...", latestToast());
        EditText input = topic.findViewById(R.id.editText_Theme_Criticism);
        input.setText("零花钱要有计划");
        network(false);
        topic.findViewById(R.id.imageView_Theme_Criticism).performClick();
        waitUntil(() -> "评论失败,请重试!".equals(latestToast()));
        // After a failed send, the typed text is kept so the same tap can retry once the network
        // returns.
        assertEquals("零花钱要有计划", input.getText().toString());
        network(true);
        topic.findViewById(R.id.imageView_Theme_Criticism).performClick();
        // The new comment becomes the second floor.
        waitUntil(() -> texts(page).contains("零花钱要有计划") && texts(page).contains("2楼"));

        View comment = row(viewWithText(page, "我觉得应该给，让孩子学会管钱"));
        comment.findViewById(R.id.imageView_ThemeItem_Praise).performClick();
        // The count and icon change right away. waitUntil then polls likes until the stub has
        // recorded the like.
        assertEquals("1", ((TextView) comment.findViewById(R.id.textView_ThemeItem_Praise)).getText().toString());
        assertEquals(R.mipmap.thumbs, icon(comment.findViewById(R.id.imageView_ThemeItem_Praise)));
        waitUntil(() -> likes(server, "1", "4"));

        View collect = topic.findViewById(R.id.imageView_EssayTitle_Collection);
        // The collect icon starts as not collected once the state has been read; the test waits
        // for it before tapping.
        waitUntil(() -> icon(collect) == R.mipmap.collect_no);
        collect.performClick();
        waitUntil(() -> icon(collect) == R.mipmap.collect_yes);
        assertEquals("收藏成功", latestToast());
        // A second tap undoes the collect and restores the first icon.
        collect.performClick();
        waitUntil(() -> icon(collect) == R.mipmap.collect_no);

        topic.findViewById(R.id.imageView_EssayTitle_Share).performClick();
        assertTrue(shared().contains("title=本周话题：孩子该不该有零花钱"));

        comment.performClick();
        Intent intent = shadowOf(topic).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("11", intent.getStringExtra("themeId"));
        assertEquals(0, intent.getIntExtra("commentId", -1));
    }

    @Test
    public void essayShowsHtmlAndAdAndTakesCollectAndShare() {
        EssayActivity essay = start(EssayActivity.class, new Intent().putExtra(EssayActivity.ESSAY, "5"));
        View page = essay.getWindow().getDecorView();
        waitUntil(() -> texts(page).contains("今日推荐：亲子共读..."));
        WebView web = field(essay, "webView_Essay_Html");
        // The essay body is loaded into the WebView as HTML data, not as a URL, so getLastLoadData
        // holds the markup.
        assertEquals("<p>十本适合三到八岁孩子的绘本。</p>", shadowOf(web).getLastLoadData().data);
        essay.findViewById(R.id.imageView_Essay_AD).performClick();
        assertEquals("暑期阅读营", shadowOf(essay).getNextStartedActivity().getStringExtra("INTENT_TIT"));
        essay.findViewById(R.id.imageView_EssayTitle_Collection).performClick();
        assertEquals("需要先登录哟!", latestToast());
        // A guest's collect tap toasts and starts LoginActivity without collecting.
        assertEquals(LoginActivity.class.getName(), shadowOf(essay).getNextStartedActivity().getComponent().getClassName());

        login("13800000001", "123456");
        essay.findViewById(R.id.imageView_EssayTitle_Collection).performClick();
        waitUntil(() -> "收藏成功".equals(latestToast()));
        // The stub's collects list must now hold an entry for essay 5.
        assertTrue(server.list("collects").toString().contains("\"articleid\":\"5\""));
        essay.findViewById(R.id.imageView_EssayTitle_Share).performClick();
        // The essay's share title differs from the topic's, which used the topic title.
        assertTrue(shared().contains("title=同心圆"));
    }
}
