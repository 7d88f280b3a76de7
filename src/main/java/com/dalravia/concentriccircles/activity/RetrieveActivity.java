/*
 * Password recovery screen: the user enters a mobile number, requests a verification code, then
 * submits the number, code and new password through UserinfoUtils.resetPassword. Three flags
 * coordinate the UI while codeHandler drives the resend countdown one message per second. The text
 * watcher restyles the code button only outside the countdown, and onDestroy drops pending
 * countdown messages. onCreatrData reports success at once, so onCreatrPager builds the form
 * without any network load.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.javabean.RetrieveJavaBean;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageState;
import com.dalravia.concentriccircles.utils.UiUtils;
import com.dalravia.concentriccircles.utils.UserinfoUtils;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 找回密码
 */
public class RetrieveActivity extends BaseActivity<RetrieveJavaBean> {

    @ViewInject(R.id.button_Retrieve_Code)
    Button button_Retrieve_Code;
    @ViewInject(R.id.editText_Retrieve_Account)
    EditText editText_Retrieve_Account;
    @ViewInject(R.id.editText_Retrieve_Code)
    EditText editText_Retrieve_Code;
    @ViewInject(R.id.editText_Retrieve_Password)
    EditText editText_Retrieve_Password;
    @ViewInject(R.id.progressBar_Retrieve_Retrieve)
    ProgressBar progressBar_Retrieve_Retrieve;
    @ViewInject(R.id.textView_Retrieve_Retrieve)
    TextView textView_Retrieve_Retrieve;
    @ViewInject(R.id.textView_FinishTitle_Title)
    TextView textView_FinishTitle_Title;

    /**
     * isCode is true when the account field passes UserinfoUtils.isMobile, isloadCode is true
     * while the resend countdown runs, and isRegister is false while a reset request is in flight;
     * getCode and submitTo check these before sending anything.
     */
    private boolean isCode = false;
    private boolean isloadCode = false;
    private boolean isRegister = true;


    /**
     * msg.what carries the seconds left. getCode's onStart sends 60; each message above zero greys
     * the button, shows the remaining seconds and posts what minus one a second later, giving 60,
     * 59 … 1 and then 0 after about 60 seconds. At 0 the countdown ends and the button's look is
     * recomputed from the current number, because edits made during the countdown were not applied
     * to it.
     */
    private Handler codeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int time = msg.what;
            if (time > 0) {
                isloadCode = true;


                button_Retrieve_Code.setBackgroundDrawable(UiUtils.getDrawable(R.drawable.button_fillet_code_no));
                button_Retrieve_Code.setText(time + "秒后重新获取");
                codeHandler.sendEmptyMessageDelayed(time - 1, 1000L);
            } else {
                isloadCode = false;
                String mobile = editText_Retrieve_Account.getText().toString();
                isCode = UserinfoUtils.isMobile(mobile);
                button_Retrieve_Code.setBackgroundDrawable(UiUtils.getDrawable(isCode ? R.drawable.button_fillet_code_yes : R.drawable.button_fillet_code_no));
                button_Retrieve_Code.setText("重新获取");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending countdown message so the handler does not update the buttons of a
        // destroyed activity.
        codeHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public View onCreateTitleBar(Context context) {

        View view = View.inflate(context, R.layout.title_activity_finish, null);
        x.view().inject(this, view);

        textView_FinishTitle_Title.setText("找回密码");

        return view;
    }

    @Override
    public void onCreatrData(LoadDataCallback callback) {
        // Nothing is fetched for this screen; the callback is told SUCCE immediately, with no
        // data.
        callback.onLoadFinish(PageState.SUCCE);
    }

    @Override
    public View onCreatrPager(Context context, RetrieveJavaBean acri_bean) {

        View view = View.inflate(context, R.layout.activity_retrieve, null);
        x.view().inject(this, view);

        // The form starts with the submit label shown and the spinner hidden; submitTo swaps them
        // while a request runs.
        progressBar_Retrieve_Retrieve.setVisibility(View.GONE);
        textView_Retrieve_Retrieve.setVisibility(View.VISIBLE);

        editText_Retrieve_Account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Skipped during the countdown so typing cannot switch the code button back to its
                // enabled look; the handler rechecks the number when the countdown ends.
                if (!isloadCode) {
                    String mobile = editText_Retrieve_Account.getText().toString();
                    isCode = UserinfoUtils.isMobile(mobile);
                    button_Retrieve_Code.setBackgroundDrawable(UiUtils.getDrawable(isCode ? R.drawable.button_fillet_code_yes : R.drawable.button_fillet_code_no));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }

    @Event({R.id.imageView_FinishTitle_Finish, R.id.button_Retrieve_Code, R.id.linearLayout_Retrieve_Retrieve})
    private void onClick(View view) {

        switch (view.getId()) {

            case R.id.imageView_FinishTitle_Finish:
                finish();
                break;

            case R.id.button_Retrieve_Code:
                // Both analytics events are logged on every tap, even when getCode then sends
                // nothing.
                MobclickAgent.onEvent(getApplicationContext(),"SendVerificationCode");
                MobclickAgent.onEvent(getApplicationContext(), "ZhmmFcationCode");//找回密码获取验证码
                getCode();
                break;

            case R.id.linearLayout_Retrieve_Retrieve:
                MobclickAgent.onEvent(getApplicationContext(), "ZhaohuimimaCommit");//找回密码提交事件
                submitTo();
                break;
        }
    }

    /**
     * 发送验证码获取
     */
    private void getCode() {

        // A code is requested only for a valid number with no countdown running, so repeated taps
        // within the 60 seconds do nothing. The countdown starts in onStart; an error only shows a
        // toast, and the countdown keeps running.
        if (isCode && !isloadCode) {

            String mobile = editText_Retrieve_Account.getText().toString();

            UserinfoUtils.getCode(mobile, new UserinfoUtils.UserinfoCallback() {
                @Override
                public void onStart() {
                    isloadCode = true;
                    codeHandler.sendEmptyMessage(60);
                }

                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(String error) {

                    Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinished() {
                }
            });
        }

    }

    /**
     * 提交到服务器
     */
    private void submitTo() {

        // isRegister blocks a second submit while one is in flight: onStart clears it and swaps
        // the label for the spinner, and onFinished restores both whether the reset succeeded or
        // failed. The fields are sent as typed; on success a toast is shown and the screen closes.
        if (isRegister) {

            String mobile = editText_Retrieve_Account.getText().toString();
            String code = editText_Retrieve_Code.getText().toString();
            String password = editText_Retrieve_Password.getText().toString();

            UserinfoUtils.resetPassword(mobile, code, password, new UserinfoUtils.UserinfoCallback() {
                @Override
                public void onStart() {
                    isRegister = false;
                    textView_Retrieve_Retrieve.setVisibility(View.GONE);
                    progressBar_Retrieve_Retrieve.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess() {
                    Toast.makeText(getApplicationContext(), "密码修改成功!", Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                public void onError(String error) {
                    Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinished() {
                    isRegister = true;
                    textView_Retrieve_Retrieve.setVisibility(View.VISIBLE);
                    progressBar_Retrieve_Retrieve.setVisibility(View.GONE);
                }
            });
        }
    }
}
