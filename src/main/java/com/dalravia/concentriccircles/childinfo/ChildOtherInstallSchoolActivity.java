/*
 * School name picker. Each edit in the box is posted to a school search service, and the reply,
 * parsed with fastjson into ChildSchoolJavaBean, replaces the suggestion list. A reply for a query
 * that no longer matches the current text is dropped. Confirm returns the current text under
 * KEY_TEXT with RESULT_OK, without checking it against the list, and cancel returns
 * RESULT_CANCELED.
 */
package com.dalravia.concentriccircles.childinfo;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dalravia.concentriccircles.javabean.ChildSchoolJavaBean;
import com.dalravia.concentriccircles.utils.TokenUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ChildOtherInstallSchoolActivity extends ChildOtherActivity<ChildSchoolJavaBean.SchoolData> {

    @Override
    public void onAntBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        // Items are cast to SchoolData, which matches what search puts into the adapter.
        bindSchool((ChildOtherItemHolder) holder, (ChildSchoolJavaBean.SchoolData) item, position);
    }

    /**
     * Only the starting text is passed, so getItemId stays null on this screen.
     */
    public static void launch(Activity host, String text, int requestCode){
        Intent intent = new Intent(host,ChildOtherInstallSchoolActivity.class);
        intent.putExtra(KEY_TEXT, text);
        host.startActivityForResult(intent,requestCode);
    }

    @Override
    public String getTitleText() {
        return "设置学校";
    }

    @Override
    public void search(String text) {
        RequestParams request = new RequestParams("https://app.example/index.php?s=/apix/pu/searchChildrenSchool");
        request.addBodyParameter("token", TokenUtils.getToken());
        request.addBodyParameter("title", text);
        Log.e("ChildOther", "text = " + text);

        x.http().post(request, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Example: typing "ab" then "abc" sends two requests. If the "ab" reply arrives
                // while getText is "abc", the strings differ and that reply is ignored.
                if (!text.equals(getText())) {
                    return; // an answer to an older text
                }
                Log.e("ChildOther", "result = " + result);
                ChildSchoolJavaBean schools = JSON.parseObject(result, ChildSchoolJavaBean.class);
                // A status other than 1, missing data or an empty list leaves the previous
                // suggestions on screen.
                if(schools.getStatus() == 1 && schools.getData() != null && schools.getData().size() >= 1){
                    // adapter is still null if a reply arrives before installRecyclerAdapter has
                    // run.
                    if(adapter != null){
                        adapter.updateItemData(schools.getData());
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

    public void bindSchool(ChildOtherItemHolder holder, ChildSchoolJavaBean.SchoolData itemData, int position) {
        holder.textView.setText(itemData.getSchool());
    }

    @Override
    public void cancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void confirm() {
        Intent data = new Intent();
        // Confirm is visible only while the box is non-empty, so the text returned here comes from
        // a non-empty box.
        data.putExtra(KEY_TEXT,getText());
        setResult(Activity.RESULT_OK,data);
        finish();
    }
}
