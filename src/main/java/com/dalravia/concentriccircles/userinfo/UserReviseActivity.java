/*
 * Base for screens that edit one user profile field and post it to the server. Subclasses supply
 * the title, the current value through getValue and the request field name through getKey. The
 * base reads the old value from the intent and builds a title bar with a hidden confirm button;
 * subclasses call updateReferVisibility as the value changes. Confirm posts the user id, token and
 * the field through putParams, which a subclass may override to send a different body. A
 * successful save finishes with RESULT_OK, while the back button gives RESULT_CANCELED unless a
 * save succeeded first.
 */
package com.dalravia.concentriccircles.userinfo;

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
import com.dalravia.concentriccircles.javabean.InfoEditJavaBean;
import com.dalravia.concentriccircles.utils.TokenUtils;
import com.dalravia.concentriccircles.utils.UserinfoUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public abstract class UserReviseActivity extends AntTitleActivity{

    /**
     * Intent extra key shared by start and readIntent.
     */
    public static final String INTENT_OLD_DATA = "intentOldData";

    @ViewInject(R.id.textView_PublishTitle_Title)
    TextView titleView;

    @ViewInject(R.id.progressBar_PublishTitle_Load)
    ProgressBar progressBar;

    @ViewInject(R.id.textView_PublishTitle_Refer)
    TextView referView;

    /**
     * Value the field had before editing, as passed to start; null when the extra is absent.
     * Compared against in updateReferVisibility.
     */
    public String oldData;

    /**
     * While true, updateReferVisibility leaves the title views alone, so the spinner shown during
     * a save is not replaced by the confirm text.
     */
    private boolean saving = false;

    /**
     * Set only after the server answers with status 1; it decides the result code in
     * finishWithResult.
     */
    private boolean changed = false;

    public static void start(Activity activity, Class<?> clazz, String oldData, int requestCode) {
        Intent intent = new Intent(activity, clazz);
        intent.putExtra(INTENT_OLD_DATA, oldData);
        activity.startActivityForResult(intent, requestCode);
    }

    public void readIntent() {
        oldData = getIntent().getStringExtra(INTENT_OLD_DATA);
    }

    @Override
    public View onAntTitle() {
        View view = View.inflate(getAntContext(), R.layout.title_activity_refer, null);
        // Injection binds titleView, progressBar and referView to this layout; they are not set
        // before this call.
        x.view().inject(this, view);

        titleView.setText(getTitleText());

        referView.setText("确定");
        // Confirm starts hidden and appears only through updateReferVisibility once there is a new
        // value to send.
        referView.setVisibility(View.GONE);

        progressBar.setVisibility(View.GONE);

        return view;
    }

    /** 加载成功，显示页面，初始化，获取数据完成； */
    @Override
    public void onAntCreate() {
        readIntent();
        // No network call here: after reading the intent the screen goes straight to the success
        // state.
        mAntViewManager.updateViewState(AntViewEnum.SUCCE);
    }

    public abstract String getTitleText();

    public abstract String getValue();

    public abstract String getKey();

    @Event({R.id.imageView_PublishTitle_Finish, R.id.textView_PublishTitle_Refer})
    private void onTitleClick(View v) {

        switch (v.getId()) {
            case R.id.imageView_PublishTitle_Finish:
                // Back button: finishes with a result that reflects whether a save succeeded.
                finishWithResult();
                break;
            case R.id.textView_PublishTitle_Refer:
                submitChange();
                break;
        }

    }

    private void finishWithResult() {
        // RESULT_OK only after a successful save on this screen; otherwise RESULT_CANCELED.
        setResult(changed ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    private void submitChange() {
        String newData = getValue();
        // A null or empty value is refused with a toast, and no request is made.
        if (newData == null || newData.isEmpty()) {
            Toast.makeText(getAntContext(), "修改的内容不能为空,请重新填写!", Toast.LENGTH_SHORT).show();
        } else {

            referView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            saving = true;

            RequestParams params = new RequestParams("https://server.example/index.php?s=/api/apiuser/postAppuserByid");
            params.addBodyParameter("id", UserinfoUtils.getUserinfo(this, UserinfoUtils.Userinfo.USERID, null));
            params.addBodyParameter("token", TokenUtils.getToken());

            // Adds the edited field; the default sends newData as text under getKey(), and
            // subclasses may override this.
            putParams(params, newData);

            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    InfoEditJavaBean infoEditJavaBean = JSON.parseObject(s, InfoEditJavaBean.class);
                    // A status other than 1 means failure; the screen stays open and onFinished
                    // restores the confirm button.
                    if (infoEditJavaBean.getStatus() != 1) {
                        Toast.makeText(getApplicationContext(), "用户信息修改失败,请重试!", Toast.LENGTH_SHORT).show();
                    } else {
                        UserinfoUtils.removeUserInfo(getApplicationContext());
                        Toast.makeText(getApplicationContext(), "用户信息修改成功!", Toast.LENGTH_SHORT).show();
                        // changed is set before finishWithResult, so the result becomes RESULT_OK.
                        changed = true;
                        finishWithResult();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    Toast.makeText(getApplicationContext(), "用户信息修改失败,请重试!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // Runs after success or error; it restores the confirm text, hides the spinner
                    // and clears saving.
                    referView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    saving = false;
                }
            });

        }
    }

    public void putParams(RequestParams params, String newData) {
        // For example, with getKey() returning "maxim" and newData "hello", the body gets
        // maxim=hello.
        params.addBodyParameter(getKey(), newData);
    }

    /**
     * Shows confirm only for a real change. With oldData "abc": newData "" hides it, "abc" hides
     * it, and "abd" shows it. With a null or empty oldData, any non-empty newData shows it. The
     * spinner is hidden in every branch.
     */
    public void updateReferVisibility(String newData) {
        if (!saving) {
            if (newData == null || newData.isEmpty()) {
                referView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            } else {
                if (oldData != null && !oldData.isEmpty()) {
                    if (newData.equals(oldData)) {
                        referView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                    } else {
                        referView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    referView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }

}
