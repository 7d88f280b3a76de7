/*
 * Tests the 发现 tab, which is tab index 1 of MainActivity, and the article screen. That screen
 * shows the web page, title, ad, comments and comment posting, likes, collects and sharing, and
 * the banner web page is tested as well. The article screen loads its comments only after its head
 * WebView reports the page finished. So `openArticle` and the tests call `finishPage`, which
 * invokes the WebViewClient's onPageFinished by hand and waits for the comment-loading view to go
 * away. Private views are read by reflection through `field`, and server data is checked or
 * changed through `server`. The helpers are static and package-visible.
 */
package com.dalravia.concentriccircles.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalravia.concentriccircles.AppCase;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.ArticleActivity;
import com.dalravia.concentriccircles.activity.BannerWebActivity;
import com.dalravia.concentriccircles.activity.LoginActivity;
import com.dalravia.concentriccircles.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

import stub.server.StubServer;

/** The 发现 tab and the article screen: page, title, ad, comments. */
@Config(qualifiers = "w360dp-h1600dp")
public class ArticleTest extends AppCase {

    /**
     * Switches to the 发现 tab, opens the hot article by its title, and checks the article screen's
     * page, texts, like state and ad.
     */
    @Test
    public void hotArticleOpensItsPageTitleAdAndComments() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        ((FragmentTabHost) main.findViewById(R.id.fragmentTabHost_MainActivity_Navigation)).setCurrentTab(1);
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("如何培养孩子的阅读习惯"));
        row(viewWithText(main.getWindow().getDecorView(), "如何培养孩子的阅读习惯")).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), intent.getComponent().getClassName());

        ArticleActivity article = start(ArticleActivity.class, intent);
        // The head WebView is a private field of the activity, read by reflection.
        WebView web = field(article, "webView_ArticleHead_Content");
        String url = shadowOf(web).getLastLoadedUrl();
        // Fetches the URL the WebView was given through java.net.URL and checks the article body
        // it returns.
        assertTrue(fetch(url).contains("从每天十分钟的亲子共读开始"));
        finishPage(article);
        List<String> texts = texts(article.getWindow().getDecorView());
        // The title is cut to eight characters plus "...". The expected comment time is built from
        // its millisecond timestamp with the same pattern, in the JVM's default time zone.
        assertTrue(texts.contains("如何培养孩子的阅...") && texts.contains("写得很好，受益匪浅") && texts.contains("1楼")
                && texts.contains("小红") && texts.contains(new SimpleDateFormat("yyyy年MM月dd日 HH时mm分").format(new Date(1700003600000L))) && texts.contains("小明: 谢谢分享"));
        View first = row(viewWithText(article.getWindow().getDecorView(), "写得很好，受益匪浅"));
        // A guest sees the plain like icon and a count of 1 on the first comment.
        assertEquals(R.mipmap.laud, icon(first.findViewById(R.id.imageView_ArticleItem_Praise)));
        assertEquals("1", ((TextView) first.findViewById(R.id.textView_ArticleItem_Praise)).getText().toString());

        // Tapping the ad opens the banner screen with the ad's title and link.
        article.findViewById(R.id.relativeLayout_ArticleBody_AD).performClick();
        Intent ad = shadowOf(article).getNextStartedActivity();
        assertEquals(BannerWebActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("暑期阅读营", ad.getStringExtra("INTENT_TIT"));
        assertEquals("http://ad.example/reading-camp", ad.getStringExtra("INTENT_URL"));
    }


    @Test
    public void discoverSaysSoWhenThereAreNoHotArticles() {
        // Marks every article not hot. An empty hot list and a failed reply then give the same
        // toast.
        for (Object o : server.list("articles")) {
            ((JSONObject) o).put("hot", false);
        }
        MainActivity main = start(MainActivity.class, null);
        ((FragmentTabHost) main.findViewById(R.id.fragmentTabHost_MainActivity_Navigation)).setCurrentTab(1);
        waitUntil(() -> "热门推荐数据获取失败!".equals(latestToast()));

        // The route now answers with a failure. Resetting the toasts makes sure the wait sees a
        // new toast, not the one from the first screen.
        server.route("api/apinews/articleByHot", r -> StubServer.fail("服务器忙"));
        ShadowToast.reset();
        MainActivity busy = start(MainActivity.class, null);
        ((FragmentTabHost) busy.findViewById(R.id.fragmentTabHost_MainActivity_Navigation)).setCurrentTab(1);
        waitUntil(() -> "热门推荐数据获取失败!".equals(latestToast()));
    }

    @Test
    public void postedCommentShowsAfterReload() {
        login("13800000001", "123456");
        ArticleActivity article = openArticle("1");
        // An empty comment is refused with a toast before anything is sent.
        article.findViewById(R.id.textView_ArticleNavigation_Comment).performClick();
        assertEquals("至少说点什么吧...", latestToast());
        EditText input = article.findViewById(R.id.editText_ArticleNavigation_Criticism);
        input.setText("读完很有收获");
        article.findViewById(R.id.textView_ArticleNavigation_Comment).performClick();
        // After posting, the box is cleared and the reloaded list holds the new comment as the
        // third floor.
        waitUntil(() -> input.length() == 0 && texts(article.getWindow().getDecorView()).contains("读完很有收获"));
        assertTrue(texts(article.getWindow().getDecorView()).contains("3楼"));
    }

    @Test
    public void guestIsSentToLoginToCommentCollectShareOrOpenAComment() {
        ArticleActivity article = openArticle("1");
        // Tap ids and expected toasts are parallel arrays. Each tap, logged out, shows its toast
        // and starts the login screen.
        int[] taps = {R.id.textView_ArticleNavigation_Comment, R.id.relativeLayout_ArticleNavigation_Collect,
                R.id.relativeLayout_ArticleNavigation_Share};
        String[] toasts = {"评论需要先登录呦！", "收藏文章需要先登录呦！", "分享文章需要先登录哟!"};
        for (int i = 0; i < taps.length; i++) {
            article.findViewById(taps[i]).performClick();
            assertEquals(toasts[i], latestToast());
            assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        }
        // Opening a comment's detail is guarded the same way.
        row(viewWithText(article.getWindow().getDecorView(), "我家孩子也是这样")).performClick();
        assertEquals("查看评论详情，需要登录呦！", latestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void likeAndUnlikeFollowTheServer() {
        login("13800000001", "123456");
        ArticleActivity article = openArticle("1");
        View liked = row(viewWithText(article.getWindow().getDecorView(), "写得很好，受益匪浅"));
        View other = row(viewWithText(article.getWindow().getDecorView(), "我家孩子也是这样"));
        // User 1 starts out liking comment 1 and not comment 2. Tapping comment 2 shows the +1
        // toast, tapping comment 1 unlikes it, and the wait checks both changes reached the
        // server's likes.
        assertEquals(R.mipmap.laud_yes, icon(liked.findViewById(R.id.imageView_ArticleItem_Praise)));
        other.findViewById(R.id.imageView_ArticleItem_Praise).performClick();
        assertEquals("点赞 +1", latestToast());
        liked.findViewById(R.id.imageView_ArticleItem_Praise).performClick();
        waitUntil(() -> likes(server, "1", "2") && !likes(server, "1", "1"));
        // rows bound again (scrolled off and back) keep the new counts
        RecyclerView list = (RecyclerView) other.getParent();
        list.getAdapter().notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        other = row(viewWithText(list, "我家孩子也是这样"));
        assertEquals("2", ((TextView) other.findViewById(R.id.textView_ArticleItem_Praise)).getText().toString());

        // A fresh screen reads the counts back from the server: comment 1 drops to 0 with the
        // plain icon, and comment 2 shows 2 with the liked icon.
        ArticleActivity again = openArticle("1");
        liked = row(viewWithText(again.getWindow().getDecorView(), "写得很好，受益匪浅"));
        other = row(viewWithText(again.getWindow().getDecorView(), "我家孩子也是这样"));
        assertEquals("0", ((TextView) liked.findViewById(R.id.textView_ArticleItem_Praise)).getText().toString());
        assertEquals(R.mipmap.laud, icon(liked.findViewById(R.id.imageView_ArticleItem_Praise)));
        assertEquals("2", ((TextView) other.findViewById(R.id.textView_ArticleItem_Praise)).getText().toString());
        assertEquals(R.mipmap.laud_yes, icon(other.findViewById(R.id.imageView_ArticleItem_Praise)));
    }

    @Test
    public void collectAndUncollectUpdateIconAndCount() {
        login("13800000001", "123456");
        ArticleActivity article = openArticle("1");
        TextView count = article.findViewById(R.id.textView_ArticleNavigation_CollectNumber);
        View collect = article.findViewById(R.id.relativeLayout_ArticleNavigation_Collect);
        // The article starts with one collect and the plain icon. Each tap flips the icon and
        // moves the count by one, waiting for the server's reply.
        assertEquals("1", count.getText().toString());
        assertEquals(R.mipmap.article_collection, icon(article.findViewById(R.id.imageView_ArticleNavigation_Collect)));
        collect.performClick();
        waitUntil(() -> "2".equals(count.getText().toString()));
        assertEquals("收藏成功", latestToast());
        assertEquals(R.mipmap.yes_article_collection, icon(article.findViewById(R.id.imageView_ArticleNavigation_Collect)));
        collect.performClick();
        waitUntil(() -> "1".equals(count.getText().toString()));
        assertEquals("已经取消收藏!", latestToast());
        assertEquals(R.mipmap.article_collection, icon(article.findViewById(R.id.imageView_ArticleNavigation_Collect)));
    }

    @Test
    public void shareWaitsForTheArticleThenSharesIt() {
        login("13800000001", "123456");
        Intent intent = new Intent().putExtra(ArticleActivity.INTENT_ARTICLEID, "1");
        ArticleActivity article = start(ArticleActivity.class, intent);
        // Before the head page finishes, sharing is refused with a toast.
        article.findViewById(R.id.relativeLayout_ArticleNavigation_Share).performClick();
        assertEquals("文章暂未加载完成，请稍后...", latestToast());
        finishPage(article);
        waitUntil(() -> texts(article.getWindow().getDecorView()).contains("如何培养孩子的阅..."));
        article.findViewById(R.id.relativeLayout_ArticleNavigation_Share).performClick();
        // The share uses the full title and the portal link built from the article id.
        assertTrue(shared().contains("title=如何培养孩子的阅读习惯 titleUrl=http://portal.example/index.php?s=/mobile/index/article/id/1"));
    }

    @Test
    public void bannerPageStartsFromTheApplicationWithTitleAndUrl() {
        // Starts from the application context, which needs FLAG_ACTIVITY_NEW_TASK outside an
        // activity.
        Application app = RuntimeEnvironment.getApplication();
        app.startActivity(new Intent(app, BannerWebActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("INTENT_TIT", "亲子摄影节").putExtra("INTENT_URL", "http://ad.example/photo-festival"));
        BannerWebActivity banner = start(BannerWebActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("亲子摄影节", ((TextView) banner.findViewById(R.id.textView_FinishTitle_Title)).getText().toString());
        // The banner screen loads the given URL into its WebView and shows the title in its title
        // bar.
        assertEquals("http://ad.example/photo-festival", shadowOf(find(banner.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        banner.findViewById(R.id.imageView_FinishTitle_Finish).performClick();
        assertTrue(banner.isFinishing());
    }

    // ---- helpers

    static ArticleActivity openArticle(String id) {
        Intent intent = new Intent().putExtra(ArticleActivity.INTENT_ARTICLEID, id);
        ArticleActivity article = start(ArticleActivity.class, intent);
        finishPage(article);
        return article;
    }

    /** The page the head WebView loads finishes; the comments then load. */
    static void finishPage(ArticleActivity article) {
        WebView web = field(article, "webView_ArticleHead_Content");
        // Robolectric's WebView loads nothing, so the finished callback is called by hand with the
        // URL that was loaded.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // Waits until the comment-loading view exists and is GONE, which marks the comments as
        // loaded.
        waitUntil(() -> article.findViewById(R.id.linearLayout_ArticleBody_CommentLoading) != null
                && article.findViewById(R.id.linearLayout_ArticleBody_CommentLoading).getVisibility() == View.GONE);
    }

    /** The list row holding the view. */
    static View row(View view) {
        // Fails with an assertion when the text was not found, rather than failing on a null
        // parent lookup.
        assertNotNull(view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static boolean likes(StubServer server, String uid, String commentid) {
        // Looks for a like record matching both uid and comment id, compared as strings, in the
        // server's likes list.
        for (Object o : server.list("likes")) {
            JSONObject like = (JSONObject) o;
            if (uid.equals(like.getString("uid")) && commentid.equals(like.getString("commentid"))) {
                return true;
            }
        }
        return false;
    }

    /** What the share stand-in was last given. */
    static String shared() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("OnekeyShare");
        // Returns only the last message under OnekeyShare, or "" if none, so a missing share fails
        // at the caller's contains check.
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    /**
     * Depth-first search returning the first view of the given class, or null.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static int icon(View view) {
        // Compares drawables by the resource id Robolectric recorded when each was created.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the runtime class itself, not its superclasses. A
            // missing or unreadable field becomes an AssertionError.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter, the start of input, makes next() return the whole UTF-8 stream as
            // one token.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }
}
