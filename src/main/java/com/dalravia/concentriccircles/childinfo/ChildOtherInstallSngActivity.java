/*
 * Youth-centre name picker that works like the school picker but queries a different search
 * service and parses the reply into ChildSngJavaBean. Each edit is posted with the token and the
 * text, and a matching reply with status 1 and at least one item replaces the suggestion list.
 * Confirm returns the current text under KEY_TEXT with RESULT_OK, and cancel returns
 * RESULT_CANCELED.
 */
package com.dalravia.concentriccircles.childinfo;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dalravia.concentriccircles.javabean.ChildSngJavaBean;
import com.dalravia.concentriccircles.utils.TokenUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ChildOtherInstallSngActivity extends ChildOtherActivity<ChildSngJavaBean.SngData> {

    @Override
    public void onAntBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        // Items are cast to SngData, which matches what search puts into the adapter.
        bindSng((ChildOtherItemHolder) holder, (ChildSngJavaBean.SngData) item, position);
    }

    /**
     * Only the starting text is passed, so getItemId stays null here.
     */
    public static void launch(Activity host, String text, int requestCode){
        Intent intent = new Intent(host,ChildOtherInstallSngActivity.class);
        intent.putExtra(KEY_TEXT, text);
        host.startActivityForResult(intent,requestCode);
    }

    @Override
    public String getTitleText() {
        return "设置少年宫";
    }

    @Override
    public void search(String text) {
        RequestParams request = new RequestParams("https://app.example/index.php?s=/apix/pu/searchChildrenSng");
        request.addBodyParameter("token", TokenUtils.getToken());
        request.addBodyParameter("title", text);
        Log.e("ChildOther", "text = " + text);

        x.http().post(request, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Example: after typing "x" then "xy", a late reply for "x" fails this test
                // because getText is "xy", so the newer list is not overwritten.
                if (!text.equals(getText())) {
                    return; // an answer to an older text
                }
                Log.e("ChildOther", "result = " + result);
                ChildSngJavaBean sng = JSON.parseObject(result, ChildSngJavaBean.class);
                // A status other than 1, null data or an empty list leaves the current suggestions
                // unchanged.
                if(sng.getStatus() == 1 && sng.getData() != null && sng.getData().size() >= 1){
                    // adapter is null until installRecyclerAdapter has run, so an early reply is
                    // skipped.
                    if(adapter != null){
                        adapter.updateItemData(sng.getData());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void bindSng(ChildOtherItemHolder holder, ChildSngJavaBean.SngData itemData, int position) {
        // The row shows the item's getSng value; tapping the row copies that value into the box.
        holder.textView.setText(itemData.getSng());
    }

    @Override
    public void cancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void confirm() {
        Intent data = new Intent();
        // The caller reads the chosen name from KEY_TEXT in the result data.
        data.putExtra(KEY_TEXT,getText());
        setResult(Activity.RESULT_OK,data);
        finish();
    }
}
