/*
 * Runs the sign-up screen, which takes a phone number, a texted code and a password. An account
 * watcher and a countdown Handler share codeValid and codeSending to decide when the code button
 * looks active and when a tap may request a code. The code request begins a 60-second countdown
 * from its onStart callback. Submitting calls UserinfoUtils.enroll, whose callbacks swap the
 * button label for a spinner and gate repeat submits through registerEnabled. A successful enroll
 * finishes with RESULT_FIRST_USER.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.BaseActivity;
import com.dalravia.concentriccircles.javabean.RegisterJavaBean;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageState;
import com.dalravia.concentriccircles.utils.UiUtils;
import com.dalravia.concentriccircles.utils.UserinfoUtils;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RegisterActivity extends BaseActivity<RegisterJavaBean> {

    @ViewInject(R.id.textView_FinishTitle_Title)
    TextView titleView;
    @ViewInject(R.id.editText_Register_Account)
    EditText accountInput;
    @ViewInject(R.id.button_Register_Code)
    Button codeButton;
    @ViewInject(R.id.editText_Register_Code)
    EditText codeInput;
    @ViewInject(R.id.editText_Register_Password)
    EditText passwordInput;
    @ViewInject(R.id.textView_Register_Register)
    TextView registerText;
    @ViewInject(R.id.progressBar_Register_Register)
    ProgressBar progressBar;
    @ViewInject(R.id.linearLayout_Register_Register)
    LinearLayout registerLayout;

    /**
     * codeValid tracks whether the current account passes isMobile. codeSending stays true
     * for the whole countdown and blocks both resending and the watcher's button updates.
     */
    private boolean codeValid = false;
    private boolean codeSending = false;
    /**
     * Starts true so the first submit goes through; only the enroll callbacks change it
     * afterwards.
     */
    private boolean registerEnabled = true;

    // Counts the resend delay down once per second; msg.what holds the seconds left
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int i = msg.what;
            // Trace: onStart sends 60, so the button shows "60秒后重新获取", then 59 and so on down to
            // 1; the message with 0 arrives about 60 seconds after the start and takes the else
            // branch.
            if (i > 0) {
                // Set again on every tick so the watcher keeps leaving the greyed button alone for
                // the whole countdown.
                codeSending = true;

                codeButton.setBackgroundDrawable(UiUtils.getDrawable(R.drawable.button_fillet_code_no));
                codeButton.setText(i + "秒后重新获取");
                // Pre-decrement, so the queued message carries one second less than the one being
                // shown.
                countdownHandler.sendEmptyMessageDelayed(--i, 1000);
            } else {
                codeSending = false;

                // The watcher skipped edits made during the countdown, so codeValid may be stale
                // and is recomputed from the field before the button is re-enabled.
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
        // Pending countdown messages would otherwise keep arriving and touching this activity's
        // views after it is destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public View onCreateTitleBar(Context context) {
        View view = View.inflate(context, R.layout.title_activity_finish, null);
        // Binds titleView from the inflated title bar; the setText below needs it bound first.
        x.view().inject(this, view);
        titleView.setText("注册");
        return view;
    }

    @Override
    public void onCreatrData(LoadDataCallback controller) {
        // Nothing is fetched here; the page is reported loaded at once.
        controller.onLoadFinish(PageState.SUCCE);
    }

    @Override
    public View onCreatrPager(Context context, RegisterJavaBean bean) {
        View view = View.inflate(context, R.layout.activity_register, null);
        // Binds the form fields, so the watcher and the click handlers below run only after this.
        x.view().inject(this, view);
        progressBar.setVisibility(View.GONE);
        registerText.setVisibility(View.VISIBLE);

        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While a countdown runs, the handler owns the button's look and codeValid is left
                // untouched.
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

    @Event(value = {R.id.button_Register_Code, R.id.linearLayout_Register_Register,
            R.id.imageView_FinishTitle_Finish})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_Register_Code:
                // Two analytics events per tap: one shared with other code screens and one
                // specific to sign-up.
                MobclickAgent.onEvent(getApplicationContext(), "SendVerificationCode");
                MobclickAgent.onEvent(getApplicationContext(), "SignUpSendVerificationCode");

                sendVerificationCode();
                break;
            case R.id.linearLayout_Register_Register:
                MobclickAgent.onEvent(getApplicationContext(), "SignUp");

                submitRegister();
                break;
            case R.id.imageView_FinishTitle_Finish:
                // RESULT_OK marks leaving by the back control, so a caller can tell it from a
                // finished sign-up.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    private void sendVerificationCode() {
        // A tap does nothing unless the account passed isMobile and no countdown is running.
        if (codeValid && !codeSending) {
            UserinfoUtils.getCode(accountInput.getText().toString(), new UserinfoUtils.UserinfoCallback() {

                @Override
                public void onSuccess() {
                }

                @Override
                public void onStart() {
                    // The countdown starts when the request starts, not on success, so it still
                    // runs if the request then reports an error.
                    codeSending = true;
                    countdownHandler.sendEmptyMessage(60);
                }

                @Override
                public void onError(String message) {
                    // Only a toast is shown; the countdown already started keeps running.
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    private void submitRegister() {
        // Taps during a running request are dropped; onStart clears this flag and onFinished sets it
        // back.
        if (registerEnabled) {
            // Fields are sent as typed; the code and password get no local checks before the call.
            UserinfoUtils.enroll(accountInput.getText().toString(), codeInput.getText().toString(),
                    passwordInput.getText().toString(), new UserinfoUtils.UserinfoCallback() {
                @Override
                public void onStart() {
                    registerEnabled = false;
                    registerText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess() {
                    // RESULT_FIRST_USER tells the caller that registration succeeded.
                    setResult(RESULT_FIRST_USER, null);
                    finish();
                }

                @Override
                public void onError(String message) {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinished() {
                    registerEnabled = true;
                    registerText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }
}
