package com.dalravia.concentriccircles.childinfo;

import android.content.Context;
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
    public View createView(Context context) {
        View view = View.inflate(getContext(), R.layout.activity_childrevidr_birthday, null);
        x.view().inject(this, view);
        birthday = oldData;
        birthdayText.setText(birthday);
        ageText.setText(DateUtils.getAgeByBirthday(birthday));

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
        switch (v.getId()) {
            case R.id.linearLayout_Childrevidr_Birthday:
            case R.id.linearLayout_Childrevidr_Age:
            case R.id.relativeLayout_Childrevidr_ReviseBirthday:
                showBirthdayPicker();

                break;
        }
    }

    private void showBirthdayPicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 0, 1);

        /** 时间选择器 */
        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
                birthday = ft.format(date);
                birthdayText.setText(birthday);
                ageText.setText(DateUtils.getAgeByDate(date));
                updateReferState(birthday);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                .j(0xFFFFFF00).i(20)
                .c("设置孩子生日")//标题文字
                .b("取消")//取消按钮文字
                .a("确定")//确认按钮文字
                .i(18).h(20)
                .b(true)
                .f(0xFF000000)
                .b(0xFF0000FF).c(0xFF0000FF)
                .setDate(birthday != null && !birthday.isEmpty() ? DateUtils.parseCalendar(birthday) : Calendar.getInstance())//默认选中项
                .setRangDate(startDate, selectedDate)//起始终止年月日设定
                .k(0x00FFFFFF)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .a(2.0F)
                .a()
                .e();
    }

}
