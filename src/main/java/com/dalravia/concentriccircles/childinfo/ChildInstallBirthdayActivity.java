/*
 * Birthday picker screen whose value is a "yyyy-MM-dd" string held in birthday. That string is
 * seeded from oldData when the content view is built and replaced each time the picker's selection
 * callback runs. installSuccView shows the stored date and an age from
 * MineFilseDetailedActivity.getAge, or a placeholder when nothing is set. Tapping the birthday,
 * age or revise rows opens the picker. getValue returns birthday, so the base confirm accepts it
 * only after a date was passed in or picked.
 */
package com.dalravia.concentriccircles.childinfo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.MineFilseDetailedActivity;
import com.dalravia.concentriccircles.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChildInstallBirthdayActivity extends ChildInstallActivity {
    @ViewInject(value = R.id.textView_ChildInstall_Birthday)
    TextView birthdayView;
    @ViewInject(value = R.id.textView_ChildInstall_Age)
    TextView ageView;

    /**
     * Null or empty means unset; getValue hands it back unchanged, so the base confirm then shows
     * its toast instead of finishing.
     */
    private String birthday;

    @Override
    public String getTitleText() {
        return "孩子生日";
    }

    @Override
    public View installSuccView(Context context) {
        View dataView = View.inflate(getAntContext(), R.layout.activity_childinstall_birthday,null);
        x.view().inject(this,dataView);

        birthday = oldData;
        birthdayView.setText(birthday == null || birthday.isEmpty() ? "未设置" : birthday);
        // The age is computed only when a date exists, because the string must first be parsed by
        // DateUtils.toCalendar; otherwise both rows show the same placeholder.
        ageView.setText(birthday == null || birthday.isEmpty() ? "未设置" : "" + MineFilseDetailedActivity.getAge(DateUtils.toCalendar(birthday).getTime()));
        return dataView;
    }

    @Override
    public String getValue() {
        return birthday;
    }

    /**
     * Tapping any of the three rows opens the date picker.
     */
    @Event(value = {R.id.linearLayout_ChildInstall_Birthday, R.id.linearLayout_ChildInstall_Age, R.id.relativeLayout_ChildInstall_ReviseBirthday})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.linearLayout_ChildInstall_Birthday:
            case R.id.linearLayout_ChildInstall_Age:
            case R.id.relativeLayout_ChildInstall_ReviseBirthday:
                showDatePicker();
                break;
        }
    }

    private void showDatePicker(){
        // The current time serves as the upper bound of the range, so the picker cannot offer a
        // future date.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Lower bound of the selectable range; Calendar months are zero-based, so the month
        // argument 0 is the first month.
        startDate.set(2000, 0, 1);
        // The selection callback is the only place birthday changes after the view is built.
        // setType keeps only the year, month and day columns, and setDate opens the picker on the
        // stored birthday, or on today when none is set.
        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The same "yyyy-MM-dd" form is what getValue returns and what the next opening
                // passes to DateUtils.toCalendar.
                SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
                birthday = sdformat.format(date);
                birthdayView.setText(birthday);
                // The age uses the picked Date directly rather than parsing the string that was
                // just formatted.
                ageView.setText("" + MineFilseDetailedActivity.getAge(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDividerColor(Color.YELLOW)
                .setContentSize(20)
                .setTitleText("设置孩子生日")
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(18)
                .setTitleSize(20)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLUE)
                .setDate(birthday == null || birthday.isEmpty() ? Calendar.getInstance() : DateUtils.toCalendar(birthday))
                .setRangDate(startDate, selectedDate)
                .setBackgroundId(0xFFFFFF)
                .setLabel("年","月","日","时","分","秒")
                .setLineSpacingMultiplier(2.0f)
                .build()
                .show();
    }
}
