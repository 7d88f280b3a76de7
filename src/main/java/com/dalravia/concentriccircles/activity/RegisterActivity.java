/*
 * Registration screen where the user enters a phone number, an SMS verification code and a
 * password, requests the code, then submits. A text watcher enables the code button only when the
 * account text passes UserinfoUtils.isMobile. Once a code request starts, a Handler counts down
 * from 60 once a second and blocks new requests until it reaches zero. Registration goes through
 * UserinfoUtils.enroll, whose callbacks swap the register label for a progress bar and finish the
 * screen with RESULT_FIRST_USER on success.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravia.concentriccircles.R;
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
        TextView textView_FinishTitle_Title;		//注册

        @ViewInject(R.id.button_Register_Code)
        Button button_Register_Code;			//重新获取

        @ViewInject(R.id.textView_Register_Register)
        TextView textView_Register_Register;	//注册

        @ViewInject(R.id.editText_Register_Account)
        EditText editText_Register_Account;		//账号 手机号

        @ViewInject(R.id.editText_Register_Code)//请 验证码
        EditText editText_Register_Code;

        @ViewInject(R.id.editText_Register_Password)//密码
        EditText editText_Register_Password;

        @ViewInject(R.id.progressBar_Register_Register)
        ProgressBar progressBar_Register_Register;

        @ViewInject(R.id.linearLayout_Register_Register)
        LinearLayout linearLayout_Register_Register;

        /**
         * isCode tracks whether the current account text is a valid mobile number. isloadCode is
         * true while the countdown runs, and the watcher leaves the button alone during that time.
         * isRegister is false while an enroll request is in flight, which blocks repeat submits.
         */
        private boolean isCode = false;			//是否可以获取验证码
        private boolean isloadCode = false;		//是否正在请求验证码
        private boolean isRegister = true;

        @Override
        public View onCreateTitleBar(Context context) {
            View view = View.inflate(context, R.layout.title_activity_finish,null);
            x.view().inject(this, view);
            textView_FinishTitle_Title.setText("注册");
            return view;
        }

        @Override
        public void onCreatrData(LoadDataCallback completion) {
            completion.onLoadFinish(PageState.SUCCE);
        }

        @Override
        public View onCreatrPager(Context context, RegisterJavaBean acri_bean) {
            View view = View.inflate(context, R.layout.activity_register,null);
            x.view().inject(this, view);
            // Starts with the label shown and the spinner hidden; enroll's onStart and onFinished
            // swap them.
            progressBar_Register_Register.setVisibility(View.GONE);
            textView_Register_Register.setVisibility(View.VISIBLE);
            editText_Register_Account.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // While the countdown runs, typing is ignored here so the button stays
                    // disabled-looking; the final tick re-checks the number.
                    if(!isloadCode){
                        String account = editText_Register_Account.getText().toString();
                        isCode = UserinfoUtils.isMobile(account);
                        button_Register_Code.setBackgroundDrawable(UiUtils.getDrawable(isCode?R.drawable.button_fillet_code_yes:R.drawable.button_fillet_code_no));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            return view;
        }

        /**
         * A message's what value is the seconds left. Each positive value is shown and what - 1 is
         * posted one second later, so sendEmptyMessage(60) ticks 60 down to 1 and then 0, about a
         * minute. At 0 the flag clears and the button is re-evaluated against the current text.
         */
        private Handler codeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int codeTime = msg.what;
                if(codeTime > 0) {
                    isloadCode = true;
                    button_Register_Code.setBackgroundDrawable(UiUtils.getDrawable(R.drawable.button_fillet_code_no));
                    button_Register_Code.setText(codeTime + "秒后重新获取");
                    codeHandler.sendEmptyMessageDelayed(codeTime-1,1000);
                }else{
                    isloadCode = false;
                    String account = editText_Register_Account.getText().toString();
                    isCode = UserinfoUtils.isMobile(account);
                    button_Register_Code.setBackgroundDrawable(UiUtils.getDrawable(isCode?R.drawable.button_fillet_code_yes:R.drawable.button_fillet_code_no));
                    button_Register_Code.setText("重新获取");
                }
            }
        };

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Dropping pending messages ends the countdown chain so it cannot update views after
            // the activity is destroyed.
            codeHandler.removeCallbacksAndMessages(null);
        }


        @Event({R.id.imageView_FinishTitle_Finish,R.id.button_Register_Code,R.id.linearLayout_Register_Register})
        private void onClick(View view) {
            switch (view.getId()) {
                case R.id.imageView_FinishTitle_Finish:
                    // Closing returns RESULT_OK, while a successful registration returns
                    // RESULT_FIRST_USER, so the caller can tell the two apart.
                    setResult(RESULT_OK);
                    finish();
                    break;
                case R.id.button_Register_Code:
                    MobclickAgent.onEvent(getApplicationContext(),"SendVerificationCode");
                    MobclickAgent.onEvent(getApplicationContext(), "SignUpSendVerificationCode");
                    getCode();
                    break;
                case R.id.linearLayout_Register_Register:
                    MobclickAgent.onEvent(getApplicationContext(), "SignUp");
                    register();
                    break;
            }
        }
        /**
         * 获取验证码
         */
        private void getCode() {
            // A code is requested only for a valid number with no countdown running; any other tap
            // does nothing.
            if(isCode && !isloadCode) {
                //获取验证码
                String mobile = editText_Register_Account.getText().toString();
                UserinfoUtils.getCode(mobile, new UserinfoUtils.UserinfoCallback() {
                    @Override
                    public void onStart() {
                        // The countdown starts in onStart, before the outcome is known, so the
                        // button stays locked for the full minute even if onError later shows a
                        // toast.
                        isloadCode = true;
                        codeHandler.sendEmptyMessage(60);
                    }

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(String error) {
                        Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }

        /**
         * 注                      册
         */
        private void register() {
            // Taps while a request is in flight are ignored; the three fields are read as typed at
            // the moment of the tap.
            if(isRegister){
                String mobile = editText_Register_Account.getText().toString();
                String code = editText_Register_Code.getText().toString();
                String password = editText_Register_Password.getText().toString();

                UserinfoUtils.enroll(mobile, code, password, new UserinfoUtils.UserinfoCallback() {
                    @Override
                    public void onStart() {
                        //"开始状态"
                        isRegister = false;
                        textView_Register_Register.setVisibility(View.GONE);
                        progressBar_Register_Register.setVisibility(View.VISIBLE);
                    }

                    // RESULT_FIRST_USER with no data intent tells the caller that registration
                    // succeeded.
                    @Override
                    public void onSuccess() {
                        //成功回调
                        setResult(RESULT_FIRST_USER,null);
                        finish();
                    }

                    @Override
                    public void onError(String error) {
                        //出错回调
                        Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinished() {
                        //结束状态
                        isRegister = true;
                        // Resetting isRegister here lets the user tap register again after an
                        // error.
                        textView_Register_Register.setVisibility(View.VISIBLE);
                        progressBar_Register_Register.setVisibility(View.GONE);
                    }
                });
            }
        }
    }
