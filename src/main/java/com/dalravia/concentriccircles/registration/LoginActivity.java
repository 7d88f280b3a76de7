/*
 * Login screen offering password login, SMS login, registration, password retrieval and QQ or
 * WeChat sign-in, with each button also logging an analytics event. Password login runs through
 * UserinfoUtils.onLogin. Third-party sign-in goes through ShareSDK to fetch the platform user,
 * then loginWithOpenId posts that user's id and a token to the server, which either logs the user
 * in or sends them to BindMobileActivity. Every successful path finishes with RESULT_FIRST_USER.
 * onActivityResult turns a RESULT_FIRST_USER from registration or binding into an automatic
 * password login with stored credentials, and one from SMS login into finishing this screen too.
 */
package com.dalravia.concentriccircles.registration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.BaseActivity;
import com.dalravia.concentriccircles.javabean.LoginAuthiOSJavaBean;
import com.dalravia.concentriccircles.javabean.LoginJavaBean;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageState;
import com.dalravia.concentriccircles.utils.UiUtils;
import com.dalravia.concentriccircles.utils.TokenUtils;
import com.dalravia.concentriccircles.utils.UserinfoUtils;

import java.util.HashMap;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 登录界面.
 *
 */
public class LoginActivity extends BaseActivity<LoginJavaBean> {
	/**
	 * Request codes for startActivityForResult; REQUEST_REGISTER is used for both RegisterActivity
	 * and BindMobileActivity, so their results share one branch in onActivityResult.
	 */
	public static final int REQUEST_REGISTER = 10086;
	public static final int REQUEST_OTHER = 10010;
	public static final int REQUEST_LOGIN_MESSAGE = 7758;

	@ViewInject(R.id.textView_PublishTitle_Title) 	TextView titleText;
	@ViewInject(R.id.textView_PublishTitle_Refer) 	TextView referText;
	@ViewInject(R.id.editText_Login_Account) 		EditText accountInput;
	@ViewInject(R.id.editText_Login_Password) 		EditText passwordInput;
	@ViewInject(R.id.textView_Login_Login) 			TextView loginText;
	@ViewInject(R.id.progressBar_Login_Login) 		ProgressBar loginProgress;

	/** 是否正在登录, 防止重复发起请求 */
	private boolean loggingIn = false;

	@Override
	public View onCreateTitleBar(Context context) {
		View view = View.inflate(context, R.layout.title_activity_refer, null);
		x.view().inject(this, view);
		titleText.setText("登录");
		referText.setText("注册");
		return view;
	}

	@Override
	public void onCreatrData(LoadDataCallback controller) {
		controller.onLoadFinish(PageState.SUCCE);
	}

	@Override
	public View onCreatrPager(Context context, LoginJavaBean javaBean) {
		View view = View.inflate(context, R.layout.activity_login, null);
		x.view().inject(this, view);
		loginProgress.setVisibility(View.GONE);
		loginText.setVisibility(View.VISIBLE);
		// Prefills the account field with the stored mobile number when one exists.
		String value = UserinfoUtils.getUserinfo(this, UserinfoUtils.Userinfo.MOBILE, null);
		if (value != null) {
			accountInput.setText(value);
		}
		return view;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("JueYes", "LoginActivity onActivityResult requestCode = "+requestCode+"; resultCode = "+resultCode);
		if (requestCode == REQUEST_REGISTER) {
			switch (resultCode) {
			// A registration or bind succeeded: the stored mobile and password are filled in and a
			// login starts; with no stored password only the account is filled and the user must
			// finish by hand.
			case RESULT_FIRST_USER:
				String account = UserinfoUtils.getUserinfo(this, UserinfoUtils.Userinfo.MOBILE, null);
				if (account != null) {
					accountInput.setText(account);
					String password = UserinfoUtils.getUserinfo(this, UserinfoUtils.Userinfo.PASSWORD, null);
					if (password != null) {
						passwordInput.setText(password);
						doLogin();
					}
				}
				break;

			default:
				break;
			}
		}else if (requestCode == REQUEST_LOGIN_MESSAGE) {
			switch (resultCode) {
			case RESULT_FIRST_USER:
				// SMS login succeeded there, so this screen passes the same result on to its own
				// caller.
				setResult(RESULT_FIRST_USER);
				finish();
				break;

			default:
				break;
			}
		}
	}
	@Event(value={R.id.imageView_PublishTitle_Finish, R.id.textView_PublishTitle_Refer,
			R.id.linearLayout_Login_Login, R.id.textView_Login_Forget,
			R.id.linearLayout_Login_QQ, R.id.linearLayout_Login_Wechat, R.id.linearLayout_Login_Message})
	private void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_PublishTitle_Finish:
			// Leaving via back returns RESULT_OK, distinct from the RESULT_FIRST_USER of a
			// successful login.
			setResult(Activity.RESULT_OK);
			finish();
			break;
		case R.id.textView_PublishTitle_Refer:
			MobclickAgent.onEvent(getApplicationContext(), "SignUp");
			startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
			break;
		case R.id.textView_Login_Forget:
			MobclickAgent.onEvent(getApplicationContext(), "ForgetPassword");
			startActivity(new Intent(this, RetrieveActivity.class));
			break;
		case R.id.linearLayout_Login_Login:
			MobclickAgent.onEvent(getApplicationContext(), "Login");
			doLogin();
			break;
		case R.id.linearLayout_Login_QQ:
			MobclickAgent.onEvent(getApplicationContext(), "QQLogin");
			loginWithQq();
			break;
		case R.id.linearLayout_Login_Wechat:
			MobclickAgent.onEvent(getApplicationContext(), "WeChatLogin");
			loginWithWechat();
			break;
		case R.id.linearLayout_Login_Message:
			MobclickAgent.onEvent(getApplicationContext(), "SMSlogin");
			startActivityForResult(new Intent(this, LoginMessageActivity.class), REQUEST_LOGIN_MESSAGE);
			break;
		}
	}
	
	/** 登录操作 */
	private void doLogin() {
		// Ignores taps while a request is running; the flag is set in onStart and cleared in
		// onFinished.
		if (loggingIn) {
			return;
		}
		String account = accountInput.getText().toString();
		String password = passwordInput.getText().toString();
		UserinfoUtils.onLogin(account, password, new UserinfoUtils.UserinfoCallback() {
			
			@Override
			public void onStart() {
				loggingIn = true;
				loginText.setVisibility(View.GONE);
				loginProgress.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onSuccess() {
				Toast.makeText(getApplicationContext(), "登陆成功", Toast.LENGTH_SHORT).show();
				setResult(RESULT_FIRST_USER);
				finish();
			}
			
			@Override
			public void onFinished() {
				loggingIn = false;
				loginText.setVisibility(View.VISIBLE);
				loginProgress.setVisibility(View.GONE);
			}
			
			@Override
			public void onError(String errorStr) {
				Toast.makeText(getApplicationContext(), errorStr, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void loginWithQq() {
		Platform platform = ShareSDK.getPlatform(QQ.NAME);
		// Any saved authorization is removed first, so every tap goes through a fresh
		// authorization.
		if (platform.isAuthValid()) {
			platform.removeAccount(true);
		}
		platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform platform, int action, Throwable t) {
				// The WeChat listener wraps its toasts in UiUtils.runOnUiThread; this one shows
				// them directly.
				Toast.makeText(getApplicationContext(), "QQ登录失败!", Toast.LENGTH_SHORT).show();

			}
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
				// Only the user-info action continues to the server login; completions of other
				// actions are ignored.
				if (action == Platform.ACTION_USER_INFOR) {
					PlatformDb platformDb = platform.getDb();
					// The key names the platform both as the request parameter and, if binding is
					// needed, as the third extra.
					loginWithOpenId(platformDb, "qq_android_openid");
				}
			}
			@Override
			public void onCancel(Platform platform, int action) {
				Toast.makeText(getApplicationContext(), "QQ登录失败!", Toast.LENGTH_SHORT).show();
			}
		});
		platform.SSOSetting(false);
		// Requests the authorized user's info; the listener above waits for it as
		// ACTION_USER_INFOR in onComplete.
		platform.showUser(null);
	}
	
	private void loginWithWechat() {
		Platform platform = ShareSDK.getPlatform(Wechat.NAME);
		if (platform.isAuthValid()) {
			platform.removeAccount(true);
		}
		platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform target, int action, Throwable throwable) {
				UiUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(), "微信登录失败!", Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
				if (action == Platform.ACTION_USER_INFOR) {
					PlatformDb platformDb = platform.getDb();
					loginWithOpenId(platformDb, "wechat_android_openid");
				}
			}

			@Override
			public void onCancel(Platform target, int action) {
				Log.e("JueYes", "LoginActivity onClickLoginWechat onCancel");
				UiUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(), "微信登录失败!", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
		platform.SSOSetting(false);
		platform.showUser(null);
	}
	
	/**
	 * Exchanges a platform user id for an app login: the request body carries the id under
	 * openIdKey plus a token from TokenUtils, and the status in the reply decides between logging
	 * in and binding a mobile number.
	 */
	private void loginWithOpenId(final PlatformDb platformDb, final String openIdKey) {
		RequestParams requestParams = new RequestParams("https://api.example/index.php?s=/api/apiuser/loginAuthAndroid");
		requestParams.addBodyParameter(openIdKey, platformDb.getUserId());
		requestParams.addBodyParameter("token", TokenUtils.getToken());
		x.http().post(requestParams, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				// Status 1 means the server recognises this platform user; its id and the
				// logged-in flag are stored locally before the screen finishes.
				LoginAuthiOSJavaBean javaBean = JSON.parseObject(result, LoginAuthiOSJavaBean.class);
				if (javaBean.getStatus() == 1) {
					UserinfoUtils.setUserinfo(UiUtils.getContext(), UserinfoUtils.Userinfo.USERID, javaBean.getUserinfo().getId());
					UserinfoUtils.setUserinfo(UiUtils.getContext(), UserinfoUtils.Userinfo.LOAD, true);

					Toast.makeText(getApplicationContext(), "登陆成功", Toast.LENGTH_SHORT).show();
					setResult(RESULT_FIRST_USER);
					finish();
				} else {
					// Any other status opens the bind screen with the platform key and user id;
					// launching it under REQUEST_REGISTER makes a successful bind trigger the
					// stored-credential login in onActivityResult.
					Intent intent = new Intent(LoginActivity.this, BindMobileActivity.class);
					intent.putExtra("third", openIdKey);
					intent.putExtra("openid", platformDb.getUserId());
					startActivityForResult(intent, REQUEST_REGISTER);
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cancelled) {
			}

			@Override
			public void onError(Throwable error, boolean isOnCallback) {
				// Network or callback failures only show a toast, and the user stays on this
				// screen.
				Toast.makeText(getApplicationContext(), "网络连接失败,请重试!", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinished() {
			}
		});
	}
}
