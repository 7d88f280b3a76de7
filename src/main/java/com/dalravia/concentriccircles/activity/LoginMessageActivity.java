/*
 * Runs SMS-code login: the user types a mobile number, requests a code, then submits the number
 * and code through UserinfoUtils.loginMessage. Three flags coordinate the screen. isCode records
 * whether the typed number passes UserinfoUtils.isMobile, isloadCode marks a running resend
 * countdown, and isRegister blocks a second login request while one is pending. codeHandler drives
 * the countdown by reposting itself each second with the seconds left in msg.what, and onDestroy
 * clears its queue.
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
import com.dalravia.concentriccircles.antNestFrame.antNestActivitys.AntTitleActivity;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.utils.UiUtils;
import com.dalravia.concentriccircles.utils.UserinfoUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * SMS-code login. On success it returns RESULT_FIRST_USER, which LoginActivity handles under
 * KEY_MESSAGE by closing itself.
 */
public class LoginMessageActivity extends AntTitleActivity {


    /**
     * Filled by injecting the title view in onAntTitle; the other fields are filled in
     * installSuccView.
     */
    @ViewInject(R.id.textView_FinishTitle_Title)
    TextView textView_FinishTitle_Title;

    @ViewInject(R.id.editText_LoginMessage_Account)
    EditText editText_LoginMessage_Account;
    @ViewInject(R.id.button_LoginMessage_Code)
    Button button_LoginMessage_Code;
    @ViewInject(R.id.editText_LoginMessage_Code)
    EditText editText_LoginMessage_Code;
    @ViewInject(R.id.progressBar_LoginMessage_Login)
    ProgressBar progressBar_LoginMessage_Login;
    @ViewInject(R.id.textView_LoginMessage_Login)
    TextView textView_LoginMessage_Login;

    //是否满足获取验证码的要求
    private boolean isCode = false;
    //是否正在获取验证码
    private boolean isloadCode = false;

    //是否可以发起登录
    private boolean isRegister = true;

    @Override
    public View onAntTitle() {
        View view = View.inflate(getAntContext(), R.layout.title_activity_finish, null);
        x.view().inject(this, view);
        textView_FinishTitle_Title.setText("短信登录");
        return view;
    }

    @Override
    public void onAntCreate() {
        // Nothing needs loading, so the page is marked as successful straight away.
        mAntViewManager.updateViewState(AntViewEnum.SUCCE);
    }

    @Override
    public View installSuccView(Context context) {
        View view = View.inflate(getAntContext(), R.layout.activity_login_message, null);
        x.view().inject(this, view);

        textView_LoginMessage_Login.setVisibility(View.VISIBLE);
        progressBar_LoginMessage_Login.setVisibility(View.GONE);

        // Login is re-enabled whenever the page view is built.
        isRegister = true;

        // isCode is recomputed on every edit of the number. For example, once the text becomes a
        // number that isMobile accepts, the code button switches to its "yes" background.
        editText_LoginMessage_Account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // This is skipped while the countdown runs, so typing cannot restore the active
                // background during the wait.
                if (! isloadCode) {
                    String mobile = editText_LoginMessage_Account.getText().toString();
                    isCode = UserinfoUtils.isMobile(mobile);
                    button_LoginMessage_Code.setBackgroundDrawable(UiUtils.getDrawable(isCode ? R.drawable.button_fillet_code_yes : R.drawable.button_fillet_code_no));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return view;
    }

    @Event({R.id.button_LoginMessage_Code, R.id.linearLayout_LoginMessage_Login, R.id.imageView_FinishTitle_Finish})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_LoginMessage_Code:   //获取验证码
                onClickCode();
                break;
            case R.id.linearLayout_LoginMessage_Login:   //执行登录或者注册
                onClickLogin();
                break;
            case R.id.imageView_FinishTitle_Finish:   //关闭当前页面
                // finish is called without setResult, so the caller gets the default
                // RESULT_CANCELED, and LoginActivity ignores it.
                finish();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void onClickCode() {
        // A code is requested only for a valid number and only when no countdown is running.
        if (! isCode) {   //如果不满足获取验证码的要求
            return;
        }

        if (isloadCode) {   //如果正在获取验证码
            return;
        }

        String mobile = editText_LoginMessage_Account.getText().toString();

        UserinfoUtils.getCode(mobile, new UserinfoUtils.UserinfoCallback() {
            @Override
            public void onStart() {
                // The countdown starts in onStart, before the outcome is known, so a failed
                // request still locks the button for the full wait.
                isloadCode = true;
                // msg.what carries the seconds remaining, so the countdown begins at 60.
                codeHandler.sendEmptyMessage(60);
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String info) {
                // The countdown is left running after an error.
                Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 验证码延时
     */
    private Handler codeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Worked trace: 60 shows the 60-second label and posts 59 one second later, and so on
            // down to 1, which posts 0. 0 takes the else branch, about 60 seconds after the start.
            int i = msg.what;

            if (i > 0) {
                isloadCode = true;
                button_LoginMessage_Code.setBackgroundDrawable(UiUtils.getDrawable(R.drawable.button_fillet_code_no));
                button_LoginMessage_Code.setText(i + "秒后重新获取");
                codeHandler.sendEmptyMessageDelayed((i - 1), 1000);
            } else {
                // When the countdown ends, the number is rechecked so the button reflects whatever
                // was typed during the wait.
                isloadCode = false;
                String mobile = editText_LoginMessage_Account.getText().toString();
                isCode = UserinfoUtils.isMobile(mobile);

                button_LoginMessage_Code.setBackgroundDrawable(UiUtils.getDrawable(isCode ? R.drawable.button_fillet_code_yes : R.drawable.button_fillet_code_no));
                button_LoginMessage_Code.setText("重新获取");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the pending countdown messages stops the handler from updating views after the
        // activity is gone.
        codeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 执行登录或者注册
     */
    private void onClickLogin() {

        // isRegister is false from onStart to onFinished, so repeat taps during a request are
        // dropped.
        if (! isRegister) {
            return;
        }

        String mobile = editText_LoginMessage_Account.getText().toString();
        String code = editText_LoginMessage_Code.getText().toString();

        UserinfoUtils.loginMessage(mobile, code, new UserinfoUtils.UserinfoCallback() {
            @Override
            public void onStart() {
                textView_LoginMessage_Login.setVisibility(View.GONE);
                progressBar_LoginMessage_Login.setVisibility(View.VISIBLE);
                isRegister = false;
            }

            @Override
            public void onSuccess() {
                Toast.makeText(getApplicationContext(), "登陆成功", Toast.LENGTH_SHORT).show();
                // LoginActivity handles RESULT_FIRST_USER under KEY_MESSAGE by closing too.
                setResult(RESULT_FIRST_USER);
                finish();
            }

            @Override
            public void onError(String info) {
                Toast.makeText(getAntContext(), info, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                // This runs after success or error alike, putting the label back and allowing
                // another attempt.
                textView_LoginMessage_Login.setVisibility(View.VISIBLE);
                progressBar_LoginMessage_Login.setVisibility(View.GONE);
                isRegister = true;
            }
        });
    }


}
