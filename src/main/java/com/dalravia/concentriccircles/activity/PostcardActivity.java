/*
 * Web screen that shows a fixed postcard-printing page inside the shared web-view base activity.
 * Its title bar text follows the loaded page's title. The base calls onAntTitle to build the bar,
 * onAntCreate to mark the view loaded, and loadingUrl to load the page.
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

public class PostcardActivity extends AntWebViewActivity {

    public static final String URL = "http://sj.yin8.net/_mobile/product/categories/productdetail.jsp?productCategory=mxp&referrerPhone=13800000000";



    @ViewInject(R.id.textView_FinishTitle_Title)
    TextView textView_FinishTitle_Title;//明信片打印



    @Override
    public View onAntTitle() {
        View view = View.inflate(getAntContext(), R.layout.title_activity_finish,null);
        x.view().inject(this, view);
        textView_FinishTitle_Title.setText("明信片打印");
        return view;
    }

    @Override
    public void onAntCreate() {
        mAntViewManager.updateViewState(AntViewEnum.SUCCE);
    }

    @Override
    public void loadingUrl(WebView webView) {
        webView.loadUrl(URL);
    }

    @Override
    public void switchTitle(String title) {
        super.switchTitle(title);
        // Titles longer than 13 characters are cut to their first 10 plus "...", so a 20-character
        // title shows as 13 characters.
        textView_FinishTitle_Title.setText(title.length() > 13? title.substring(0,10) + "...":title);
    }

    @Event(R.id.imageView_FinishTitle_Finish)
    private void onClick(View view) {
        // The back icon defers to the base class's drawBack.
        drawBack();
    }
}
