/*
 * Walks the account screens in the registration package and MineBindAccount: password, SMS, QQ and
 * WeChat login, registration, password retrieval, and binding a mobile number or platform account.
 * Screens are started directly, filled with type() and tapped. Results are read from toasts,
 * finishing, result codes and server records. Screens that LoginActivity starts for a result are
 * started by hand from the recorded IntentForResult, and their result code is passed back with
 * receiveResult. Platform openids are set through system properties, which signOutOfPlatforms
 * clears after each test. sendCode reads verification codes from the server's smsCodes records.
 */
package com.dalravia.concentriccircles.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalravia.concentriccircles.AppCase;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.MineBindAccount;
import com.dalravia.concentriccircles.registration.BindMobileActivity;
import com.dalravia.concentriccircles.registration.LoginActivity;
import com.dalravia.concentriccircles.registration.LoginMessageActivity;
import com.dalravia.concentriccircles.registration.RegisterActivity;
import com.dalravia.concentriccircles.registration.RetrieveActivity;
import com.dalravia.concentriccircles.utils.UserinfoUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The other-version account screens (registration/*, MineBindAccount), each job from its screen.
 */
public class RegistrationTest extends AppCase {

    /**
     * Clearing both openid properties keeps one test's platform login from reaching the next test.
     */
    @After
    public void signOutOfPlatforms() {
        System.clearProperty("sharesdk.QQ.openid");
        System.clearProperty("sharesdk.Wechat.openid");
    }

    @Test
    public void passwordLogin() {
        LoginActivity login = start(LoginActivity.class, null);
        assertEquals("登录", text(login, R.id.textView_PublishTitle_Title));
        // A wrong password gives a toast and leaves the login screen open.
        loginWith(login, "13800000001", "654321");
        waitUntil(() -> "密码错误".equals(latestToast()));
        assertFalse(login.isFinishing());

        loginWith(login, "13800000001", "123456");
        waitUntil(login::isFinishing);
        assertEquals("登陆成功", latestToast());
        // A successful login finishes with result code 1, and the stored user id is the one for
        // this mobile.
        assertEquals(1, shadowOf(login).getResultCode());
        assertEquals("1", UserinfoUtils.getUserinfo(login, UserinfoUtils.Userinfo.USERID, null));
    }

    @Test
    public void smsLoginHandsItsResultOn() {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.linearLayout_Login_Message).performClick();
        // SMS login is started for a result under REQUEST_LOGIN_MESSAGE. Robolectric records the
        // intent but does not start the screen, so the test starts it with that intent.
        IntentForResult toSms = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(LoginActivity.REQUEST_LOGIN_MESSAGE, toSms.requestCode);
        LoginMessageActivity sms = start(LoginMessageActivity.class, toSms.intent);
        assertEquals("短信登录", text(sms, R.id.textView_FinishTitle_Title));

        String code = sendCode(sms, R.id.editText_LoginMessage_Account, R.id.button_LoginMessage_Code, "13800000002");
        // After sending, the code button shows a 60-second countdown label.
        assertEquals("60秒后重新获取", text(sms, R.id.button_LoginMessage_Code));
        type(sms, R.id.editText_LoginMessage_Code, code);
        sms.findViewById(R.id.linearLayout_LoginMessage_Login).performClick();
        waitUntil(sms::isFinishing);
        assertEquals("登陆成功", latestToast());
        assertEquals("2", UserinfoUtils.getUserinfo(sms, UserinfoUtils.Userinfo.USERID, null));

        // Passing the SMS screen's result back makes LoginActivity finish with result code 1 as
        // well.
        shadowOf(login).receiveResult(toSms.intent, shadowOf(sms).getResultCode(), null);
        assertTrue(login.isFinishing());
        assertEquals(1, shadowOf(login).getResultCode());
    }

    @Test
    public void registerThenLoginLogsInAutomatically() {
        LoginActivity login = start(LoginActivity.class, null);
        // This title-bar view opens RegisterActivity for a result.
        login.findViewById(R.id.textView_PublishTitle_Refer).performClick();
        IntentForResult toRegister = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity register = start(RegisterActivity.class, toRegister.intent);

        String code = sendCode(register, R.id.editText_Register_Account, R.id.button_Register_Code, "13911112222");
        // "000000" is refused with a wrong-code toast. The real code is then typed over it.
        type(register, R.id.editText_Register_Code, "000000");
        type(register, R.id.editText_Register_Password, "abc123");
        register.findViewById(R.id.linearLayout_Register_Register).performClick();
        waitUntil(() -> "验证码错误".equals(latestToast()));
        type(register, R.id.editText_Register_Code, code);
        register.findViewById(R.id.linearLayout_Register_Register).performClick();
        waitUntil(register::isFinishing);

        // Once registration returns, the login screen fills in the new mobile and logs in by
        // itself.
        shadowOf(login).receiveResult(toRegister.intent, shadowOf(register).getResultCode(), null);
        assertEquals("13911112222", text(login, R.id.editText_Login_Account));
        waitUntil(login::isFinishing);
        assertEquals("登陆成功", latestToast());
        // The stored user id must equal the id the server gave the new user.
        assertEquals(server.find("users", "mobile", "13911112222").getString("id"),
                UserinfoUtils.getUserinfo(login, UserinfoUtils.Userinfo.USERID, null));
    }

    @Test
    public void retrievedPasswordLogsIn() {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.textView_Login_Forget).performClick();
        // Retrieval is started with a plain launch, not for a result.
        RetrieveActivity retrieve = start(RetrieveActivity.class, shadowOf(login).getNextStartedActivity());
        assertEquals("找回密码", text(retrieve, R.id.textView_FinishTitle_Title));

        String code = sendCode(retrieve, R.id.editText_Retrieve_Account, R.id.button_Retrieve_Code, "13800000001");
        type(retrieve, R.id.editText_Retrieve_Code, code);
        type(retrieve, R.id.editText_Retrieve_Password, "newpass");
        retrieve.findViewById(R.id.linearLayout_Retrieve_Retrieve).performClick();
        waitUntil(retrieve::isFinishing);
        assertEquals("密码修改成功!", latestToast());

        // The same login screen, still open, accepts the new password.
        loginWith(login, "13800000001", "newpass");
        waitUntil(login::isFinishing);
        assertEquals("登陆成功", latestToast());
    }

    @Test
    public void qqLoginWithABoundOpenId() {
        // This openid already belongs to user 2, so QQ login completes at once as that user.
        System.setProperty("sharesdk.QQ.openid", "QQ-OPENID-2");
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.linearLayout_Login_QQ).performClick();
        waitUntil(login::isFinishing);
        assertEquals("登陆成功", latestToast());
        assertEquals(1, shadowOf(login).getResultCode());
        assertTrue(UserinfoUtils.isUserLogin());
        assertEquals("2", UserinfoUtils.getUserinfo(login, UserinfoUtils.Userinfo.USERID, null));
    }

    @Test
    public void wechatLoginWithANewOpenIdBindsAMobile() {
        // An unknown openid leads LoginActivity to open BindMobileActivity for a result, after the
        // server answers, so the test waits with peek.
        System.setProperty("sharesdk.Wechat.openid", "WX-NEW");
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.linearLayout_Login_Wechat).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        IntentForResult toBind = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(BindMobileActivity.class.getName(), toBind.intent.getComponent().getClassName());
        BindMobileActivity bind = start(BindMobileActivity.class, toBind.intent);
        assertEquals("绑定手机号", text(bind, R.id.textView_FinishTitle_Title));

        String code = sendCode(bind, R.id.editText_BindMobile_Account, R.id.button_BindMobile_Code, "13922223333");
        type(bind, R.id.editText_BindMobile_Code, code);
        type(bind, R.id.editText_BindMobile_Password, "pw1234");
        bind.findViewById(R.id.linearLayout_BindMobile_Bind).performClick();
        waitUntil(bind::isFinishing);
        // Binding stores the WeChat openid on the user with the new mobile.
        assertEquals("WX-NEW", server.find("users", "mobile", "13922223333").getString("wechat_android_openid"));

        shadowOf(login).receiveResult(toBind.intent, shadowOf(bind).getResultCode(), null);
        waitUntil(login::isFinishing);
        assertEquals("登陆成功", latestToast());
        assertEquals(1, shadowOf(login).getResultCode());
    }

    @Test
    public void bindingARegisteredMobileOffersTheLogin() {
        // "third" names the server column for the openid and "openid" holds its value. The same
        // column is checked on user 1 at the end of the test.
        Intent intent = new Intent().putExtra("third", "qq_android_openid").putExtra("openid", "QQ-NEW");
        BindMobileActivity bind = start(BindMobileActivity.class, intent);
        String code = sendCode(bind, R.id.editText_BindMobile_Account, R.id.button_BindMobile_Code, "13800000001");
        type(bind, R.id.editText_BindMobile_Password, "pw1234");
        // a wrong code says so, and offers no login
        type(bind, R.id.editText_BindMobile_Code, "0000");
        bind.findViewById(R.id.linearLayout_BindMobile_Bind).performClick();
        waitUntil(() -> "验证码错误".equals(latestToast()));
        // A wrong code gives a toast and no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        type(bind, R.id.editText_BindMobile_Code, code);
        bind.findViewById(R.id.linearLayout_BindMobile_Bind).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        final AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // A mobile that is already registered gets a dialog instead of a binding.
        assertEquals("手机号已经注册", shadowOf(first).getTitle().toString());
        // 使用其他手机号绑定: the form stays for another try
        first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(bind.isFinishing());

        // A new dialog appears, so the test waits for one that is not the first.
        bind.findViewById(R.id.linearLayout_BindMobile_Bind).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
        // 去登录
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(bind::isFinishing);
        // Choosing login finishes the screen with RESULT_CANCELED. User 1's qq_android_openid
        // stays empty, so nothing was bound.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(bind).getResultCode());
        assertEquals("", server.find("users", "id", "1").getString("qq_android_openid"));
    }

    @Test
    public void mineBindAccountBindsWechat() {
        // The assertions below expect user 2 to have QQ bound and WeChat not yet bound.
        login("13800000002", "654321");
        MineBindAccount bind = start(MineBindAccount.class, null);
        waitUntil(() -> "13800000002".equals(text(bind, R.id.textView_BindAccount_Cellphone)));
        assertEquals("账号绑定", text(bind, R.id.textView_FinishTitle_Title));
        assertEquals("已绑定", text(bind, R.id.textView_BindAccount_QQ));
        assertEquals("未绑定", text(bind, R.id.textView_BindAccount_Wechat));

        bind.findViewById(R.id.linearLayout_BindAccount_QQ).performClick();
        // QQ is already bound, so the toast appears at once with no server call to wait for.
        assertEquals("已经绑定QQ!", latestToast());
        bind.findViewById(R.id.linearLayout_BindAccount_Wechat).performClick();
        // With no WeChat openid property set, binding fails.
        waitUntil(() -> "微信绑定失败!".equals(latestToast()));

        System.setProperty("sharesdk.Wechat.openid", "WX-2");
        bind.findViewById(R.id.linearLayout_BindAccount_Wechat).performClick();
        waitUntil(() -> "已绑定".equals(text(bind, R.id.textView_BindAccount_Wechat)));
        // The binding stores the openid on user 2.
        assertEquals("WX-2", server.find("users", "id", "2").getString("wechat_android_openid"));
        // the cached record was dropped: a new visit reads the binding from the server
        MineBindAccount again = start(MineBindAccount.class, null);
        waitUntil(() -> "已绑定".equals(text(again, R.id.textView_BindAccount_Wechat)));
    }

    @Test
    public void mineBindAccountClosesWhenTheUserCannotBeRead() {
        login("13800000001", "123456");
        // With the network off, the user record cannot be read, so the screen toasts and closes.
        network(false);
        MineBindAccount bind = start(MineBindAccount.class, null);
        waitUntil(bind::isFinishing);
        assertEquals("用户信息获取失败!", latestToast());
    }

    /**
     * Types both fields and taps login. passwordLogin calls this twice on the same screen.
     */
    private static void loginWith(LoginActivity login, String mobile, String password) {
        type(login, R.id.editText_Login_Account, mobile);
        type(login, R.id.editText_Login_Password, password);
        login.findViewById(R.id.linearLayout_Login_Login).performClick();
    }

    /** Types the mobile, taps the code button and returns the code the stand-in "sent". */
    private String sendCode(Activity screen, int mobileId, int buttonId, final String mobile) {
        // The test waits for the server to record a code for this mobile, then returns the code
        // field of that record.
        type(screen, mobileId, mobile);
        screen.findViewById(buttonId).performClick();
        waitUntil(() -> server.find("smsCodes", "mobile", mobile) != null);
        return server.find("smsCodes", "mobile", mobile).getString("code");
    }

    /**
     * setText replaces the whole field, so typing the code again overwrites the wrong one.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The view's text, "" while the view is not built yet. */
    static String text(Activity screen, int id) {
        // findViewById gives null before the layout is built. Returning "" lets waitUntil
        // conditions compare strings without failing.
        TextView view = screen.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
