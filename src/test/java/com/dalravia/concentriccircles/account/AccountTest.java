/*
 * Runs each account job (password and SMS login, registering, retrieving a password, QQ and WeChat
 * login and binding, logout) through the real activities under Robolectric against the test server
 * set up by AppCase. Screens are started one at a time from the intents captured on the shadow of
 * the screen that launched them, and results are handed back with receiveResult to act as the
 * return to that screen. Checks read the latest toast, whether a screen is finishing, its result
 * code, the stored user info and the records in the server's lists. Platform logins are steered by
 * the sharesdk system properties, which are cleared after each test.
 */
package com.dalravia.concentriccircles.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalravia.concentriccircles.AppCase;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.BindAccountActivity;
import com.dalravia.concentriccircles.activity.BindMobileActivity;
import com.dalravia.concentriccircles.activity.LoginActivity;
import com.dalravia.concentriccircles.activity.LoginMessageActivity;
import com.dalravia.concentriccircles.activity.MainActivity;
import com.dalravia.concentriccircles.activity.MineInstallActivity;
import com.dalravia.concentriccircles.activity.MineWorksActivity;
import com.dalravia.concentriccircles.activity.RegisterActivity;
import com.dalravia.concentriccircles.activity.RetrieveActivity;
import com.dalravia.concentriccircles.utils.UserinfoUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The account jobs, each from the screen the user starts it on.
 */
public class AccountTest extends AppCase {

    /**
     * JUnit runs this before the base class's stopServer; system properties are global to the JVM,
     * so an open id set here would otherwise leak into later tests.
     */
    @After
    public void signOutOfPlatforms() {
        System.clearProperty("sharesdk.QQ.openid");
        System.clearProperty("sharesdk.Wechat.openid");
    }

    @Test
    public void passwordLoginFromTheMineHeader() {
        // Built directly instead of through start, so no settle runs before the tab switch.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((FragmentTabHost) main.findViewById(R.id.fragmentTabHost_MainActivity_Navigation)).setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.linearLayout_Mine_Head).performClick();
        IntentForResult toLogin = shadowOf(main).getNextStartedActivityForResult();

        LoginActivity login = start(LoginActivity.class, toLogin.intent);
        loginWith(login, "13800000001", "123456");
        waitUntil(login::isFinishing);
        assertEquals("登陆成功", latestToast());
        // A successful login finishes with result code 1.
        assertEquals(1, shadowOf(login).getResultCode());

        // A pause and resume cycle, like the one when the main screen comes back after login,
        // after which the header must show the nickname of the logged in user.
        controller.pause().resume();
        final TextView nickname = main.findViewById(R.id.textView_Mine_Nickname);
        waitUntil(() -> "小明".contentEquals(nickname.getText()));
    }

    @Test
    public void passwordLoginShowsWhyItFailed() {
        LoginActivity login = start(LoginActivity.class, null);
        loginWith(login, "13800000001", "654321");
        waitUntil(() -> "密码错误".equals(latestToast()));
        loginWith(login, "13900000000", "123456");
        waitUntil(() -> "该手机号未注册".equals(latestToast()));
        // Points the proxies at a closed port, so the third attempt fails in the network rather
        // than on the server.
        network(false);
        loginWith(login, "13800000001", "123456");
        waitUntil(() -> "网络连接失败,请重试!".equals(latestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserinfoUtils.isUserLogin());
        // the button is back for another try
        assertEquals(android.view.View.VISIBLE, login.findViewById(R.id.textView_Login_Login).getVisibility());
    }

    @Test
    public void smsLoginReachesTheScreenThatAskedForTheLogin() {
        MineInstallActivity install = start(MineInstallActivity.class, null);
        install.findViewById(R.id.linearLayout_MineInstall_Login).performClick();
        IntentForResult toLogin = shadowOf(install).getNextStartedActivityForResult();
        LoginActivity login = start(LoginActivity.class, toLogin.intent);
        login.findViewById(R.id.linearLayout_Login_Message).performClick();
        IntentForResult toSms = shadowOf(login).getNextStartedActivityForResult();
        // The SMS screen is opened for a result with KEY_MESSAGE, which is how the login screen
        // later recognises its result.
        assertEquals(LoginActivity.KEY_MESSAGE, toSms.requestCode);
        LoginMessageActivity sms = start(LoginMessageActivity.class, toSms.intent);

        // the code button does nothing until the mobile is valid
        type(sms, R.id.editText_LoginMessage_Account, "1380000000");
        sms.findViewById(R.id.button_LoginMessage_Code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty smsCodes list shows no code request went out for the ten-digit mobile.
        assertTrue(server.list("smsCodes").isEmpty());

        String code = sendCode(sms, R.id.editText_LoginMessage_Account, R.id.button_LoginMessage_Code, "13800000002");
        TextView button = sms.findViewById(R.id.button_LoginMessage_Code);
        // Sending a code starts the countdown on the button.
        assertEquals("60秒后重新获取", button.getText().toString());

        // A code other than the one sent must be refused and leave the screen open.
        type(sms, R.id.editText_LoginMessage_Code, "000000");
        sms.findViewById(R.id.linearLayout_LoginMessage_Login).performClick();
        waitUntil(() -> "验证码错误".equals(latestToast()));
        assertFalse(sms.isFinishing());

        type(sms, R.id.editText_LoginMessage_Code, code);
        sms.findViewById(R.id.linearLayout_LoginMessage_Login).performClick();
        waitUntil(sms::isFinishing);
        assertEquals("登陆成功", latestToast());
        // The stored user id must be 2 for this mobile.
        assertEquals("2", UserinfoUtils.getUserinfo(sms, UserinfoUtils.Userinfo.USERID, null));

        // The SMS result is handed to the login screen, which must then finish; its own result
        // then goes to the settings screen, whose login row must switch to the logout label.
        shadowOf(login).receiveResult(toSms.intent, shadowOf(sms).getResultCode(), null);
        assertTrue(login.isFinishing());
        shadowOf(install).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), null);
        assertEquals("退出登录", ((TextView) install.findViewById(R.id.textView_MineInstall_Login)).getText().toString());

        // Advancing the looper one second past the 60 in the countdown label lets the countdown
        // end and the button read its resend label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", button.getText().toString());
    }

    @Test
    public void registerThenLoginLogsInAutomatically() {
        LoginActivity login = start(LoginActivity.class, null);
        // The title bar's refer text opens the register screen for a result.
        login.findViewById(R.id.textView_PublishTitle_Refer).performClick();
        IntentForResult toRegister = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity register = start(RegisterActivity.class, toRegister.intent);

        String code = sendCode(register, R.id.editText_Register_Account, R.id.button_Register_Code, "13800000001");
        type(register, R.id.editText_Register_Code, code);
        type(register, R.id.editText_Register_Password, "abc123");
        register.findViewById(R.id.linearLayout_Register_Register).performClick();
        // Registering a mobile that already has an account is refused and the screen stays open.
        waitUntil(() -> "手机号已经注册".equals(latestToast()));
        assertFalse(register.isFinishing());

        // A fresh register screen with the same intent takes the second attempt.
        RegisterActivity again = start(RegisterActivity.class, toRegister.intent);
        code = sendCode(again, R.id.editText_Register_Account, R.id.button_Register_Code, "13911112222");
        type(again, R.id.editText_Register_Code, code);
        type(again, R.id.editText_Register_Password, "abc123");
        again.findViewById(R.id.linearLayout_Register_Register).performClick();
        waitUntil(again::isFinishing);

        // When the register result comes back, the login screen must fill in the new mobile and
        // log in by itself.
        shadowOf(login).receiveResult(toRegister.intent, shadowOf(again).getResultCode(), null);
        assertEquals("13911112222", text(login, R.id.editText_Login_Account));
        waitUntil(login::isFinishing);
        assertEquals("登陆成功", latestToast());
        assertEquals(1, shadowOf(login).getResultCode());
        // The stored user id must be the one the server gave the new account.
        assertEquals(server.find("users", "mobile", "13911112222").getString("id"),
                UserinfoUtils.getUserinfo(login, UserinfoUtils.Userinfo.USERID, null));
    }

    @Test
    public void retrievedPasswordLogsIn() {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.textView_Login_Forget).performClick();
        Intent toRetrieve = shadowOf(login).getNextStartedActivity();
        RetrieveActivity retrieve = start(RetrieveActivity.class, toRetrieve);

        // A retrieval for an unregistered mobile is refused even without a code having been sent.
        type(retrieve, R.id.editText_Retrieve_Account, "13900000009");
        type(retrieve, R.id.editText_Retrieve_Code, "000000");
        type(retrieve, R.id.editText_Retrieve_Password, "newpass");
        retrieve.findViewById(R.id.linearLayout_Retrieve_Retrieve).performClick();
        waitUntil(() -> "该手机号未注册".equals(latestToast()));

        // For a registered mobile a wrong code is refused first, then the sent one changes the
        // password.
        String code = sendCode(retrieve, R.id.editText_Retrieve_Account, R.id.button_Retrieve_Code, "13800000001");
        type(retrieve, R.id.editText_Retrieve_Code, "000000");
        retrieve.findViewById(R.id.linearLayout_Retrieve_Retrieve).performClick();
        waitUntil(() -> "验证码错误".equals(latestToast()));
        assertFalse(retrieve.isFinishing());

        type(retrieve, R.id.editText_Retrieve_Code, code);
        retrieve.findViewById(R.id.linearLayout_Retrieve_Retrieve).performClick();
        waitUntil(retrieve::isFinishing);
        assertEquals("密码修改成功!", latestToast());

        // The login screen is still open, so the new password is tried on it directly.
        loginWith(login, "13800000001", "newpass");
        waitUntil(login::isFinishing);
        assertEquals("登陆成功", latestToast());
    }

    @Test
    public void qqLoginWithABoundOpenId() {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.linearLayout_Login_QQ).performClick();
        // Without an open id property the QQ login fails and the screen stays open.
        waitUntil(() -> "QQ登录失败!".equals(latestToast()));
        assertFalse(login.isFinishing());

        // This open id belongs to user 2, so the same tap now logs in as that user.
        System.setProperty("sharesdk.QQ.openid", "QQ-OPENID-2");
        login.findViewById(R.id.linearLayout_Login_QQ).performClick();
        waitUntil(login::isFinishing);
        assertEquals("登陆成功", latestToast());
        assertEquals(1, shadowOf(login).getResultCode());
        assertTrue(UserinfoUtils.isUserLogin());
        assertEquals("2", UserinfoUtils.getUserinfo(login, UserinfoUtils.Userinfo.USERID, null));
    }

    @Test
    public void qqLoginReachesTheUsersWorks() {
        // Gives work record 1 to user 2, so the works screen of the QQ user has a title to list.
        server.find("userWorks", "id", "1").put("uid", "2");
        System.setProperty("sharesdk.QQ.openid", "QQ-OPENID-2");
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.linearLayout_Login_QQ).performClick();
        waitUntil(login::isFinishing);

        MineWorksActivity works = start(MineWorksActivity.class, null);
        waitUntil(() -> texts(works.getWindow().getDecorView()).contains("春天的花"));
    }

    @Test
    public void wechatLoginWithANewOpenIdBindsAMobile() {
        System.setProperty("sharesdk.Wechat.openid", "WX-NEW");
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.linearLayout_Login_Wechat).performClick();
        // The bind screen opens only after the login attempt comes back, so the test waits for it.
        waitUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        IntentForResult toBind = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(BindMobileActivity.class.getName(), toBind.intent.getComponent().getClassName());
        // KEY_REGISTER marks the bind result for the login screen.
        assertEquals(LoginActivity.KEY_REGISTER, toBind.requestCode);

        BindMobileActivity bind = start(BindMobileActivity.class, toBind.intent);
        String code = sendCode(bind, R.id.editText_BindMobile_Account, R.id.button_BindMobile_Code, "13922223333");
        type(bind, R.id.editText_BindMobile_Code, code);
        type(bind, R.id.editText_BindMobile_Password, "pw1234");
        bind.findViewById(R.id.linearLayout_BindMobile_Bind).performClick();
        waitUntil(bind::isFinishing);
        // Binding stores the WeChat open id on the new user record.
        assertEquals("WX-NEW", server.find("users", "mobile", "13922223333").getString("wechat_android_openid"));

        shadowOf(login).receiveResult(toBind.intent, shadowOf(bind).getResultCode(), null);
        waitUntil(login::isFinishing);
        assertEquals("登陆成功", latestToast());
        assertEquals(1, shadowOf(login).getResultCode());
        assertTrue(UserinfoUtils.isUserLogin());
    }

    @Test
    public void bindWechatFromTheMineRow() {
        // Logs in as user 2 before the main screen starts, so the Mine page sees the login.
        login("13800000002", "654321");
        MainActivity main = start(MainActivity.class, null);
        ((FragmentTabHost) main.findViewById(R.id.fragmentTabHost_MainActivity_Navigation)).setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.linearLayout_Mine_BindAccount).performClick();
        BindAccountActivity bind = start(BindAccountActivity.class, shadowOf(main).getNextStartedActivity());
        waitUntil(() -> "13800000002".equals(text(bind, R.id.textView_BindAccount_Cellphone)));
        assertEquals("已绑定", text(bind, R.id.textView_BindAccount_QQ));
        assertEquals("未绑定", text(bind, R.id.textView_BindAccount_Wechat));

        bind.findViewById(R.id.linearLayout_BindAccount_QQ).performClick();
        // A row that is already bound only shows a toast, with no request, so no wait is needed.
        assertEquals("已经绑定QQ!", latestToast());

        System.setProperty("sharesdk.Wechat.openid", "WX-2");
        bind.findViewById(R.id.linearLayout_BindAccount_Wechat).performClick();
        waitUntil(() -> "已绑定".equals(text(bind, R.id.textView_BindAccount_Wechat)));
        // The new open id must be saved on user 2's record.
        assertEquals("WX-2", server.find("users", "id", "2").getString("wechat_android_openid"));

        // the cached record was dropped: a new visit reads the binding from the server
        BindAccountActivity again = start(BindAccountActivity.class, null);
        waitUntil(() -> "已绑定".equals(text(again, R.id.textView_BindAccount_Wechat)));
    }

    @Test
    public void aRefusedBindStaysUnbound() {
        // User 1 has no QQ binding, which the row must show before the taps.
        login("13800000001", "123456");
        BindAccountActivity bind = start(BindAccountActivity.class, null);
        waitUntil(() -> "未绑定".equals(text(bind, R.id.textView_BindAccount_QQ)));

        bind.findViewById(R.id.linearLayout_BindAccount_QQ).performClick();
        waitUntil(() -> "QQ绑定失败!".equals(latestToast()));

        // this open id belongs to another user, so the server refuses it
        System.setProperty("sharesdk.QQ.openid", "QQ-OPENID-2");
        // Clears the earlier identical toast, so the next wait passes only on a new failure.
        ShadowToast.reset();
        bind.findViewById(R.id.linearLayout_BindAccount_QQ).performClick();
        waitUntil(() -> "QQ绑定失败!".equals(latestToast()));
        // The refused bind leaves user 1's QQ open id empty.
        assertEquals("", server.find("users", "id", "1").getString("qq_android_openid"));
        assertEquals("未绑定", text(bind, R.id.textView_BindAccount_QQ));
    }

    @Test
    public void logoutClearsTheLoginButKeepsTheMobile() {
        login("13800000001", "123456");
        MineInstallActivity install = start(MineInstallActivity.class, null);
        install.findViewById(R.id.linearLayout_MineInstall_Login).performClick();
        // Logout works without a request: the toast and cleared login are checked at once.
        assertEquals("已经退出登录!", latestToast());
        assertFalse(UserinfoUtils.isUserLogin());
        assertNull(UserinfoUtils.getToken());

        LoginActivity login = start(LoginActivity.class, null);
        // The mobile stays prefilled for the next login while the password field is empty.
        assertEquals("13800000001", text(login, R.id.editText_Login_Account));
        assertEquals("", text(login, R.id.editText_Login_Password));
    }

    /**
     * Fills both fields and taps login; callers wait for the outcome themselves.
     */
    private static void loginWith(LoginActivity login, String mobile, String password) {
        type(login, R.id.editText_Login_Account, mobile);
        type(login, R.id.editText_Login_Password, password);
        login.findViewById(R.id.linearLayout_Login_Login).performClick();
    }

    /** Types the mobile, taps the code button and returns the code the stand-in "sent". */
    private String sendCode(Activity screen, int mobileId, int buttonId, final String mobile) {
        // The code request runs on a background thread, so the test waits until the server has
        // stored a code for this mobile.
        type(screen, mobileId, mobile);
        screen.findViewById(buttonId).performClick();
        waitUntil(() -> server.find("smsCodes", "mobile", mobile) != null);
        JSONObject sms = server.find("smsCodes", "mobile", mobile);
        return sms.getString("code");
    }

    /**
     * Sets the text directly on the EditText rather than typing key by key.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Reads the view's current text as a String, empty when nothing is set.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
