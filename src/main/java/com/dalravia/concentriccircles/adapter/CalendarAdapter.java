/*
 * Abstract source that gives a SignView the day type for each position.
 */
package com.dalravia.concentriccircles.adapter;

import com.dalravia.concentriccircles.utils.SignView;

public abstract class CalendarAdapter {

    public abstract SignView.DayType getType(int pPosition);

}
