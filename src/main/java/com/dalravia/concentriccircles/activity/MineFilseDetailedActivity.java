/*
 * Shows one child profile for creation or editing, depending on the MODEL extra in the launching
 * Intent. onCreateTitleBar sets the mode and reads the record id. onCreatrData then fetches the
 * record in browse mode, and onCreatrPager copies it into the instance fields and fills the name,
 * sex, birthday and age rows. Row taps open editor screens or a date picker whose results update
 * those fields and reveal the submit button. Submit posts the fields to an add or edit endpoint,
 * the delete row posts a removal, and each finishes with RESULT_OK when the server returns status
 * 1, while isOnClick blocks a second submit during a request.
 */
package com.dalravia.concentriccircles.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.javabean.BabyDataJavaBean;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageState;
import com.dalravia.concentriccircles.utils.UriUtils;
import com.dalravia.concentriccircles.utils.UserinfoUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*
    我的档案编辑Activity
* */
public class MineFilseDetailedActivity extends BaseActivity<BabyDataJavaBean> {

    /**
     * Intent extra keys: MODEL carries one of the MODEL_* values below, and BABYID carries the
     * record id that browse mode needs to fetch, edit or delete.
     */
    public static final String MODEL = "MODEL";
    public static final String BABYID = "BABYID";

    /**
     * MODEL_ERROR doubles as the default for a missing MODEL extra, so a launch without it shows
     * an error toast and finishes.
     */
    public static final int MODEL_ERROR = 100;//Intent模式错误
    public static final int MODEL_FOUND = 111;//Intent模式新建
    public static final int MODEL_BROWSE = 222;//Intent模式编辑
    /**
     * Request codes passed to startActivityForResult; onActivityResult acts only on the name and
     * sex codes.
     */
    public static final int REQUESTCODE_HEAD = 1011;//Result标识头像选择
    public static final int REQUESTCODE_NAME = 1012;//Result标识昵称编辑
    public static final int REQUESTCODE_SEX = 1013;//Result标识性别编辑
    public static final int REQUESTCODE_HEI = 1014;//Result标识身高编辑
    public static final int REQUESTCODE_WEI = 1015;//Result标识体重编辑
    public static final int REQUESTCODE_AREA = 1016;//Result标识所在地编辑

    @ViewInject(R.id.textView_Detailed_Name)TextView textView_Detailed_Name;
    @ViewInject(R.id.textView_Detailed_Sex)TextView textView_Detailed_Sex;
    @ViewInject(R.id.textView_Detailed_Birthday)TextView textView_Detailed_Birthday;
    @ViewInject(R.id.textView_PublishTitle_Title)TextView textView_PublishTitle_Title;
    @ViewInject(R.id.textView_PublishTitle_Refer)TextView textView_PublishTitle_Refer;
    @ViewInject(R.id.textView_Detailed_Age)TextView textView_Detailed_Age;
    @ViewInject(R.id.relativeLayout_Detailed_Delete)RelativeLayout relativeLayout_Detailed_Delete;
    @ViewInject(R.id.textView_Detailed_Delete)TextView textView_Detailed_Delete;
    @ViewInject(R.id.progressBar_PublishTitle_Load)ProgressBar progressBar_PublishTitle_Load;
    @ViewInject(R.id.progressBar_Detailed_Delete)ProgressBar progressBar_Detailed_Delete;

    /**
     * Set once in onCreateTitleBar from the Intent; the data step, the page builder and the submit
     * branch all switch on it.
     */
    private int model = MODEL_ERROR;

    /**
     * onClickRevise attaches the image at this Uri's resolved path as a multipart file only when
     * it is non-null.
     */
    private Uri imageUri = null; //头像Uri
    /**
     * Form state starts empty so the isEmpty checks in the submit methods skip unset fields in
     * create mode; browse mode overwrites these with server values in onCreatrPager.
     */
    private String id = "";
    /**
     * "0" means no sex chosen, while "1" and "2" display as 男 and 女 wherever the sex row is
     * filled.
     */
    private String sex = "0";
    private String realname = "";
    private String birthday = "";
    private String province = "";
    private String area = "";
    private String age = "";
    private String weight = "";
    private String height = "";
    private String headimgurl = "";
    private String addtime = "";
    /**
     * Preformatted age text from the server, shown in the age row in browse mode.
     */
    private String birthdaystring;
    private String userid;
    /**
     * Cleared when submit starts and set back on validation failure or in a request's onFinished,
     * so repeated taps send one request at a time.
     */
    private boolean isOnClick = true;


    @Override
    public View onCreateTitleBar(Context context) {
        // The title views must be injected before the switch, because each mode writes its title
        // and button text into them.
        View view = View.inflate(context, R.layout.title_activity_refer, null);
        x.view().inject(this, view);
        Intent intent = getIntent();
        model = intent.getIntExtra(MODEL, MODEL_ERROR);
        switch (model) {
            case MODEL_ERROR:
                Toast.makeText(getApplicationContext(), "错误!", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case MODEL_FOUND:
                textView_PublishTitle_Title.setText("创建孩子信息");
                textView_PublishTitle_Refer.setText("创建");
                break;
            case MODEL_BROWSE:
                textView_PublishTitle_Title.setText("孩子信息");
                textView_PublishTitle_Refer.setText("保存");
                // Browse mode hides the save button until an editor result or a date pick reveals
                // it, so saving is only offered after a change.
                textView_PublishTitle_Refer.setVisibility(View.GONE);
                id = intent.getStringExtra(BABYID);
                // Without an id the fetch has nothing to query, so the screen ends with
                // RESULT_CANCELED.
                if (id.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "数据获取失败,请重试!", Toast.LENGTH_SHORT).show();
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
                break;

        }
        return view;
    }

    /**
     * Reads model as set in onCreateTitleBar: create mode reports success with no bean, so the
     * page is built blank. Browse mode fetches the record by id and reports it to the callback.
     */
    @Override
    public void onCreatrData(LoadDataCallback callback) {
        switch (model) {
            case MODEL_ERROR:
                Toast.makeText(getApplicationContext(), "错误!", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case MODEL_FOUND:
                callback.onLoadFinish(PageState.SUCCE);
                break;
            case MODEL_BROWSE:
                RequestParams requestParamsLog = new RequestParams("https://app-server.example//index.php?s=/api/apiuser/getBabyByid");
                requestParamsLog.addBodyParameter("id", id);
                // The result string is parsed with fastjson into BabyDataJavaBean; network errors
                // report ERROR to the callback, and cancellation and completion only log.
                x.http().get(requestParamsLog, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        Log.e("AppDebug", "MineFilseDetailedActivity onCreatrData onSuccess result = " + result);
                        BabyDataJavaBean javaBeanBabyData = JSON.parseObject(result, BabyDataJavaBean.class);
                        // Any status other than 1 is treated as a failed fetch: the screen cancels
                        // and closes instead of building the page.
                        if (javaBeanBabyData.getStatus() != 1) {
                            Toast.makeText(getApplicationContext(), "数据获取失败,请重试!", Toast.LENGTH_SHORT).show();
                            setResult(Activity.RESULT_CANCELED);
                            finish();
                            return;
                        }
                        // The parsed bean is passed on with SUCCE and reaches onCreatrPager as
                        // javaBean.
                        callback.onLoadFinish(PageState.SUCCE, javaBeanBabyData);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.e("AppDebug", "MineFilseDetailedActivity onCreatrData onError");
                        callback.onLoadFinish(PageState.ERROR);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        Log.e("AppDebug", "MineFilseDetailedActivity onCreatrData onCancelled");
                    }

                    @Override
                    public void onFinished() {
                        Log.e("AppDebug", "MineFilseDetailedActivity onCreatrData onFinished");
                    }
                });
                break;
        }
    }

    /**
     * The body layout is injected separately from the title bar so its row views are bound before
     * the switch fills them.
     */
    @Override
    public View onCreatrPager(Context context, BabyDataJavaBean javaBean) {
        View view = View.inflate(context, R.layout.activity_mine_filsedetailed, null);
        x.view().inject(this, view);
        switch (model) {
            case MODEL_ERROR:
                Toast.makeText(getApplicationContext(), "错误!", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case MODEL_FOUND:
                // A new record has nothing to delete, so the delete row is hidden in create mode.
                relativeLayout_Detailed_Delete.setVisibility(View.GONE);
                break;
            case MODEL_BROWSE:

                //初始化页面显示数据
                relativeLayout_Detailed_Delete.setVisibility(View.VISIBLE);
                // Every server field is copied into the instance fields, so onClickRevise later
                // resends unchanged values alongside edited ones.
                realname = javaBean.getData().getRealname();
                sex = javaBean.getData().getSex();
                birthday = javaBean.getData().getBirthday();
                province = javaBean.getData().getProvince();
                area = javaBean.getData().getArea();
                age = javaBean.getData().getAge();
                weight = javaBean.getData().getWeight();
                height = javaBean.getData().getHeight();
                headimgurl = javaBean.getData().getHeadimgurl();
                addtime = javaBean.getData().getAddtime();
                birthdaystring = javaBean.getData().getBirthdaystring();

                // An empty name shows 未设置 rather than a blank row; onActivityResult applies the
                // same rule after an edit.
                textView_Detailed_Name.setText(realname.isEmpty() ? "未设置" : realname);

                if ("1".equals(sex)) {
                    textView_Detailed_Sex.setText("男");
                } else if ("2".equals(sex)) {
                    textView_Detailed_Sex.setText("女");
                } else {
                    textView_Detailed_Sex.setText("未设置");
                }

                textView_Detailed_Birthday.setText(birthday.isEmpty() ? "未设置" : birthday);

                // The row shows the server's birthdaystring whenever age is non-empty; picking a
                // new birthday replaces it with the whole-year count from getAge.
                textView_Detailed_Age.setText(age.isEmpty() ? "未设置" : birthdaystring);

                break;
            default:
                break;
        }

        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results change state, and any of them reveals the submit button, which
        // browse mode hides at start.
        if (resultCode == Activity.RESULT_OK) {
            textView_PublishTitle_Refer.setVisibility(View.VISIBLE);
            switch (requestCode) {

                case REQUESTCODE_NAME://昵称
                    // The editor screens return values under the same extra keys that onClick
                    // sends them with, so the key strings must stay in step.
                    realname = data.getStringExtra("INTENR_NAME");
                    textView_Detailed_Name.setText(realname.isEmpty() ? "未设置" : realname);
                    break;
                case REQUESTCODE_SEX://性别
                    sex = data.getStringExtra("INTENR_SEX");
                    if ("1".equals(sex)) {
                        textView_Detailed_Sex.setText("男");
                    } else if ("2".equals(sex)) {
                        textView_Detailed_Sex.setText("女");
                    } else {
                        textView_Detailed_Sex.setText("未设置");
                    }
                    break;


            }
        }
    }

    @Event(value = {R.id.linearLayout_Detailed_Name, R.id.linearLayout_Detailed_Sex,
            R.id.linearLayout_Detailed_Birthday, R.id.textView_Detailed_Delete,
            R.id.imageView_PublishTitle_Finish, R.id.textView_PublishTitle_Refer, R.id.linearLayout_Detailed_Age})
    private void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.linearLayout_Detailed_Name://姓名
                intent = new Intent(MineFilseDetailedActivity.this, EditNameActivity.class);
                intent.putExtra("INTENR_NAME", realname);
                startActivityForResult(intent, REQUESTCODE_NAME);
                break;
            case R.id.linearLayout_Detailed_Sex://性别
                intent = new Intent(MineFilseDetailedActivity.this, EditSexActivity.class);
                intent.putExtra("INTENR_SEX", sex);
                startActivityForResult(intent, REQUESTCODE_SEX);
                break;
            case R.id.linearLayout_Detailed_Birthday://生日
            // The birthday and age rows share the date picker, because the age is always derived
            // from the chosen birthday.
            case R.id.linearLayout_Detailed_Age:
                editBirthday();
                break;
            case R.id.textView_Detailed_Delete: //删除档案
                // Each action logs an analytics event before its request is sent.
                MobclickAgent.onEvent(getApplicationContext(), "DeleteFile");
                onClickDelete();
                break;
            case R.id.imageView_PublishTitle_Finish://退出
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.textView_PublishTitle_Refer:
                // The flag is cleared before dispatch, and the chosen path is responsible for
                // setting it back.
                if (isOnClick) {
                    isOnClick = false;
                    if (model == MODEL_FOUND) {
                        MobclickAgent.onEvent(getApplicationContext(), "Createyes");
                        onClickFound();
                    }
                    if (model == MODEL_BROWSE) {
                        MobclickAgent.onEvent(getApplicationContext(), "EditFile");
                        onClickRevise();
                    }
                }
                break;
        }
    }

    //新建档案
    private void onClickFound() {
        // Create mode requires a name and a chosen sex; on either failure a toast explains the
        // problem and the flag is restored so the user can retry.
        if (realname.isEmpty()) {
            Toast.makeText(getApplicationContext(), "请设置姓名!", Toast.LENGTH_SHORT).show();
            isOnClick = true;
        } else if (sex == "0") {
            Toast.makeText(getApplicationContext(), "请设置性别!", Toast.LENGTH_SHORT).show();
            isOnClick = true;
        } else {
            // The submit button is swapped for a progress bar until onFinished restores it.
            textView_PublishTitle_Refer.setVisibility(View.GONE);
            progressBar_PublishTitle_Load.setVisibility(View.VISIBLE);
            RequestParams requestParams = new RequestParams("https://app-server.example//index.php?s=/api/apiuser/addBabydetail");
            // The user id comes from UserinfoUtils with null as its fallback.
            requestParams.addBodyParameter("userid", UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, null));
            requestParams.addBodyParameter("realname", realname);
            requestParams.addBodyParameter("sex", "" + sex);
            // Optional fields are sent only when non-empty, so the server receives no blank
            // values.
            if (!height.isEmpty()) {
                requestParams.addBodyParameter("height", "" + height);
            }
            if (!weight.isEmpty()) {
                requestParams.addBodyParameter("weight", "" + weight);
            }
            if (!birthday.isEmpty()) {
                requestParams.addBodyParameter("birthday", "" + birthday);
            }

            // Province and area are sent only as a pair, when both are non-null and non-empty.
            if (province != null && area != null) {
                if (!province.isEmpty() && !area.isEmpty()) {
                    requestParams.addBodyParameter("province", "" + province);
                    requestParams.addBodyParameter("area", "" + area);
                }
            }
            x.http().post(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // A status other than 1 keeps the user on the screen with the entered data;
                    // onFinished still restores the button and the flag.
                    if (JSON.parseObject(result).getIntValue("status") != 1) {
                        Toast.makeText(getApplicationContext(), "宝宝档案创建失败,请重试!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // RESULT_OK tells the caller a record was created before this screen closes.
                    setResult(Activity.RESULT_OK);
                    finish();
                    Toast.makeText(getApplicationContext(), "宝宝档案创建成功!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Toast.makeText(getApplicationContext(), "网络连接失败,请重试!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                // onFinished runs after both success and error, so the button and flag reset
                // happens in one place.
                @Override
                public void onFinished() {
                    isOnClick = true;
                    textView_PublishTitle_Refer.setVisibility(View.VISIBLE);
                    progressBar_PublishTitle_Load.setVisibility(View.GONE);
                }
            });
        }
    }

    //修改档案
    private void onClickRevise() {
        // Editing sends the record id plus each non-empty field; sex always holds a value here
        // because it is initialised to "0" or loaded from the server.
        textView_PublishTitle_Refer.setVisibility(View.GONE);
        progressBar_PublishTitle_Load.setVisibility(View.VISIBLE);
        RequestParams requestParams = new RequestParams("https://app-server.example//index.php?s=/api/apiuser/editBabydetail");
        requestParams.addBodyParameter("id", id);

        if (imageUri != null) {
            requestParams.addBodyParameter("file", new File(UriUtils.getImageAbsolutePath(MineFilseDetailedActivity.this, imageUri)), "multipart/form-data");
        }
        if (!realname.isEmpty()) {
            requestParams.addBodyParameter("realname", realname);
        }
        if (!sex.isEmpty()) {
            requestParams.addBodyParameter("sex", "" + sex);
        }
        if (!height.isEmpty()) {
            requestParams.addBodyParameter("height", "" + height);
        }
        if (!weight.isEmpty()) {
            requestParams.addBodyParameter("weight", "" + weight);
        }
        if (!birthday.isEmpty()) {
            requestParams.addBodyParameter("birthday", "" + birthday);
        }
        if (province != null && area != null) {
            if (!province.isEmpty() && !area.isEmpty()) {
                requestParams.addBodyParameter("province", "" + province);
                requestParams.addBodyParameter("area", "" + area);
            }
        }
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Success is judged only by status 1 in the JSON reply; any other status shows a
                // toast and leaves the screen open.
                if (JSON.parseObject(result).getIntValue("status") != 1) {
                    Toast.makeText(getApplicationContext(), "宝宝档案修改失败,请重试!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(getApplicationContext(), "宝宝档案修改成功!", Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(getApplicationContext(), "网络连接失败,请重试!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Resets the guard and restores the save button whether the request succeeded or
                // failed.
                isOnClick = true;
                textView_PublishTitle_Refer.setVisibility(View.VISIBLE);
                progressBar_PublishTitle_Load.setVisibility(View.GONE);
            }
        });
    }

    //设置生日
    private void editBirthday() {
        // The picker opens on today, and its range runs from the first of January 2000 up to
        // today, so future birthdays cannot be chosen.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();//起始时间
        startDate.set(2000, 0, 1);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                textView_PublishTitle_Refer.setVisibility(View.VISIBLE);
                // The date is stored as yyyy-MM-dd with zero-padded parts; for example day 5 of
                // month 3 formats with month 03 and day 05, and it is sent in that form as
                // birthday.
                SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
                birthday = dateFormater.format(date);
                textView_Detailed_Birthday.setText(birthday);
                // The age is recomputed from the picked date, so the age row shows a whole number
                // of years instead of the server's string.
                age = "" + getAge(date);
                textView_Detailed_Age.setText(age);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false}).setDividerColor(Color.YELLOW).setContentSize(20)
                .setTitleText("设置宝宝生日").setCancelText("取消").setSubmitText("确定").setContentSize(18).setTitleSize(20).isCyclic(true)//设置标题（可选）
                .setTitleColor(Color.BLACK)//设置标题颜色（可选）
                .setSubmitColor(Color.BLUE)//设置“提交按钮”文字的颜色（可选）
                .setCancelColor(Color.BLUE)//设置“取消按钮”文字的颜色（可选）
                .setDate(selectedDate).setRangDate(startDate, selectedDate)
                .setBackgroundId(0x00FFFFFF).setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2f)
                .build();
        // The builder flags show year, month and day columns only, with the hour, minute and
        // second columns switched off.
        pvTime.show();
    }

    //删除档案
    private void onClickDelete() {
        // The delete text is swapped for its own progress bar, separate from the title bar's,
        // until onFinished swaps them back.
        textView_Detailed_Delete.setVisibility(View.GONE);
        progressBar_Detailed_Delete.setVisibility(View.VISIBLE);
        RequestParams requestParams = new RequestParams("https://app-server.example//index.php?s=/api/apiuser/removeBabyByid");
        requestParams.addBodyParameter("id", id);
        // The delete request carries the session token from UserinfoUtils along with the record
        // id.
        requestParams.addBodyParameter("token", UserinfoUtils.getToken());
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Only status 1 closes the screen with RESULT_OK; any other status or a network
                // error shows the same failure toast.
                if (JSON.parseObject(result).getIntValue("status") != 1) {
                    Toast.makeText(getApplicationContext(), "宝宝档案删除失败,请重试!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(getApplicationContext(), "宝宝档案删除成功!", Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(getApplicationContext(), "宝宝档案删除失败,请重试!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                textView_Detailed_Delete.setVisibility(View.VISIBLE);
                progressBar_Detailed_Delete.setVisibility(View.GONE);
            }
        });
    }

    //通过生日计算年龄
    public static int getAge(Date birthDate) {
        // A null date throws a RuntimeException instead of returning a default age.
        if (birthDate == null) {
            throw new RuntimeException("出生日期不能为null");
        }
        int age = 0;
        Date now = new Date();        //当前时间
        SimpleDateFormat format_y = new SimpleDateFormat("yyyy");       //获取年份
        SimpleDateFormat format_M = new SimpleDateFormat("MM");
        String birth_year = format_y.format(birthDate);
        String this_year = format_y.format(now);
        String birth_month = format_M.format(birthDate);        //获取月份
        String this_month = format_M.format(now);
        // The age is the year difference, minus one when the current month is earlier than the
        // birth month; days are ignored. Example: a birth month of 08 six years ago, with the
        // current month 03, gives 6 − 1 = 5, while a birth month of 03 gives 6.
        age = Integer.parseInt(this_year) - Integer.parseInt(birth_year);       //计算整岁数
        // The zero-padded "MM" strings compare in the same order as the month numbers, so a string
        // comparison works here.
        if (this_month.compareTo(birth_month) < 0)
            age--;
        // A birth year later than the current year would give a negative count, which is clamped
        // to 0.
        if (age < 0) {
            age = 0;
        }
        return age;
    }
}
