/*
 * Tests the 活动 tab of MainActivity and the screens it leads to: banner pages, weekly picks down to
 * a work's detail, photography tips, the popular-picture preview, the activity intro and
 * submission web pages, the postcard, and activity details. Each step taps a view found by id or
 * by its shown text, takes the started intent through `next`, which checks its class, and builds
 * the next screen from that intent. Collecting is checked against the server's activityCollects
 * list, and sharing against messages logged under the OnekeyShare tag. The tall screen set in
 * @Config gives lists room to lay out more rows at once.
 */
package com.dalravia.concentriccircles.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalravia.concentriccircles.AppCase;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.ArticleActivity;
import com.dalravia.concentriccircles.activity.BannerWebActivity;
import com.dalravia.concentriccircles.activity.CameraWorkActivity;
import com.dalravia.concentriccircles.activity.EventDetailsActivity;
import com.dalravia.concentriccircles.activity.EventOverviewActivity;
import com.dalravia.concentriccircles.activity.ExcellentWorksActivity;
import com.dalravia.concentriccircles.activity.LoginActivity;
import com.dalravia.concentriccircles.activity.MainActivity;
import com.dalravia.concentriccircles.activity.PostcardActivity;
import com.dalravia.concentriccircles.activity.WorksDetailActivity;
import com.dalravia.concentriccircles.activity.WorksShowActivity;
import com.dalravia.concentriccircles.activity.WorksSubmittedActivity;
import com.dalravia.concentriccircles.utils.TokenUtils;
import com.dalravia.concentriccircles.view.imagePreview.ImagePreviewActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The 活动 tab and its screens: banners, weekly picks and works, tips, popular pictures, activity pages. */
@Config(qualifiers = "w360dp-h1600dp")
public class ExerciseTest extends AppCase {

    /**
     * The banner's first child holds one view per banner page. The second page opens its web page
     * with title and URL, while the third has no page and starts nothing.
     */
    @Test
    public void bannerTapOpensItsPageAndABannerWithoutPageOpensNothing() {
        MainActivity main = openTab();
        ViewGroup pages = (ViewGroup) ((ViewGroup) main.findViewById(R.id.convenientBanner_ExerciseBannder_Carousel)).getChildAt(0);
        waitUntil(() -> pages.getChildCount() == 3);
        pages.getChildAt(1).performClick();
        Intent intent = next(main, BannerWebActivity.class);
        assertEquals("春季亲子摄影周", intent.getStringExtra("INTENT_TIT"));
        assertEquals("http://www.example/activity/banner2.html", intent.getStringExtra("INTENT_URL"));

        pages.getChildAt(2).performClick();
        // `next` used up the earlier start, so null here means the third banner's tap started no
        // screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void popularPictureOpensFullScreenWithItsTitle() {
        MainActivity main = openTab();
        // The popular pictures load in the background, so the test waits for the title before
        // tapping its row.
        waitUntil(() -> viewWithText(main.getWindow().getDecorView(), "放学路上") != null);
        row(viewWithText(main.getWindow().getDecorView(), "放学路上")).performClick();
        ImagePreviewActivity preview = start(ImagePreviewActivity.class, next(main, ImagePreviewActivity.class));
        ViewPager pager = preview.findViewById(R.id.imagePreviewViewPager_ImagePreview_ViewPager);
        // A single picture gives a one-page pager, its title as the caption, and a hidden page
        // counter.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("放学路上", text(preview, R.id.textView_ImagePreview_Explain));
        assertEquals(View.GONE, preview.findViewById(R.id.textView_ImagePreview_Quantity).getVisibility());
        assertTrue(((ViewGroup) pager).getChildAt(0).findViewById(R.id.imageView_ImageDetail_Image) instanceof ImageView);
    }

    @Test
    public void weeklyPicksLeadThroughAColumnToTheWorkDetail() {
        MainActivity main = openTab();
        viewWithText(main.getWindow().getDecorView(), "优秀作品").performClick();
        ExcellentWorksActivity columns = start(ExcellentWorksActivity.class, next(main, ExcellentWorksActivity.class));
        // The column list loads in the background.
        waitUntil(() -> viewWithText(columns.getWindow().getDecorView(), "第一周 春天的颜色") != null);
        View column = row(viewWithText(columns.getWindow().getDecorView(), "第一周 春天的颜色"));
        // The row's texts in view order: title, works count 2, and the date range.
        assertEquals("[第一周 春天的颜色, 2, 2017.03.06 - 2017.03.12]", texts(column).toString());
        column.performClick();
        Intent show = next(columns, WorksShowActivity.class);
        // The column's id travels to the works screen under CidKey.
        assertEquals("1", show.getStringExtra("CidKey"));

        WorksShowActivity works = start(WorksShowActivity.class, show);
        assertEquals("第一周 春天的颜色", text(works, R.id.textView_ReturnTitle_Title));
        waitUntil(() -> viewWithText(works.getWindow().getDecorView(), "绿色的早晨和小河边的柳树") != null);
        row(viewWithText(works.getWindow().getDecorView(), "绿色的早晨和小河边的柳树")).performClick();

        WorksDetailActivity detail = start(WorksDetailActivity.class, next(works, WorksDetailActivity.class));
        // Titles longer than seven characters are cut to seven plus "...". The tapped work is the
        // second of the column's two, hence 2/2.
        assertEquals("绿色的早晨和小...", text(detail, R.id.textView_WorksDetail_Title));
        assertEquals("小红 摄", text(detail, R.id.textView_WorksDetail_Author));
        assertEquals("2017-03-09", text(detail, R.id.textView_WorksDetail_Data));
        assertEquals("2/2", text(detail, R.id.textView_WorksDetail_Position));
        assertEquals("小河边的柳树发芽了。", text(detail, R.id.textView_WorksDetail_Details));
        // In this test the share icon on the work detail is GONE.
        assertEquals(View.GONE, detail.findViewById(R.id.imageView_WorksDetail_Share).getVisibility());

        // Backs out from the innermost screen. The detail screen has its own back button id, while
        // the other two share the title bar's.
        for (Activity screen : new Activity[]{detail, works, columns}) {
            int back = screen == detail ? R.id.imageView_WorksDetail_Finish : R.id.imageView_ReturnTitle_Finish;
            screen.findViewById(back).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void workDetailPagesTogglesLongDetailsAndShares() {
        // The works screen is started directly with the extras the column row would pass.
        WorksShowActivity works = start(WorksShowActivity.class, new Intent().putExtra("CidKey", "1").putExtra("TitleKey", "第一周"));
        // Waits for the first work so the list is loaded, opens the second, then pages back to the
        // first one, which has the long details.
        waitUntil(() -> viewWithText(works.getWindow().getDecorView(), "桃花开了") != null);
        row(viewWithText(works.getWindow().getDecorView(), "绿色的早晨和小河边的柳树")).performClick();
        WorksDetailActivity detail = start(WorksDetailActivity.class, next(works, WorksDetailActivity.class));
        ((ViewPager) detail.findViewById(R.id.imagePreviewViewPager_WorksDetail_ViewPager)).setCurrentItem(0);

        assertEquals("1/2", text(detail, R.id.textView_WorksDetail_Position));
        assertEquals("桃花开了", text(detail, R.id.textView_WorksDetail_Title));
        String details = text(detail, R.id.textView_WorksDetail_Details);
        // Collapsed details are cut to 38 characters in all, the last three being "...".
        assertTrue(details.length() == 38 && details.endsWith("..."));
        assertEquals("点击查看详情", text(detail, R.id.textView_WorksDetail_Indicator));
        // Each tap on the information bar toggles between full and collapsed details and flips the
        // indicator text. The second tap restores exactly the collapsed string.
        detail.findViewById(R.id.linearLayout_WorksDetail_InformationBar).performClick();
        assertTrue(text(detail, R.id.textView_WorksDetail_Details).endsWith("我蹲下来拍了这张照片。"));
        assertEquals("点击隐藏详情", text(detail, R.id.textView_WorksDetail_Indicator));
        detail.findViewById(R.id.linearLayout_WorksDetail_InformationBar).performClick();
        assertEquals(details, text(detail, R.id.textView_WorksDetail_Details));

        // The log is cleared so `shared` sees only this share.
        ShadowLog.clear();
        detail.findViewById(R.id.imageView_WorksDetail_Share).performClick();
        assertTrue(shared().contains("url=http://www.example/works/1.html"));
    }

    @Test
    public void aColumnWithoutWorksShowsTheFailure() {
        // Column 3 has no works, so the screen shows the failure toast and the 暂无数据 view.
        WorksShowActivity works = start(WorksShowActivity.class, new Intent().putExtra("CidKey", "3").putExtra("TitleKey", "第三周"));
        waitUntil(() -> "数据获取失败!".equals(latestToast()));
        assertTrue(texts(works.getWindow().getDecorView()).contains("暂无数据"));
    }

    @Test
    public void photographyTipsOpenTheArticle() {
        MainActivity main = openTab();
        viewWithText(main.getWindow().getDecorView(), "儿童摄影").performClick();
        CameraWorkActivity tips = start(CameraWorkActivity.class, next(main, CameraWorkActivity.class));
        // Waits until the list exists and has at least one row laid out.
        waitUntil(() -> ((RecyclerView) tips.findViewById(R.id.recyclerView_RecyclerActivity_Tabulation)) != null
                && ((RecyclerView) tips.findViewById(R.id.recyclerView_RecyclerActivity_Tabulation)).getChildCount() > 0);
        RecyclerView list = tips.findViewById(R.id.recyclerView_RecyclerActivity_Tabulation);
        String title = ((TextView) list.getChildAt(0).findViewById(R.id.textView_FindItem_Title)).getText().toString();
        // The first row's title is looked up in the server articles; cid 37 shows the tips list
        // draws on that category.
        JSONObject article = server.find("articles", "title", title);
        assertEquals("37", article.getString("cid"));
        list.getChildAt(0).performClick();
        // Tapping a tip passes its article id to the article screen.
        assertEquals(article.getString("id"), next(tips, ArticleActivity.class).getStringExtra(ArticleActivity.INTENT_ARTICLEID));

        tips.findViewById(R.id.imageView_ReturnTitle_Finish).performClick();
        assertTrue(tips.isFinishing());
    }

    @Test
    public void activityPagesNeedALogin() {
        MainActivity main = openTab();
        main.findViewById(R.id.linearLayout_ExerciseHead_EventOverview).performClick();
        next(main, LoginActivity.class);
        main.findViewById(R.id.linearLayout_ExerciseHead_WorksSubmitted).performClick();
        next(main, LoginActivity.class);
    }

    @Test
    public void activityIntroLoadsWithTheUserAndCollectsAndShares() {
        login("13800000001", "123456");
        MainActivity main = openTab();
        main.findViewById(R.id.linearLayout_ExerciseHead_EventOverview).performClick();
        EventOverviewActivity intro = start(EventOverviewActivity.class, next(main, EventOverviewActivity.class));
        // Waits for the web view and for the collect icon to reach its not-collected state, so the
        // first tap collects.
        waitUntil(() -> webView(intro) != null && icon(intro) == R.mipmap.collect_no);
        // The loaded URL carries the activity id, the logged-in user's id and the current token.
        assertEquals("http://www.example/activity/about.html?actid=1&uid=1&token=" + TokenUtils.getToken(),
                shadowOf(webView(intro)).getLastLoadedUrl());

        collectAndUncollect(intro);

        ShadowLog.clear();
        intro.findViewById(R.id.imageView_EssayTitle_Share).performClick();
        // The shared title and link carry only the activity id, not the user or token.
        assertTrue(shared().contains("title=牵手未来 首届全国青少年手机摄影作品征集 titleUrl=http://www.example/activity/about.html?actid=1"));
        intro.findViewById(R.id.imageView_EssayTitle_Finish).performClick();
        assertTrue(intro.isFinishing());
    }

    @Test
    public void worksSubmissionLoadsTheSubmissionPage() {
        login("13800000001", "123456");
        MainActivity main = openTab();
        main.findViewById(R.id.linearLayout_ExerciseHead_WorksSubmitted).performClick();
        WorksSubmittedActivity submit = start(WorksSubmittedActivity.class, next(main, WorksSubmittedActivity.class));
        waitUntil(() -> webView(submit) != null);
        assertEquals("http://www.example/activity/add.html?actid=1&uid=1&token=" + TokenUtils.getToken(),
                shadowOf(webView(submit)).getLastLoadedUrl());
        assertEquals("作品提交", text(submit, R.id.textView_FinishTitle_Title));
        submit.findViewById(R.id.imageView_FinishTitle_Finish).performClick();
        assertTrue(submit.isFinishing());
    }

    @Test
    public void postcardLoadsItsPage() {
        MainActivity main = openTab();
        main.findViewById(R.id.linearLayout_ExerciseHead_Postcard).performClick();
        PostcardActivity postcard = start(PostcardActivity.class, next(main, PostcardActivity.class));
        // The postcard page is loaded as soon as the screen is set up, so no waiting is needed.
        assertEquals(PostcardActivity.URL, shadowOf(webView(postcard)).getLastLoadedUrl());
        postcard.findViewById(R.id.imageView_FinishTitle_Finish).performClick();
        assertTrue(postcard.isFinishing());
    }

    @Test
    public void activityDetailsLoadCollectAndShare() {
        login("13800000001", "123456");
        // The details URL is built from actid 2 with the user and token added.
        EventDetailsActivity details = start(EventDetailsActivity.class, eventIntent());
        assertEquals("http://www.example/activity/detail.html?actid=2&uid=1&token=" + TokenUtils.getToken(),
                shadowOf(webView(details)).getLastLoadedUrl());
        waitUntil(() -> icon(details) == R.mipmap.collect_no);
        collectAndUncollect(details);

        ShadowLog.clear();
        details.findViewById(R.id.imageView_EssayTitle_Share).performClick();
        assertTrue(shared().contains("title=春季亲子摄影周 titleUrl=http://www.example/activity/detail.html?actid=2"));
        details.findViewById(R.id.imageView_EssayTitle_Finish).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void collectingActivityDetailsLoggedOutAsksForALogin() {
        // Logged out, tapping collect shows a toast, starts the login screen, and leaves the
        // server's single collect record alone.
        EventDetailsActivity details = start(EventDetailsActivity.class, eventIntent());
        details.findViewById(R.id.imageView_EssayTitle_Collection).performClick();
        assertEquals("需要先登录哟!", latestToast());
        next(details, LoginActivity.class);
        assertEquals(1, server.list("activityCollects").size());
    }

    // ---- helpers

    /** The app's main screen on its first tab, the 活动 tab, once its list and header are shown. */
    private static MainActivity openTab() {
        // Starts the main screen with a null intent; the 活动 tab is the one shown first.
        MainActivity main = start(MainActivity.class, null);
        // The header is added with the list, so its view is absent until the tab has loaded.
        waitUntil(() -> main.findViewById(R.id.linearLayout_ExerciseHead_EventOverview) != null);
        return main;
    }

    /** Taps the collect button twice: collected, then no longer, as the server keeps it. */
    private void collectAndUncollect(Activity screen) {
        // The server starts with one collect record. Collecting adds a second and uncollecting
        // removes it again, each time after the icon has changed.
        screen.findViewById(R.id.imageView_EssayTitle_Collection).performClick();
        waitUntil(() -> icon(screen) == R.mipmap.collect_yes);
        assertEquals("收藏成功!", latestToast());
        assertEquals(2, server.list("activityCollects").size());
        screen.findViewById(R.id.imageView_EssayTitle_Collection).performClick();
        waitUntil(() -> icon(screen) == R.mipmap.collect_no);
        assertEquals("取消收藏!", latestToast());
        assertEquals(1, server.list("activityCollects").size());
    }

    private static Intent eventIntent() {
        // Carries what the details screen reads: EventKey holds the page URL, title and content
        // feed the share, and actid is the activity id.
        return new Intent().putExtra("EventKey", "http://www.example/activity/detail.html?actid=2")
                .putExtra("title", "春季亲子摄影周").putExtra("content", "春季亲子摄影周").putExtra("actid", "2");
    }

    /** The next started screen, which must be of this class. */
    private static Intent next(Activity from, Class<?> type) {
        // Takes the next started intent, so each start can be checked only once, and asserts it
        // targets the given class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The list row holding this view. */
    private static View row(View view) {
        // Climbs parents until the parent is a RecyclerView, so the view must sit inside a list
        // row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(Activity activity) {
        ImageView collect = activity.findViewById(R.id.imageView_EssayTitle_Collection);
        // Compares drawables by the resource id they were created from, which Robolectric records.
        return shadowOf(collect.getDrawable()).getCreatedFromResId();
    }

    private static WebView webView(Activity activity) {
        return find(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first search that returns the first WebView in the tree, or null.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the one-key share stand-in logged. */
    private static String shared() {
        // Joins every message logged under OnekeyShare since the last clear, and fails if nothing
        // was shared.
        StringBuilder logged = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OnekeyShare")) {
            logged.append(item.msg);
        }
        assertFalse(logged.length() == 0);
        return logged.toString();
    }
}
