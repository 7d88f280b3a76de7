/*
 * Edits a child's birthday through a date picker and shows the matching age beside it.
 * installSuccView seeds the shown date and age from oldData, and a tap on any of the three bound
 * views opens the picker. Each picked date is formatted, shown and passed to updateReferState, so
 * the base class can decide on the confirm button. getValue then returns that string, which is
 * submitted under the birthday field.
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

/**
 * 生日与年龄
 */
public class ChildRevidrBirthdayActivity extends ChildReviseActivity {

    @ViewInject(R.id.textView_Childrevidr_Birthday)
    TextView birthdayText;
    @ViewInject(R.id.textView_Childrevidr_Age)
    TextView ageText;

    /** 用户选择的日期 */
    private String birthday;

    @Override
    public String getTitleText() {
        return "修改生日";
    }

    @Override
    public View installSuccView(Context context) {
        View view = View.inflate(getAntContext(), R.layout.activity_childrevidr_birthday, null);
        x.view().inject(this, view);
        // birthday starts as the old value, so getValue returns it unchanged until a new date is
        // picked.
        birthday = oldData;
        birthdayText.setText(birthday);
        // The age comes from parsing the old date string with DateUtils.toCalendar and passing the
        // resulting Date to MineFilseDetailedActivity.getAge.
        ageText.setText("" + MineFilseDetailedActivity.getAge(DateUtils.toCalendar(birthday).getTime()));

        return view;
    }

    @Override
    public String getValue() {
        return birthday;
    }

    @Override
    public String getFieldName() {
        return "birthday";
    }

    @Event({R.id.linearLayout_Childrevidr_Birthday, R.id.linearLayout_Childrevidr_Age, R.id.relativeLayout_Childrevidr_ReviseBirthday})
    private void onClick(View v) {
        // The birthday row, the age row and the revise row all open the same picker.
        switch (v.getId()) {
            case R.id.linearLayout_Childrevidr_Birthday:
            case R.id.linearLayout_Childrevidr_Age:
            case R.id.relativeLayout_Childrevidr_ReviseBirthday:
                showBirthdayPicker();

                break;
        }
    }

    private void showBirthdayPicker() {
        // The current time is the upper end of the selectable range, so no future date can be
        // chosen.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 is January and the earliest selectable date
        // is 1 January 2000.
        startDate.set(2000, 0, 1);

        /** 时间选择器 */
        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // Formats as yyyy-MM-dd; for example, 5 March 2012 becomes "2012-03-05", the
                // string later sent as the birthday field.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                birthday = format.format(date);
                birthdayText.setText(birthday);
                ageText.setText("" + MineFilseDetailedActivity.getAge(date));
                // The base class compares this with oldData, so picking the same date as before
                // hides the confirm button again.
                updateReferState(birthday);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                .setDividerColor(Color.YELLOW).setContentSize(20)
                .setTitleText("设置孩子生日")//标题文字
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(18).setTitleSize(20)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLUE).setCancelColor(Color.BLUE)
                .setDate(birthday != null && !birthday.isEmpty() ? DateUtils.toCalendar(birthday) : Calendar.getInstance())//默认选中项
                .setRangDate(startDate, selectedDate)//起始终止年月日设定
                .setBackgroundId(0x00FFFFFF)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2.0F)
                .build()
                .show();
    }

}
