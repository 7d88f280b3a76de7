/*
 * Collects a new child's profile field by field and submits it as one record. Each row launches an
 * input activity with its own request code. onActivityResult uses that code to store the returned
 * value in the matching field, and refreshFields then redraws every label. Nothing needs loading,
 * so onAntCreate goes straight to the success view. submitNewChild requires name, sex and
 * birthday, adds area, school and hall only when they are present, and closes with RESULT_OK once
 * the server returns status 1.
 */
package com.dalravia.concentriccircles.childinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.antNestFrame.antNestActivitys.AntTitleActivity;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.activity.MineFilseDetailedActivity;
import com.dalravia.concentriccircles.utils.DateUtils;
import com.dalravia.concentriccircles.utils.TokenUtils;
import com.dalravia.concentriccircles.utils.UserinfoUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChildFoundActivity extends AntTitleActivity {

    // Intent Code
    public static final int REQUEST_NAME = 0;
    /**
     * These request codes route each input result back to its field in onActivityResult, so no two
     * may share a value.
     */
    public static final int REQUEST_SEX = 1;
    public static final int REQUEST_BIRTHDAY = 2;
    public static final int REQUEST_AREA = 3;
    public static final int REQUEST_SCHOOL = 4;
    public static final int REQUEST_HALL = 5;

    // child sex
    public static final String SEX_MALE = "1";
    /**
     * Same values as ChildCheckActivity's sex constants; refreshFields shows any other value as
     * not set.
     */
    public static final String SEX_FEMALE = "2";

    // Result key
    public static final String EXTRA_KEY_MSG_DATA = "KeyMsgData";

    // 布局参数
    @ViewInject(value = R.id.textView_PublishTitle_Title)
    TextView titleView;
    @ViewInject(value = R.id.progressBar_PublishTitle_Load)
    ProgressBar loadProgress;
    @ViewInject(value = R.id.textView_PublishTitle_Refer)
    TextView referButton;
    @ViewInject(value = R.id.textView_ChildFound_Name)
    TextView nameView;
    @ViewInject(value = R.id.textView_ChildFound_Sex)
    TextView sexView;
    @ViewInject(value = R.id.textView_ChildFound_Birthday)
    TextView birthdayView;
    @ViewInject(value = R.id.textView_ChildFound_Age)
    TextView ageView;
    @ViewInject(value = R.id.textView_ChildFound_Area)
    TextView areaView;
    @ViewInject(value = R.id.textView_ChildFound_School)
    TextView schoolView;
    @ViewInject(value = R.id.textView_ChildFound_Hall)
    TextView hallView;

    // 创建数据
    private String childName;
    /**
     * The form state lives only in these fields, and each stays null until its input screen
     * returns. The number fields are sent to the server, while cityText and regionText are only
     * displayed.
     */
    private String childSex;
    private String birthday;
    private String cityNum;
    private String cityText;
    private String regionNum;
    private String regionText;
    private String school;
    private String hall;

    /**
     * The caller receives RESULT_OK only after a successful submission, and RESULT_CANCELED from
     * the finish button.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ChildFoundActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public View onAntTitle() {
        View view = View.inflate(getAntContext(), R.layout.title_activity_refer, null);
        x.view().inject(this, view);

        titleView.setText("孩子信息");
        // The title's refer button acts as the create action. During submission it swaps
        // visibility with loadProgress.
        referButton.setText("创建");
        referButton.setVisibility(View.VISIBLE);
        loadProgress.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onAntCreate() {
        // There is nothing to fetch, so the form is shown at once.
        mAntViewManager.updateViewState(AntViewEnum.SUCCE);
    }

    @Override
    public View installSuccView(Context context) {
        View view = View.inflate(getAntContext(), R.layout.activity_child_found, null);
        x.view().inject(this, view);
        // The fields are still null on first inflation, so every row starts out as not set.
        refreshFields();
        return view;
    }


    // 刷新数据
    private void refreshFields() {
        // Each label falls back to the not-set text when its value is null or empty.
        nameView.setText(childName == null || childName.isEmpty() ? "未设置" : childName);
        if (childSex == null || childSex.isEmpty()) {
            sexView.setText("未设置");
        } else {
            if (SEX_MALE.equals(childSex)) {
                sexView.setText("男");
            } else if (SEX_FEMALE.equals(childSex)) {
                sexView.setText("女");
            } else {
                sexView.setText("未设置");
            }
        }
        birthdayView.setText(birthday == null || birthday.isEmpty() ? "未设置" : birthday);
        // Age is derived from the birthday string through DateUtils.toCalendar and
        // MineFilseDetailedActivity.getAge, so it follows each new birthday result.
        ageView.setText(birthday == null || birthday.isEmpty() ? "未设置" : "" + MineFilseDetailedActivity.getAge(DateUtils.toCalendar(birthday).getTime()));
        // Area appears only when both the city name and the region name exist, joined by a space;
        // a city without a region reads as not set.
        areaView.setText(cityText == null || cityText.isEmpty() || regionText == null || regionText.isEmpty() ? "未设置" : cityText + " " + regionText);
        schoolView.setText(school == null || school.isEmpty() ? "未设置" : school);
        hallView.setText(hall == null || hall.isEmpty() ? "未设置" : hall);
    }

    @Event(value = {
            R.id.linearLayout_ChildFound_Name,
            R.id.linearLayout_ChildFound_Sex,
            R.id.linearLayout_ChildFound_Birthday,
            R.id.linearLayout_ChildFound_Area,
            R.id.linearLayout_ChildFound_School,
            R.id.linearLayout_ChildFound_Hall,
            R.id.linearLayout_ChildFound_Age,
            R.id.imageView_PublishTitle_Finish,
            R.id.textView_PublishTitle_Refer
    })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.linearLayout_ChildFound_Name:
                ChildInstallNameActivity.launch(this, ChildInstallNameActivity.class, childName, REQUEST_NAME);
                break;
            // Age has no input of its own, so its row opens the birthday input.
            case R.id.linearLayout_ChildFound_Age:
            case R.id.linearLayout_ChildFound_Birthday:
                ChildInstallBirthdayActivity.launch(this, ChildInstallBirthdayActivity.class, birthday, REQUEST_BIRTHDAY);
                break;
            case R.id.linearLayout_ChildFound_Sex:
                ChildInstallSexActivity.launch(this, ChildInstallSexActivity.class, childSex, REQUEST_SEX);
                break;
            case R.id.linearLayout_ChildFound_Area:
                // The area input gets no current value; its result carries four extras, which
                // onActivityResult reads.
                ChildAreaFoundCityActivity.start(this, REQUEST_AREA);
                break;
            case R.id.linearLayout_ChildFound_School:
                ChildOtherInstallSchoolActivity.launch(this, school, REQUEST_SCHOOL);
                break;
            case R.id.linearLayout_ChildFound_Hall:
                ChildOtherInstallSngActivity.launch(this, hall, REQUEST_HALL);
                break;
            case R.id.imageView_PublishTitle_Finish:
                // Closing discards everything entered, because the form state is held only in this
                // activity's fields.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.textView_PublishTitle_Refer:
                submitNewChild();
                break;
        }
    }

    // 提交信息
    private void submitNewChild() {
        // Required fields are checked in the order name, sex, birthday. The first missing one
        // shows a toast, and nothing is sent.
        if (childName == null || childName.isEmpty()) {
            Toast.makeText(getAntContext(), "请正确填写孩子姓名!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (childSex == null || childSex.isEmpty()) {
            Toast.makeText(getAntContext(), "请设置孩子性别!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (birthday == null || birthday.isEmpty()) {
            Toast.makeText(getAntContext(), "请设置孩子生日!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Hides the create button so it cannot be tapped again while the request runs.
        referButton.setVisibility(View.GONE);
        loadProgress.setVisibility(View.VISIBLE);

        RequestParams params = new RequestParams("https://app-server.example/index.php?s=/apix/apiuser/addBabydetail");
        // The user id comes from stored user info and the token from TokenUtils; both go with the
        // new record.
        params.addBodyParameter("userid", UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, null));
        params.addBodyParameter("token", TokenUtils.getToken());
        params.addBodyParameter("realname", childName);
        params.addBodyParameter("sex", "" + childSex);
        params.addBodyParameter("birthday", "" + birthday);

        // Area is sent only as a complete pair of numbers; a city chosen without a region is left
        // out.
        if (cityNum != null && !cityNum.isEmpty() && regionNum != null && !regionNum.isEmpty()) {
            params.addBodyParameter("province", cityNum);
            params.addBodyParameter("area", regionNum);
        }

        // Optional text fields are left out entirely rather than sent empty.
        if (school != null && !school.isEmpty()) {
            params.addBodyParameter("school", school);
        }

        if (hall != null && !hall.isEmpty()) {
            params.addBodyParameter("sng", hall);
        }

        x.http()

                .post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Only status 1 counts as created. On any other status the button comes
                        // back so the user can retry with the same values.
                        if (JSON.parseObject(result).getIntValue("status") != 1) {
                            Toast.makeText(getAntContext(), "孩子信息添加失败,请重试!", Toast.LENGTH_SHORT).show();
                            referButton.setVisibility(View.VISIBLE);
                            loadProgress.setVisibility(View.GONE);
                            return;
                        }
                        Toast.makeText(getAntContext(), "孩子信息添加成功!", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // A network failure also restores the button. onFinished does nothing, so
                        // each failure path restores the button itself.
                        Toast.makeText(getAntContext(), "孩子信息添加失败,请检查网络...", Toast.LENGTH_SHORT).show();
                        referButton.setVisibility(View.VISIBLE);
                        loadProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled inputs leave the current value unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_NAME:
                    childName = data.getStringExtra(EXTRA_KEY_MSG_DATA);
                    break;
                case REQUEST_SEX:
                    childSex = data.getStringExtra(EXTRA_KEY_MSG_DATA);
                    break;
                case REQUEST_BIRTHDAY:
                    birthday = data.getStringExtra(EXTRA_KEY_MSG_DATA);
                    break;
                case REQUEST_AREA:
                    // The area flow returns the numbers and the display names under four separate
                    // keys; submitNewChild sends only the numbers.
                    cityNum = data.getStringExtra("intentOldCityNUM");
                    cityText = data.getStringExtra("intentOldCityText");
                    regionNum = data.getStringExtra("intentOldRegionNUM");
                    regionText = data.getStringExtra("intentOldRegionText");
                    break;
                case REQUEST_HALL:
                    // School and hall results share the key "text", and the request code tells
                    // them apart.
                    hall = data.getStringExtra("text");
                    break;
                case REQUEST_SCHOOL:
                    school = data.getStringExtra("text");
                    break;
            }

            // Redraws all labels, not just the one that changed.
            refreshFields();
        }
    }
}
