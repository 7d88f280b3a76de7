/*
 * Runs the sign-in screen, where every successful path ends by returning RESULT_FIRST_USER and
 * closing. Password login goes through UserinfoUtils.onLogin, with the isLogin flag dropping
 * repeat taps and swapping the button label for a spinner while a request is pending. QQ and
 * WeChat go through ShareSDK's showUser; when user info arrives, checkRegister posts the platform
 * user id to the server. A status of 1 stores the user id and closes the screen; any other status
 * opens BindMobileActivity. Registration and binding both report back under KEY_REGISTER, and
 * onActivityResult then refills the stored mobile and password and runs password login
 * automatically.
 */
package com.dalravia.concentriccircles.activity;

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
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.javabean.LoginAuthiOSJavaBean;
import com.dalravia.concentriccircles.javabean.LoginJavaBean;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageState;
import com.dalravia.concentriccircles.utils.UiUtils;
import com.dalravia.concentriccircles.utils.UserinfoUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Login screen offering password, SMS, QQ and WeChat sign-in. A completed login returns result
 * code RESULT_FIRST_USER to the caller. Closing through the title finish button returns RESULT_OK
 * instead.
 */
public class LoginActivity extends BaseActivity<LoginJavaBean> {

    //registerActivityforResult key
    public static final int KEY_REGISTER = 10086;
    /**
     * Request code for LoginMessageActivity. onActivityResult tells the flows apart only by
     * comparing against KEY_REGISTER and this value, so the two must stay different.
     */
    public static final int KEY_MESSAGE  = 7758;

    //调用安装
    public static final int REQUESTCODE_INSTALL = 10010;

    /**
     * The page fields are bound by x.view().inject in onCreatrPager, and the title fields by
     * onCreateTitleBar, so each is null until its view has been inflated.
     */
    @ViewInject(R.id.editText_Login_Account)
    EditText editText_Login_Account;
    @ViewInject(R.id.editText_Login_Password)
    EditText editText_Login_Password;
    @ViewInject(R.id.progressBar_Login_Login)
    ProgressBar progressBar_Login_Login;
    @ViewInject(R.id.textView_Login_Login)
    TextView textView_Login_Login;

    /**
     * Bound only when the title bar view is injected, not when the page view is.
     */
    @ViewInject(R.id.textView_PublishTitle_Title)
    TextView textView_PublishTitle_Title;
    @ViewInject(R.id.textView_PublishTitle_Refer)
    TextView textView_PublishTitle_Refer;


    //是否正在登录
    private boolean isLogin = false;

    @Override
    public View onCreateTitleBar(Context context) {
        // The title bar is a separate layout, and injecting this view fills only the
        // textView_PublishTitle_* fields.
        View view = View.inflate(context, R.layout.title_activity_refer, null);
        x.view().inject(this, view);
        textView_PublishTitle_Title.setText("登录");
        textView_PublishTitle_Refer.setText("注册");
        return view;
    }

    @Override
    public void onCreatrData(final LoadDataCallback callback) {
        // There is nothing to fetch for this screen, so the page is marked SUCCE right away.
        callback.onLoadFinish(PageState.SUCCE);
    }

    @Override
    public View onCreatrPager(Context context, LoginJavaBean javaBean) {
        View view = View.inflate(context, R.layout.activity_login, null);
        x.view().inject(this, view);
        // The page starts in its idle state, with the label shown and the spinner hidden. The
        // onStart and onFinished callbacks in onClickLogin swap these two.
        progressBar_Login_Login.setVisibility(View.GONE);
        textView_Login_Login.setVisibility(View.VISIBLE);

        // The account field is prefilled with the stored mobile. The default is null, so if
        // nothing is stored the field stays empty.
        String mobile = UserinfoUtils.getUserinfo(LoginActivity.this, UserinfoUtils.Userinfo.MOBILE, null);
        if (mobile != null) {
            editText_Login_Account.setText(mobile);
        }


        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("AppLog", "LoginActivity onActivityResult requestCode = " + requestCode + "; resultCode = " + resultCode);
        // Both RegisterActivity and BindMobileActivity are started with KEY_REGISTER, so either
        // one can land here. Only RESULT_FIRST_USER is acted on, and every other result code is
        // ignored.
        if (requestCode == KEY_REGISTER) {
            switch (resultCode) {
                case RESULT_FIRST_USER:
                    // If no mobile is stored, the method returns before touching the fields. If
                    // the mobile exists but the password does not, only the account field is
                    // filled and no login is attempted.
                    String mobile = UserinfoUtils.getUserinfo(LoginActivity.this, UserinfoUtils.Userinfo.MOBILE, null);
                    if (mobile == null) {
                        return;
                    }
                    editText_Login_Account.setText(mobile);
                    String password = UserinfoUtils.getUserinfo(LoginActivity.this, UserinfoUtils.Userinfo.PASSWORD, null);
                    if (password == null) {
                        return;
                    }
                    editText_Login_Password.setText(password);
                    // The fields must be set first, because onClickLogin reads its credentials
                    // from the EditTexts rather than from storage.
                    onClickLogin();
                    break;
            }
        } else if (requestCode == KEY_MESSAGE) {
            // SMS login reports RESULT_FIRST_USER when it succeeds. This screen then closes as well,
            // handing it on to its own caller.
            switch (resultCode) {
                case RESULT_FIRST_USER:
                    setResult(RESULT_FIRST_USER);
                    finish();
                    break;
            }
        }
    }

    /**
     * xUtils routes clicks from all these ids to onClick. The ids span both the page view and the
     * title bar view, so both must have been injected for every button to respond.
     */
    @Event({R.id.linearLayout_Login_Login
            , R.id.linearLayout_Login_QQ
            , R.id.linearLayout_Login_Wechat
            , R.id.linearLayout_Login_Message
            , R.id.textView_Login_Forget
            , R.id.textView_PublishTitle_Refer
            , R.id.imageView_PublishTitle_Finish})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.linearLayout_Login_Login:    //用户登录
                // Each branch sends a Umeng analytics event before it acts.
                MobclickAgent.onEvent(getApplicationContext(), "Login");
                onClickLogin();
                break;
            case R.id.textView_PublishTitle_Refer:    //用户注册
                MobclickAgent.onEvent(getApplicationContext(), "SignUp");
                Intent registerIntent = new Intent(LoginActivity.this, RegisterActivity.class);
                // If registration reports RESULT_FIRST_USER, onActivityResult logs in with the
                // stored credentials.
                startActivityForResult(registerIntent, KEY_REGISTER);
                break;
            case R.id.linearLayout_Login_QQ:    //用户QQ登录
                MobclickAgent.onEvent(getApplicationContext(), "QQLogin");
                onClickLoginQQ();
                break;
            case R.id.linearLayout_Login_Wechat:   //用户Wechat登录
                MobclickAgent.onEvent(getApplicationContext(), "WeChatLogin");
                onClickLoginWechat();
                break;
            case R.id.linearLayout_Login_Message:  //用户短信登录
                MobclickAgent.onEvent(getApplicationContext(), "SMSlogin");
                Intent intent = new Intent(LoginActivity.this, LoginMessageActivity.class);
                // If SMS login reports RESULT_FIRST_USER, this screen closes as well.
                startActivityForResult(intent, KEY_MESSAGE);
                break;
            case R.id.textView_Login_Forget:    //忘记密码
                MobclickAgent.onEvent(getApplicationContext(), "ForgetPassword");
                // The password recovery screen is started without a request code, so nothing is
                // read back from it.
                startActivity(new Intent(LoginActivity.this, RetrieveActivity.class));
                break;
            case R.id.imageView_PublishTitle_Finish:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    private void onClickLogin() {

        // isLogin is set in onStart and cleared in onFinished, so taps that arrive while a request
        // is in flight return here without doing anything.
        if (isLogin) {   //正在登录
            return;
        }
        // There is no local validation here, so empty fields are passed to UserinfoUtils.onLogin
        // as empty strings.
        String mobile = editText_Login_Account.getText().toString();
        String password = editText_Login_Password.getText().toString();

        UserinfoUtils.onLogin(mobile, password, new UserinfoUtils.UserinfoCallback() {
            @Override
            public void onStart() {
                // The flag and the view swap happen together, so the spinner is visible exactly
                // while further taps are being ignored.
                isLogin = true;
                textView_Login_Login.setVisibility(View.GONE);
                progressBar_Login_Login.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess() {   //登录成功
                Toast.makeText(getApplicationContext(), "登陆成功", Toast.LENGTH_SHORT).show();
                // RESULT_FIRST_USER tells the caller a login completed.
                setResult(RESULT_FIRST_USER);
                finish();
            }

            @Override
            public void onError(String info) {
                // On failure only the message is shown, and onFinished restores the button so the
                // user can retry.
                Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                // This undoes the onStart changes, whatever the outcome.
                isLogin = false;
                textView_Login_Login.setVisibility(View.VISIBLE);
                progressBar_Login_Login.setVisibility(View.GONE);
            }
        });
    }

    /**
     * QQ授权
     */
    private void onClickLoginQQ() {
        //启动QQ
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        // Any error or cancellation only shows a toast, and the screen stays open.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                Toast.makeText(getApplicationContext(), "QQ登录失败!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                // Only the user-info action carries on to the server check. Completions for any
                // other action are ignored.
                if (action == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();
                    // This key is sent as the POST field name that carries the QQ user id, and it
                    // is also forwarded to BindMobileActivity as "third".
                    checkRegister(platDB, "qq_android_openid");
                }
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                Toast.makeText(getApplicationContext(), "QQ登录失败!", Toast.LENGTH_SHORT).show();
            }
        });
        platform.SSOSetting(false);
        // This asks ShareSDK for the authorizing user's info. The result comes back to onComplete
        // with the action ACTION_USER_INFOR.
        platform.showUser(null);
    }

    /**
     * Wechat授权
     */
    private void onClickLoginWechat() {
        //启动微信
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        // Same flow as QQ, except that each callback is logged and the failure toasts are posted
        // through UiUtils.runOnUiThread.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                Log.e("AppLog", "LoginActivity onClickLoginWechat onError");
                UiUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "微信登录失败!", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                Log.e("AppLog", "LoginActivity onClickLoginWechat onComplete action = " + action);
                if (action == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();
                    // The WeChat key plays the same role as "qq_android_openid" does for QQ.
                    checkRegister(platDB, "wechat_android_openid");
                }
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                Log.e("AppLog", "LoginActivity onClickLoginWechat onCancel");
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
     * 判断是否已经注册
     */
    private void checkRegister(final PlatformDb platformDb, final String third) {
        String url = "https://api.example//index.php?s=/api/apiuser/loginAuthAndroid";
        RequestParams params = new RequestParams(url);
        // The field name is the platform key itself. For example, with third =
        // "wechat_android_openid" the body carries wechat_android_openid=<platform user id>
        // together with the current token.
        params.addBodyParameter(third, platformDb.getUserId());
        params.addBodyParameter("token", UserinfoUtils.getToken());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("AppLog", "LoginActivity checkRegister onSuccess result = " + result);
                // fastjson maps the response text onto LoginAuthiOSJavaBean, and its status and
                // userinfo fields decide what happens next.
                LoginAuthiOSJavaBean javaBean = JSON.parseObject(result, LoginAuthiOSJavaBean.class);
                Log.e("AppLog", "LoginActivity checkRegister onSuccess javaBean = " + javaBean.toString());
                // A status of 1 means the platform account already maps to a user. Its id is
                // stored, LOAD is set to true, and the screen closes with RESULT_FIRST_USER. Any
                // other status falls through to binding.
                if (javaBean.getStatus() == 1) {    //登录成功
                    UserinfoUtils.setUserinfo(UiUtils.getContext(), UserinfoUtils.Userinfo.USERID, javaBean.getUserinfo().getId());
                    UserinfoUtils.setUserinfo(UiUtils.getContext(), UserinfoUtils.Userinfo.LOAD, true);
                    Toast.makeText(getApplicationContext(), "登陆成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_FIRST_USER);
                    finish();
                } else {
                    // BindMobileActivity receives the platform key and the user id. It is started
                    // under KEY_REGISTER, so a RESULT_FIRST_USER from it leads to the
                    // stored-credential login in onActivityResult.
                    Intent intent = new Intent(LoginActivity.this, BindMobileActivity.class);
                    intent.putExtra("third", third);
                    intent.putExtra("openid", platformDb.getUserId());
                    startActivityForResult(intent, KEY_REGISTER);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure only shows a toast, and the user can start the third-party
                // login again.
                Toast.makeText(getApplicationContext(), "网络连接失败,请重试!", Toast.LENGTH_SHORT).show();
            }

            // Cancellation and completion need no handling, because this flow has no progress
            // state to reset.
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
