/*
 * Drives the settings, about, feedback and contact-us screens under Robolectric, checking toasts,
 * label text, started intents and what the stub server stored. Login state lives in UserinfoUtils
 * and is shared across screens, so a logout click there shows through isUserLogin and flips the
 * screen's label. A login that happens outside the screen reaches the settings screen as an
 * activity result, and reaches the about screen through a pause/resume cycle. The contact test
 * uses Robolectric's permission grant to switch the dial button from starting nothing to firing a
 * call intent.
 */
package com.dalravia.concentriccircles.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalravia.concentriccircles.AppCase;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.LoginActivity;
import com.dalravia.concentriccircles.activity.MainActivity;
import com.dalravia.concentriccircles.activity.MineAboutActivity;
import com.dalravia.concentriccircles.activity.MineInstallActivity;
import com.dalravia.concentriccircles.activity.MineTicklingActivity;
import com.dalravia.concentriccircles.utils.UserinfoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** 系统设置, 关于, 意见反馈, 联系我们. */
public class SettingsTest extends AppCase {

    /**
     * Robolectric's application for the running test; its shadow records activities started
     * through the application, which is where the market and call intents are read from.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void settingsChecksForUpdatesAndLogsOutAndIn() {
        login("13800000001", "123456");
        MineInstallActivity settings = start(MineInstallActivity.class, null);
        TextView label = settings.findViewById(R.id.textView_MineInstall_Login);
        assertEquals("退出登录", label.getText().toString());
        // Nothing is asserted after the update click; it only has to run without throwing.
        settings.findViewById(R.id.linearLayout_MineInstall_Update).performClick();

        // With a user logged in, this row logs out: the toast, the cleared login state and the
        // label switching to 登录 are all checked.
        settings.findViewById(R.id.linearLayout_MineInstall_Login).performClick();
        assertEquals("已经退出登录!", latestToast());
        assertFalse(UserinfoUtils.isUserLogin());
        assertEquals("登录", label.getText().toString());

        // Once logged out, the same row starts LoginActivity for a result with REQUESTCODE_INSTALL
        // instead of logging out again.
        settings.findViewById(R.id.linearLayout_MineInstall_Login).performClick();
        IntentForResult toLogin = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        assertEquals(LoginActivity.REQUESTCODE_INSTALL, toLogin.requestCode);
        // The login is done before the result is delivered with result code 1, so when the screen
        // handles the result the user is already logged in and the label can return to 退出登录.
        login("13800000001", "123456");
        shadowOf(settings).receiveResult(toLogin.intent, 1, null);
        assertEquals("退出登录", label.getText().toString());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheMarket() {
        login("13800000001", "123456");
        // Built through an ActivityController rather than start() so the same instance can later
        // be paused and resumed.
        ActivityController<MineAboutActivity> controller = Robolectric.buildActivity(MineAboutActivity.class).setup();
        MineAboutActivity about = controller.get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.textView_MineAbout_Version)).getText().toString());
        TextView entry = about.findViewById(R.id.textView_MineAbout_Entry);
        assertEquals("退出登录", entry.getText().toString());

        // The grade row opens the app's own store page with ACTION_VIEW, recorded on the
        // application shadow rather than the activity's.
        about.findViewById(R.id.linearLayout_MineAbout_Grade).performClick();
        Intent market = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.dalravia.concentriccircles", market.getDataString());
        about.findViewById(R.id.linearLayout_MineAbout_Update).performClick();

        about.findViewById(R.id.linearLayout_MineAbout_Entry).performClick();
        assertEquals("已经退出登录!", latestToast());
        assertEquals("登录", entry.getText().toString());
        about.findViewById(R.id.linearLayout_MineAbout_Entry).performClick();
        IntentForResult toLogin = shadowOf(about).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        login("13800000001", "123456");
        // No result is delivered here; the pause/resume cycle alone must make the about screen
        // pick up the new login.
        controller.pause().resume();
        assertEquals("退出登录", entry.getText().toString());
    }

    @Test
    public void feedbackCountsRefusesEmptyTextAndIsStored() {
        login("13800000001", "123456");
        MineTicklingActivity feedback = start(MineTicklingActivity.class, null);
        TextView number = feedback.findViewById(R.id.textView_MineTickling_Number);
        TextView submit = feedback.findViewById(R.id.textView_PublishTitle_Refer);
        assertEquals("提交", submit.getText().toString());

        // Empty text is refused locally with a toast, and the screen stays open.
        submit.performClick();
        assertEquals("提交内容不能为空!", latestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.editText_MineTickling_Import)).setText("希望增加夜间模式");
        // The counter shows the typed length over a 350 limit; the eight characters typed give 8/
        // 350, with a space after the slash.
        assertEquals("8/ 350", number.getText().toString());
        // With the network off the request fails, so the failure toast arrives asynchronously and
        // the screen must stay open for a retry.
        network(false);
        submit.performClick();
        waitUntil(() -> "问题反馈失败,请重试!".equals(latestToast()));
        assertFalse(feedback.isFinishing());
        network(true);
        // After a successful post the screen finishes itself; the stored record carries the
        // logged-in user's id 1 and the exact text.
        submit.performClick();
        waitUntil(feedback::isFinishing);
        assertEquals("问题反馈成功!", latestToast());
        JSONObject stored = server.list("feedback").getJSONObject(0);
        assertEquals("1", stored.getString("userid"));
        assertEquals("希望增加夜间模式", stored.getString("content"));
    }

    @Test
    public void contactUsCancelsOrDialsWhenPermitted() {
        // Contact is reached from the main activity returned by ProfileTest.mineTab, with no login
        // in this test.
        MainActivity main = ProfileTest.mineTab();
        main.findViewById(R.id.linearLayout_Mine_Contact).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Without CALL_PHONE granted, tapping dial starts no activity.
        dialog.findViewById(R.id.textView_ContactusDialog_Dial).performClick();
        assertNull(shadowOf(app()).getNextStartedActivity());

        // Once the permission is granted, the same button fires ACTION_CALL with a tel: URI.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        dialog.findViewById(R.id.textView_ContactusDialog_Dial).performClick();
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:(0000) 0000 0000", call.getDataString());

        // Cancel only dismisses the dialog.
        dialog.findViewById(R.id.textView_ContactusDialog_Cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
