/*
 * Lets the user search for and set the children's palace a child usually goes to. Typing drives
 * search(), and the server's matches replace the inherited adapter's items. Rows are drawn through
 * onAntBindViewHolder and bindSng. confirm() posts the current text and closes with RESULT_OK once
 * the server reports status 1, while cancel() closes with RESULT_CANCELED. The loading bar and the
 * refer view trade visibility for the length of the save request.
 */
package com.dalravia.concentriccircles.childinfo;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dalravia.concentriccircles.javabean.ChildSngJavaBean;
import com.dalravia.concentriccircles.utils.TokenUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 常去少年宫 搜索与设置
 */
public class ChildOtherRevidrSngActivity extends ChildOtherActivity {

    /**
     * Each row's data is cast to SngData and its holder to ChildOtherItemHolder, so a row holding
     * any other type would throw ClassCastException here.
     */
    @Override
    public void onAntBindViewHolder(RecyclerView.ViewHolder itemHolder, Object itemData, int position) {
        bindSng((ChildOtherItemHolder) itemHolder, (ChildSngJavaBean.SngData) itemData, position);
    }

    /**
     * Passes the child id under "id" and the current value under "text". The caller gets the
     * outcome in onActivityResult under requestCode, which is why an Activity rather than a plain
     * context is required.
     */
    public static void launch(Activity activity, String childId, String oldData, int requestCode) {
        Intent it = new Intent(activity, ChildOtherRevidrSngActivity.class);
        it.putExtra("id", childId);
        it.putExtra("text", oldData);
        activity.startActivityForResult(it, requestCode);
    }

    @Override
    public String getTitleText() {
        return "设置少年宫";
    }

    @Override
    public void search(String text) {
        // Posts the login token and the typed text as title; the reply arrives asynchronously in
        // the callback below.
        RequestParams RF = new RequestParams("https://api.server.example/index.php?s=/apix/pu/searchChildrenSng");
        RF.addBodyParameter("token", TokenUtils.getToken());
        RF.addBodyParameter("title", text);
        Log.e("DevLog", "text = " + text);
        x.http().post(RF, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Replies can come back out of order while the user keeps typing. Comparing the
                // captured text with the field's current text drops, say, a reply for "ab" once
                // the field reads "abc".
                if (!text.equals(getText())) {
                    return; // an answer to an older text
                }
                Log.e("DevLog", "result = " + result);
                ChildSngJavaBean javaBean = JSON.parseObject(result, ChildSngJavaBean.class);
                // The list is replaced only when status is 1 and at least one match came back, and
                // only if the adapter exists. An empty or failed reply leaves the previous items
                // on screen. Errors, cancellation and completion do nothing, so a failed search
                // shows no message.
                if (javaBean.getStatus() == 1 && javaBean.getData() != null && javaBean.getData().size() >= 1 && ChildOtherRevidrSngActivity.this.adapter != null) {
                    ChildOtherRevidrSngActivity.this.adapter.updateItemData(javaBean.getData());
                }
            }

            @Override
            public void onError(Throwable error, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void bindSng(ChildOtherItemHolder holder, ChildSngJavaBean.SngData sng, int position) {
        holder.textView.setText(sng.getSng());
    }

    @Override
    public void cancel() {
        ChildOtherRevidrSngActivity.this.setResult(RESULT_CANCELED);
        ChildOtherRevidrSngActivity.this.finish();
    }

    @Override
    public void confirm() {
        // A null or empty text stops the save with a toast, and no request is sent.
        String content = getText();
        if (content != null && !content.isEmpty()) {
            // Hiding the refer view while the loading bar shows keeps a second save from being
            // sent until onFinished restores both.
            referView.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);

            // Saves the text as the sng field of the record whose id comes from getItemId(),
            // together with the login token.
            RequestParams RF = new RequestParams("https://api.server.example/index.php?s=/apix/apiuser/editBabydetail");
            RF.addBodyParameter("id", getItemId());
            RF.addBodyParameter("token", TokenUtils.getToken());
            RF.addBodyParameter("sng", content);
            x.http().post(RF, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Any status other than 1 counts as a failure: the page stays open so the user
                    // can retry, and onFinished still restores the views.
                    if (JSON.parseObject(result).getIntValue("status") != 1) {
                        Toast.makeText(getApplicationContext(), "常去少年宫修改失败,请重试!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.e("DevLog", "常去少年宫修改成功  result = " + result);
                    Toast.makeText(getApplicationContext(), "常去少年宫修改成功!", Toast.LENGTH_SHORT).show();
                    ChildOtherRevidrSngActivity.this.setResult(RESULT_OK);
                    ChildOtherRevidrSngActivity.this.finish();
                }

                @Override
                public void onError(Throwable error, boolean isOnCallback) {
                    Toast.makeText(getApplicationContext(), "网络连接失败,请重试!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // onFinished runs after success, error or cancellation, so the refer view
                    // comes back in every case; after a successful save the activity is already
                    // finishing.
                    referView.setVisibility(View.VISIBLE);
                    loadingBar.setVisibility(View.GONE);
                }
            });
        } else {
            Toast.makeText(getAntContext(), "修改的内容不能为空,请重新填写!", Toast.LENGTH_SHORT).show();
        }
    }
}
