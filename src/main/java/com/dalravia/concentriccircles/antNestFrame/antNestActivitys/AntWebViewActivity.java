package com.dalravia.concentriccircles.antNestFrame.antNestActivitys;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页界面: the success view is a WebView, handed to loadingUrl when it is built, at the first
 * SUCCE. Page titles go to switchTitle; links open inside the WebView.
 */
public abstract class AntWebViewActivity extends AntTitleActivity {

    private WebView mWebView = null;

    @Override
    public View installSuccView(Context context) {
        mWebView = new WebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                switchTitle(title);
            }
        });
        loadingUrl(mWebView);
        return mWebView;
    }

    /**
     * 加载网页
     *
     * @param webView 显示网页的WebView
     */
    public abstract void loadingUrl(WebView webView);

    /**
     * 网页标题变化
     *
     * @param title 网页标题
     */
    public void switchTitle(String title) {
    }

    /**
     * 网页后退, 没有上一页时关闭界面
     */
    public void drawBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }
}
