/*
 * Gives the sign-in calendar the type of each day. Each day's stored int in the SignEntity list is
 * mapped to the SignView.DayType with the same value.
 */
package com.dalravia.concentriccircles.adapter;

import com.dalravia.concentriccircles.javabean.SignEntity;
import com.dalravia.concentriccircles.utils.SignView;

import java.util.List;

/**
 * 签到日历的数据: 每天一个 SignEntity (第 0 项为 1 日)
 */
public class SignAdapter extends CalendarAdapter {

    private List<SignEntity> mData;

    public SignAdapter(List<SignEntity> data) {
        mData = data;
    }

    @Override
    public SignView.DayType getType(int pPosition) {
        // pPosition indexes the list directly, so there must be an entry for every position the
        // calendar asks about.
        int dayType = mData.get(pPosition).getDayType();
        for (SignView.DayType type : SignView.DayType.values()) {
            if (type.getValue() == dayType) {
                return type;
            }
        }
        // A value that matches no DayType is shown as UNSIGNED.
        return SignView.DayType.UNSIGNED;
    }
}
