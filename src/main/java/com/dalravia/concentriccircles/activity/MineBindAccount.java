/*
 * Shows which sign-in accounts are tied to the current user and lets the user link WeChat or QQ.
 * onAntCreate fetches the user info and, once it is stored, switches to SUCCE; installSuccView
 * then shows the mobile number and derives wechatBound and qqBound from the stored openids. A tap
 * on an unbound row runs the ShareSDK flow for that platform: drop any valid authorization,
 * register a listener, then call showUser. When the platform returns user info, its user id is
 * sent through UserinfoUtils.bindAccount under the current user id. On success the stored user
 * info is removed, and the flag and label flip to bound.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Context;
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
import com.dalravia.concentriccircles.antNestFrame.antNestActivitys.AntTitleActivity;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.javabean.UserinfoJavaBean;
import com.dalravia.concentriccircles.utils.UiUtils;
import com.dalravia.concentriccircles.utils.UserinfoUtils;

import java.util.HashMap;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MineBindAccount extends AntTitleActivity {
    
    /**
     * Set only by the onSuccess callback in onAntCreate; installSuccView reads it through
     * getResult().
     */
    private UserinfoJavaBean userInfo;
    
    /**
     * Both flags start false. installSuccView sets them from the openids and a successful bind
     * flips them to true; onBindClick reads them to refuse a second bind.
     */
    private boolean wechatBound = false;
    private boolean qqBound = false;
    
    @ViewInject(R.id.textView_FinishTitle_Title)
    TextView titleView;
    @ViewInject(R.id.textView_BindAccount_Cellphone)
    TextView cellphoneView;
    @ViewInject(R.id.textView_BindAccount_Wechat)
    TextView wechatView;
    @ViewInject(R.id.textView_BindAccount_QQ)
    TextView qqView;
    
    @Override
    public View onAntTitle() {
        View titleBar = View.inflate(getAntContext(), R.layout.title_activity_finish, null);
        x.view().inject(this, titleBar);
        titleView.setText("账号绑定");
        return titleBar;
    }

    @Override
    public void onAntCreate() {
        // LOADS stays until the user info arrives or onError closes the screen.
        mAntViewManager.updateViewState(AntViewEnum.LOADS);
        // Only onSuccess and onError act; a network error also comes to onError, which closes the
        // screen.
        UserinfoUtils.getUserinfoUserid(getApplicationContext(), new UserinfoUtils.UserinfoGetCallback() {
            @Override
            public void onSuccess(UserinfoJavaBean bean) {
                // userInfo is set before SUCCE because installSuccView reads userInfo.getResult()
                // unconditionally.
                userInfo = bean;
                mAntViewManager.updateViewState(AntViewEnum.SUCCE);
            }

            @Override
            public void onStart() {
            }
            @Override
            public void onFinished() {
            }
            @Override
            public void onError(String info) {
                // Duration 0 equals Toast.LENGTH_SHORT. Finishing here means the screen never
                // builds the success view without userInfo.
                Toast.makeText(getApplicationContext(), "用户信息获取失败!", 0).show();
                finish();
            }
        });
    }

    @Override
    public View installSuccView(Context context) {
        View view = View.inflate(context, R.layout.activity_bindaccount, null);
        x.view().inject(this, view);
        // The mobile number is always drawn in black; only the two platform rows switch between
        // black and light gray.
        cellphoneView.setTextColor(UiUtils.getColor(R.color.text_black));
        cellphoneView.setText(userInfo.getResult().getMobile());
        
        String wechatOpenid = userInfo.getResult().getWechatAndroidOpenid();
        // Bound means a non-null, non-empty openid, so an empty string from the server counts as
        // unbound and shows 未绑定 in gray.
        wechatBound = wechatOpenid != null && !wechatOpenid.isEmpty();
        wechatView.setTextColor(UiUtils.getColor(wechatBound ? R.color.text_black : R.color.text_gray_light));
        wechatView.setText(wechatBound ? "已绑定" : "未绑定");
        
        String qqOpenid = userInfo.getResult().getQqAndroidOpenid();
        qqBound = qqOpenid != null && !qqOpenid.isEmpty();
        qqView.setTextColor(UiUtils.getColor(qqBound ? R.color.text_black : R.color.text_gray_light));
        qqView.setText(qqBound ? "已绑定" : "未绑定");
        return view;
    }
    
    /**
     * One handler serves both rows and the title bar's close icon. xUtils registers it on each
     * inject call, so the rows respond only after installSuccView has injected the success layout.
     */
    @Event({R.id.linearLayout_BindAccount_Wechat, R.id.linearLayout_BindAccount_QQ, R.id.imageView_FinishTitle_Finish})
    private void onBindClick(View view) {
        switch (view.getId()) {
        case R.id.linearLayout_BindAccount_Wechat:
            if (wechatBound) {
                Toast.makeText(getApplicationContext(), "已经绑定微信!", 0).show();
            } else {
                bindWechatAccount();
            }
            break;
        case R.id.linearLayout_BindAccount_QQ:
            if (qqBound) {
                Toast.makeText(getApplicationContext(), "已经绑定QQ!", 0).show();
            } else {
                bindQQAccount();
            }
            break;
        case R.id.imageView_FinishTitle_Finish:
                finish();
            break;
        default:
            break;
        }
    }

    private void bindQQAccount() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // A valid authorization is removed first, so showUser below starts from a fresh
        // authorization rather than the one ShareSDK already holds.
        if (qq.isAuthValid()) qq.removeAccount(true);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                // The toast goes through UiUtils.runOnUiThread; the listener makes no assumption
                // about which thread calls it.
                UiUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "QQ绑定失败!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {
                // Only the user-info action, the one showUser requests, leads to a bind;
                // completions of any other action are ignored.
                if (arg1 == Platform.ACTION_USER_INFOR) {
                    PlatformDb platformDb = platform.getDb();
                    // The local user id, read with a null default, identifies whose record gains
                    // the QQ openid.
                    String userId = UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, null);
                    // This field name matches what installSuccView reads through getQqAndroidOpenid.
                    UserinfoUtils.bindAccount(userId, "qq_android_openid", platformDb.getUserId(), new UserinfoUtils.UserinfoCallback() {
                        @Override
                        public void onError(String msg) {
                            Toast.makeText(getApplicationContext(), "QQ绑定失败!", Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void onStart() {}
                        @Override
                        public void onFinished() {}
                        @Override
                        public void onSuccess() {
                            //绑定成功
                            UserinfoUtils.removeUserInfo(getApplicationContext());
                            // Setting the flag makes a later tap toast 已经绑定QQ! instead of starting
                            // the flow again; the label is redrawn with the same rule
                            // installSuccView uses.
                            qqBound = true;
                            qqView.setTextColor(UiUtils.getColor(qqBound ? R.color.text_black : R.color.text_gray_light));
                            qqView.setText(qqBound ? "已绑定" : "未绑定");
                        }
                    });
                }
            }
            
            @Override
            public void onCancel(Platform arg0, int arg1) {
                // A cancelled authorization is reported with the same failure toast as an error.
                UiUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "QQ绑定失败!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // The listener is set before showUser, because showUser starts the request whose outcome
        // arrives at onComplete, onError or onCancel.
        qq.SSOSetting(false);
        qq.showUser(null);
    }

    /**
     * Runs the same flow as bindQQAccount for WeChat, storing the platform user id under
     * wechat_android_openid.
     */
    private void bindWechatAccount() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (wechat.isAuthValid()) wechat.removeAccount(true);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                UiUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "微信绑定失败!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            
            @Override
            public void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {
                if (arg1 == Platform.ACTION_USER_INFOR) {
                    PlatformDb platformDb = platform.getDb();
                    String userId = UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, null);
                    // This field name matches what installSuccView reads through getWechatAndroidOpenid.
                    UserinfoUtils.bindAccount(userId, "wechat_android_openid", platformDb.getUserId(), new UserinfoUtils.UserinfoCallback() {
                        @Override
                        public void onSuccess() {
                            //绑定成功
                            UserinfoUtils.removeUserInfo(getApplicationContext());
                            // Flag and label flip together, so the row reads 已绑定 and further taps
                            // only toast.
                            wechatBound = true;
                            wechatView.setTextColor(UiUtils.getColor(wechatBound ? R.color.text_black : R.color.text_gray_light));
                            wechatView.setText(wechatBound ? "已绑定" : "未绑定");
                        }
                        @Override
                        public void onError(String msg) {
                            // A server-side bind failure uses the same toast as a platform error,
                            // so the user cannot tell the two apart.
                            Toast.makeText(getApplicationContext(), "微信绑定失败!", Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void onStart() {}
                        @Override
                        public void onFinished() {}
                    });
                }
            }
            
            @Override
            public void onCancel(Platform arg0, int arg1) {
                UiUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "微信绑定失败!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // SSOSetting and showUser run last, after the listener exists, as in the QQ flow.
        wechat.SSOSetting(false);
        wechat.showUser(null);
    }
}
