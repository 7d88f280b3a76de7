/*
 * Exercises the 个人资料 page (MineInfoActivity) and its editors under Robolectric. Unlike the
 * userinfo editors, these editors only hand their value back. The page gathers results delivered
 * through giveBack or receiveResult, shows them and reveals 保存. The tests check the server record
 * after that view is tapped and again on a fresh page. They also cover each editor's result
 * intent, the cancel paths and the refusal paths. mineTab and row are package-visible, so
 * MessageCentreTest reuses them.
 */
package com.dalravia.concentriccircles.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalravia.concentriccircles.AppCase;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.EditCityActivity;
import com.dalravia.concentriccircles.activity.EditHeadActivity;
import com.dalravia.concentriccircles.activity.EditMaximActivity;
import com.dalravia.concentriccircles.activity.EditNameActivity;
import com.dalravia.concentriccircles.activity.EditSexActivity;
import com.dalravia.concentriccircles.activity.MainActivity;
import com.dalravia.concentriccircles.activity.MineInfoActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/** 个人资料: the page, its editors and saving. */
public class ProfileTest extends AppCase {

    /** The 我的 tab of a new main screen. */
    static MainActivity mineTab() {
        // Starts the main screen, then moves the tab host to index 2.
        MainActivity main = start(MainActivity.class, null);
        ((FragmentTabHost) main.findViewById(R.id.fragmentTabHost_MainActivity_Navigation)).setCurrentTab(2);
        // Idling the main looper lets the tab's fragment attach before callers look up its views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Root of the window, whose texts the tests compare.
     */
    static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static MineInfoActivity profile() {
        // Opens the page with no launch intent and waits until the city view exists and has text.
        // The null check lets polling start before layout.
        MineInfoActivity info = start(MineInfoActivity.class, null);
        waitUntil(() -> info.findViewById(R.id.textView_Info_City) != null
                && ((TextView) info.findViewById(R.id.textView_Info_City)).getText().length() > 0);
        return info;
    }

    /** The list's row showing the text, once the list has been laid out. */
    static View row(RecyclerView list, String text) {
        // Runs the main looper 20 ms before searching, so polling inside waitUntil also advances
        // pending binds. It returns null while the text is absent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return viewWithText(list, text);
    }

    private static String city(Activity info) {
        // Expects the city view to exist; callers use this only after profile or a wait has found
        // it.
        return ((TextView) info.findViewById(R.id.textView_Info_City)).getText().toString();
    }

    /** Taps the page's row and starts the editor it asks for. */
    private static <T extends Activity> T openEditor(Activity page, int row, Class<T> type) {
        page.findViewById(row).performClick();
        IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        return start(type, next.intent);
    }

    /** Hands the finished editor's result back to the page that started it. */
    private static void giveBack(Activity page, Activity editor) {
        assertTrue(editor.isFinishing());
        shadowOf(page).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    private static void confirm(Activity editor) {
        // Taps the editor title's confirm view. Whether the editor then finishes, sets a result or
        // shows a toast depends on the editor.
        editor.findViewById(R.id.textView_EditTitle_Refer).performClick();
    }

    private static File picture(File file) throws Exception {
        // Creates any missing parent directories, then writes seven fixed bytes and returns the
        // same File for Uri.fromFile.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        return file;
    }

    @Test
    public void profileShowsTheUsersDetails() {
        login("13800000001", "123456");
        MainActivity main = mineTab();
        main.findViewById(R.id.linearLayout_Mine_Head).performClick();
        MineInfoActivity info = start(MineInfoActivity.class, shadowOf(main).getNextStartedActivity());
        waitUntil(() -> city(info).equals("北京市 东城区"));
        // The whole ordered list of texts is compared, so any added or reordered label fails this
        // test. 保存 is absent because nothing has been edited yet.
        assertEquals(Arrays.asList("个人资料", "头像", "昵称", "小明", "性别", "男", "所在地", "北京市 东城区", "座右铭", "每天进步一点点"),
                texts(decor(info)));
    }

    @Test
    public void editorsBringTheirValuesBack() {
        login("13800000001", "123456");
        MineInfoActivity info = profile();

        EditNameActivity name = openEditor(info, R.id.linearLayout_Info_NickName, EditNameActivity.class);
        EditText nameText = name.findViewById(R.id.editText_EditName_Name);
        assertEquals("小明", nameText.getText().toString());
        nameText.setText("大明");
        confirm(name);
        // Each editor is confirmed and its result handed back before the next is opened, so
        // getNextStartedActivityForResult always returns the request of the row just tapped.
        giveBack(info, name);

        EditSexActivity sex = openEditor(info, R.id.linearLayout_Info_Sex, EditSexActivity.class);
        assertEquals(View.VISIBLE, sex.findViewById(R.id.imageView_EditSex_SexMale).getVisibility());
        sex.findViewById(R.id.linearLayout_EditSex_SexWoman).performClick();
        assertEquals(View.GONE, sex.findViewById(R.id.imageView_EditSex_SexMale).getVisibility());
        confirm(sex);
        giveBack(info, sex);

        EditMaximActivity maxim = openEditor(info, R.id.linearLayout_Info_Summary, EditMaximActivity.class);
        EditText maximText = maxim.findViewById(R.id.editText_EditMaxim_Maxim);
        assertEquals("每天进步一点点", maximText.getText().toString());
        maximText.setText("好好学习天天向上多多运动");
        confirm(maxim);
        giveBack(info, maxim);

        // After the edits the page lists 保存, and the twelve-character maxim 好好学习天天向上多多运动 is shown
        // as its first eight characters followed by ....
        assertEquals(Arrays.asList("个人资料", "保存", "头像", "昵称", "大明", "性别", "女", "所在地", "北京市 东城区", "座右铭", "好好学习天天向上...")
                , texts(decor(info)));
    }

    @Test
    public void cityEditorPicksAProvinceThenOneOfItsAreas() {
        login("13800000001", "123456");
        MineInfoActivity info = profile();
        EditCityActivity edit = openEditor(info, R.id.linearLayout_Info_City, EditCityActivity.class);
        final RecyclerView provinces = edit.findViewById(R.id.recyclerView_EditCity_Province);
        final RecyclerView areas = edit.findViewById(R.id.recyclerView_EditCity_Area);
        final TextView province = edit.findViewById(R.id.textView_EditCity_Province);
        final TextView area = edit.findViewById(R.id.textView_EditCity_Area);
        // The two header texts and a row from each list are all awaited before either list is
        // read.
        waitUntil(() -> "北京市".contentEquals(province.getText()) && "东城区".contentEquals(area.getText())
                && row(provinces, "上海市") != null && row(areas, "海淀区") != null);
        assertEquals(Arrays.asList("北京市", "上海市", "广东省"), texts(provinces));
        assertEquals(Arrays.asList("东城区", "西城区", "海淀区"), texts(areas));
        // the tick marks the profile's own province
        assertEquals(View.VISIBLE, ((View) viewWithText(provinces, "北京市").getParent()).findViewById(R.id.imageView_ItemCity_Image).getVisibility());

        viewWithText(provinces, "上海市").performClick();
        // Picking another province resets the area header to 未设置 at once; the area list then
        // reloads with 上海市's two areas.
        assertEquals("未设置", area.getText().toString());
        waitUntil(() -> row(areas, "黄浦区") != null);
        assertEquals(Arrays.asList("黄浦区", "徐汇区"), texts(areas));
        viewWithText(areas, "徐汇区").performClick();
        confirm(edit);
        // The result carries ids, not names: 上海市 is province 2 and 徐汇区 is area 202, the same codes
        // the userinfo test finds stored.
        assertEquals("2", shadowOf(edit).getResultIntent().getStringExtra(EditCityActivity.INTENR_INT_PROVINCE));
        assertEquals("202", shadowOf(edit).getResultIntent().getStringExtra(EditCityActivity.INTENR_INT_AREA));
        giveBack(info, edit);
        // The page turns the returned ids back into names for its city row.
        waitUntil(() -> city(info).equals("上海市 徐汇区"));
    }

    @Test
    public void headEditorCropsAPickedOrShotPicture() throws Exception {
        login("13800000001", "123456");
        MineInfoActivity info = profile();
        EditHeadActivity head = openEditor(info, R.id.linearLayout_Info_Sculpture, EditHeadActivity.class);
        // The page passes the current face URL to the head editor in its launch intent.
        assertEquals("http://img.example/face/1.png", head.getIntent().getStringExtra(EditHeadActivity.INTENR_IMAGE));

        // 拍照: the shot is written to the Uri handed to the camera, which then goes to the crop
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        head.findViewById(R.id.textView_EditHead_Camera).performClick();
        IntentForResult camera = shadowOf(head).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera answer carries no data intent, so the editor must use the EXTRA_OUTPUT Uri it
        // gave the camera, which reappears as the crop input.
        shadowOf(head).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(head).getNextStartedActivityForResult();
        // The crop runs as UCrop's own activity.
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(shot, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));

        // 相册: the picked picture goes to the crop; the cropped file comes back to the page
        head.findViewById(R.id.textView_EditHead_Album).performClick();
        IntentForResult pick = shadowOf(head).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        Uri picked = Uri.fromFile(picture(new File(head.getCacheDir(), "picked.png")));
        shadowOf(head).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // crop now holds the second crop request, the one made after the album pick.
        crop = shadowOf(head).getNextStartedActivityForResult();
        assertEquals(picked, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop output file is created where the editor asked, then returned as UCrop's output
        // extra.
        picture(new File(cropped.getPath()));
        shadowOf(head).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        // 拍照 once the camera is no longer allowed starts nothing and keeps the cropped picture
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.CAMERA);
        head.findViewById(R.id.textView_EditHead_Camera).performClick();
        confirm(head);
        // Confirming returns the cropped Uri under INTENR_IMAGE, not the picked or shot one.
        assertEquals(cropped, shadowOf(head).getResultIntent().getParcelableExtra(EditHeadActivity.INTENR_IMAGE));
        giveBack(info, head);
        // Once a picture has been handed back, the page shows its save view.
        assertEquals(View.VISIBLE, info.findViewById(R.id.textView_PublishTitle_Refer).getVisibility());
    }

    @Test
    public void saveStoresTheProfileAndTheReloadShowsIt() throws Exception {
        login("13800000001", "123456");
        MineInfoActivity info = profile();
        // Here the editors are never started. Each row tap records an intent, and the test answers
        // it with a handcrafted result, so only the page's handling of results is exercised.
        info.findViewById(R.id.linearLayout_Info_NickName).performClick();
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(EditNameActivity.INTENR_NAME, "大明"));
        info.findViewById(R.id.linearLayout_Info_City).performClick();
        // Province 3 with area 302 is later shown as 广东省 深圳市.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(EditCityActivity.INTENR_INT_PROVINCE, "3").putExtra(EditCityActivity.INTENR_INT_AREA, "302"));
        info.findViewById(R.id.linearLayout_Info_Sculpture).performClick();
        Uri face = Uri.fromFile(picture(new File(info.getCacheDir(), "SampleCropImage1.png")));
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(EditHeadActivity.INTENR_IMAGE, face));

        info.findViewById(R.id.textView_PublishTitle_Refer).performClick();
        waitUntil(() -> "用户信息修改成功!".equals(latestToast()));
        // After the success toast the save view is hidden again.
        assertEquals(View.GONE, info.findViewById(R.id.textView_PublishTitle_Refer).getVisibility());
        JSONObject user = server.find("users", "id", "1");
        assertEquals("大明", user.getString("nickname"));
        assertEquals("3", user.getJSONObject("memberdetail").getString("province"));
        assertEquals("302", user.getJSONObject("memberdetail").getString("area"));
        // Sex was not edited, so the stored code stays 1.
        assertEquals("1", user.getJSONObject("memberdetail").getString("sex"));
        // The face file is uploaded, and the record stores a URL under the server's uploads path
        // rather than the local Uri.
        assertTrue(user.getString("face").startsWith("http://api.example/uploads/"));

        // A second page instance loads from the server, so the saved values must have persisted
        // beyond the first page's state.
        MineInfoActivity again = profile();
        waitUntil(() -> city(again).equals("广东省 深圳市"));
        assertTrue(texts(decor(again)).contains("大明"));
    }

    @Test
    public void editorsRefuseOrCancelWhatTheyCannotUse() throws Exception {
        login("13800000001", "123456");
        // a profile with no sex yet: no tick, and the pick comes back
        EditSexActivity sex = start(EditSexActivity.class, new Intent());
        assertEquals(View.GONE, sex.findViewById(R.id.imageView_EditSex_SexMale).getVisibility());
        assertEquals(View.GONE, sex.findViewById(R.id.imageView_EditSex_SexWoman).getVisibility());
        sex.findViewById(R.id.linearLayout_EditSex_SexMale).performClick();
        confirm(sex);
        // The male pick comes back as code 1.
        assertEquals("1", shadowOf(sex).getResultIntent().getStringExtra(EditSexActivity.INTENR_SEX));

        // an emptied name cancels, and the page keeps its value
        MineInfoActivity info = profile();
        EditNameActivity name = openEditor(info, R.id.linearLayout_Info_NickName, EditNameActivity.class);
        ((EditText) name.findViewById(R.id.editText_EditName_Name)).setText("");
        confirm(name);
        // An emptied name ends the editor with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(name).getResultCode());
        giveBack(info, name);
        assertTrue(texts(decor(info)).contains("小明"));
        // With no accepted edit the page shows no 保存.
        assertFalse(texts(decor(info)).contains("保存"));

        // a province without an area is refused
        EditCityActivity city = start(EditCityActivity.class, new Intent());
        final RecyclerView provinces = city.findViewById(R.id.recyclerView_EditCity_Province);
        waitUntil(() -> row(provinces, "广东省") != null);
        viewWithText(provinces, "广东省").performClick();
        confirm(city);
        assertEquals("请设置城市!", latestToast());
        // 广东省 was picked without an area, so confirming shows 请设置城市! and the editor stays open.
        assertFalse(city.isFinishing());

        // no picture: a cancelled pick says so, and confirming gives nothing back
        EditHeadActivity head = start(EditHeadActivity.class, new Intent());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        head.findViewById(R.id.textView_EditHead_Album).performClick();
        shadowOf(head).receiveResult(shadowOf(head).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // A cancelled album pick only shows the 未获取到图片！ toast.
        assertEquals("未获取到图片！", latestToast());
        // 拍照 first asks for the camera, and a cancelled shot leaves no picture
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        head.findViewById(R.id.textView_EditHead_Camera).performClick();
        // Drains every start the tap recorded; none may be the camera, since CAMERA and
        // WRITE_EXTERNAL_STORAGE have not been granted yet.
        for (Intent asked; (asked = shadowOf(head).getNextStartedActivity()) != null; ) {
            assertFalse(MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction()));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        head.findViewById(R.id.textView_EditHead_Camera).performClick();
        // With the permissions granted, the tap starts the camera, and answering it with
        // RESULT_CANCELED leaves the editor without a picture.
        shadowOf(head).receiveResult(shadowOf(head).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        confirm(head);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(head).getResultCode());
        // Confirming with no picture cancels and sets no result intent at all.
        assertNull(shadowOf(head).getResultIntent());
    }

    @Test
    public void aRefusedSaveSaysSo() {
        login("13800000001", "123456");
        MineInfoActivity info = profile();
        info.findViewById(R.id.linearLayout_Info_Summary).performClick();
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(EditMaximActivity.INTENR_MAXIM, "新的座右铭"));
        // User 1 is removed from the server's users list before saving, so the save fails.
        server.list("users").remove(server.find("users", "id", "1"));
        info.findViewById(R.id.textView_PublishTitle_Refer).performClick();
        waitUntil(() -> "用户信息修改失败,请重试!".equals(latestToast()));
        // After the failure the save view stays visible, so the save can be tried again.
        assertEquals(View.VISIBLE, info.findViewById(R.id.textView_PublishTitle_Refer).getVisibility());
    }
}
