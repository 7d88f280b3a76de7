/*
 * Links a third-party account to a mobile number. The platform key and platform user id arrive as
 * intent extras; the user enters a number, requests an SMS code, and submits number, code and
 * password through UserinfoUtils.enroll. The text watcher, the countdown Handler and
 * requestSmsCode share codeValid and codeSending, which decide when the code button may send and
 * which drawable it shows. canBind blocks a second submit between enroll's onStart and onFinished.
 * A successful bind finishes with RESULT_FIRST_USER, which the login screen, having launched this
 * one with REQUEST_REGISTER, treats as the cue to log in with stored credentials.
 */
package com.dalravia.concentriccircles.registration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.dalravia.concentriccircles.activity.BaseActivity;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageState;
import com.dalravia.concentriccircles.utils.UiUtils;
import com.dalravia.concentriccircles.utils.UserinfoUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 绑定手机号码界面.
 *
 */
public class BindMobileActivity extends BaseActivity<String> {
    @ViewInject(R.id.textView_FinishTitle_Title) TextView titleText;
    @ViewInject(R.id.editText_BindMobile_Account) EditText accountInput;
    @ViewInject(R.id.editText_BindMobile_Code) EditText codeInput;
    @ViewInject(R.id.editText_BindMobile_Password) EditText passwordInput;
    @ViewInject(R.id.textView_BindMobile_Bind) TextView bindText;
    @ViewInject(R.id.progressBar_BindMobile_Bind) ProgressBar bindProgress;
    @ViewInject(R.id.button_BindMobile_Code) Button codeButton;

    /**
     * Platform key (such as qq_android_openid) and platform user id from the launching intent,
     * passed unchanged to enroll; getStringExtra yields null when an extra is missing.
     */
    private String thirdParty;
    private String openId;

    /**
     * True when the typed account passed isMobile at the last check; requestSmsCode refuses to
     * send while it is false.
     */
    private boolean codeValid = false;
    /**
     * True from the start of a code request until the countdown reaches zero; while set, the
     * watcher leaves the button's drawable alone and requestSmsCode refuses to send.
     */
    private boolean codeSending = false;
    /**
     * Cleared in enroll's onStart and set again in onFinished, so taps on the bind button in
     * between do nothing.
     */
    private boolean canBind = true;
    
    @Override
    public View onCreateTitleBar(Context context) {
        View view = View.inflate(context, R.layout.title_activity_finish, null);
        x.view().inject(this, view);
        titleText.setText("绑定手机号");
        return view;
    }

    /**
     * Only reads the two extras and reports SUCCE at once, without loading anything.
     */
    @Override
    public void onCreatrData(LoadDataCallback controller) {
    	Intent intent = getIntent();
    	thirdParty = intent.getStringExtra("third");
    	openId = intent.getStringExtra("openid");
    	Log.e("JueYes", "BindMobileActivity onCreatrData third = "+thirdParty);
    	Log.e("JueYes", "BindMobileActivity onCreatrData openid = "+openId);
    	
        controller.onLoadFinish(PageState.SUCCE);
    }

    @Override
    public View onCreatrPager(Context context, String javaBean) {
        View view = View.inflate(context, R.layout.activity_bindmobile, null);
        x.view().inject(this, view);
        // Start with the bind label shown and the spinner hidden; the enroll callbacks swap them
        // while a request runs.
        bindProgress.setVisibility(View.GONE);
        bindText.setVisibility(View.VISIBLE);
        accountInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Skipped during a countdown so typing cannot replace the grey drawable; the
				// countdown's last step redoes this check instead.
				if (!codeSending) {
					String account = accountInput.getText().toString();
					codeValid = UserinfoUtils.isMobile(account);
					codeButton.setBackgroundDrawable(UiUtils.getDrawable(codeValid ? R.drawable.button_fillet_code_yes : R.drawable.button_fillet_code_no));
				}
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
        return view;
    }

    @Event(value={R.id.imageView_FinishTitle_Finish, R.id.button_BindMobile_Code, R.id.linearLayout_BindMobile_Bind})
    private void onViewClick(View v) {
        switch (v.getId()) {
        case R.id.imageView_FinishTitle_Finish:
            // Back returns RESULT_OK, which the login screen does not act on for REQUEST_REGISTER;
            // only a bind success returns RESULT_FIRST_USER.
            setResult(Activity.RESULT_OK);
            finish();
            break;
        case R.id.button_BindMobile_Code:
        	requestSmsCode();
			break;
		case R.id.linearLayout_BindMobile_Bind:
			submitBind();
        	break;
        }
    }
    
    /** 验证码倒计时, msg.what 为剩余秒数 */
    private Handler countdownHandler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		// msg.what carries the seconds left: each message with a positive count shows it and
    		// posts count minus one after 1000 ms, so starting at 60 the label runs 60, 59 … 1 and
    		// the message with 0 arrives about 60 seconds later.
    		int count = msg.what;
    		if (count>0) {
				codeSending = true;
				codeButton.setBackgroundDrawable(UiUtils.getDrawable(R.drawable.button_fillet_code_no));
				codeButton.setText(count+"秒后重新获取");
				// Prefix decrement, so the message for 60 schedules 59.
				countdownHandler.sendEmptyMessageDelayed(--count, 1000);
			}else {
				// Ends the countdown and re-checks the account, since edits made during it were
				// not evaluated by the watcher.
				codeSending = false;
				String account = accountInput.getText().toString();
				codeValid = UserinfoUtils.isMobile(account);
				codeButton.setBackgroundDrawable(UiUtils.getDrawable(codeValid ? R.drawable.button_fillet_code_yes : R.drawable.button_fillet_code_no));
				codeButton.setText("重新获取");
			}
    	}
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued countdown messages so none of them touches the views after the activity is
        // destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
    }
    
    
    /** 申请短信验证码 */
    private void requestSmsCode() {
    	// Does nothing unless the number passed the check and no countdown is running.
    	if (!codeValid || codeSending) {
			return;
		}
    	
    	String account = accountInput.getText().toString();
    	UserinfoUtils.getCode(account, new UserinfoUtils.UserinfoCallback() {
    		
    		@Override
    		public void onSuccess() {
    		}
    		
    		@Override
    		public void onStart() {
    			// The countdown starts when the request starts, not on success; onError only shows
    			// a toast, so the button stays locked for the full 60 seconds either way.
    			codeSending = true;
    			countdownHandler.sendEmptyMessage(60);
    		}
    		
    		@Override
    		public void onFinished() {
    		}
    		
    		@Override
    		public void onError(String errorStr) {
    			Toast.makeText(getApplicationContext(), errorStr, Toast.LENGTH_SHORT).show();
    		}
    	});
    }
    
    /** 绑定手机号码 */
    private void submitBind() {
        if (!canBind) {
            return;
        }
        final String account = accountInput.getText().toString();
        String password = passwordInput.getText().toString();
        String code = codeInput.getText().toString();
        UserinfoUtils.enroll(account, code, password, thirdParty, openId, new UserinfoUtils.UserinfoCallback() {

        	@Override
        	public void onStart() {
        		canBind = false;
        		bindText.setVisibility(View.GONE);
        		bindProgress.setVisibility(View.VISIBLE);
        	}

        	@Override
        	public void onFinished() {
        		canBind = true;
        		bindText.setVisibility(View.VISIBLE);
        		bindProgress.setVisibility(View.GONE);
        	}

        	@Override
        	public void onSuccess() {
        		// RESULT_FIRST_USER tells the login screen to fill in the stored mobile and
        		// password and log in.
        		setResult(RESULT_FIRST_USER, null);
        		finish();
        	}

        	@Override
        	public void onError(String errorStr) {
        		// Any message that does not contain 已经注册, null included, is shown as a toast; one
        		// that does opens a dialog offering to go log in or to try another number.
        		if (errorStr == null || !errorStr.contains("已经注册")) {
        			Toast.makeText(getApplicationContext(), errorStr, Toast.LENGTH_SHORT).show();
        			return;
        		}
        		new AlertDialog.Builder(BindMobileActivity.this)
        			.setTitle("手机号已经注册")
        			.setMessage("该手机号已经注册,请使用手机号登录后,进入 我的-账号绑定页面 进行绑定,或使用其他手机号进行绑定!")
        			.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
        				@Override
        				public void onClick(DialogInterface dialog, int which) {
        					// Finishes without setting a result, so the caller receives
        					// RESULT_CANCELED and does not log in automatically.
        					finish();
        				}
        			})
        			.setNegativeButton("使用其他手机号绑定", null)
        			.show();
        	}
        });
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection against the activity itself; the title bar and page views are injected
		// separately when they are inflated.
		x.view().inject(this);
	}
}
