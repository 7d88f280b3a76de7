package com.dalravia.concentriccircles.utils;

import java.util.Calendar;

/**
 * 日历工具
 */
public class Utils {

    /**
     * 日历翻页对应的月份: 第 0 页为本月, 第 page 页为 page 个月之前; 返回该月 1 日.
     */
    public static Calendar getSelectCalendar(int page) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -page);
        return calendar;
    }
}
