/*
 * Shows an event's overview page, whose URL and event data come from a server request instead of
 * Intent extras. onAntTitle sets a fixed title, and onAntCreate shows the loading state while it
 * fetches EventOverviewJavaBean with the token. On success it stores the Data part, queries the
 * collect status, and switches to the success state. loadingUrl then builds the page URL from that
 * data. The collect and share methods check login and whether the data has arrived; until it
 * arrives they show a "please wait" toast and send nothing. The isCollection flag is set only by
 * the status query and chooses between add and remove.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.antNestFrame.antCallback.antDataCallback.AntDataPostCallback;
import com.dalravia.concentriccircles.antNestFrame.antNestActivitys.AntWebViewActivity;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.javabean.EventOverviewJavaBean;
import com.dalravia.concentriccircles.javabean.SelectCollectJavaBean;
import com.dalravia.concentriccircles.utils.TokenUtils;
import com.dalravia.concentriccircles.utils.UserinfoUtils;

import java.util.HashMap;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class EventOverviewActivity extends AntWebViewActivity {

    @ViewInject(R.id.textView_EssayTitle_Title)
    TextView textView_EssayTitle_Title;
    @ViewInject(R.id.imageView_EssayTitle_Collection)
    ImageView imageView_EssayTitle_Collection;

    /**
     * Null until the load callback stores the server data; the collect, share and URL code all
     * read actid, about and acttitle from it.
     */
    private EventOverviewJavaBean.Data eventDataJavaBean;
    /**
     * Mirrors the server's collect status: true only after a status reply of 1, and false when no
     * user is logged in.
     */
    private boolean isCollection = false;

    @Override
    public View onAntTitle() {

        View viewTitle = View.inflate(getAntContext(), R.layout.title_activity_essay, null);
        // Binds the @ViewInject fields and the @Event click handler to views inside viewTitle.
        x.view().inject(this, viewTitle);

        // Fixed initial title; switchTitle may replace it later.
        textView_EssayTitle_Title.setText("活动简介");

        return viewTitle;
    }

    @Override
    public void onAntCreate() {

        // Shows the loading state until the event data is parsed.
        mAntViewManager.updateViewState(AntViewEnum.LOADS);

        HashMap<String, String> hashMap = new HashMap<>();
        // The only request parameter is the current token.
        hashMap.put("token", TokenUtils.getToken());

        mAntDataManager.onAntLoad(0, "https://api.example/index.php?s=/apix/indexurl/aurl", hashMap, EventOverviewJavaBean.class, new AntDataPostCallback<EventOverviewJavaBean>() {

            @Override
            public void onAntDataAnalyzeSuuccess(int tag, EventOverviewJavaBean javaBean) {

                Log.e("EventOverview", javaBean.toString());

                // The data is stored before selectCollectActivity runs, because that method needs
                // its actid and sends nothing while the field is null.
                EventOverviewActivity.this.eventDataJavaBean = javaBean.getData();

                selectCollectActivity();

                // Switches to success only after the data is stored, so content built afterwards
                // can read eventDataJavaBean.
                mAntViewManager.updateViewState(AntViewEnum.SUCCE);
            }
        });
    }

    @Override
    public void loadingUrl(WebView webView) {
        // Reads eventDataJavaBean, so this must not run before the load succeeds; the about URL
        // gets the uid and token appended after "&".
        String urlEvent = eventDataJavaBean.getAbout() + "&uid=" + UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, null) + "&token=" + TokenUtils.getToken();
        webView.loadUrl(urlEvent);
    }

    @Override
    public void switchTitle(String title) {
        super.switchTitle(title);

        // The base handling runs first; then titles over 13 characters are shown as their first 10
        // characters plus "...". For example, a 15-character title becomes 13 characters.
        textView_EssayTitle_Title.setText(title.length() > 13 ? (title.substring(0, 10) + "...") : title);
    }

    @Event({R.id.imageView_EssayTitle_Finish, R.id.imageView_EssayTitle_Share, R.id.imageView_EssayTitle_Collection})
    private void onClick(View view) {

        switch (view.getId()) {
            case R.id.imageView_EssayTitle_Finish://返回
                drawBack();
                break;
            case R.id.imageView_EssayTitle_Share://分享
                showShare();
                break;
            case R.id.imageView_EssayTitle_Collection://收藏
                // Chooses remove or add from the cached flag, which starts as false until the
                // first status reply arrives.
                if (isCollection) {
                    delCollectActivity();
                } else {
                    addCollectActivity();
                }
                break;
        }
    }

    /**
     * 是否收藏这个活动
     */
    private void selectCollectActivity() {
        //  判断用户是否登录
        if (!UserinfoUtils.isUserLogin()) {

            // When no user is logged in, the icon shows the not-collected image and no request is
            // made.
            isCollection = false;
            imageView_EssayTitle_Collection.setImageResource(isCollection ? R.mipmap.collect_yes : R.mipmap.collect_no);

        } else if (eventDataJavaBean == null) {

            // Logged in but the event data has not arrived: there is no actid to send, so only the
            // toast is shown and the flag keeps its value.
            Toast.makeText(getAntContext(),"页面加载中,请稍后...", Toast.LENGTH_SHORT).show();

        } else {

            // POSTs the loaded actid and uid; the reply is parsed as SelectCollectJavaBean, where
            // status 1 means collected.
            RequestParams params = new RequestParams("https://api.example/index.php?s=/api/apinews/selectCollect_activity");
            params.addBodyParameter("actid", eventDataJavaBean.getActid());
            params.addBodyParameter("uid", UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, null));
            x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {

                    SelectCollectJavaBean javaBean = JSON.parseObject(result, SelectCollectJavaBean.class);

                    // Any status other than 1 counts as not collected.
                    isCollection = javaBean.getStatus() == 1;

                    imageView_EssayTitle_Collection.setImageResource(isCollection ? R.mipmap.collect_yes : R.mipmap.collect_no);
                }

                // On error or cancel, the flag and icon stay as they were.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * 添加收藏活动
     */
    private void addCollectActivity() {

        //  判断用户是否登录
        if (!UserinfoUtils.isUserLogin()) {

            // Adding needs a user, so the login screen is opened instead.
            Toast.makeText(this,"需要先登录哟!", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));

        } else if (eventDataJavaBean == null) {

            // There is no actid before the data loads, so nothing is sent.
            Toast.makeText(getAntContext(),"页面加载中,请稍后...", Toast.LENGTH_SHORT).show();

        } else {

            RequestParams params = new RequestParams("https://api.example/index.php?s=/api/apinews/addCollect_activity");
            params.addBodyParameter("actid", eventDataJavaBean.getActid());
            params.addBodyParameter("uid", UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, null));
            x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {

                    // The toast appears on any successful HTTP reply; the reply body is not
                    // checked.
                    Toast.makeText(getAntContext(), "收藏成功!",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // Runs after success, error or cancel, so the status is always queried again
                    // and the icon matches the server.
                    selectCollectActivity();
                }
            });
        }
    }

    /**
     * 取消收藏活动
     */
    private void delCollectActivity() {

        //  判断用户是否登录
        if (!UserinfoUtils.isUserLogin()) {

            // Removing uses the same login and data checks as adding.
            Toast.makeText(this,"需要先登录哟!", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));

        } else if (eventDataJavaBean == null) {

            Toast.makeText(getAntContext(),"页面加载中,请稍后...", Toast.LENGTH_SHORT).show();

        } else {

            RequestParams params = new RequestParams("https://api.example/index.php?s=/api/apinews/delCollect_activity");
            params.addBodyParameter("actid", eventDataJavaBean.getActid());
            params.addBodyParameter("uid", UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, null));
            x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    // The toast appears on any successful HTTP reply; the reply body is not
                    // checked.
                    Toast.makeText(getAntContext(), "取消收藏!",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // Re-queries the status after every outcome.
                    selectCollectActivity();
                }
            });
        }
    }

    /**
     * shareSDK分享
     */
    private void showShare() {

        // Sharing needs the loaded title and URL, so before the data arrives only the toast is
        // shown.
        if (eventDataJavaBean == null) {

            Toast.makeText(getAntContext(),"页面加载中,请稍后...", Toast.LENGTH_SHORT).show();

        }else {
            // The title, text and comment all use acttitle, and the title link, share link and
            // site link all use the about URL without the uid and token that loadingUrl adds.
            OnekeyShare oks = new OnekeyShare();

            oks.disableSSOWhenAuthorize();

            // title标题
            oks.setTitle(eventDataJavaBean.getActtitle());

            // titleUrl点击后的跳转网址
            oks.setTitleUrl(eventDataJavaBean.getAbout());

            // text是分享文本
            oks.setText(eventDataJavaBean.getActtitle());

            // imageUrl图片网络地址
            oks.setImageUrl("http://img.example/Public/Home/txyweb/images/logoz.png");

            // url分享链接
            oks.setUrl(eventDataJavaBean.getAbout());

            // comment是对这条分享的评论
            oks.setComment(eventDataJavaBean.getActtitle());

            // site是分享此内容的网站名称
            oks.setSite(getString(R.string.app_name));

            // siteUrl是分享此内容的网站地址
            oks.setSiteUrl(eventDataJavaBean.getAbout());

            // 启动分享GUI
            oks.show(this);

        }
    }
}
