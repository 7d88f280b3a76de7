/*
 * Shows one page of a sign-in calendar for the month selected by a page number. create stores the
 * page number in the arguments and the sign data in a static field shared by all instances.
 * onCreate derives the month's Calendar, onCreateView builds a SignView, and onReady fills a
 * 31-entry list that marks as signed the days in that month listed in the data. Tapping today
 * opens a SignDialogFragment, and confirming marks today signed and refreshes the view.
 */
package com.dalravia.concentriccircles.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalravia.concentriccircles.adapter.SignAdapter;
import com.dalravia.concentriccircles.javabean.SignCalendarJavaBean;
import com.dalravia.concentriccircles.javabean.SignEntity;
import com.dalravia.concentriccircles.utils.SignView;
import com.dalravia.concentriccircles.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class CalendarFragment extends Fragment {
    public static final String ARG_PAGE = "page";
    /**
     * Static, so every instance reads the bean from the most recent create call. It is not saved
     * in the arguments, so it is not restored with them.
     */
    private static SignCalendarJavaBean mjavaBean;
    private int mPageNumber;
    SignView sv_data_calendar;
    private SignAdapter signAdapter;
    private List<SignEntity> data;
    private Calendar mCalendar;

    public static Fragment create(int pageNumber, SignCalendarJavaBean javaBean) {
        CalendarFragment fragment = new CalendarFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        fragment.setArguments(args);
        // Overwrites the bean that all calendar pages read.
        mjavaBean = javaBean;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was made through create.
        mPageNumber = getArguments().getInt(ARG_PAGE);
        mCalendar = Utils.getSelectCalendar(mPageNumber);
        Log.e("JueYes","CalendarFragment onCreate mPageNumber = " + mPageNumber);
        Log.e("A获取到的日历位置",mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) + "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sv_data_calendar = new SignView(getContext(), mCalendar);
        if(sv_data_calendar != null){
            sv_data_calendar.setOnTodayClickListener(onTodayClickListener);
        }
        onReady();
        return sv_data_calendar;
    }

    private void onReady() {
        int month = mCalendar.get(Calendar.MONTH);
        int monthDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        data = new ArrayList<>();

        Random random = new Random();
        List<String>  signDays;
        Log.e("JueYes","mjavaBean == null" + (mjavaBean == null));
        //判断网络数据是否有，如果有就解析，没有就设置签到数据为默认的数据。
        if(mjavaBean != null && mjavaBean.getData() != null){
            signDays = mjavaBean.getData();
        }else{
            signDays = new ArrayList<>();
        }

        ArrayList<Calendar> calendarArrayList = new ArrayList<>();
        Calendar signDay;
        Log.e("JueYes","时间数据转换：signDays = " + signDays.size());
        // Entries that are not in yyyyMMdd form come back null and are dropped.
        for (String data : signDays) {
            signDay = stringToCalendar(data);
            if (signDay != null) {
                calendarArrayList.add(signDay);
            }
        }

        Log.e("JueYes","时间数据转换END：calendarArrayList = " + calendarArrayList.size());
        //获取当前日期
        Calendar calendarToday = Calendar.getInstance();
        int day = calendarToday.get(Calendar.DAY_OF_MONTH);

        // Always builds 31 entries whatever the month's length, and index i stands for day i + 1.
        for (int i = 0; i < 31; i++) {
            SignEntity signEntity = new SignEntity();
            signEntity.setDayType(SignView.DayType.UNSIGNED.getValue());
            if (day == i + 1){
                signEntity.setDayType(SignView.DayType.UNSIGNED.getValue());
            }
            for (int j = 0; j < calendarArrayList.size(); j++) {
                Calendar calendar = calendarArrayList.get(j);
                int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
                int nowMonth = calendar.get(Calendar.MONTH);
                int nowYear = calendar.get(Calendar.YEAR);
                // A date counts only if its year, zero-based month and day all match this page.
                // For example, an entry for day 5 of the page's month and year marks index 4,
                // while the same day in another month or year is ignored.
                if (nowYear == mCalendar.get(Calendar.YEAR))
                    if (nowMonth == mCalendar.get(Calendar.MONTH))
                        if (nowDay == i + 1) {
                            signEntity.setDayType(SignView.DayType.SIGNED.getValue());
                        }
            }
            data.add(signEntity);
        }
        // The data list is kept in the field, so signToday changes the same list this adapter
        // holds.
        SignAdapter signAdapter = new SignAdapter(data);
        sv_data_calendar.setAdapter(signAdapter);
    }

    /**
     * 字符串转换日历
     * @param text
     * @return
     */
    private Calendar stringToCalendar(String text) {
        // Parsing uses the default time zone and lenient rules, so out-of-range fields roll over
        // instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date date = null;
        try {
            date = sdf.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;//不是yyyyMMdd的日期不显示
        }
        // getInstance supplies the default time zone and locale, and setTime then replaces the
        // current time with the parsed date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    private SignView.OnTodayClickListener onTodayClickListener = new SignView.OnTodayClickListener() {
        @Override
        public void onTodayClick() {
            onSign();
        }
    };

    private void onSign() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // The dialog is shown in this fragment's child fragment manager under the tag SIGN.
        SignDialogFragment signDialogFragment = SignDialogFragment.newInstance(15);
        signDialogFragment.setOnConfirmListener(onConfirmListener);
        signDialogFragment.show(fragmentManager, "SIGN");
    }

    private SignDialogFragment.OnConfirmListener onConfirmListener = new SignDialogFragment.OnConfirmListener() {
        @Override
        public void onConfirm() {
            signToday();
        }
    };

    /**
     * 标记今日已签到
     */
    private void signToday() {
        // Converts today's day of month to a zero-based index, so day 31 maps to index 30, which
        // is inside the 31-entry list. This needs onReady to have filled data first.
        data.get(sv_data_calendar.getDayOfMonthToday() - 1).setDayType(SignView.DayType.SIGNED.getValue());
        sv_data_calendar.notifyDataSetChanged();
    }
}
