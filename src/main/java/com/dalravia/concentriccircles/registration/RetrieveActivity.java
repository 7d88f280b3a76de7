/*
 * Runs the password-reset screen, which takes a phone number, a texted code and a new password. A
 * text watcher and a countdown Handler share codeValid and codeSending. Those two flags decide how
 * the code button looks and whether a tap may ask UserinfoUtils.getCode for a code. The code
 * request triggers a 60-second countdown from its onStart callback. Submitting calls
 * UserinfoUtils.resetPassword, which shows a spinner while it runs; on success the screen toasts
 * and closes.
 */
package com.dalravia.concentriccircles.registration;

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
import com.dalravia.concentriccircles.activity.BaseActivity;
import com.dalravia.concentriccircles.javabean.RetrieveJavaBean;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageState;
import com.dalravia.concentriccircles.utils.UiUtils;
import com.dalravia.concentriccircles.utils.UserinfoUtils;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RetrieveActivity extends BaseActivity<RetrieveJavaBean> {

    @ViewInject(R.id.textView_FinishTitle_Title)
    TextView titleView;
    @ViewInject(R.id.editText_Retrieve_Account)
    EditText accountInput;
    @ViewInject(R.id.button_Retrieve_Code)
    Button codeButton;
    @ViewInject(R.id.editText_Retrieve_Code)
    EditText codeInput;
    @ViewInject(R.id.editText_Retrieve_Password)
    EditText passwordInput;
    @ViewInject(R.id.textView_Retrieve_Retrieve)
    TextView retrieveText;
    @ViewInject(R.id.progressBar_Retrieve_Retrieve)
    ProgressBar progressBar;

    /**
     * codeValid mirrors isMobile for the current account. codeSending is true for the full
     * countdown, which stops resends and freezes the button's look.
     */
    private boolean codeValid = false;
    private boolean codeSending = false;
    /**
     * True at first; after that, only the resetPassword callbacks flip it.
     */
    private boolean retrieveEnabled = true;

    // Counts the resend delay down once per second; msg.what holds the seconds left
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int i = msg.what;

            // Starting from 60, each tick shows the seconds left and queues the next one a second
            // later; the message holding 0 arrives about a minute in and restores the button.
            if (i > 0) {
                // Reasserted on each tick so edits to the account field cannot recolour the button
                // mid-countdown.
                codeSending = true;

                codeButton.setBackgroundDrawable(UiUtils.getDrawable(R.drawable.button_fillet_code_no));
                codeButton.setText(i + "秒后重新获取");
                // The value is decremented before it is queued, so 60 is followed by 59, and 1 is
                // followed by 0.
                countdownHandler.sendEmptyMessageDelayed(--i, 1000);
            } else {
                codeSending = false;

                // Account edits made during the countdown were ignored, so validity is rechecked
                // before the button can look active again.
                String account = accountInput.getText().toString();
                codeValid = UserinfoUtils.isMobile(account);

                codeButton.setBackgroundDrawable(UiUtils.getDrawable(codeValid
                        ? R.drawable.button_fillet_code_yes : R.drawable.button_fillet_code_no));
                codeButton.setText("重新获取");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears queued ticks so none run against a destroyed activity.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public View onCreateTitleBar(Context context) {
        View view = View.inflate(context, R.layout.title_activity_finish, null);
        // titleView is bound by this inject call, so it must come before setText.
        x.view().inject(this, view);
        titleView.setText("找回密码");
        return view;
    }

    @Override
    public void onCreatrData(LoadDataCallback controller) {
        // No data is needed, so loading is reported finished straight away.
        controller.onLoadFinish(PageState.SUCCE);
    }

    @Override
    public View onCreatrPager(Context context, RetrieveJavaBean bean) {
        View view = View.inflate(context, R.layout.activity_retrieve, null);
        // Field binding happens here; the listener and the submit path depend on these views.
        x.view().inject(this, view);
        progressBar.setVisibility(View.GONE);
        retrieveText.setVisibility(View.VISIBLE);

        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // During a countdown the handler controls the button, so validity and background
                // are not updated.
                if (!codeSending) {
                    String account = accountInput.getText().toString();
                    codeValid = UserinfoUtils.isMobile(account);

                    codeButton.setBackgroundDrawable(UiUtils.getDrawable(codeValid
                            ? R.drawable.button_fillet_code_yes : R.drawable.button_fillet_code_no));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return view;
    }

    @Event(value = {R.id.button_Retrieve_Code, R.id.linearLayout_Retrieve_Retrieve,
            R.id.imageView_FinishTitle_Finish})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_Retrieve_Code:
                MobclickAgent.onEvent(getApplicationContext(), "SendVerificationCode");
                // A general code event plus one tied to the reset screen.
                MobclickAgent.onEvent(getApplicationContext(), "ZhmmFcationCode");

                sendVerificationCode();
                break;
            case R.id.linearLayout_Retrieve_Retrieve:
                MobclickAgent.onEvent(getApplicationContext(), "ZhaohuimimaCommit");

                submitRetrieve();
                break;
            case R.id.imageView_FinishTitle_Finish:
                // Closes without setting a result, unlike the registration screen's back control.
                finish();
                break;
            default:
                break;
        }
    }

    private void sendVerificationCode() {
        // Taps are ignored until the number passes isMobile, and also while a countdown is
        // running.
        if (codeValid && !codeSending) {
            UserinfoUtils.getCode(accountInput.getText().toString(), new UserinfoUtils.UserinfoCallback() {

                @Override
                public void onSuccess() {
                }

                @Override
                public void onStart() {
                    // The countdown begins on request start, whatever the outcome turns out to be.
                    codeSending = true;
                    countdownHandler.sendEmptyMessage(60);
                }

                @Override
                public void onError(String message) {
                    // The error toast leaves the running countdown in place.
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    private void submitRetrieve() {
        // Blocks repeat submits until onFinished re-enables them.
        if (retrieveEnabled) {
            // Account, code and new password are passed unchecked to the reset call.
            UserinfoUtils.resetPassword(accountInput.getText().toString(), codeInput.getText().toString(),
                    passwordInput.getText().toString(), new UserinfoUtils.UserinfoCallback() {
                        @Override
                        public void onStart() {
                            retrieveEnabled = false;
                            retrieveText.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSuccess() {
                            // The success toast is shown before the screen closes; no result is
                            // set for the caller.
                            Toast.makeText(getApplicationContext(), "密码修改成功!", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                        @Override
                        public void onError(String message) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFinished() {
                            retrieveEnabled = true;
                            retrieveText.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    });
        }
    }
}
