/*
 * Handles a fired alarm: shows its tips, vibrates and/or plays the default alarm ringtone
 * according to soundOrVibrator, and for repeating alarms asks AlarmManagerUtil for the next ring
 * with the same settings.
 */
package com.dalravia.concentriccircles.view.MyAlarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.widget.Toast;

/**
 * 闹钟响了: 提示, 按方式震动或响铃, 重复的闹钟排下一次.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int flag = intent.getIntExtra(AlarmManagerUtil.EXTRA_FLAG, 0);
        String tips = intent.getStringExtra(AlarmManagerUtil.EXTRA_TIPS);
        int soundOrVibrator = intent.getIntExtra(AlarmManagerUtil.EXTRA_SOUND_OR_VIBRATOR, 0);

        Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
        if (soundOrVibrator == 0 || soundOrVibrator == 2) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // Pattern: no delay, vibrate 1000 ms, pause 500 ms, vibrate 1000 ms; -1 means it
                // does not repeat.
                vibrator.vibrate(new long[]{0, 1000, 500, 1000}, -1);
            }
        }
        if (soundOrVibrator == 1 || soundOrVibrator == 2) {
            Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
            if (ringtone != null) {
                ringtone.play();
            }
        }

        //下一次: 这次响铃时间之后的第一个
        if (flag != 0) {
            // Because setAlarm picks the first time strictly after its last argument, and that
            // argument is at least this ring time, the slot that just fired is never chosen again;
            // a missing time extra reads as 0, leaving the current time.
            AlarmManagerUtil.setAlarm(context, flag,
                    intent.getIntExtra(AlarmManagerUtil.EXTRA_HOUR, 0),
                    intent.getIntExtra(AlarmManagerUtil.EXTRA_MINUTE, 0),
                    intent.getIntExtra(AlarmManagerUtil.EXTRA_ID, 0),
                    intent.getIntExtra(AlarmManagerUtil.EXTRA_WEEK, 0),
                    tips, soundOrVibrator,
                    Math.max(System.currentTimeMillis(), intent.getLongExtra(AlarmManagerUtil.EXTRA_TIME, 0)));
        }
    }
}
