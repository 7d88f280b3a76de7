/*
 * Base screen for editing a single field of a child's record. Subclasses supply the title, the
 * content view, the current value and the request field name; this class owns the title bar, the
 * confirm button and the save request. onAntCreate fills childId and oldData from the intent and
 * then switches the view manager to its success state. Subclasses call updateReferState on every
 * change to show or hide the confirm button. Tapping it posts the value, and a successful save
 * finishes with RESULT_OK. The saving and saved flags are shared by the request callbacks, the
 * button logic and the back button.
 */
package com.dalravia.concentriccircles.childinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.antNestFrame.antNestActivitys.AntTitleActivity;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 修改孩子信息的基类
 */
public abstract class ChildReviseActivity extends AntTitleActivity {

    @ViewInject(R.id.textView_PublishTitle_Title)
    TextView titleText;
    @ViewInject(R.id.progressBar_PublishTitle_Load)
    ProgressBar loadProgress;
    @ViewInject(R.id.textView_PublishTitle_Refer)
    TextView referText;

    /** 之前的修改结果 */
    public static final String EXTRA_OLD_DATA = "intentOldData";
    /** 孩子的id */
    public static final String EXTRA_CHILD_ID = "intentChildId";
    /** 孩子的id */
    public String childId;
    /** 之前的修改结果 */
    public String oldData;
    /** 是否正在保存 */
    private boolean saving = false;
    /** 本次是否保存成功 */
    private boolean saved = false;

    /**
     * 跳转帮助方法
     *
     * @param context
     *     改参数是重要的 startActivityForResult() ；所以此参数不能为 application 类型的
     * @param editorClass
     *     修改不同内容的窗口
     * @param childId
     *     孩子的id
     * @param oldData
     *     之前的设置内容 用来初始化页面数据的
     */
    public static void start(Activity context, Class<?> editorClass, String childId, String oldData, int requestCode) {
        // The extra keys match the ones initData reads back, and requestCode identifies the reply
        // in the caller's onActivityResult.
        Intent it = new Intent(context, editorClass);
        it.putExtra(EXTRA_CHILD_ID, childId);
        it.putExtra(EXTRA_OLD_DATA, oldData);
        context.startActivityForResult(it, requestCode);
    }

    /**
     * Either field is null when the intent lacks that extra, and a null oldData makes
     * updateReferState show the button for any non-empty value.
     */
    public void initData() {
        Intent it = getIntent();
        childId = it.getStringExtra(EXTRA_CHILD_ID);
        oldData = it.getStringExtra(EXTRA_OLD_DATA);
    }

    @Override
    public View onAntTitle() {
        // The confirm button and the spinner both start hidden, so nothing can be submitted until
        // updateReferState sees a changed value.
        View view = View.inflate(getAntContext(), R.layout.title_activity_refer, null);
        x.view().inject(this, view);
        titleText.setText(getTitleText());
        referText.setText("确定");
        referText.setVisibility(View.GONE);
        loadProgress.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onAntCreate() {
        initData();
        // initData runs first so that childId and oldData are set before the success state is
        // applied.
        mAntViewManager.updateViewState(AntViewEnum.SUCCE);
    }

    @Event({R.id.imageView_PublishTitle_Finish, R.id.textView_PublishTitle_Refer})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_PublishTitle_Finish:
                finishWithResult();
                break;
            case R.id.textView_PublishTitle_Refer:
                submit();
                break;
        }
    }

    private void finishWithResult() {
        // Returns RESULT_OK only after a save has succeeded; backing out before that reports
        // RESULT_CANCELED.
        setResult(saved ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    private void submit() {
        String value = getValue();
        // A null or empty value is refused with a toast, and no request is sent.
        if (value != null && !value.isEmpty()) {
            referText.setVisibility(View.GONE);
            loadProgress.setVisibility(View.VISIBLE);
            // While saving is true, updateReferState does nothing, so edits made during the
            // request cannot bring back the hidden button.
            saving = true;

            RequestParams params = new RequestParams("https://api.server.example/index.php?s=/api/apiuser/editBabydetail");
            params.addBodyParameter("id", childId);
            // Only the child id and the one field named by the subclass are posted, for example
            // sex=2 or realname with the typed name.
            params.addBodyParameter(getFieldName(), value);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // A reply whose status is not 1 leaves the activity open for a retry, and
                    // onFinished then restores the button.
                    if (JSON.parseObject(result).getIntValue("status") != 1) {
                        Toast.makeText(getApplicationContext(), "内容修改失败,请重试!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(getApplicationContext(), "内容修改成功!", Toast.LENGTH_SHORT).show();
                    // saved must be set before finishWithResult is called, so that the result code
                    // is RESULT_OK.
                    saved = true;
                    finishWithResult();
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
                    // onFinished runs after success, error or cancellation, restoring the button
                    // and clearing saving in every case.
                    referText.setVisibility(View.VISIBLE);
                    loadProgress.setVisibility(View.GONE);
                    saving = false;
                }
            });
        } else {
            Toast.makeText(getAntContext(), "修改的内容不能为空,请重新填写!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 更新确定按钮状态
     *
     * @param value
     *     新的值
     */
    public void updateReferState(String value) {
        // Sets the confirm button's visibility. It is hidden for empty input, hidden when the
        // value equals oldData, and shown otherwise. For example, with oldData "1", picking "2"
        // shows it and picking "1" again hides it. When oldData is null or empty, any non-empty
        // value shows it. The spinner is always hidden here.
        if (!saving) {
            if (value == null || value.isEmpty()) {
                referText.setVisibility(View.GONE);
                loadProgress.setVisibility(View.GONE);
            } else {
                if (oldData == null || oldData.isEmpty()) {
                    referText.setVisibility(View.VISIBLE);
                    loadProgress.setVisibility(View.GONE);
                } else if (value.equals(oldData)) {
                    referText.setVisibility(View.GONE);
                    loadProgress.setVisibility(View.GONE);
                } else {
                    referText.setVisibility(View.VISIBLE);
                    loadProgress.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 获取标题
     */
    public abstract String getTitleText();

    /**
     * 获取新的值
     */
    public abstract String getValue();

    /**
     * 请求中 修改项对应的名称字段
     */
    public abstract String getFieldName();

}
