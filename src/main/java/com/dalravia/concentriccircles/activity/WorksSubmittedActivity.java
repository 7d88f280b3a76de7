/*
 * Shows a submission page inside a web view. Creation first switches the view manager to a loading
 * state. It then posts the stored token to a fixed endpoint and keeps the parsed data. Only after
 * that does it switch to the success state. loadingUrl reads the kept data, so it only works once
 * that callback has run. The title bar is inflated separately and its text follows page title
 * changes.
 */
package com.dalravia.concentriccircles.activity;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.antNestFrame.antCallback.antDataCallback.AntDataPostCallback;
import com.dalravia.concentriccircles.antNestFrame.antNestActivitys.AntWebViewActivity;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.javabean.EventOverviewJavaBean;
import com.dalravia.concentriccircles.utils.TokenUtils;
import com.dalravia.concentriccircles.utils.UserinfoUtils;

import java.util.HashMap;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WorksSubmittedActivity extends AntWebViewActivity {

    @ViewInject(R.id.textView_FinishTitle_Title)
    TextView textView_FinishTitle_Title;

    @Override
    public View onAntTitle() {
        View view = View.inflate(getAntContext(), R.layout.title_activity_finish, null);
        // Binds the annotated TextView from the inflated title layout, so the setText call after
        // it depends on running this first.
        x.view().inject(this, view);
        textView_FinishTitle_Title.setText("作品提交");
        return view;
    }

    @Override
    public void onAntCreate() {
        // The loading state is set before the request starts, so the screen stays in it until the
        // success callback changes it.
        mAntViewManager.updateViewState(AntViewEnum.LOADS);
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("token", TokenUtils.getToken());
        // Request code 0 is passed back to the callback as its tag.
        mAntDataManager.onAntLoad(0,
                "https://api.example/index.php?s=/apix/indexurl/aurl",
                parameter,
                EventOverviewJavaBean.class,
                new AntDataPostCallback<EventOverviewJavaBean>() {
                    @Override
                    public void onAntDataAnalyzeSuuccess(int requestCode, EventOverviewJavaBean javaBean) {
                        Log.e("JueYes",javaBean.toString());
                        // Stores only the inner data object, which loadingUrl reads later.
                        eventDataJavaBean = javaBean.getData();
                        mAntViewManager.updateViewState(AntViewEnum.SUCCE);
                    }
                });
    }

    private EventOverviewJavaBean.Data eventDataJavaBean;

    @Override
    public void loadingUrl(WebView mWebView) {
        // The user id and token are appended with '&' to whatever address the server returned.
        String address = eventDataJavaBean.getAdd() +
                "&uid=" + UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, null) +
                "&token=" + TokenUtils.getToken();
        mWebView.loadUrl(address);
    }

    @Override
    public void switchTitle(String title) {
        super.switchTitle(title);
        // Titles longer than 13 characters are cut to their first 10 plus "...". For example, a
        // 15-character title shows as 13 characters, while a 12-character title shows whole.
        textView_FinishTitle_Title.setText(title.length() > 13 ? title.substring(0, 10) + "..." : title);
    }

    @Event(value = {R.id.imageView_FinishTitle_Finish})
    private void onClick(View view) {
        // The title bar's finish image leads back through drawBack.
        drawBack();
    }
}
