/*
 * Shows one recommended article. It reads an article id from the ESSAY extra, fetches the article
 * with an xUtils GET and parses the JSON with fastjson. The first data entry is reported as a
 * successful load, or ERROR if the request fails. onCreatrPager then shows a shortened title,
 * renders the HTML content in a WebView and shows an advert image only when the article carries an
 * ad with status 1. The share and collect buttons log an analytics event, then show the share
 * sheet or post a collect request for a logged-in user, and otherwise open LoginActivity.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.javabean.EssayJavaBean;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageState;
import com.dalravia.concentriccircles.utils.ImageUtils;
import com.dalravia.concentriccircles.utils.UserinfoUtils;
import com.umeng.analytics.MobclickAgent;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：推荐文章
 */

public class EssayActivity extends BaseActivity<EssayJavaBean.EssayBean> {

    /**
     * Extra key for the article id that callers set when starting this screen.
     */
    public static final String ESSAY = "essay";
    private final String PATH_IMAGE = "/mnt/sdcard/dalravia/downimg";

    @ViewInject(R.id.imageView_Essay_AD)
    ImageView imageView_Essay_AD;
    @ViewInject(R.id.textView_EssayTitle_Title)
    TextView textView_EssayTitle_Title;
    @ViewInject(R.id.webView_Essay_Html)
    WebView webView_Essay_Html;

    /**
     * Set in onCreatrData and reused by addCollect as the articleid parameter.
     */
    private String essayId;

    @Override
    public View onCreateTitleBar(Context context) {
        View targetView = View.inflate(context, R.layout.title_activity_essay, null);

        x.view().inject(this, targetView);

        return targetView;
    }

    @Override
    public void onCreatrData(final LoadDataCallback callback) {

        essayId = getIntent().getStringExtra(ESSAY);
        Log.e("AppLog", "EssayActivity onCreatrData essayId = " + essayId);

        // An empty id closes the screen with a toast before any request is made.
        if (essayId.isEmpty()) {
            Toast.makeText(getApplicationContext(), "加载错误,请重试!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        RequestParams params = new RequestParams("https://api.example//index.php?s=/api/apinews/articleByid/");
        // The id goes to the server as the only request parameter.
        params.addBodyParameter("id", essayId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("AppLog", "EssayActivity onCreatrData onSuccess result = " + result);

                EssayJavaBean javaBean = JSON.parseObject(result, EssayJavaBean.class);
                // Only the first element of the data list is passed on to build the page.
                callback.onLoadFinish(PageState.SUCCE, javaBean.getData().get(0));

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("AppLog", "EssayActivity onCreatrData onError");

                // A failed request reports ERROR with no data, so onCreatrPager does not receive
                // an article for this load.
                callback.onLoadFinish(PageState.ERROR);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("AppLog", "EssayActivity onCreatrData onCancelled");
            }

            @Override
            public void onFinished() {

                Log.e("AppLog", "EssayActivity onCreatrData onFinished");
            }
        });
    }

    @Override
    public View onCreatrPager(Context context, final EssayJavaBean.EssayBean javaBean) {
        View targetView = View.inflate(context, R.layout.activity_essay, null);

        x.view().inject(this, targetView);

        // Titles longer than 10 characters are cut to their first 9 plus "...". For example, a
        // 12-character title shows 9 characters and the ellipsis, while a 10-character title shows
        // unchanged.
        textView_EssayTitle_Title.setText(javaBean.getTitle().length() > 10 ? javaBean.getTitle().substring(0, 9) + "..." : javaBean.getTitle());

        WebSettings webSettings = webView_Essay_Html.getSettings();

        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false); //关闭缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        // Text renders at 200 percent of its normal size.
        webSettings.setTextZoom(200);

        // Lays content out in a single column fitted to the view's width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // The HTML is passed as a string rather than a URL, with the MIME type and encoding stated
        // so non-ASCII text decodes as UTF-8.
        webView_Essay_Html.loadData(javaBean.getContent(), "text/html; charset=utf-8", "utf-8");
        webView_Essay_Html.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // After the page loads, the WebView is measured again with unspecified width and
                // height specs, letting it size itself to the loaded content.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                //重新测量
                webView_Essay_Html.measure(w, h);
            }
        });

        // The ad image is hidden when there is no ad or when its status is anything but 1.
        if(javaBean.getAd() == null || javaBean.getAd().getStatus() != 1){
            imageView_Essay_AD.setVisibility(View.GONE);
        }else {
            imageView_Essay_AD.setVisibility(View.VISIBLE);
            ImageUtils.xUtilsLoadingImage(imageView_Essay_AD, javaBean.getAd().getContent());
            imageView_Essay_AD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ad opens in BannerWebActivity, with its title and URL passed under the
                    // INTENT_TIT and INTENT_URL keys.
                    Intent intent = new Intent(EssayActivity.this, BannerWebActivity.class);
                    intent.putExtra("INTENT_TIT", javaBean.getAd().getTitle());
                    intent.putExtra("INTENT_URL", javaBean.getAd().getUrl());
                    startActivity(intent);
                }
            });
        }

        return targetView;
    }

    @Event({R.id.imageView_EssayTitle_Finish, R.id.imageView_EssayTitle_Share, R.id.imageView_EssayTitle_Collection})
    private void onClick(View view) {

        switch (view.getId()) {
            case R.id.imageView_EssayTitle_Finish:
                finish();
                break;

            case R.id.imageView_EssayTitle_Share:
                // Each button records its own analytics event before the login check, so taps are
                // counted even when the user is not logged in.
                MobclickAgent.onEvent(getApplicationContext(), "RecommendedToday");
                shareCollect();
                break;

            case R.id.imageView_EssayTitle_Collection:
                MobclickAgent.onEvent(getApplicationContext(), "RecommendedCollectionToday");
                addCollect();
                break;
        }
    }

    /**
     * Sharing needs a logged-in user; otherwise a toast is shown and the login screen opens.
     */
    private void shareCollect() {
        if (!UserinfoUtils.isUserLogin()) {
            Toast.makeText(getApplicationContext(), "需要先登录哟!", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            showShare();
        }
    }

    private void addCollect() {

        if (!UserinfoUtils.isUserLogin()) {
            Toast.makeText(getApplicationContext(), "需要先登录哟!", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
        } else {

            // Posts the article id together with the stored user id; only success gives feedback,
            // while the error, cancel and finish callbacks do nothing.
            RequestParams params = new RequestParams("https://api.example//index.php?s=/api/apinews/addCollect/");
            params.addBodyParameter("articleid", essayId);
            // The user id is read from saved user info, with null as the default.
            params.addBodyParameter("uid", UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, null));

            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("AppLog", "onSuccess 收藏 onSuccess result" + result);
                    Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }

    }

    private void showShare() {
        // Builds a one-key share with fixed title, text, links and image, then shows its share
        // interface over this activity.
        OnekeyShare oks = new OnekeyShare();

//        关闭sso授权
        oks.disableSSOWhenAuthorize();

// title标题
        oks.setTitle("同心圆");
// titleUrl是标题的网络链接
        oks.setTitleUrl("https://share.example/app");
// text是分享文本
        oks.setText("童心圆是为儿童青少年打造的一款能养成良好习惯的应用软件 下载地址为 https://share.example/app");
// setImageUrl是网络图片的url
        oks.setImageUrl("http://api.example/Public/Api/share.png");
        // The content URL matches the title and site links set around it.
        oks.setUrl("https://share.example/app");
// comment是评论
        oks.setComment("我是测试评论文本");
// site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
// siteUrl是分享此内容的网站地址
        oks.setSiteUrl("https://share.example/app");

// 启动分享GUI
        oks.show(this);
    }


}
