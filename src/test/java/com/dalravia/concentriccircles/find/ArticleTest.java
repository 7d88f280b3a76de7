package com.dalravia.concentriccircles.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dalravia.concentriccircles.AppCase;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.ArticleActivity;
import com.dalravia.concentriccircles.activity.BannerWebActivity;
import com.dalravia.concentriccircles.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

/** The 发现 tab and the article screen: page, title, ad, comments. */
@Config(qualifiers = "w360dp-h1600dp")
public class ArticleTest extends AppCase {

    @Test
    public void hotArticleOpensItsPageTitleAdAndComments() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        ((FragmentTabHost) main.findViewById(R.id.fragmentTabHost_MainActivity_Navigation)).setCurrentTab(1);
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("如何培养孩子的阅读习惯"));
        row(viewWithText(main.getWindow().getDecorView(), "如何培养孩子的阅读习惯")).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), intent.getComponent().getClassName());

        ArticleActivity article = start(ArticleActivity.class, intent);
        WebView web = field(article, "webView_ArticleHead_Content");
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(fetch(url).contains("从每天十分钟的亲子共读开始"));
        finishPage(article);
        List<String> texts = texts(article.getWindow().getDecorView());
        assertTrue(texts.contains("如何培养孩子的阅...") && texts.contains("写得很好，受益匪浅") && texts.contains("1楼")
                && texts.contains("小红") && texts.contains("2023年11月14日 23时13分") && texts.contains("小明: 谢谢分享"));
        View first = row(viewWithText(article.getWindow().getDecorView(), "写得很好，受益匪浅"));
        assertEquals(R.mipmap.laud, icon(first.findViewById(R.id.imageView_ArticleItem_Praise)));
        assertEquals("1", ((android.widget.TextView) first.findViewById(R.id.textView_ArticleItem_Praise)).getText().toString());

        article.findViewById(R.id.relativeLayout_ArticleBody_AD).performClick();
        Intent ad = shadowOf(article).getNextStartedActivity();
        assertEquals(BannerWebActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("暑期阅读营", ad.getStringExtra("INTENT_TIT"));
        assertEquals("http://ad.example/reading-camp", ad.getStringExtra("INTENT_URL"));
    }

    // ---- helpers

    static ArticleActivity openArticle(String id) {
        Intent intent = new Intent().putExtra(ArticleActivity.INTENT_ARTICLEID, id);
        intent.setClassName("com.dalravia.concentriccircles", ArticleActivity.class.getName());
        ArticleActivity article = start(ArticleActivity.class, intent);
        finishPage(article);
        return article;
    }

    /** The page the head WebView loads finishes; the comments then load. */
    static void finishPage(ArticleActivity article) {
        WebView web = field(article, "webView_ArticleHead_Content");
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        waitUntil(() -> article.findViewById(R.id.linearLayout_ArticleBody_CommentLoading) != null
                && article.findViewById(R.id.linearLayout_ArticleBody_CommentLoading).getVisibility() == View.GONE);
    }

    /** The list row holding the view. */
    static View row(View view) {
        assertNotNull(view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static int icon(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }
}
