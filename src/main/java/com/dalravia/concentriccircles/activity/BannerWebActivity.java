/*
 * Shows a web page in the framework's WebView screen, with the title bar text from the INTENT_TIT
 * extra and the address from the INTENT_URL extra. There is no data load: the screen goes straight
 * to the success state, which builds the WebView and loads the address.
 */
package com.dalravia.concentriccircles.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.antNestFrame.antNestActivitys.AntWebViewActivity;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 广告/Banner 网页: 标题 INTENT_TIT, 网址 INTENT_URL
 */
public class BannerWebActivity extends AntWebViewActivity {

    /**
     * Extra keys a caller sets on the Intent; both are read back with getStringExtra.
     */
    public static final String INTENT_TIT = "INTENT_TIT";
    public static final String INTENT_URL = "INTENT_URL";

    @ViewInject(R.id.textView_FinishTitle_Title)
    TextView textView_FinishTitle_Title;

    @Override
    public View onAntTitle() {
        View view = View.inflate(getAntContext(), R.layout.title_activity_finish, null);
        x.view().inject(this, view);
        textView_FinishTitle_Title.setText(getIntent().getStringExtra(INTENT_TIT));
        return view;
    }

    @Override
    public void onAntCreate() {
        // Switching to SUCCE builds the success view, and building it calls loadingUrl.
        mAntViewManager.updateViewState(AntViewEnum.SUCCE);
    }

    @Override
    public void loadingUrl(WebView webView) {
        webView.loadUrl(getIntent().getStringExtra(INTENT_URL));
    }

    @Event(R.id.imageView_FinishTitle_Finish)
    private void onClick(View view) {
        // drawBack steps back through web history first and finishes the activity only when there
        // is no earlier page.
        drawBack();
    }
}
