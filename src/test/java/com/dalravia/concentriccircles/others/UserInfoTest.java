/*
 * Drives the userinfo profile page and its editors under Robolectric, checking that an editor
 * stores its own field on the test server before closing and that the page then shows the new
 * value. Each test logs in as user 1 through profile and taps a row. openEditor then starts the
 * activity whose launch intent the page recorded. saveAndGiveBack taps the title's confirm view,
 * waits for the editor to finish and feeds its result code and intent back to the page. Server
 * records are read right after the save and again after the page refreshes.
 */
package com.dalravia.concentriccircles.others;

import static com.dalravia.concentriccircles.others.RegistrationTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalravia.concentriccircles.AppCase;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.userinfo.UserInfoActivity;
import com.dalravia.concentriccircles.userinfo.UserPlaceAreaActivity;
import com.dalravia.concentriccircles.userinfo.UserPlaceProvActivity;
import com.dalravia.concentriccircles.userinfo.UserReviseBirthdayActivity;
import com.dalravia.concentriccircles.userinfo.UserReviseFaceActivity;
import com.dalravia.concentriccircles.userinfo.UserReviseMaximActivity;
import com.dalravia.concentriccircles.userinfo.UserReviseNameActivity;
import com.dalravia.concentriccircles.userinfo.UserReviseSexActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/**
 * The other-version profile (userinfo/*): the page, and the editors that save their field themselves.
 */
public class UserInfoTest extends AppCase {

    @Test
    public void profileShowsItsRowsAndTheNameEditorSavesIt() {
        // profile only waits for the nickname, so the city text is awaited separately before all
        // texts are read; reading earlier could miss it.
        UserInfoActivity info = profile("1");
        waitUntil(() -> "北京市 东城区".equals(shown(info, R.id.textView_UserInfo_City)));
        List<String> rows = texts(info.getWindow().getDecorView());
        // Only presence is checked, so the page may hold other labels and list them in any order.
        assertTrue(rows.containsAll(java.util.Arrays.asList("个人信息", "小明", "男", "2010-05-01", "每天进步一点点")));

        UserReviseNameActivity name = openEditor(info, R.id.linearLayout_UserInfo_NickName, UserReviseNameActivity.class);
        assertEquals("修改昵称", shown(name, R.id.textView_PublishTitle_Title));
        // The counter is the length of the current nickname 小明 over a limit of ten, giving 2/10.
        assertEquals("2/10", shown(name, R.id.textView_UserRevise_NameNumber));
        // Before any typing the title's confirm view is GONE; the test taps it only after type has
        // changed the text.
        assertEquals(View.GONE, name.findViewById(R.id.textView_PublishTitle_Refer).getVisibility());
        type(name, R.id.editText_UserRevise_Name, "大明");
        saveAndGiveBack(info, name);
        // The server record already holds the new name before the page gets any result, which
        // shows the editor stores the nickname itself.
        assertEquals("大明", server.find("users", "id", "1").getString("nickname"));
        // The page's row is polled, not read at once, because its refresh follows the delivered
        // result.
        waitUntil(() -> "大明".equals(shown(info, R.id.textView_UserInfo_NickName)));
    }

    @Test
    public void sexEditorSavesThePick() {
        UserInfoActivity info = profile("1");
        UserReviseSexActivity sex = openEditor(info, R.id.linearLayout_UserInfo_Sex, UserReviseSexActivity.class);
        // User 1 starts as 男, so the male tick is visible until the woman row is tapped.
        assertEquals(View.VISIBLE, sex.findViewById(R.id.imageView_UserRevise_Man).getVisibility());
        sex.findViewById(R.id.linearLayout_UserRevise_Woman).performClick();
        assertEquals(View.GONE, sex.findViewById(R.id.imageView_UserRevise_Man).getVisibility());
        saveAndGiveBack(info, sex);
        // Sex is stored under memberdetail as a code: the female pick becomes 2, which the page
        // shows as 女.
        assertEquals("2", detail("1").getString("sex"));
        waitUntil(() -> "女".equals(shown(info, R.id.textView_UserInfo_Sex)));
    }

    @Test
    public void maximEditorWorksForAProfileWithoutOne() {
        // maxim is removed from the object that detail returns before the page opens; the test
        // then expects the page to show 未设置 and the editor's counter to start at zero.
        detail("1").remove("maxim");
        UserInfoActivity info = profile("1");
        assertEquals("未设置", shown(info, R.id.textView_UserInfo_Summary));
        UserReviseMaximActivity maxim = openEditor(info, R.id.linearLayout_UserInfo_Maxim, UserReviseMaximActivity.class);
        assertEquals("0/30", shown(maxim, R.id.textView_UserRevise_MaximNumber));
        type(maxim, R.id.editText_UserRevise_Maxim, "天天向上,好好学习");
        // The counter counts characters: 天天向上,好好学习 is eight Chinese characters plus one comma, so
        // it reads 9/30.
        assertEquals("9/30", shown(maxim, R.id.textView_UserRevise_MaximNumber));
        saveAndGiveBack(info, maxim);
        assertEquals("天天向上,好好学习", detail("1").getString("maxim"));
        waitUntil(() -> "天天向上,好好学习".equals(shown(info, R.id.textView_UserInfo_Summary)));
    }

    @Test
    public void birthdayEditorSavesThePickedDate() {
        UserInfoActivity info = profile("1");
        UserReviseBirthdayActivity birthday = openEditor(info, R.id.linearLayout_UserInfo_Birthday, UserReviseBirthdayActivity.class);
        birthday.findViewById(R.id.relativeLayout_UserRevise_ReviseBirthday).performClick();
        // Tapping the birthday row opens a dialog, and the latest shown dialog is that picker.
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        // firstPicker searches depth-first, and the first NumberPicker it finds holds the year
        // 2010 from the stored 2010-05-01.
        NumberPicker year = firstPicker(root);
        assertEquals(2010, year.getValue());
        year.setValue(2011);
        viewWithText(root, "确定").performClick();
        // Only the year changed, so confirming yields 2011-05-01 with month and day kept.
        assertEquals("2011-05-01", shown(birthday, R.id.textView_UserRevise_Birthday));
        saveAndGiveBack(info, birthday);
        assertEquals("2011-05-01", detail("1").getString("birthday"));
        waitUntil(() -> "2011-05-01".equals(shown(info, R.id.textView_UserInfo_Birthday)));
    }

    @Test
    public void faceEditorUploadsTheCroppedPicture() throws Exception {
        UserInfoActivity info = profile("1");
        UserReviseFaceActivity face = openEditor(info, R.id.linearLayout_UserInfo_Face, UserReviseFaceActivity.class);
        // READ_EXTERNAL_STORAGE is granted before 相册 is tapped, so that tap starts the chooser,
        // which the test then answers by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        face.findViewById(R.id.relativeLayout_UserRevise_FaceAlbum).performClick();
        IntentForResult pick = shadowOf(face).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        // picture writes a small file in the cache dir, so the Uri handed back points at real
        // bytes.
        Uri picked = Uri.fromFile(picture(new File(face.getCacheDir(), "picked.png")));
        shadowOf(face).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        IntentForResult crop = shadowOf(face).getNextStartedActivityForResult();
        // Returning the picked Uri makes the editor start a crop with that same Uri as UCrop's
        // input.
        assertEquals(picked, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop output file is created at the path the editor chose, and the crop result then
        // returns that Uri.
        picture(new File(cropped.getPath()));
        shadowOf(face).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        // 拍照 before the camera is allowed starts nothing and keeps the cropped picture
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        face.findViewById(R.id.relativeLayout_UserRevise_FaceCamera).performClick();
        saveAndGiveBack(info, face);
        // Only the /uploads/ part of the stored face is checked, so the generated file name does
        // not matter.
        assertTrue(server.find("users", "id", "1").getString("face").contains("/uploads/"));
    }

    @Test
    public void placePickerShowsTheCurrentPlace() {
        UserInfoActivity info = profile("1");
        UserPlaceProvActivity prov = openEditor(info, R.id.linearLayout_UserInfo_Place, UserPlaceProvActivity.class);
        // list polls the looper until a row with the given text is bound, so the rows are on
        // screen before row reads them.
        RecyclerView provinces = list(prov, "北京市");
        assertEquals("北京市", shown(prov, R.id.textView_UserPlace_Prov));
        assertEquals("东城区", shown(prov, R.id.textView_UserPlace_Area));
        // The tick shows only on the row of the profile's own province: visible for 北京市, gone for
        // 上海市.
        assertEquals(View.VISIBLE, row(provinces, "北京市").findViewById(R.id.imageView_UserPlaceItem_AgreedImage).getVisibility());
        assertEquals(View.GONE, row(provinces, "上海市").findViewById(R.id.imageView_UserPlaceItem_AgreedImage).getVisibility());
    }

    @Test
    public void placeIsPickedProvinceThenAreaAndSaved() {
        UserInfoActivity info = profile("1");
        UserPlaceProvActivity prov = openEditor(info, R.id.linearLayout_UserInfo_Place, UserPlaceProvActivity.class);
        assertEquals("修改省份", shown(prov, R.id.textView_PublishTitle_Title));
        RecyclerView provinces = list(prov, "上海市");
        // The province rows must appear in exactly this order.
        assertEquals(java.util.Arrays.asList("北京市", "上海市", "广东省"), texts(provinces));
        row(provinces, "上海市").performClick();
        // Tapping a province shows it in the header and starts the area picker for a result.
        assertEquals("上海市", shown(prov, R.id.textView_UserPlace_Prov));

        // The area screen is built from the intent the province screen recorded, so it gets
        // whatever extras that tap put in.
        UserPlaceAreaActivity area = start(UserPlaceAreaActivity.class, shadowOf(prov).getNextStartedActivityForResult().intent);
        RecyclerView areas = list(area, "徐汇区");
        assertEquals(java.util.Arrays.asList("黄浦区", "徐汇区"), texts(areas));
        row(areas, "徐汇区").performClick();
        assertEquals("徐汇区", shown(area, R.id.textView_UserPlace_Area));
        // Here the area screen is the editor and the province screen is the page. The area screen
        // saves province 2 and area 202 for 上海市 徐汇区.
        saveAndGiveBack(prov, area);
        assertEquals("2", detail("1").getString("province"));
        assertEquals("202", detail("1").getString("area"));

        // The province screen must have finished by now; giveBack asserts that before passing its
        // result on to the profile page.
        giveBack(info, prov);
        waitUntil(() -> "上海市 徐汇区".equals(shown(info, R.id.textView_UserInfo_City)));
    }

    /**
     * Logs in with the user's stored mobile and password and opens the page. It returns once the
     * nickname is non-empty, so later reads see loaded data.
     */
    private UserInfoActivity profile(String userId) {
        JSONObject user = server.find("users", "id", userId);
        login(user.getString("mobile"), user.getString("password"));
        UserInfoActivity info = start(UserInfoActivity.class, null);
        waitUntil(() -> !shown(info, R.id.textView_UserInfo_NickName).isEmpty());
        return info;
    }

    /**
     * Returns the memberdetail object nested in the user's server record, where these tests read
     * sex, maxim, birthday, province and area.
     */
    private JSONObject detail(String userId) {
        return server.find("users", "id", userId).getJSONObject("memberdetail");
    }

    /** Taps the page's row and starts the editor it asks for. */
    private static <T extends Activity> T openEditor(Activity page, int row, Class<T> type) {
        page.findViewById(row).performClick();
        IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
        // Checking the recorded intent's class first makes the test fail at once if the row opens
        // another screen. start then uses that same intent, so its extras reach the editor.
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        return start(type, next.intent);
    }

    /** Taps 确定, waits for the saved editor to close and hands its result back. */
    private static void saveAndGiveBack(Activity page, Activity editor) {
        editor.findViewById(R.id.textView_PublishTitle_Refer).performClick();
        // The editor may finish after a delay, so isFinishing is polled before the toast and the
        // result code are read.
        waitUntil(editor::isFinishing);
        assertEquals("用户信息修改成功!", latestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        giveBack(page, editor);
    }

    /**
     * Delivers the editor's result code and intent to the page, as the answer to the request made
     * with the editor's own launch intent. It fails if the editor has not finished.
     */
    private static void giveBack(Activity page, Activity editor) {
        assertTrue(editor.isFinishing());
        shadowOf(page).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** The screen's list, once it shows the text. */
    private static RecyclerView list(final Activity screen, final String text) {
        waitUntil(() -> {
            // Each poll runs the main looper 20 ms forward, so adapter updates and layout can
            // happen between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            View rv = screen.findViewById(R.id.recyclerView_RecyclerActivity_Tabulation);
            // The RecyclerView may not exist yet, and a null view counts as not ready.
            return rv != null && viewWithText(rv, text) != null;
        });
        return screen.findViewById(R.id.recyclerView_RecyclerActivity_Tabulation);
    }

    /** The list row showing the text (the row takes the tap). */
    private static View row(RecyclerView list, String text) {
        // The text view's parent is taken as the row that takes the tap, which requires the text
        // to be a direct child of the row layout.
        return (View) viewWithText(list, text).getParent();
    }

    /**
     * Returns an empty string when the id is not in the layout, so waitUntil predicates can call
     * it before the view exists.
     */
    private static String shown(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /**
     * Searches depth-first, children in index order. It returns the view itself if it is a
     * NumberPicker, otherwise the first match among its descendants, or null if there is none.
     */
    private static NumberPicker firstPicker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        // For a view that is not a ViewGroup, the instanceof test ends the loop before any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = firstPicker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Creates any missing parent directories, then writes seven fixed bytes, replacing any
     * existing content. It returns the same File so it can go straight into Uri.fromFile.
     */
    private static File picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        return file;
    }
}
