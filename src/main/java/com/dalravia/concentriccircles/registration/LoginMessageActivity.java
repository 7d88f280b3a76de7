/*
 * SMS-code login screen built on AntTitleActivity: onAntTitle supplies the title bar, onAntCreate
 * marks the view state SUCCE straight away, and installSuccView inflates the form. The user types
 * a mobile number and requests a code through UserinfoUtils.getCode, which starts a 60-second
 * countdown on countdownHandler. The user then submits number and code to
 * UserinfoUtils.loginMessage. codeValid and codeSending gate the code button, and canLogin blocks
 * repeat submits. Success finishes with RESULT_FIRST_USER, which LoginActivity passes on to its
 * own caller.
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
import com.dalravia.concentriccircles.antNestFrame.antNestActivitys.AntTitleActivity;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.utils.UiUtils;
import com.dalravia.concentriccircles.utils.UserinfoUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LoginMessageActivity extends AntTitleActivity {
	@ViewInject(R.id.textView_FinishTitle_Title) 		TextView 		titleText;
	@ViewInject(R.id.editText_LoginMessage_Account) 		EditText 		accountInput;
	@ViewInject(R.id.button_LoginMessage_Code) 			Button 		codeButton;
	@ViewInject(R.id.editText_LoginMessage_Code) 		EditText 		codeInput;
	@ViewInject(R.id.textView_LoginMessage_Login) 		TextView 		loginText;
	@ViewInject(R.id.progressBar_LoginMessage_Login) 	ProgressBar 	loginProgress;
	
	/**
	 * codeValid tracks whether the typed number passed isMobile; codeSending stays true from a
	 * code request until the countdown hits zero.
	 */
	private boolean codeValid = false;
	private boolean codeSending = false;
    /**
     * Cleared in loginMessage's onStart and restored in onFinished, so taps in between do nothing.
     */
    private boolean canLogin = true;
    
	
	@Override
	public View onAntTitle() {
		View view = View.inflate(getAntContext(), R.layout.title_activity_finish, null);
        x.view().inject(this, view);
        titleText.setText("短信登录");
         
        return view;
	}

	@Override
	public void onAntCreate() {
		// There is no data to load, so the success view is requested at once.
		mAntViewManager.updateViewState(AntViewEnum.SUCCE);
	}

	@Override
	public View installSuccView(Context inflater) {
		View view = View.inflate(getAntContext(), R.layout.activity_login_message, null);
		x.view().inject(this, view);
        loginText.setVisibility(View.VISIBLE);
        loginProgress.setVisibility(View.GONE);
        // Reset here so a rebuilt form accepts taps again.
        canLogin = true;
        accountInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Left alone during a countdown so the grey drawable stays; the countdown's final
				// step re-checks the number.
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
	
	@Event(value={R.id.imageView_FinishTitle_Finish, R.id.button_LoginMessage_Code, R.id.linearLayout_LoginMessage_Login})
    private void onViewClick(View v) {
        switch (v.getId()) {
        case R.id.imageView_FinishTitle_Finish:
            // Finishes with no result set, so LoginActivity receives RESULT_CANCELED and stays
            // open.
            finish();
            break;
        case R.id.button_LoginMessage_Code:
			requestSmsCode();
			break;
		case R.id.linearLayout_LoginMessage_Login:
			submitLogin();
			break;
        }
    }
	
	/** 申请短信验证码 */
    private void requestSmsCode() {
    	// Sends only for a number that passed the check while no countdown is running.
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
    			// The countdown starts with the request; an error only shows a toast, so the
    			// button stays locked for the full 60 seconds.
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
    
    /** 验证码倒计时, msg.what 为剩余秒数 */
    private Handler countdownHandler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		// msg.what is the seconds left; a positive count is shown and count minus one is
    		// posted after 1000 ms, so a start at 60 reaches 0 after about 60 seconds and the
    		// button is restored.
    		int count = msg.what;
    		if (count>0) {
				codeSending = true;
				codeButton.setBackgroundDrawable(UiUtils.getDrawable(R.drawable.button_fillet_code_no));
				codeButton.setText(count+"秒后重新获取");
				countdownHandler.sendEmptyMessageDelayed(--count, 1000);
			}else {
				// Re-checks the number because the watcher skipped edits made during the
				// countdown.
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
        // Removes pending countdown messages so they cannot touch the views after destroy.
        countdownHandler.removeCallbacksAndMessages(null);
    }
    
    private void submitLogin() {
        if (!canLogin) {
            return;
        }
        final String account = accountInput.getText().toString();
        String code = codeInput.getText().toString();
        UserinfoUtils.loginMessage(account, code, new UserinfoUtils.UserinfoCallback() {
            
            @Override
            public void onStart() {
                loginText.setVisibility(View.GONE);
                loginProgress.setVisibility(View.VISIBLE);
                canLogin = false;
            }
            
            @Override
            public void onSuccess() {
            	Toast.makeText(getApplicationContext(), "登陆成功", Toast.LENGTH_SHORT).show();
            	// LoginActivity passes RESULT_FIRST_USER on to its caller and finishes as well.
            	setResult(RESULT_FIRST_USER);
                finish();
            }
            
            @Override
            public void onFinished() {
                loginText.setVisibility(View.VISIBLE);
                loginProgress.setVisibility(View.GONE);
                canLogin = true;
            }
            
            @Override
            public void onError(String errorStr) {
            	Toast.makeText(getAntContext(), errorStr, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
