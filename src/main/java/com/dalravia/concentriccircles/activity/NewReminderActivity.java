/*
 * Screen for joining a habit with a reminder. It collects a start date, an end date, a set of
 * weekdays and an HH:mm alarm time, posts them to the server, and on success schedules one local
 * alarm per chosen weekday. The base activity first calls onCreatrData, which reads the habit id
 * from the launching intent and reports success at once. It then calls onCreatrPager, which builds
 * the page, presets the start date to today, and sets up the weekday tags and the alarm-time
 * picker. Picker and tag callbacks write into shared fields (beginDate, finishDate, weeksList,
 * alarm, myAlarm), and pushNewHabit reads those fields when the confirm button is tapped.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageState;
import com.dalravia.concentriccircles.utils.UserinfoUtils;
import com.dalravia.concentriccircles.view.MyAlarm.AlarmManagerUtil;
import com.dalravia.concentriccircles.view.weekscard.FlowTagLayout;
import com.dalravia.concentriccircles.view.weekscard.OnTagSelectListener;
import com.dalravia.concentriccircles.view.weekscard.TagAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewReminderActivity extends BaseActivity  {

    /**
     * Intent extra key under which the caller passes the habit id that onCreatrData reads.
     */
    public final static String INTENT_KEY = "INTENT_KEY";

    @ViewInject(R.id.tv_newRemind_StartTime)
    TextView tv_newRemind_StartTime;

    @ViewInject(R.id.tv_newRemind_FinshTime)
    TextView tv_newRemind_FinshTime;

    @ViewInject(R.id.tv_select_time)
    TextView tv_select_time;

    @ViewInject(R.id.imageView_newRemind_Title_Finish)
    ImageView imageView_newRemind_Title_Finish;

    @ViewInject(R.id.imageView_newRemind_Title_Sure)
    TextView imageView_newRemind_Title_Sure;

    @ViewInject(R.id.rl_add_StartTime)
    RelativeLayout rl_add_StartTime;

    @ViewInject(R.id.rl_add_SFinishTime)
    RelativeLayout rl_add_SFinishTime;


    @ViewInject(R.id.mobile_flow_layout)
    FlowTagLayout mMobileFlowTagLayout;

    private TagAdapter<String> mMobileTagAdapter;

    /**
     * pvTime is built once in initTimePicker and reused on every tap of the time label;
     * startpvTime is rebuilt on every start or end tap by getMyTime.
     */
    private TimePickerView pvTime = null;
    private TimePickerView startpvTime = null;

    /**
     * myAlarm keeps the chosen time as "HH:mm" for display and for splitting into hour and minute
     * when alarms are scheduled; alarm keeps the same time without the colon, e.g. "07:30" becomes
     * "0730", and that form is sent to the server.
     */
    private String myAlarm;
    private String[] times;
    private String alarm = null;
    /**
     * Positions of the selected weekday tags, 0 for the first tag through 6 for the last; null
     * until the user touches a tag.
     */
    private List<Integer> weeksList = null;
    private String habitId = "";

    /**
     * beginDate defaults to now in onCreatrPager; finishDate stays null until picked, and
     * pushNewHabit treats null as incomplete input.
     */
    private Date beginDate = null;
    private Date finishDate = null;



    @Override
    public View onCreateTitleBar(Context context) {
        View view = View.inflate(context, R.layout.title_new_reminder,null);
        // The close and confirm buttons live in this inflated title layout, so it must be injected
        // separately for the fields and click handler to reach them.
        x.view().inject(this, view);
        return view;
    }

    @Override
    public void onCreatrData(LoadDataCallback callback) {
        // getStringExtra gives null when the caller put no extra under INTENT_KEY.
        habitId = getIntent().getStringExtra(INTENT_KEY);
        Log.e("JueYes","NewReminderActivity onCreatrData habitId = " + habitId);
        // Nothing is loaded here, so success is reported immediately and the base class moves on
        // to onCreatrPager.
        callback.onLoadFinish(PageState.SUCCE);
    }

    @Override
    public View onCreatrPager(Context context, Object acri_bean) {
        View view = View.inflate(context, R.layout.activity_new_reminder,null);
        // Injection must run before the fields below are touched, because those views exist only
        // in this freshly inflated page.
        x.view().inject(this, view);

        // beginDate keeps the current time of day even though the label shows only yyyy-MM-dd.
        beginDate =new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        tv_newRemind_StartTime.setText(simpleDateFormat.format(beginDate));

        initGridView();

        initTimePicker();

        return view;
    }

    private void initGridView(){
        mMobileTagAdapter = new TagAdapter<String>(this);
        // multiple selection mode
        mMobileFlowTagLayout.setTagCheckedMode(2);
        mMobileFlowTagLayout.setAdapter(mMobileTagAdapter);
        // The listener gets the full list of selected positions after each change. weeksList is
        // replaced with it every time, including an empty or null list when all tags are cleared,
        // so pushNewHabit always sees the latest state.
        mMobileFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                if(null != selectedList && selectedList.size() > 0){
                    StringBuilder sb = new StringBuilder();
                    for (int i : selectedList){
                        sb.append(parent.getAdapter().getItem(i) + "");
                    }
                    weeksList = selectedList;
                    Log.e("获取到的日期",selectedList.toString());
                    Toast.makeText(getApplicationContext(),sb.toString(),Toast.LENGTH_SHORT).show();
                }else{
                    weeksList = selectedList;
                    Toast.makeText(getApplicationContext(),"没有选择提醒日期",Toast.LENGTH_SHORT).show();
                }
            }
        });
        initMobileData();
    }

    /**
     * The order here fixes the numbers used later: a tag's index is what goes into weeksList and
     * into weeks[], so the first entry (Sunday) is 0 and the last (Saturday) is 6.
     */
    private void initMobileData(){
        List<String> dataSource = new ArrayList<String>();
        dataSource.add("周日");
        dataSource.add("周一");
        dataSource.add("周二");
        dataSource.add("周三");
        dataSource.add("周四");
        dataSource.add("周五");
        dataSource.add("周六");
        mMobileTagAdapter.onlyAddAll(dataSource);
    }


    /**
     * Builds the alarm-time picker. The type array enables only the fourth and fifth wheels, hour
     * and minute, so the selected date matters only through getAlarmTime.
     */
    private void initTimePicker(){
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2014,1,23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027,2,28);

        //时间选择器 ，自定义布局
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Runs when returnData is called from the switch below. For example, choosing
                // 07:30 shows "07:30" and stores "0730" in alarm.
                if(date != null){
                    myAlarm = getAlarmTime(date);
                    alarm = getAlarmTime(date).replaceAll(":","");
                    tv_select_time.setText(myAlarm);
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout uses a switch in place of a confirm button. Turning it
                        // on pushes the current wheel values through returnData to onTimeSelect.
                        // Turning it off clears both alarm fields, so pushNewHabit will refuse to
                        // submit.
                        final Switch alarmSwitch = v.findViewById(R.id.iv_reminder_sure);

                        alarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if(isChecked){
                                    pvTime.returnData();
                                }else{
                                    Toast.makeText(getApplicationContext(),"您已经关闭闹钟",Toast.LENGTH_SHORT).show();
                                    tv_select_time.setText("请选择时间");
                                    alarm = null;
                                    myAlarm = null;
                                }
                            }
                        });
                    }
                })
                .setType(new boolean[]{false, false, false, true,true, false})
                .setLabel("", "", "", "", "", "")
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(Color.WHITE)
                .build();
    }

    /**
     * 24-hour hour and minute only, e.g. a 19:05 date gives "19:05".
     */
    private String getAlarmTime(Date date){

        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }


    /**
     * Date only, with a trailing space, used just for the start and end labels.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd ");
        return format.format(date);
    }

    /**
     * Full timestamp, fed to toMillis, which parses it back with the same pattern; the round trip
     * drops milliseconds.
     */
    private String getmTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }


    /**
     * Joins with bare commas, e.g. [0, 3, 6] gives "0,3,6"; null input gives null and an empty
     * list gives "".
     */
    public static String listToString(List<Integer> numbers) {
        if (numbers == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        // flag records whether an element has been written yet, so a comma goes before every
        // element except the first.
        boolean flag = false;
        for (Integer number : numbers) {
            if (flag) {
                result.append(",");
            } else {
                flag = true;
            }
            result.append(number);
        }
        return result.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
    }

    /**
     * One handler for every clickable view: the time label opens the shared alarm picker, the two
     * rows open a date picker for start or end, and the title buttons close the screen or submit.
     */
    @Event({R.id.tv_select_time,R.id.rl_add_StartTime,
            R.id.rl_add_SFinishTime,R.id.imageView_newRemind_Title_Finish,R.id.imageView_newRemind_Title_Sure})

    private void onClick(View view ){
        switch (view.getId()){
            case R.id.tv_select_time:
                pvTime.show();
                break;
            case R.id.rl_add_StartTime:
                getMyTime("开始");
                break;
            case R.id.rl_add_SFinishTime:
                getMyTime("结束");
                break;
            case R.id.imageView_newRemind_Title_Finish:
                finish();
                break;
            case R.id.imageView_newRemind_Title_Sure:
                pushNewHabit();
                break;
        }
    }



    /**
     * A fresh date-only picker is built and shown on each call. The title string is both the
     * heading and the branch key: "开始" sets the start label and beginDate, and any other value
     * sets the end label and finishDate.
     */
    public void getMyTime(final String title){
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2013,0,1);
        // The selectable range runs from a fixed earlier start up to ten years after now.
        endDate.add(Calendar.YEAR, 10);


        startpvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if(title.equals("开始")){
                    tv_newRemind_StartTime.setText(getTime(date));
                    beginDate = date;
                }else{
                    tv_newRemind_FinshTime.setText(getTime(date));
                    finishDate = date;
                }

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleText(title)//标题
                .isCyclic(true)//是否循环滚动
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setLabel("年","月","日","时","分","秒")
                .isCenterLabel(false)
                .isDialog(false)//是否显示为对话框样式
                .build();
        startpvTime.show();

    }

    /**
     * Submission needs an end date, at least one weekday and an alarm time; if any is missing, a
     * toast appears and no request is sent.
     */
    private void pushNewHabit(){

        if(finishDate == null || weeksList == null || weeksList.size() <= 0 || tv_newRemind_StartTime.getText().length() <= 0|| alarm == null || alarm.length() <= 0 || tv_newRemind_StartTime.getText() == null|| tv_newRemind_FinshTime.getText().length() <= 0|| tv_newRemind_FinshTime.getText() == null){
            Toast.makeText(getApplicationContext(),"请填写周期",Toast.LENGTH_SHORT).show();
            return;
        }

        RequestParams entity = new RequestParams("https://habits.example//index.php?s=/api/habits/joinHabit");
        entity.addBodyParameter("uid",UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID,null));
        entity.addBodyParameter("habitid",habitId);
        // weeks[] is added once per selected day, so three chosen days send three values under the
        // same array name.
        for(int i = 0; i < weeksList.size(); i++) {
            entity.addBodyParameter("weeks[]", String.valueOf(weeksList.get(i)));
        }

        // Start and end become Unix seconds: format, reparse, then divide the milliseconds by
        // 1000, so any sub-second part is gone.
        String begintime = "" + toMillis(getmTime(beginDate))/1000L;
        String endtime = "" + toMillis(getmTime(finishDate))/1000L;

        Log.e("JueYes","pushNewHabit ------------- begintime = " + begintime + "; endtime = " + endtime);

        entity.addBodyParameter("begintime",begintime);
        entity.addBodyParameter("endtime",endtime);
        entity.addBodyParameter("alarm",alarm);

        x.http().post(entity, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    int status = jsonObject.getInt("status");
                    // Status 1 means the server accepted the habit; any other status shows the
                    // "habit already exists" toast and closes the screen.
                    if(status == 1) {

                        // Alarms are scheduled, and the screen is closed, only when a time is
                        // still set in myAlarm.
                        if (myAlarm != null && myAlarm.length() > 0) {
                            times = myAlarm.split(":");
                            String[] recycle = listToString(weeksList).split(",");
                            for (int i = 0; i < recycle.length; i++) {
                                // Hour and minute come from splitting myAlarm. The fifth argument
                                // is habitId * 7 + day, which differs for every habit and weekday
                                // pair with a non-negative id (habit 5 on Wednesday, 3, gives 38).
                                // habitId must parse as an integer.
                                AlarmManagerUtil.setAlarm(getApplicationContext(), 2, Integer.parseInt(times[0]), Integer.parseInt(times[1]), Integer.parseInt(habitId) * 7 + Integer.parseInt(recycle[i]), Integer.parseInt(recycle[i]), "闹钟响了", 0);
                            }
                            Toast.makeText(getApplicationContext(), "闹钟设置成功", Toast.LENGTH_LONG).show();
                            finish();
                        }


                    }else{
                        Toast.makeText(getApplicationContext(),"此习惯已经存在",Toast.LENGTH_LONG).show();
                        finish();
                    }

                } catch (JSONException e) {
                    // A malformed response is only printed; no toast is shown and the screen stays
                    // open.
                    e.printStackTrace();
                }



            }

            // Network errors, cancellation and completion cause no change on screen.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });


    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string in the device's default time zone and returns epoch
     * milliseconds.
     */
    private long toMillis(String time){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = dateFormat.parse(time);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

}
