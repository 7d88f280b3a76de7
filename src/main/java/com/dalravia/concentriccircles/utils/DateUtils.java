/*
 * Date parsing helper.
 */
package com.dalravia.concentriccircles.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * "yyyy-MM-dd" 转为 Calendar, 格式不对时为当前时间
     */
    public static Calendar toCalendar(String date) {
        // Starts at the current time, which is what callers get back when parsing fails.
        Calendar calendar = Calendar.getInstance();
        try {
            // A fresh SimpleDateFormat is made on each call, so no formatter is shared across
            // threads. A successful parse sets the time of day to midnight.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        } catch (ParseException e) {
            // 保持当前时间
        }
        return calendar;
    }
}
