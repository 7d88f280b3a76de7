/*
 * Exercises the child records: the list screen MineFilesActivity, and the detail screen
 * MineFilseDetailedActivity, opened either with MODEL 111 from the create button or with MODEL 222
 * plus a BABYID from a card. Name and sex are set in their own editor activities, which the edit
 * helper runs and whose result it feeds back to the detail screen; the birthday comes from a
 * NumberPicker dialog. When the detail screen finishes, the test passes its result code to the
 * list screen by hand, and the list must then reload from the stub server. Some tests change the
 * server's lists directly so that loads, saves and deletes fail.
 */
package com.dalravia.concentriccircles.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import com.dalravia.concentriccircles.activity.EditNameActivity;
import com.dalravia.concentriccircles.activity.EditSexActivity;
import com.dalravia.concentriccircles.activity.MineFilesActivity;
import com.dalravia.concentriccircles.activity.MineFilseDetailedActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.function.Consumer;

/** 孩子信息: the cards, creating, editing and deleting a child. */
public class ChildrenTest extends AppCase {

    @Test
    public void childIsCreatedFromTheEmptyPage() {
        login("13800000001", "123456");
        // Clearing the server's babies makes the list show its empty page with the 创建 button.
        server.list("babies").clear();
        MineFilesActivity files = start(MineFilesActivity.class, null);
        View root = files.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("创建"));
        viewWithText(root, "创建").performClick();
        Intent create = shadowOf(files).getNextStartedActivity();
        // The create button starts the detail screen with MODEL 111, and the detail screen then
        // labels its title button 创建.
        assertEquals(111, create.getIntExtra(MineFilseDetailedActivity.MODEL, 0));

        MineFilseDetailedActivity detail = Robolectric.buildActivity(MineFilseDetailedActivity.class, create).setup().get();
        View found = detail.findViewById(R.id.textView_PublishTitle_Refer);
        assertEquals("创建", ((TextView) found).getText().toString());
        // Validation reports a missing name first; only after the name is set does a missing sex
        // get reported.
        found.performClick();
        assertEquals("请设置姓名!", latestToast());
        edit(detail, R.id.linearLayout_Detailed_Name, EditNameActivity.class,
                name -> ((EditText) name.findViewById(R.id.editText_EditName_Name)).setText("小花"));
        found.performClick();
        assertEquals("请设置性别!", latestToast());
        // Tapping the woman row in the sex editor is what later shows up as sex "2" on the server.
        edit(detail, R.id.linearLayout_Detailed_Sex, EditSexActivity.class,
                sex -> sex.findViewById(R.id.linearLayout_EditSex_SexWoman).performClick());

        detail.findViewById(R.id.linearLayout_Detailed_Birthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first NumberPicker in view order is taken as the year; setting it three years back
        // from now gives the age field 3.
        NumberPicker year = firstPicker(picker.getWindow().getDecorView());
        year.setValue(Calendar.getInstance().get(Calendar.YEAR) - 3);
        viewWithText(picker.getWindow().getDecorView(), "确定").performClick();
        String birthday = ((TextView) detail.findViewById(R.id.textView_Detailed_Birthday)).getText().toString();
        // Only the year prefix is checked because the month and day come from the pickers' own
        // values; the same full string is later compared with what the server stored.
        assertTrue(birthday, birthday.startsWith((Calendar.getInstance().get(Calendar.YEAR) - 3) + "-"));
        assertEquals("3", ((TextView) detail.findViewById(R.id.textView_Detailed_Age)).getText().toString());

        found.performClick();
        waitUntil(detail::isFinishing);
        assertEquals("宝宝档案创建成功!", latestToast());
        JSONObject baby = server.find("babies", "realname", "小花");
        assertEquals("2", baby.getString("sex"));
        assertEquals(birthday, baby.getString("birthday"));

        // The list only refreshes after it receives the detail screen's result, so the test
        // forwards the real result code the detail screen set.
        shadowOf(files).receiveResult(create, shadowOf(detail).getResultCode(), null);
        waitUntil(() -> texts(root).contains("小花"));
        // The new card shows the name, sex as 女 and the age as years and months.
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("小花", "女", "3岁0个月")));
    }

    @Test
    public void childIsOpenedEditedAndDeleted() {
        login("13800000001", "123456");
        MineFilesActivity files = start(MineFilesActivity.class, null);
        View root = files.getWindow().getDecorView();
        // The seeded server data already holds a child with id 1, shown with sex 男.
        waitUntil(() -> texts(root).contains("小宝"));
        assertTrue(texts(root).contains("男"));

        // Tapping the card opens the detail screen with MODEL 222 and the child's id as a string
        // extra.
        files.findViewById(R.id.relativeLayout_MineFilse_Root).performClick();
        Intent open = shadowOf(files).getNextStartedActivity();
        assertEquals(222, open.getIntExtra(MineFilseDetailedActivity.MODEL, 0));
        assertEquals("1", open.getStringExtra(MineFilseDetailedActivity.BABYID));
        MineFilseDetailedActivity detail = Robolectric.buildActivity(MineFilseDetailedActivity.class, open).setup().get();
        View page = detail.getWindow().getDecorView();
        waitUntil(() -> texts(page).contains("小宝"));
        assertTrue(texts(page).containsAll(java.util.Arrays.asList("孩子信息", "男", "2016-03-12")));
        View save = detail.findViewById(R.id.textView_PublishTitle_Refer);
        // An existing child opens with the save button hidden; changing the name makes it visible.
        assertEquals(View.GONE, save.getVisibility());

        edit(detail, R.id.linearLayout_Detailed_Name, EditNameActivity.class,
                name -> ((EditText) name.findViewById(R.id.editText_EditName_Name)).setText("大宝"));
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        waitUntil(detail::isFinishing);
        assertEquals("宝宝档案修改成功!", latestToast());
        assertEquals("大宝", server.find("babies", "id", "1").getString("realname"));
        shadowOf(files).receiveResult(open, shadowOf(detail).getResultCode(), null);
        waitUntil(() -> texts(root).contains("大宝"));

        // A new detail instance built from the same intent reloads from the server, so seeing the
        // new name there shows the edit was saved and not only displayed.
        MineFilseDetailedActivity again = Robolectric.buildActivity(MineFilseDetailedActivity.class, open).setup().get();
        waitUntil(() -> texts(again.getWindow().getDecorView()).contains("大宝"));
        again.findViewById(R.id.textView_Detailed_Delete).performClick();
        waitUntil(again::isFinishing);
        assertEquals("宝宝档案删除成功!", latestToast());
        // After the delete the server has no record with id 1, and the list falls back to its
        // empty page.
        assertNull(server.find("babies", "id", "1"));
        shadowOf(files).receiveResult(open, shadowOf(again).getResultCode(), null);
        waitUntil(() -> texts(root).contains("创建"));
    }

    @Test
    public void unknownChildClosesAndRefusedSavesKeepThePageOpen() {
        login("13800000001", "123456");
        // An id the server does not hold makes the load fail; the screen toasts and closes itself.
        Intent unknown = new Intent().putExtra(MineFilseDetailedActivity.MODEL, 222).putExtra(MineFilseDetailedActivity.BABYID, "99");
        MineFilseDetailedActivity gone = Robolectric.buildActivity(MineFilseDetailedActivity.class, unknown).setup().get();
        waitUntil(gone::isFinishing);
        assertEquals("数据获取失败,请重试!", latestToast());

        Intent open = new Intent().putExtra(MineFilseDetailedActivity.MODEL, 222).putExtra(MineFilseDetailedActivity.BABYID, "1");
        MineFilseDetailedActivity detail = Robolectric.buildActivity(MineFilseDetailedActivity.class, open).setup().get();
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("小宝"));
        // Clearing the server after the page has loaded makes both the update and the delete of id
        // 1 fail, and neither failure closes the page.
        server.list("babies").clear();
        edit(detail, R.id.linearLayout_Detailed_Name, EditNameActivity.class,
                name -> ((EditText) name.findViewById(R.id.editText_EditName_Name)).setText("大宝"));
        detail.findViewById(R.id.textView_PublishTitle_Refer).performClick();
        waitUntil(() -> "宝宝档案修改失败,请重试!".equals(latestToast()));
        detail.findViewById(R.id.textView_Detailed_Delete).performClick();
        waitUntil(() -> "宝宝档案删除失败,请重试!".equals(latestToast()));
        assertEquals(false, detail.isFinishing());
    }

    /** Taps the row, runs the editor it opens and hands the editor's answer back. */
    private static <T extends Activity> void edit(Activity host, int row, Class<T> editor, Consumer<T> change) {
        host.findViewById(row).performClick();
        Intent request = shadowOf(host).getNextStartedActivity();
        // The editor is built from the exact intent the host started, so it sees the extras the
        // host sent.
        T screen = Robolectric.buildActivity(editor, request).setup().get();
        change.accept(screen);
        // All editors are confirmed through the same title button id; the editor's result code and
        // intent are then handed to the host as if the editor had returned.
        screen.findViewById(R.id.textView_EditTitle_Refer).performClick();
        shadowOf(host).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Idling the main looper runs work the host posted while handling the result, so the row
        // shows the new value before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in child order: a picker nested inside a group is found before any later
     * sibling of that group is looked at.
     */
    private static NumberPicker firstPicker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = firstPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when the tree holds no NumberPicker at all.
        return null;
    }
}
