/*
 * Shows which login accounts are linked to the signed-in user and lets the user link WeChat or QQ.
 * onCreatrData fetches the user record, onCreatrPager fills in the mobile number and marks each
 * platform bound when its stored openid is non-empty, and onClick starts a platform login only for
 * a row that is not yet bound. The login runs through ShareSDK. When its user-info action
 * completes, the platform's user id is sent to UserinfoUtils.bindAccount under the matching openid
 * field. Only a successful reply flips the shared flag and the row text; errors and cancels only
 * show a toast, so the row can be tapped again.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.javabean.UserinfoJavaBean;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageState;
import com.dalravia.concentriccircles.utils.UiUtils;
import com.dalravia.concentriccircles.utils.UserinfoUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BindAccountActivity extends BaseActivity<UserinfoJavaBean>{

    /**
     * Filled by the x.view().inject call in onCreateTitleBar, so it is null until the title bar
     * has been built.
     */
    @ViewInject(R.id.textView_FinishTitle_Title)
    TextView textView_FinishTitle_Title;

    /**
     * This field and the two rows below are injected from the page layout in onCreatrPager and
     * stay null before that; the bind callbacks write to the WeChat and QQ rows later.
     */
    @ViewInject(R.id.textView_BindAccount_Cellphone)
    TextView textView_BindAccount_Cellphone;

    @ViewInject(R.id.textView_BindAccount_Wechat)
    TextView
            textView_BindAccount_Wechat;

    @ViewInject(R.id.textView_BindAccount_QQ)
    TextView textView_BindAccount_QQ;

    /**
     * These flags come from the openids in onCreatrPager, decide in onClick whether binding may
     * start, and become true once a bind request succeeds.
     */
    private boolean isWechat = false;
    private boolean isQQ = false;

    @Override
    public View onCreateTitleBar(Context context) {
        View view = View.inflate(context, R.layout.title_activity_finish, null);
        // Injection must run on the freshly inflated view before the title is set, or
        // textView_FinishTitle_Title would still be null.
        x.view().inject(this, view);
        textView_FinishTitle_Title.setText("账号绑定");
        return view;
    }

    @Override
    public void onCreatrData(final LoadDataCallback callback) {
        // The page callback is reached only on success. On error the activity shows a toast and
        // finishes instead, so no page is built without a bean.
        UserinfoUtils.getUserinfoUserid(getApplicationContext(), new UserinfoUtils.UserinfoGetCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(UserinfoJavaBean javaBean) {
                callback.onLoadFinish(PageState.SUCCE, javaBean);
            }

            @Override
            public void onError(String error) {
                Toast.makeText(getApplicationContext(), "用户信息获取失败!", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public View onCreatrPager(Context context, UserinfoJavaBean javaBean) {
        View view = View.inflate(context, R.layout.activity_bindaccount, null);
        x.view().inject(this, view);

        // 手机号获取
        textView_BindAccount_Cellphone.setTextColor(UiUtils.getColor(R.color.text_black));
        textView_BindAccount_Cellphone.setText(javaBean.getResult().getMobile());
        // 微信Openid获取
        String wechat = javaBean.getResult().getWechatAndroidOpenid();
        // An openid counts as bound only when it is non-null and has at least one character. Both
        // null and "" give 未绑定 in light gray, while any value such as "abc" gives 已绑定 in black.
        isWechat = wechat != null && !wechat.isEmpty();
        textView_BindAccount_Wechat.setTextColor(UiUtils.getColor(
                isWechat ? R.color.text_black : R.color.text_gray_light));
        textView_BindAccount_Wechat.setText(isWechat ? "已绑定" : "未绑定");
        // QQ Openid获取
        String qq = javaBean.getResult().getQqAndroidOpenid();
        // Same rule as for WeChat, applied to the QQ openid.
        isQQ = qq != null && !qq.isEmpty();
        textView_BindAccount_QQ.setTextColor(UiUtils.getColor(
                isQQ ? R.color.text_black : R.color.text_gray_light));
        textView_BindAccount_QQ.setText(isQQ ? "已绑定" : "未绑定");

        return view;
    }

    /**
     * xUtils routes taps on these three ids here; the close icon belongs to the title bar layout
     * and the two rows to the page layout.
     */
    @Event({R.id.linearLayout_BindAccount_Wechat, R.id.linearLayout_BindAccount_QQ,
            R.id.imageView_FinishTitle_Finish})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.linearLayout_BindAccount_Wechat:
                // The analytics event is logged on every tap, even when the account is already
                // bound and only the toast follows.
                MobclickAgent.onEvent(getApplicationContext(),"BindingWeChat");//绑定微信
                if (isWechat) {
                    Toast.makeText(getApplicationContext(), "已经绑定微信!", Toast.LENGTH_SHORT).show();
                } else {
                    onClickBindWechat();
                }
                break;
            case R.id.linearLayout_BindAccount_QQ:
                // Logged before the bound check, like the WeChat event above.
                MobclickAgent.onEvent(getApplicationContext(),"BindingQQ");//绑定QQ
                if (isQQ) {
                    Toast.makeText(getApplicationContext(), "已经绑定QQ!", Toast.LENGTH_SHORT).show();
                } else {
                    onClickBindQQ();
                }
                break;
            case R.id.imageView_FinishTitle_Finish:
                finish();
                break;
        }
    }

    /**
     * 绑定QQ
     */
    private void onClickBindQQ() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // The listener is attached before showUser at the end of this method, because that call
        // starts the login whose results come back through these callbacks.
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("AppLog", "BindAccountActivity onClickBindQQ onComplete action = " + i);
                // Only a completion for the user-info action leads to binding; completions with
                // any other action code are logged and otherwise ignored.
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();//获取平台数据DB
                    // The current user id is read from stored user info with null as default. The
                    // platform's own user id from its Db is sent as the value of the
                    // qq_android_openid field.
                    UserinfoUtils.bindAccount(
                            UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, null),
                            "qq_android_openid", platDB.getUserId(), new UserinfoUtils.UserinfoCallback() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onFinished() {

                                }

                                @Override
                                public void onError(String error) {
                                    // A failed bind leaves isQQ false, so the row stays tappable
                                    // for another try.
                                    Toast.makeText(getApplicationContext(), "QQ绑定失败!", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess() {
                                    // This runs when the bind request succeeds, and is the only
                                    // place the QQ row switches to bound.
                                    UserinfoUtils.removeUserInfo(getApplicationContext());
                                    BindAccountActivity.this.isQQ = true;
                                    BindAccountActivity.this.textView_BindAccount_QQ.setTextColor(
                                            UiUtils.getColor(isQQ ? R.color.text_black : R.color.text_gray_light));
                                    BindAccountActivity.this.textView_BindAccount_QQ.setText(isQQ ? "已绑定" : "未绑定");
                                }
                            });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("AppLog", "BindAccountActivity onClickBindQQ onError");
                // Login errors and cancels end the same way, with a toast posted through
                // UiUtils.runOnUiThread and no change to isQQ or the row.
                UiUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "QQ绑定失败!", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("AppLog", "BindAccountActivity onClickBindQQ onError");
                UiUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "QQ绑定失败!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        qq.SSOSetting(false);
        // After the listener and SSO setting are in place, showUser starts the QQ login; its
        // outcome arrives in onComplete, onError or onCancel above.
        qq.showUser(null);
    }

    /**
     * 绑定微信
     */
    private void onClickBindWechat() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // Mirrors onClickBindQQ step for step. Only the platform, the wechat_android_openid field
        // name, the log tags and the toast texts differ.
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("AppLog", "BindAccountActivity onClickBindWechat onComplete action = " + i);
                // As with QQ, only the user-info action goes on to bind the account.
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();//获取平台数据DB
                    UserinfoUtils.bindAccount(
                            UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, null),
                            "wechat_android_openid", platDB.getUserId(), new UserinfoUtils.UserinfoCallback() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onFinished() {

                                }

                                @Override
                                public void onError(String error) {
                                    // isWechat stays false here, so the WeChat row can be tapped
                                    // again.
                                    Toast.makeText(getApplicationContext(), "微信绑定失败!", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess() {
                                    // Runs only after a successful bind; the WeChat row is marked
                                    // bound here.
                                    UserinfoUtils.removeUserInfo(getApplicationContext());
                                    BindAccountActivity.this.isWechat = true;
                                    BindAccountActivity.this.textView_BindAccount_Wechat.setTextColor(
                                            UiUtils.getColor(isWechat ? R.color.text_black : R.color.text_gray_light));
                                    BindAccountActivity.this.textView_BindAccount_Wechat.setText(isWechat ? "已绑定" : "未绑定");
                                }
                            });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("AppLog", "BindAccountActivity onClickBindWechat onError");
                // Errors and cancels leave the flag and row as they were and only show a toast.
                UiUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "微信绑定失败!", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("AppLog", "BindAccountActivity onClickBindWechat onCancel");
                UiUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "微信绑定失败!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        wechat.SSOSetting(false);
        // Starts the WeChat login once the listener is set; results come back through the
        // callbacks above.
        wechat.showUser(null);
    }
}
