/*
 * Collects a mobile number, an SMS code and a password, then submits them together with the
 * third-party type and openid this screen was started with. onCreatrData reads those two intent
 * extras and reports the page ready at once. onCreatrPager adds a watcher that lights up the code
 * button whenever the number passes UserinfoUtils.isMobile. getCode starts a 60-second countdown
 * driven by codeHandler, and isloadCode blocks new requests and watcher updates during it.
 * register sends the form through UserinfoUtils.enroll, with isRegister blocking repeat taps, and
 * a successful enroll finishes with RESULT_FIRST_USER.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageState;
import com.dalravia.concentriccircles.utils.UiUtils;
import com.dalravia.concentriccircles.utils.UserinfoUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BindMobileActivity extends BaseActivity<String> {

    @ViewInject(R.id.textView_FinishTitle_Title)
    TextView textView_FinishTitle_Title;

    @ViewInject(R.id.editText_BindMobile_Account)
    EditText editText_BindMobile_Account;

    @ViewInject(R.id.button_BindMobile_Code)
    Button button_BindMobile_Code;

    @ViewInject(R.id.editText_BindMobile_Code)
    EditText editText_BindMobile_Code;

    @ViewInject(R.id.editText_BindMobile_Password)
    EditText editText_BindMobile_Password;

    @ViewInject(R.id.textView_BindMobile_Bind)
    TextView textView_BindMobile_Bind;

    @ViewInject(R.id.progressBar_BindMobile_Bind)
    ProgressBar progressBar_BindMobile_Bind;

    /**
     * True when the current number passes isMobile; getCode sends nothing while it is false.
     */
    private boolean isCode = false;
    /**
     * True from the moment a code request starts until the countdown reaches zero. While it is
     * set, typing does not restyle the button and getCode does nothing.
     */
    private boolean isloadCode = false;

    /**
     * Cleared in enroll's onStart and set again only in onFinished, so taps on the bind row during
     * a request are ignored.
     */
    private boolean isRegister = true;
    /**
     * third and openid come from the intent extras of the same names and go to enroll unchanged;
     * getStringExtra gives null when an extra is absent.
     */
    private String third;

    private String openid;

    // 验证码倒计时, msg.what 为剩余秒数
    private Handler codeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message reschedules itself one second later with what reduced by one. Starting
            // from 60, the button shows 60秒后重新获取, then 59, down to 1, and the message carrying 0
            // ends the run.
            if (msg.what > 0) {
                isloadCode = true;
                button_BindMobile_Code.setBackgroundDrawable(UiUtils.getDrawable(R.drawable.button_fillet_code_no));
                button_BindMobile_Code.setText(msg.what + "秒后重新获取");
                codeHandler.sendEmptyMessageDelayed(msg.what - 1, 1000);
            } else {
                // At zero the button look is recomputed from the current text, since the watcher
                // skipped updates while counting.
                isloadCode = false;
                String mobile = editText_BindMobile_Account.getText().toString();
                isCode = UserinfoUtils.isMobile(mobile);
                button_BindMobile_Code.setBackgroundDrawable(UiUtils.getDrawable(
                        isCode ? R.drawable.button_fillet_code_yes : R.drawable.button_fillet_code_no));
                button_BindMobile_Code.setText("重新获取");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown messages so the handler stops touching the views once the
        // activity is destroyed.
        codeHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public View onCreateTitleBar(Context context) {
        final View view = View.inflate(context, R.layout.title_activity_finish, null);
        x.view().inject(this, view);
        textView_FinishTitle_Title.setText("绑定手机号");
        return view;
    }

    @Override
    public void onCreatrData(final LoadDataCallback callback) {
        Intent intent = getIntent();
        third = intent.getStringExtra("third");
        openid = intent.getStringExtra("openid");
        Log.e("AppLog", "BindMobileActivity onCreatrData third = " + third);
        Log.e("AppLog", "BindMobileActivity onCreatrData openid = " + openid);
        // No network load is needed, so the page is reported ready straight away without a bean;
        // onCreatrPager does not use its string parameter.
        callback.onLoadFinish(PageState.SUCCE);
    }

    @Override
    public View onCreatrPager(Context context, String acri_bean) {
        final View view = View.inflate(context, R.layout.activity_bindmobile, null);
        x.view().inject(this, view);
        // The bind row starts with its label shown and the progress bar hidden until a request
        // begins.
        progressBar_BindMobile_Bind.setVisibility(View.GONE);
        textView_BindMobile_Bind.setVisibility(View.VISIBLE);
        editText_BindMobile_Account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skipped during a countdown so that typing cannot give the counting button its
                // enabled look.
                if (!isloadCode) {
                    String mobile = editText_BindMobile_Account.getText().toString();
                    isCode = UserinfoUtils.isMobile(mobile);
                    button_BindMobile_Code.setBackgroundDrawable(UiUtils.getDrawable(
                            isCode ? R.drawable.button_fillet_code_yes : R.drawable.button_fillet_code_no));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }

    @Event({R.id.button_BindMobile_Code, R.id.linearLayout_BindMobile_Bind, R.id.imageView_FinishTitle_Finish})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_BindMobile_Code:
                getCode();
                break;
            case R.id.linearLayout_BindMobile_Bind:
                register();
                break;
            case R.id.imageView_FinishTitle_Finish:
                // A successful bind returns RESULT_FIRST_USER instead, so callers must tell the
                // two apart by value.
                this.setResult(RESULT_OK);
                finish();
                break;
        }
    }

    private void getCode() {
        // Both conditions must hold: a valid number and no countdown in progress.
        if (isCode && !isloadCode) {
            String mobile = editText_BindMobile_Account.getText().toString();
            UserinfoUtils.getCode(mobile, new UserinfoUtils.UserinfoCallback() {
                @Override
                public void onStart() {
                    // The countdown starts when the request starts, not when it succeeds, so after
                    // an error the button stays locked until the count runs out.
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

    private void register() {
        if (isRegister) {
            String mobile = editText_BindMobile_Account.getText().toString();
            String code = editText_BindMobile_Code.getText().toString();
            String password = editText_BindMobile_Password.getText().toString();
            // The fields are sent as typed, with no local checks here; any error text from enroll
            // is shown as a toast.
            UserinfoUtils.enroll(mobile, code, password, third,openid, new UserinfoUtils.UserinfoCallback() {
                @Override
                public void onStart() {
                    // Hides the label behind the progress bar and blocks further taps until
                    // onFinished.
                    isRegister = false;
                    textView_BindMobile_Bind.setVisibility(View.GONE);
                    progressBar_BindMobile_Bind.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess() {
                    BindMobileActivity.this.setResult(RESULT_FIRST_USER, null);
                    finish();
                }

                @Override
                public void onError(String error) {
                    Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinished() {
                    // This is the only place isRegister returns to true, and the label and
                    // progress bar swap back here.
                    isRegister = true;
                    textView_BindMobile_Bind.setVisibility(View.VISIBLE);
                    progressBar_BindMobile_Bind.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
    }

}
