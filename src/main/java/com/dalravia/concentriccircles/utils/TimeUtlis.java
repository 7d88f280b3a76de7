/*
 * Formats Unix timestamps given in seconds as day-only or day-and-minute text in the default time
 * zone. Seconds are multiplied by 1000 because Date takes milliseconds, and a null argument throws
 * NullPointerException on unboxing.
 */
package com.dalravia.concentriccircles.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtlis {

    public static String sec2DateOnlyDay(Long seconds) { //时间戳(秒)转化为day

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(new Date(seconds * 1000));
    }


    public static String sec2DateOnlyDayTime(Long seconds) { //时间戳(秒)转化为日期和时间

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        return sdf.format(new Date(seconds * 1000));
    }


}
