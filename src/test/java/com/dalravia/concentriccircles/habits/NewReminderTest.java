/*
 * Drives NewReminderActivity, where a habit is joined with an end date, weekdays and a reminder
 * time. The tests check the join stored on the server and the alarms held by Robolectric's
 * AlarmManager shadow. join() fills the form in order (end-date dialog, weekday buttons, time
 * dialog) and then submits. pickers() finds each dialog's NumberPickers by walking the latest
 * dialog's views. After joining, one scheduled alarm's intent is delivered to AlarmReceiver by
 * hand, to check the tip, the vibration and the rescheduling one week later.
 */
package com.dalravia.concentriccircles.habits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalravia.concentriccircles.AppCase;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.NewReminderActivity;
import com.dalravia.concentriccircles.view.MyAlarm.AlarmReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NewReminderTest extends AppCase {

    /**
     * This is a depth-first walk that appends pickers in layout order, so index 0 is the first
     * picker of the dialog (year for the date, hour for the time). The list passed in is filled
     * and returned.
     */
    private static List<NumberPicker> pickers(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static View dialogView() {
        // Each tap that opens a dialog makes it the latest one, so this must be called after the
        // tap.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Fills the form: end date next year, the weekdays, reminder time 07:30, and submits. */
    private static NewReminderActivity join(String habitId, String... weekdays) {
        NewReminderActivity activity = start(NewReminderActivity.class,
                new Intent().putExtra(NewReminderActivity.INTENT_KEY, habitId));
        View root = activity.getWindow().getDecorView();
        root.findViewById(R.id.rl_add_SFinishTime).performClick();
        // Only the year is moved, one year ahead, so the end date lies well past 300 days from
        // now.
        NumberPicker year = pickers(dialogView(), new ArrayList<NumberPicker>()).get(0);
        year.setValue(Calendar.getInstance().get(Calendar.YEAR) + 1);
        viewWithText(dialogView(), "确定").performClick();
        // Weekdays are toggled by tapping their labels on the form itself, not in a dialog.
        for (String weekday : weekdays) {
            viewWithText(root, weekday).performClick();
        }
        root.findViewById(R.id.tv_select_time).performClick();
        List<NumberPicker> time = pickers(dialogView(), new ArrayList<NumberPicker>());
        // Hour 7 and minute 30 become "07:30" on the form and "0730" on the server.
        time.get(0).setValue(7);
        time.get(1).setValue(30);
        ((Switch) dialogView().findViewById(R.id.iv_reminder_sure)).setChecked(true);
        root.findViewById(R.id.imageView_newRemind_Title_Sure).performClick();
        return activity;
    }

    private static ShadowAlarmManager alarms() {
        // The shadow is read again on each call, so counts reflect the alarms scheduled at that
        // moment.
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void joinStoresTheHabitAndSetsAWeeklyAlarmPerWeekday() {
        login("13800000001", "123456");
        final NewReminderActivity activity = join("3", "周一", "周三");
        TextView end = activity.findViewById(R.id.tv_newRemind_FinshTime);
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) + 1) + "", end.getText().toString().substring(0, 4));
        assertEquals("07:30", ((TextView) activity.findViewById(R.id.tv_select_time)).getText().toString());
        // On success the activity finishes, and the toast confirms the alarm.
        waitUntil(activity::isFinishing);
        assertEquals("闹钟设置成功", latestToast());

        // The new join is the last record appended.
        JSONObject join = (JSONObject) server.list("habitJoins").get(server.list("habitJoins").size() - 1);
        assertEquals("3", join.getString("habitid"));
        assertEquals("1", join.getString("uid"));
        // Monday and Wednesday are stored as the numbers 1 and 3, joined by a comma.
        assertEquals("1,3", join.getString("weeks"));
        assertEquals("0730", join.getString("alarm"));
        // endtime is in seconds since the epoch. An end date a year ahead is more than 300 × 86400
        // seconds away.
        assertTrue(join.getLongValue("endtime") > System.currentTimeMillis() / 1000 + 300 * 86400);

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        // There is one alarm per chosen weekday, so two here.
        assertEquals(2, scheduled.size());
        List<Integer> days = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            days.add(at.get(Calendar.DAY_OF_WEEK));
            assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(30, at.get(Calendar.MINUTE));
            assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
            // Each trigger is the next occurrence of its weekday at 07:30, so it falls within the
            // coming 7 × 86,400,000 ms (one week).
            assertTrue(alarm.getTriggerAtMs() <= System.currentTimeMillis() + 7 * 86400000L);
        }
        assertTrue(days.contains(Calendar.MONDAY) && days.contains(Calendar.WEDNESDAY));

        // the alarm fires: tip, vibration, and the same alarm a week later
        ShadowAlarmManager.ScheduledAlarm first = scheduled.get(0);
        // The shadow never fires alarms, so the PendingIntent's saved intent is delivered to the
        // receiver by hand.
        Intent fired = shadowOf(first.operation).getSavedIntent();
        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), fired);
        assertEquals("闹钟响了", latestToast());
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // There are still two alarms, one of them one week (604,800,000 ms) after the fired
        // trigger, so firing reschedules that alarm without adding another.
        assertEquals(2, alarms().getScheduledAlarms().size());
        boolean nextWeek = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            nextWeek |= alarm.getTriggerAtMs() == first.getTriggerAtMs() + 7 * 86400000L;
        }
        assertTrue(nextWeek);
    }

    @Test
    public void eachJoinedHabitKeepsItsOwnAlarms() {
        login("13800000001", "123456");
        final NewReminderActivity first = join("3", "周一");
        waitUntil(first::isFinishing);
        final NewReminderActivity second = join("4", "周一");
        waitUntil(second::isFinishing);
        // Both habits chose Monday, and two alarms remain, so the second join did not replace the
        // first habit's alarm.
        assertEquals(2, alarms().getScheduledAlarms().size());
    }

    @Test
    public void refusesMissingFieldsAndAHabitAlreadyJoined() {
        login("13800000001", "123456");
        NewReminderActivity activity = start(NewReminderActivity.class,
                new Intent().putExtra(NewReminderActivity.INTENT_KEY, "3"));
        View root = activity.getWindow().getDecorView();
        // Only a weekday is chosen, with no end date or reminder time, so the submit is refused
        // and the screen stays open.
        viewWithText(root, "周二").performClick();
        root.findViewById(R.id.imageView_newRemind_Title_Sure).performClick();
        assertEquals("请填写周期", latestToast());
        assertFalse(activity.isFinishing());

        // a reminder time switched off again is no reminder
        root.findViewById(R.id.rl_add_SFinishTime).performClick();
        pickers(dialogView(), new ArrayList<NumberPicker>()).get(0).setValue(Calendar.getInstance().get(Calendar.YEAR) + 1);
        viewWithText(dialogView(), "确定").performClick();
        root.findViewById(R.id.tv_select_time).performClick();
        Switch reminder = dialogView().findViewById(R.id.iv_reminder_sure);
        reminder.setChecked(true);
        // The switch is turned on and off again, so even with an end date and a picked time the
        // submit is refused.
        reminder.setChecked(false);
        root.findViewById(R.id.imageView_newRemind_Title_Sure).performClick();
        assertEquals("请填写周期", latestToast());
        assertFalse(activity.isFinishing());

        // User 1 has already joined habit 1. The server refuses the join and the activity still
        // finishes.
        final NewReminderActivity again = join("1", "周五");
        waitUntil(again::isFinishing);
        assertEquals("此习惯已经存在", latestToast());
        // The join list keeps its four records and no alarm is scheduled.
        assertEquals(4, server.list("habitJoins").size());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }
}
