/*
 * Builds a month calendar view in code: a title, a row of weekday names, then rows of seven day
 * cells starting on Sunday. Each day cell is kept in mDayViews by its day index.
 * notifyDataSetChanged restyles the cells from the adapter, marking signed days and then today's
 * cell. Today's cell gets a click handler, which forwards to OnTodayClickListener, only when the
 * shown month is the current one.
 */
package com.dalravia.concentriccircles.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.adapter.CalendarAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 签到日历: 一个月的日期格子 (周日开头), 已签到的日子标色; 只有今天的格子可以点击.
 */
public class SignView extends LinearLayout {

    /**
     * 日期的签到状态; 值即 SignEntity 中保存的 dayType
     */
    public enum DayType {
        SIGNED(0),   //已签到
        UNSIGNED(2); //未签到

        private final int value;

        DayType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public interface OnTodayClickListener {
        void onTodayClick();
    }

    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};

    private final Calendar mMonth;
    private final List<TextView> mDayViews = new ArrayList<>();
    private CalendarAdapter mAdapter;
    private OnTodayClickListener mOnTodayClickListener;

    public SignView(Context context, Calendar month) {
        super(context);
        // Cloned so that moving to day 1 does not change the caller's Calendar.
        mMonth = (Calendar) month.clone();
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        int padding = UiUtils.dip2px(10);
        setPadding(padding, padding, padding, padding);

        //月份
        TextView title = new TextView(context);
        title.setText(mMonth.get(Calendar.YEAR) + "年" + (mMonth.get(Calendar.MONTH) + 1) + "月");
        title.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        title.setTextSize(16);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 0, 0, padding);
        addView(title);

        //星期
        LinearLayout weekRow = newRow(context);
        for (String week : WEEKS) {
            TextView cell = newCell(context, weekRow);
            cell.setText(week);
            cell.setTextColor(ContextCompat.getColor(context, R.color.text_gray_light));
        }

        //日期
        int offset = mMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int i = 0; i < offset + days; i++) {
            // Starts a new row every seven cells. With an offset of 3 and 31 days, the 34 cells
            // start rows at i = 0, 7, 14, 21 and 28.
            if (i % 7 == 0) {
                row = newRow(context);
            }
            TextView cell = newCell(context, row);
            if (i >= offset) {
                cell.setText(String.valueOf(i - offset + 1));
                // Only real days are listed, so mDayViews index k holds day k + 1.
                mDayViews.add(cell);
            }
        }
        // Pads the last row to seven cells: 34 % 7 = 6 adds one cell. When the total is a multiple
        // of 7 the start is 0, and i > 0 stops the loop.
        for (int i = (offset + days) % 7; i > 0 && i < 7; i++) {
            newCell(context, row);
        }

        if (isThisMonth()) {
            // Today's day of month minus one indexes its cell. Other months get no click handler
            // at all.
            mDayViews.get(getDayOfMonthToday() - 1).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTodayClickListener != null) {
                        mOnTodayClickListener.onTodayClick();
                    }
                }
            });
        }
        // Styles the cells right away, so today's highlight shows before any adapter is set.
        notifyDataSetChanged();
    }

    private LinearLayout newRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dip2px(40)));
        return row;
    }

    private TextView newCell(Context context, LinearLayout row) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        // A width of 0 with a weight of 1 splits each row into seven equal columns.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        int margin = UiUtils.dip2px(2);
        params.setMargins(margin, margin, margin, margin);
        row.addView(cell, params);
        return cell;
    }

    private boolean isThisMonth() {
        Calendar today = Calendar.getInstance();
        return today.get(Calendar.YEAR) == mMonth.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == mMonth.get(Calendar.MONTH);
    }

    public void setOnTodayClickListener(OnTodayClickListener onTodayClickListener) {
        mOnTodayClickListener = onTodayClickListener;
    }

    public void setAdapter(CalendarAdapter adapter) {
        mAdapter = adapter;
        notifyDataSetChanged();
    }

    /**
     * 今天是本月的第几天 (1 开始)
     */
    public int getDayOfMonthToday() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 按 adapter 重新标记每天的签到状态
     */
    public void notifyDataSetChanged() {
        for (int i = 0; i < mDayViews.size(); i++) {
            TextView cell = mDayViews.get(i);
            // Rechecked for each cell, since isThisMonth reads the clock every time.
            boolean today = isThisMonth() && i == getDayOfMonthToday() - 1;
            // Signed takes priority over today, so a signed today shows the signed background.
            // With no adapter, only today is marked.
            if (mAdapter != null && mAdapter.getType(i) == DayType.SIGNED) {
                cell.setBackgroundResource(R.drawable.sign_day_signed);
            } else if (today) {
                cell.setBackgroundResource(R.drawable.sign_day_today);
            } else {
                // Clears any earlier background, so a day that is no longer signed loses its mark.
                cell.setBackground(null);
            }
        }
    }
}
