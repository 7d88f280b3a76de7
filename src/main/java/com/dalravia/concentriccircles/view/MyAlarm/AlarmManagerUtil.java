/*
 * Schedules one-time, daily or weekly alarms with AlarmManager by packing every setting into an
 * Intent for AlarmReceiver. The public setAlarm starts from the current time; the package-private
 * overload takes a starting instant, so AlarmReceiver can schedule the next ring from the one that
 * just fired. Each alarm's PendingIntent is keyed by its id, which is how a later call with the
 * same id replaces it.
 */
package com.dalravia.concentriccircles.view.MyAlarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

/**
 * 闹钟: 由 AlarmReceiver 在时间到时提示, 并排下一次.
 */
public class AlarmManagerUtil {

    /**
     * These extra keys are read back by AlarmReceiver; both classes must use the same names.
     */
    static final String EXTRA_FLAG = "flag";
    static final String EXTRA_HOUR = "hour";
    static final String EXTRA_MINUTE = "minute";
    static final String EXTRA_ID = "id";
    static final String EXTRA_WEEK = "week";
    static final String EXTRA_TIPS = "tips";
    static final String EXTRA_SOUND_OR_VIBRATOR = "soundOrVibrator";
    static final String EXTRA_TIME = "time";

    /**
     * 设置闹钟; 同一 id 的闹钟会被替换.
     *
     * @param flag            0 只响一次, 1 每天, 2 每周
     * @param hour            时
     * @param minute          分
     * @param id              闹钟的 id
     * @param week            每周闹钟的星期: 0 周日, 1 周一 ... 6 周六
     * @param tips            提示文字
     * @param soundOrVibrator 0 震动, 1 铃声, 2 铃声和震动
     */
    public static void setAlarm(Context context, int flag, int hour, int minute, int id, int week, String tips, int soundOrVibrator) {
        setAlarm(context, flag, hour, minute, id, week, tips, soundOrVibrator, System.currentTimeMillis());
    }

    /**
     * 设置闹钟, 响铃时间为 after 之后的第一个
     */
    static void setAlarm(Context context, int flag, int hour, int minute, int id, int week, String tips, int soundOrVibrator, long after) {
        // Starts from after and moves the clock to hour:minute:00.000 of that same day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(after);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (flag == 2) {
            // Calendar.SUNDAY is 1 and DAY_OF_WEEK runs 1 to 7, so week 0 maps to Sunday; from a
            // Wednesday (4) with week 1 the offset is (1 + 1 - 4 + 7) % 7 = 5 days, the next
            // Monday.
            calendar.add(Calendar.DAY_OF_MONTH, (Calendar.SUNDAY + week - calendar.get(Calendar.DAY_OF_WEEK) + 7) % 7);
            // Same weekday but the time is at or before after: move to the following week.
            if (calendar.getTimeInMillis() <= after) {
                calendar.add(Calendar.DAY_OF_MONTH, 7);
            }
        } else if (calendar.getTimeInMillis() <= after) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(EXTRA_FLAG, flag);
        intent.putExtra(EXTRA_HOUR, hour);
        intent.putExtra(EXTRA_MINUTE, minute);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_WEEK, week);
        intent.putExtra(EXTRA_TIPS, tips);
        intent.putExtra(EXTRA_SOUND_OR_VIBRATOR, soundOrVibrator);
        // The ring time is carried so AlarmReceiver can compute the next one from it.
        intent.putExtra(EXTRA_TIME, calendar.getTimeInMillis());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The request code is the alarm id and FLAG_UPDATE_CURRENT refreshes the extras, so a
        // second call with the same id replaces the pending alarm rather than adding one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, flags);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        //一分钟内送达, 不需要精确闹钟权限
        alarmManager.setWindow(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 60 * 1000, pendingIntent);
    }
}
