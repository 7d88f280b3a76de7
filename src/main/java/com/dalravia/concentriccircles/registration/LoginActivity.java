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
import com.d.a.c_2;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.BaseActivity;
import com.dalravia.concentriccircles.javabean.LoginAuthiOSJavaBean;
import com.dalravia.concentriccircles.javabean.LoginJavaBean;
import com.dalravia.concentriccircles.pagemanag.PageController;
import com.dalravia.concentriccircles.pagemanag.PageState;
import com.dalravia.concentriccircles.utils.AppUtils;
import com.dalravia.concentriccircles.utils.AccountUtils;
import com.dalravia.concentriccircles.utils.AccountUtils.AccountKey;

import java.util.HashMap;

import org.xutils.b.a_2;
import org.xutils.f_2;
import org.xutils.h.a.b;
import org.xutils.h.a.c;

/**
 * 登录界面.
 *
 */
public class LoginActivity extends BaseActivity<LoginJavaBean> {
	public static final int REQUEST_REGISTER = 10086;
	public static final int REQUEST_OTHER = 10010;
	public static final int REQUEST_LOGIN_MESSAGE = 7758;

	@c(a = R.id.textView_PublishTitle_Title) 	TextView titleText;
	@c(a = R.id.textView_PublishTitle_Refer) 	TextView referText;
	@c(a = R.id.editText_Login_Account) 		EditText accountInput;
	@c(a = R.id.editText_Login_Password) 		EditText passwordInput;
	@c(a = R.id.textView_Login_Login) 			TextView loginText;
	@c(a = R.id.progressBar_Login_Login) 		ProgressBar loginProgress;

	/** 是否正在登录, 防止重复发起请求 */
	private boolean loggingIn = false;

	@Override
	public View createTitleView(Context context) {
		View view = View.inflate(context, R.layout.title_activity_refer, null);
		f_2.f().a(this, view);
		titleText.setText("登录");
		referText.setText("注册");
		return view;
	}

	@Override
	public void loadData(PageController controller) {
		controller.setState(PageState.SUCCE);
	}

	@Override
	public View createContentView(Context context, LoginJavaBean javaBean) {
		View view = View.inflate(context, R.layout.activity_login, null);
		f_2.f().a(this, view);
		loginProgress.setVisibility(View.GONE);
		loginText.setVisibility(View.VISIBLE);
		String value = AccountUtils.getValue(this, AccountKey.MOBILE, null);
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
			case 1:
				String account = AccountUtils.getValue(this, AccountKey.MOBILE, null);
				if (account != null) {
					accountInput.setText(account);
					String password = AccountUtils.getValue(this, AccountKey.PASSWORD, null);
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
			case 1:
				finish();
				break;

			default:
				break;
			}
		}
	}
	@b(a={R.id.imageView_PublishTitle_Finish, R.id.textView_PublishTitle_Refer,
			R.id.linearLayout_Login_Login, R.id.textView_Login_Forget,
			R.id.linearLayout_Login_QQ, R.id.linearLayout_Login_Wechat, R.id.linearLayout_Login_Message})
	private void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_PublishTitle_Finish:
			setResult(Activity.RESULT_OK);
			finish();
			break;
		case R.id.textView_PublishTitle_Refer:
			c_2.c(getApplicationContext(), "SignUp");
			startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
			break;
		case R.id.textView_Login_Forget:
			c_2.c(getApplicationContext(), "ForgetPassword");
			startActivity(new Intent(this, RetrieveActivity.class));
			break;
		case R.id.linearLayout_Login_Login:
			c_2.c(getApplicationContext(), "Login");
			doLogin();
			break;
		case R.id.linearLayout_Login_QQ:
			c_2.c(getApplicationContext(), "QQLogin");
			loginWithQq();
			break;
		case R.id.linearLayout_Login_Wechat:
			c_2.c(getApplicationContext(), "WeChatLogin");
			loginWithWechat();
			break;
		case R.id.linearLayout_Login_Message:
			c_2.c(getApplicationContext(), "SMSlogin");
			startActivityForResult(new Intent(this, LoginMessageActivity.class), REQUEST_LOGIN_MESSAGE);
			break;
		}
	}
	
	/** 登录操作 */
	private void doLogin() {
		if (loggingIn) {
			return;
		}
		String account = accountInput.getText().toString();
		String password = passwordInput.getText().toString();
		AccountUtils.login(account, password, new AccountUtils.AccountCallback() {
			
			@Override
			public void onStart() {
				loggingIn = true;
				loginText.setVisibility(View.GONE);
				loginProgress.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onSuccess() {
				Toast.makeText(getApplicationContext(), "登陆成功", Toast.LENGTH_SHORT).show();
				setResult(1);
				finish();
			}
			
			@Override
			public void onFinish() {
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
		if (platform.isAuthValid()) {
			platform.removeAccount(true);
		}
		platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform platform, int action, Throwable t) {
				Toast.makeText(getApplicationContext(), "QQ登录失败!", Toast.LENGTH_SHORT).show();

			}
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
				if (action == Platform.ACTION_USER_INFOR) {
					PlatformDb platDB = platform.getDb();
					loginWithOpenId(platDB, "qq_android_openid");
				}
			}
			@Override
			public void onCancel(Platform platform, int action) {
				Toast.makeText(getApplicationContext(), "QQ登录失败!", Toast.LENGTH_SHORT).show();
			}
		});
		platform.SSOSetting(false);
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
				AppUtils.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(), "微信登录失败!", Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
				if (action == Platform.ACTION_USER_INFOR) {
					PlatformDb platDB = platform.getDb();
					loginWithOpenId(platDB, "wechat_android_openid");
				}
			}

			@Override
			public void onCancel(Platform target, int action) {
				Log.e("JueYes", "LoginActivity onClickLoginWechat onCancel");
				AppUtils.runOnMainThread(new Runnable() {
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
	
	private void loginWithOpenId(final PlatformDb db, final String openIdKey) {
		org.xutils.f.f_2 requestParams = new org.xutils.f.f_2("http://api.example/index.php?s=/api/apiuser/loginAuthAndroid");
		requestParams.d(openIdKey, db.getUserId());
		requestParams.d("token", AccountUtils.getToken());
		f_2.d().b(requestParams, new a_2.e<String>() {

			@Override
			public void a(String result) {
				LoginAuthiOSJavaBean javaBean = JSON.parseObject(result, LoginAuthiOSJavaBean.class);
				if (javaBean.getStatus() == 1) {
					AccountUtils.saveValue(AppUtils.getContext(), AccountKey.USERID, javaBean.getUserinfo().getId());
					AccountUtils.saveValue(AppUtils.getContext(), AccountKey.LOAD, true);

					Toast.makeText(getApplicationContext(), "登陆成功", Toast.LENGTH_SHORT).show();
					setResult(1);
					finish();
				} else {
					Intent intent = new Intent(LoginActivity.this, BindMobileActivity.class);
					intent.putExtra("third", openIdKey);
					intent.putExtra("openid", db.getUserId());
					startActivityForResult(intent, REQUEST_REGISTER);
				}
			}

			@Override
			public void a(a_2.d cancelled) {
			}

			@Override
			public void a(Throwable error, boolean isOnCallback) {
			}

			@Override
			public void a() {
			}
		});
	}
}
