/*
 * School editor for an existing record. launch passes the record id and the current school, and
 * the search box suggests schools as the install screen does. Confirm saves the text straight to
 * the server instead of returning it: the save posts the id, token and school. While the save
 * runs, the confirm text is hidden and the progress bar shown, and onFinished restores them. Only
 * a reply with status 1 sets RESULT_OK, with no data, and closes the screen. Other replies and
 * network errors show a toast and leave the screen open for another try.
 */
package com.dalravia.concentriccircles.childinfo;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dalravia.concentriccircles.javabean.ChildSchoolJavaBean;
import com.dalravia.concentriccircles.utils.TokenUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ChildOtherRevidrSchoolActivity extends ChildOtherActivity<ChildSchoolJavaBean.SchoolData> {

    @Override
    public void onAntBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        bindSchool((ChildOtherItemHolder) holder, (ChildSchoolJavaBean.SchoolData) item, position);
    }

    /**
     * The id is stored for confirm, which sends it with the new school.
     */
    public static void launch(Activity host, String id, String text, int requestCode){
        Intent intent = new Intent(host,ChildOtherRevidrSchoolActivity.class);
        intent.putExtra(KEY_ID, id);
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
                // Example: if "sch" was sent and the box now reads "scho", the "sch" reply is
                // ignored so it cannot replace the newer list.
                if (!text.equals(getText())) {
                    return; // an answer to an older text
                }
                Log.e("ChildOther", "result = " + result);
                ChildSchoolJavaBean schools = JSON.parseObject(result, ChildSchoolJavaBean.class);
                // Only a reply with status 1 and a non-empty list updates the suggestions.
                if(schools.getStatus() == 1 && schools.getData() != null && schools.getData().size() >= 1){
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
        String text = getText();
        // An empty value is never posted; the toast asks the user to fill the box in again.
        if(text == null || text.isEmpty()){
            Toast.makeText(getAntContext(),"修改的内容不能为空,请重新填写!",Toast.LENGTH_SHORT).show();
            return;
        }
        // Swapping the confirm text for the progress bar removes the confirm target while the save
        // is running.
        referView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);

        RequestParams request = new RequestParams("https://app.example/index.php?s=/apix/apiuser/editBabydetail");
        // getItemId comes from the KEY_ID extra set by launch.
        request.addBodyParameter("id", getItemId());
        request.addBodyParameter("token", TokenUtils.getToken());
        request.addBodyParameter("school", text);

        x.http().post(request, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A reply whose status is not 1 leaves the screen open, like a failure.
                if (JSON.parseObject(result).getIntValue("status") != 1) {
                    Toast.makeText(getApplicationContext(), "学校修改失败,请重试!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("ChildOther", "学校修改成功  result = " + result);
                Toast.makeText(getApplicationContext(),"学校修改成功!",Toast.LENGTH_SHORT).show();
                // The result carries no intent data, unlike the install screens that return
                // KEY_TEXT.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure keeps the screen open with the text intact, so the user can
                // confirm again.
                Toast.makeText(getApplicationContext(),"网络连接失败,请重试!",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // This runs after both success and error, so the confirm text and progress bar
                // return to their idle state whatever the outcome.
                referView.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
            }
        });
    }
}
