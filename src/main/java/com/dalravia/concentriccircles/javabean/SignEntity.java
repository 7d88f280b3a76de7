/*
 * Stores one calendar day's state as an int.
 */
package com.dalravia.concentriccircles.javabean;

/**
 * 签到日历的一天: dayType 为 SignView.DayType 的值
 */
public class SignEntity {
    /**
     * Defaults to 0, which equals the value of DayType.SIGNED, so a new entity reads as signed
     * until it is set.
     */
    private int dayType;

    public int getDayType() {
        return dayType;
    }

    public void setDayType(int dayType) {
        this.dayType = dayType;
    }

    @Override
    public String toString() {
        return "SignEntity{dayType=" + dayType + "}";
    }
}
