/*
 * Drives the child-profile screens under Robolectric: the create screen filled through one picker
 * screen per field, the view screen whose field editors save to the server, the school and
 * youth-palace searches, picker edge cases, and the error page for an unknown id. Most steps tap a
 * row on a host screen and build the screen it started from the recorded intent, which is kept in
 * `request`. The test acts in that screen, then feeds its result code and intent back into the
 * host with `receiveResult` and idles the main looper. Server effects are read from the `server`
 * lists, and failures are forced by removing a record before a tap and putting it back afterwards.
 */
package com.dalravia.concentriccircles.childinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalravia.concentriccircles.AppCase;
import com.dalravia.concentriccircles.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;

/** The other-version children's screens (childinfo/*): create, show and edit, search and pick. */
public class ChildInfoTest extends AppCase {

    /**
     * Read once when the class loads, so a birthday picked as YEAR - 3 shows age 3 and is stored
     * with a date starting with that year.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    /** The started intent of the last screen opened, to hand its answer back. */
    private Intent request;

    /**
     * Tapping 创建 with fields missing shows the name toast, then the sex toast, then the birthday
     * toast. So the screen checks the fields in that order and stops at the first one that is
     * missing.
     */
    @Test
    public void childIsCreatedThroughThePickers() {
        login("13800000001", "123456");
        ChildFoundActivity found = start(ChildFoundActivity.class, new Intent());
        View create = found.findViewById(R.id.textView_PublishTitle_Refer);
        assertEquals("创建", ((TextView) create).getText().toString());
        create.performClick();
        assertEquals("请正确填写孩子姓名!", latestToast());

        ChildInstallNameActivity name = open(found, R.id.linearLayout_ChildFound_Name, ChildInstallNameActivity.class);
        ((EditText) name.findViewById(R.id.editText_ChildInstall_Name)).setText("小花");
        // Confirming finishes the name picker at once, and its answer is handed to the create
        // screen before the next tap.
        confirm(found, name);
        create.performClick();
        assertEquals("请设置孩子性别!", latestToast());

        ChildInstallSexActivity sex = open(found, R.id.linearLayout_ChildFound_Sex, ChildInstallSexActivity.class);
        sex.findViewById(R.id.linearLayout_hildInstall_Woman).performClick();
        confirm(found, sex);
        create.performClick();
        assertEquals("请设置孩子生日!", latestToast());

        ChildInstallBirthdayActivity birthday = open(found, R.id.linearLayout_ChildFound_Birthday, ChildInstallBirthdayActivity.class);
        // Only the year is set on the date dialog, and the picker's age text updates to 3 before
        // it is confirmed.
        pickYear(birthday, R.id.relativeLayout_ChildInstall_ReviseBirthday, YEAR - 3);
        assertEquals("3", shown(birthday, R.id.textView_ChildInstall_Age));
        confirm(found, birthday);

        ChildAreaFoundCityActivity city = open(found, R.id.linearLayout_ChildFound_Area, ChildAreaFoundCityActivity.class);
        // Opening the region screen overwrites `request`, so the intent that started the city
        // screen is kept here and restored before the city's answer is handed back.
        Intent cityRequest = request;
        ChildAreaFoundRegionActivity region = openRow(city, "北京市", ChildAreaFoundRegionActivity.class);
        tapRow(region, "海淀区");
        // Confirming the region returns its answer to the city screen, which then finishes on its
        // own and carries the choice on to the create screen.
        confirm(city, region);
        assertTrue(city.isFinishing());
        request = cityRequest;
        giveBack(found, city);

        ChildOtherInstallSchoolActivity school = open(found, R.id.linearLayout_ChildFound_School, ChildOtherInstallSchoolActivity.class);
        type(school, "实验");
        tapRow(school, "上海市实验小学");
        confirm(found, school);
        ChildOtherInstallSngActivity sng = open(found, R.id.linearLayout_ChildFound_Hall, ChildOtherInstallSngActivity.class);
        type(sng, "海淀");
        tapRow(sng, "海淀区少年宫");
        confirm(found, sng);
        // The six chosen values only need to appear somewhere in the create screen's view tree,
        // not in particular rows.
        assertTrue(texts(found.getWindow().getDecorView()).containsAll(Arrays.asList(
                "小花", "女", "3", "北京市 海淀区", "上海市实验小学", "海淀区少年宫")));

        // With user 1 gone from the server the create call fails; the screen shows the failure
        // toast and stays open, and the user is put back before the retry.
        JSONObject user = server.find("users", "id", "1");
        server.list("users").remove(user);
        create.performClick();
        waitUntil(() -> "孩子信息添加失败,请重试!".equals(latestToast()));
        assertEquals(false, found.isFinishing());
        server.list("users").add(user);
        create.performClick();
        waitUntil(found::isFinishing);
        assertEquals("孩子信息添加成功!", latestToast());
        // A successful create finishes the screen with RESULT_OK for whoever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(found).getResultCode());
        JSONObject baby = server.find("babies", "realname", "小花");
        assertEquals("1", baby.getString("userid"));
        // The woman choice is stored as sex 2, and 北京市 海淀区 as province 1 and area 103.
        assertEquals("2", baby.getString("sex"));
        assertTrue(baby.getString("birthday").startsWith((YEAR - 3) + "-"));
        assertEquals("1", baby.getString("province"));
        assertEquals("103", baby.getString("area"));
        assertEquals("上海市实验小学", baby.getString("school"));
        assertEquals("海淀区少年宫", baby.getString("sng"));
    }

    /**
     * Child 1 is read from the server data; fields it has no value for show 未设置.
     */
    @Test
    public void childIsShownEachEditorSavesItsFieldAndTheChildIsDeleted() {
        login("13800000001", "123456");
        ChildCheckActivity check = check("1");
        View page = check.getWindow().getDecorView();
        assertTrue(texts(page).containsAll(Arrays.asList("孩子信息", "小宝", "男", "2016-03-12", "未设置")));

        ChildRevidrNameActivity name = open(check, R.id.linearLayout_ChildInfoCheck_Name, ChildRevidrNameActivity.class);
        // The counter shows the current name's length over 10, so the two-character 小宝 gives 2/10.
        assertEquals("2/10", shown(name, R.id.textView_ChildRevider_NameNumber));
        ((EditText) name.findViewById(R.id.editText_ChildRevider_Name)).setText("大宝");
        // Removing child 1 makes the rename request fail; the editor keeps its text and stays
        // open, so the same tap can be retried once the record is back.
        JSONObject child = server.find("babies", "id", "1");
        server.list("babies").remove(child);
        name.findViewById(R.id.textView_PublishTitle_Refer).performClick();
        waitUntil(() -> "内容修改失败,请重试!".equals(latestToast()));
        assertEquals(false, name.isFinishing());
        server.list("babies").add(child);
        // Unlike `confirm`, `save` waits for the editor to finish, because the change goes to the
        // server before the editor closes.
        save(check, name, "内容修改成功!");
        waitUntil(() -> texts(page).contains("大宝"));

        ChildRevidrSexActivity sex = open(check, R.id.linearLayout_ChildInfoCheck_Sex, ChildRevidrSexActivity.class);
        sex.findViewById(R.id.linearLayout_Childrevidr_Woman).performClick();
        save(check, sex, "内容修改成功!");
        waitUntil(() -> "女".equals(shown(check, R.id.textView_ChildInfoCheck_Sex)));

        ChildRevidrBirthdayActivity birthday = open(check, R.id.linearLayout_ChildInfoCheck_Birthday, ChildRevidrBirthdayActivity.class);
        // Only the year moves, so 2016-03-12 becomes 2015-03-12 with month and day kept.
        pickYear(birthday, R.id.relativeLayout_Childrevidr_ReviseBirthday, 2015);
        save(check, birthday, "内容修改成功!");
        waitUntil(() -> "2015-03-12".equals(shown(check, R.id.textView_ChildInfoCheck_Birthday)));

        ChildAreaRevidrCityActivity city = open(check, R.id.linearLayout_ChildInfoCheck_Area, ChildAreaRevidrCityActivity.class);
        // Same reason as in the create test: the region screen replaces `request`, and the city's
        // own intent is needed to hand its answer back.
        Intent cityRequest = request;
        ChildAreaRevidrRegionActivity region = openRow(city, "上海市", ChildAreaRevidrRegionActivity.class);
        tapRow(region, "徐汇区");
        save(city, region, "内容修改成功!");
        assertTrue(city.isFinishing());
        request = cityRequest;
        giveBack(check, city);
        waitUntil(() -> "上海市 徐汇区".equals(shown(check, R.id.textView_ChildInfoCheck_Area)));
        JSONObject baby = server.find("babies", "id", "1");
        // All five edits reach the server, with 上海市 徐汇区 stored as province 2 and area 202.
        assertEquals(Arrays.asList("大宝", "2", "2015-03-12", "2", "202"), Arrays.asList(baby.getString("realname"),
                baby.getString("sex"), baby.getString("birthday"), baby.getString("province"), baby.getString("area")));

        // Delete fails while the record is missing and the screen stays; after the record returns,
        // delete finishes the screen with RESULT_OK and the record is gone.
        server.list("babies").remove(baby);
        check.findViewById(R.id.relativeLayout_ChildInfoCheck_Delete).performClick();
        waitUntil(() -> "宝宝档案删除失败,请重试!".equals(latestToast()));
        assertEquals(false, check.isFinishing());
        server.list("babies").add(baby);
        check.findViewById(R.id.relativeLayout_ChildInfoCheck_Delete).performClick();
        waitUntil(check::isFinishing);
        assertEquals("宝宝档案删除成功!", latestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        assertEquals(null, server.find("babies", "id", "1"));
    }

    /**
     * Search screens show rows matching the typed text. Picking a row fills the box and reveals
     * the confirm button, and saving updates both the view screen and the server.
     */
    @Test
    public void schoolAndYouthPalaceAreSearchedPickedAndSaved() {
        login("13800000001", "123456");
        ChildCheckActivity check = check("1");
        ChildOtherRevidrSchoolActivity school = open(check, R.id.linearLayout_ChildInfoCheck_School, ChildOtherRevidrSchoolActivity.class);
        View refer = school.findViewById(R.id.textView_PublishTitle_Refer);
        // The confirm button stays GONE until a row is picked, and turns VISIBLE after the pick.
        assertEquals(View.GONE, refer.getVisibility());
        type(school, "实验");
        // Typing 实验 lists these three schools in this order, with nothing else.
        assertEquals(Arrays.asList("北京市实验小学", "北京市第一实验小学", "上海市实验小学"), rows(school));
        type(school, "第一");
        // The `type` helper only checks the first row, so here the test waits for the whole new
        // list to replace the old one.
        waitUntil(() -> rows(school).equals(Arrays.asList("北京市第一实验小学", "海淀区中关村第一小学")));
        tapRow(school, "海淀区中关村第一小学");
        // Tapping a row copies its text into the search box.
        assertEquals("海淀区中关村第一小学", ((EditText) school.findViewById(R.id.editText_ChildOther_Edit)).getText().toString());
        assertEquals(View.VISIBLE, refer.getVisibility());
        save(check, school, "学校修改成功!");
        waitUntil(() -> "海淀区中关村第一小学".equals(shown(check, R.id.textView_ChildInfoCheck_School)));

        ChildOtherRevidrSngActivity sng = open(check, R.id.linearLayout_ChildInfoCheck_Hall, ChildOtherRevidrSngActivity.class);
        type(sng, "少年宫");
        tapRow(sng, "上海市少年宫");
        save(check, sng, "常去少年宫修改成功!");
        waitUntil(() -> "上海市少年宫".equals(shown(check, R.id.textView_ChildInfoCheck_Hall)));
        assertEquals("海淀区中关村第一小学", server.find("babies", "id", "1").getString("school"));
        assertEquals("上海市少年宫", server.find("babies", "id", "1").getString("sng"));
    }

    /**
     * Runs without a login, since none of these screens call the server.
     */
    @Test
    public void pickersRefuseAnEmptyValueAndGiveBackNothingForAnUnchangedOne() {
        ChildFoundActivity found = start(ChildFoundActivity.class, new Intent());
        ChildInstallNameActivity name = open(found, R.id.linearLayout_ChildFound_Name, ChildInstallNameActivity.class);
        // An empty name is refused with a toast and the picker stays open.
        name.findViewById(R.id.textView_PublishTitle_Refer).performClick();
        assertEquals("需要设置孩子信息哟!", latestToast());
        assertEquals(false, name.isFinishing());

        // Started with KEY_OLD_DATA "2", the sex picker shows the woman mark at once. Picking
        // woman again and confirming gives RESULT_CANCELED, so an unchanged value hands nothing
        // back.
        ChildInstallSexActivity sex = Robolectric.buildActivity(ChildInstallSexActivity.class,
                new Intent().putExtra(ChildInstallActivity.KEY_OLD_DATA, "2")).setup().get();
        assertEquals(View.VISIBLE, sex.findViewById(R.id.imageView_hildInstall_Woman).getVisibility());
        sex.findViewById(R.id.linearLayout_hildInstall_Woman).performClick();
        sex.findViewById(R.id.textView_PublishTitle_Refer).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sex).getResultCode());

        // With no old name in the intent the counter starts at 0/10.
        ChildRevidrNameActivity blank = Robolectric.buildActivity(ChildRevidrNameActivity.class, new Intent()).setup().get();
        assertEquals("0/10", shown(blank, R.id.textView_ChildRevider_NameNumber));
    }

    /**
     * Id 99 has no record, so the screen shows a toast and the 加载失败 page, and the normal name
     * field is not in the view tree at all.
     */
    @Test
    public void unknownChildShowsTheErrorPage() {
        ChildCheckActivity check = start(ChildCheckActivity.class, new Intent().putExtra(ChildCheckActivity.EXTRA_CHILD_ID, "99"));
        waitUntil(() -> "孩子信息读取失败,请重试!".equals(latestToast()));
        assertTrue(texts(check.getWindow().getDecorView()).contains("加载失败"));
        assertEquals(null, check.findViewById(R.id.textView_ChildInfoCheck_Name));
    }

    //<editor-fold desc="helpers">

    private ChildCheckActivity check(String id) {
        // The view screen loads the child in the background; the name view exists and is shown
        // only once the data is in, so the helper waits for that.
        ChildCheckActivity check = start(ChildCheckActivity.class, new Intent().putExtra(ChildCheckActivity.EXTRA_CHILD_ID, id));
        waitUntil(() -> check.findViewById(R.id.textView_ChildInfoCheck_Name) != null
                && check.findViewById(R.id.textView_ChildInfoCheck_Name).isShown());
        return check;
    }

    /** Taps the row and starts the screen it opens. */
    private <T extends Activity> T open(Activity host, int row, Class<T> type) {
        host.findViewById(row).performClick();
        return started(host, type);
    }

    private <T extends Activity> T started(Activity host, Class<T> type) {
        // Takes, and so uses up, the host's next started intent, and keeps it in `request` for
        // `giveBack`. It then checks the target class and builds that screen with the intent
        // through `setup`, from create to resume.
        request = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(type, request).setup().get();
    }

    /** Waits for the list row showing the text, taps it and starts the screen it opens. */
    private <T extends Activity> T openRow(Activity list, String text, Class<T> type) {
        tapRow(list, text);
        return started(list, type);
    }

    private static void tapRow(Activity list, String text) {
        View root = list.getWindow().getDecorView();
        // Rows arrive in the background, so the helper waits for the text. The click goes to the
        // text view's direct parent, so the row layout must hold the text directly.
        waitUntil(() -> viewWithText(root, text) != null);
        ((View) viewWithText(root, text).getParent()).performClick();
    }

    /** Types into the search box and waits for the search's rows. */
    private static void type(ChildOtherActivity<?> screen, String text) {
        ((EditText) screen.findViewById(R.id.editText_ChildOther_Edit)).setText(text);
        // Waits until the list has rows and the first row contains the typed text. This only fits
        // searches whose top result contains the query.
        waitUntil(() -> !rows(screen).isEmpty() && rows(screen).get(0).contains(text));
    }

    private static java.util.List<String> rows(Activity screen) {
        // Reads every text in the result list in view order, so the order of results is checked
        // too.
        return texts(screen.findViewById(R.id.recyclerView_RecyclerActivity_Tabulation));
    }

    /** Taps 确定 and hands the answer back to the host. */
    private void confirm(Activity host, Activity screen) {
        screen.findViewById(R.id.textView_PublishTitle_Refer).performClick();
        // A picker answers at once with no server call, so it is already finishing right after the
        // tap.
        assertTrue(screen.isFinishing());
        giveBack(host, screen);
    }

    /** Taps 确定, waits for the save, and hands the answer back to the host. */
    private void save(Activity host, Activity screen, String toast) {
        screen.findViewById(R.id.textView_PublishTitle_Refer).performClick();
        waitUntil(screen::isFinishing);
        assertEquals(toast, latestToast());
        giveBack(host, screen);
    }

    private void giveBack(Activity host, Activity screen) {
        // `request` must be the intent the host used to start this screen, which is why the city
        // tests restore it before this call.
        shadowOf(host).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Runs the main looper's posted work so the host's result handling and UI updates are done
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickYear(Activity screen, int row, int year) {
        screen.findViewById(row).performClick();
        // Taps the row to open the date dialog, sets the first NumberPicker found in it
        // depth-first, and presses the dialog's 确定 button.
        Dialog picker = ShadowDialog.getLatestDialog();
        firstPicker(picker.getWindow().getDecorView()).setValue(year);
        viewWithText(picker.getWindow().getDecorView(), "确定").performClick();
    }

    private static NumberPicker firstPicker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        // The instanceof check in the loop condition makes the loop skip plain views. The search
        // returns null when no NumberPicker is found anywhere below.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = firstPicker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String shown(Activity screen, int id) {
        // Casts to TextView, so the id must name a text view present on the screen.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    //</editor-fold>
}
