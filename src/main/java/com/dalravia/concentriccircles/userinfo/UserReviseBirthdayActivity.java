/*
 * Edits the birthday as a "yyyy-MM-dd" string. The screen starts from oldData, shown in a text
 * view. Tapping either of two layouts opens a year, month and day picker limited to 1 January 1900
 * through the current moment. Picking a date updates the stored value, the label and the confirm
 * button, and getValue returns that string, sent under "birthday".
 */
package com.dalravia.concentriccircles.userinfo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class UserReviseBirthdayActivity extends UserReviseActivity {

    @ViewInject(R.id.textView_UserRevise_Birthday)
    TextView birthdayView;

    /**
     * Current value: it starts as oldData, is replaced on each pick and is what getValue returns
     * for submission.
     */
    private String birthday;

    @Override
    public String getTitleText() {
        return "修改生日";
    }

    @Override
    public View installSuccView(Context context) {
        View view = View.inflate(context, R.layout.activity_userrevise_birthday, null);
        x.view().inject(this, view);

        // Starts from the old value, so confirming without picking sends it unchanged;
        // updateReferVisibility keeps confirm hidden in that case.
        birthday = oldData;
        birthdayView.setText(birthday);

        return view;
    }

    @Override
    public String getValue() {
        return birthday;
    }

    @Override
    public String getKey() {
        return "birthday";
    }

    @Event({R.id.linearLayout_UserRevise_Birthday, R.id.relativeLayout_UserRevise_ReviseBirthday})
    private void onBirthdayClick(View v) {
        switch (v.getId()) {
            case R.id.linearLayout_UserRevise_Birthday:
            case R.id.relativeLayout_UserRevise_ReviseBirthday:
                showDatePicker();
                break;
        }
    }

    private void showDatePicker() {
        Calendar selectedDate = Calendar.getInstance();// 系统当前时间
        // The range below runs from startDate to selectedDate, both from getInstance, so dates
        // after now cannot be chosen. The initial date is today when birthday is null or empty;
        // otherwise it is birthday parsed by DateUtils.toCalendar.
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so (1900, 0, 1) is 1 January 1900.
        startDate.set(1900, 0, 1);
        // 时间选择器
        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // For example, picking 5 March 1990 gives "1990-03-05".
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                birthday = sdf.format(date);
                birthdayView.setText(birthday);
                // Picking the same date as oldData hides confirm again; a different date shows it.
                updateReferVisibility(birthday);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setDividerColor(Color.YELLOW)
                .setContentSize(20)
                .setTitleText("设置生日").setCancelText("取消").setSubmitText("确定").setContentSize(18).setTitleSize(20)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLUE)
                .setDate(birthday == null || birthday.isEmpty() ? Calendar.getInstance() : DateUtils.toCalendar(birthday))
                .setRangDate(startDate, selectedDate)
                .setBackgroundId(0xFFFFFF).setLabel("年", "月", "日", "时", "分", "秒").setLineSpacingMultiplier(2.0F).build()
                .show();
    }

}
