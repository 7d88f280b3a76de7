/*
 * Shows one child's stored profile and serves as the hub for editing or deleting it. onAntCreate
 * reads the child id from the intent, and loadData fetches the record. When the view manager
 * reaches SUCCE, updateLayoutNotice fills the rows that installSuccView injected, using babyData.
 * Each row opens an editor activity for a result. Any RESULT_OK reloads the record and sets
 * changed, so the finish button later reports RESULT_OK to the caller. Deleting posts the id
 * together with the session token and, when the server returns status 1, closes this screen with
 * RESULT_OK.
 */
package com.dalravia.concentriccircles.childinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.antNestFrame.antNestActivitys.AntTitleActivity;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.javabean.ChildInfoJavaBean;
import com.dalravia.concentriccircles.utils.TokenUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChildCheckActivity extends AntTitleActivity {

    /**
     * Sex codes as the record stores them. showBabyData maps them to labels and treats any other
     * value as not set.
     */
    public static final String SEX_MALE = "1";
    public static final String SEX_FEMALE = "2";

    /**
     * Intent key for the child id; start writes it and readIntent reads it.
     */
    public static final String EXTRA_CHILD_ID = "intentChildId";

    @ViewInject(value = R.id.textView_FinishTitle_Title)
    TextView titleView;
    @ViewInject(value = R.id.textView_ChildInfoCheck_Name)
    TextView nameView;
    @ViewInject(value = R.id.textView_ChildInfoCheck_Sex)
    TextView sexView;
    @ViewInject(value = R.id.textView_ChildInfoCheck_Birthday)
    TextView birthdayView;
    @ViewInject(value = R.id.textView_ChildInfoCheck_Age)
    TextView ageView;
    @ViewInject(value = R.id.textView_ChildInfoCheck_Area)
    TextView areaView;
    @ViewInject(value = R.id.textView_ChildInfoCheck_School)
    TextView schoolView;
    @ViewInject(value = R.id.textView_ChildInfoCheck_Hall)
    TextView hallView;
    @ViewInject(value = R.id.textView_ChildInfoCheck_Delete)
    TextView deleteView;
    @ViewInject(value = R.id.progressBar_ChildInfoCheck_Delete)
    ProgressBar deleteProgress;

    private String childId;
    /**
     * The last record returned by loadData. onClick reads its current values to prefill the
     * editors, so the rows depend on a successful load.
     */
    private ChildInfoJavaBean.BabyData babyData;
    /**
     * Becomes true after any editor returns RESULT_OK and stays true. The caller is therefore told
     * to refresh even if later edits are cancelled.
     */
    private boolean changed = false;
    private String defaultTitle = "孩子信息";

    public static void start(Activity activity, String childId, int requestCode) {
        Intent intent = new Intent(activity, ChildCheckActivity.class);
        intent.putExtra(EXTRA_CHILD_ID, childId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onAntCreate() {
        // The id must be read before loadData runs, because loadData sends it as the request id.
        readIntent();
        loadData();
    }

    public void readIntent() {
        childId = getIntent().getStringExtra(EXTRA_CHILD_ID);
    }

    @Override
    public View onAntTitle() {
        View view = View.inflate(getAntContext(), R.layout.title_activity_finish, null);
        // Binds titleView from the inflated title layout so its text can be set on the next line.
        x.view().inject(this, view);
        titleView.setText(defaultTitle);
        return view;
    }

    public void loadData() {
        // Puts the screen into the loading state. The callback later moves it to SUCCE or ERROR,
        // which drives updateLayoutNotice.
        mAntViewManager.updateViewState(AntViewEnum.LOADS);
        RequestParams params = new RequestParams("https://app-server.example/index.php?s=/api/apiuser/getBabyByid");
        params.addBodyParameter("id", childId);
        x.http()

                .get(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("DevLog", "ChildCheckActivity loadData onSuccess result = " + result);

                        ChildInfoJavaBean childJavaBean = JSON.parseObject(result, ChildInfoJavaBean.class);
                        // The response is parsed into ChildInfoJavaBean, and only status 1 is
                        // accepted; anything else shows the error view.
                        if (childJavaBean.getStatus() != 1) {
                            Toast.makeText(getApplicationContext(), "孩子信息读取失败,请重试!", Toast.LENGTH_SHORT).show();
                            mAntViewManager.updateViewState(AntViewEnum.ERROR);
                        } else {
                            // Assigned before the state switch, since updateLayoutNotice renders
                            // babyData whenever it sees SUCCE.
                            babyData = childJavaBean.getData();
                            mAntViewManager.updateViewState(AntViewEnum.SUCCE);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.e("DevLog", "ChildCheckActivity loadData onError");
                        Toast.makeText(getApplicationContext(), "孩子信息读取失败,请检查网络!", Toast.LENGTH_SHORT).show();
                        mAntViewManager.updateViewState(AntViewEnum.ERROR);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        Log.e("DevLog", "ChildCheckActivity loadData onCancelled");
                    }

                    @Override
                    public void onFinished() {
                        Log.e("DevLog", "ChildCheckActivity loadData onFinished");
                    }
                });
    }

    @Override
    public View installSuccView(Context context) {
        View view = View.inflate(getAntContext(), R.layout.activity_childinfo_check, null);
        // Injects the profile row views that showBabyData writes into.
        x.view().inject(this, view);
        return view;
    }

    /**
     * Writes each field and falls back to the not-set label when a value is empty. For example,
     * sex "1" gives the male label, "2" the female label, and null or "3" the not-set label.
     */
    private void showBabyData(ChildInfoJavaBean.BabyData baby) {
        // 显示名字
        nameView.setText(baby.getRealname());
        // 显示性别
        if (SEX_MALE.equals(baby.getSex())) {
            sexView.setText("男");
        } else if (SEX_FEMALE.equals(baby.getSex())) {
            sexView.setText("女");
        } else {
            sexView.setText("未设置");
        }
        // 显示生日
        birthdayView.setText(baby.getBirthday().isEmpty() ? "未设置" : baby.getBirthday());
        // 显示年龄
        ageView.setText(baby.getBirthdaystring().isEmpty() ? "未设置" : baby.getBirthdaystring());
        // 显示所在地
        if (baby.getProvince() == null || baby.getProvince().isEmpty() || baby.getArea() == null || baby.getArea().isEmpty()) {
            // Province and area are shown only as a pair. If either is null or empty, the whole
            // row reads as not set; otherwise they are joined with one space.
            areaView.setText("未设置");
        } else {
            areaView.setText(baby.getProvince() + " " + baby.getArea());
        }
        // 显示所在厅
        hallView.setText(baby.getSng() == null || baby.getSng().isEmpty() ? "未设置" : baby.getSng());
        // 显示所在学校
        schoolView.setText(baby.getSchool() == null || baby.getSchool().isEmpty() ? "未设置" : baby.getSchool());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any editor that returns RESULT_OK triggers a full
        // reload instead of patching one field.
        if (resultCode == RESULT_OK) {
            changed = true;
            loadData();
        }
    }

    @Override
    public void updateLayoutNotice(AntViewEnum state) {
        // Only the success state fills the rows.
        if (state == AntViewEnum.SUCCE) {
            showBabyData(babyData);
        }
    }

    @Event(value = {
            R.id.linearLayout_ChildInfoCheck_Name,
            R.id.linearLayout_ChildInfoCheck_Sex,
            R.id.linearLayout_ChildInfoCheck_Birthday,
            R.id.linearLayout_ChildInfoCheck_Area,
            R.id.linearLayout_ChildInfoCheck_School,
            R.id.linearLayout_ChildInfoCheck_Hall,
            R.id.linearLayout_ChildInfoCheck_Age,
            R.id.relativeLayout_ChildInfoCheck_Delete,
            R.id.imageView_FinishTitle_Finish
    })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.linearLayout_ChildInfoCheck_Name:
                ChildReviseActivity.start(this, ChildRevidrNameActivity.class, childId, babyData.getRealname(), 1);
                break;
            // The age row has no editor of its own; age arrives from the server with the record,
            // so both rows open the birthday editor.
            case R.id.linearLayout_ChildInfoCheck_Age:
            case R.id.linearLayout_ChildInfoCheck_Birthday:
                ChildReviseActivity.start(this, ChildRevidrBirthdayActivity.class, childId, babyData.getBirthday(), 3);
                break;
            case R.id.linearLayout_ChildInfoCheck_Sex:
                ChildReviseActivity.start(this, ChildRevidrSexActivity.class, childId, babyData.getSex(), 2);
                break;
            case R.id.linearLayout_ChildInfoCheck_Area:
                // Area editing starts at city selection, passing both the current province and the
                // current area.
                ChildAreaRevidrCityActivity.start(this, childId, babyData.getProvince(), babyData.getArea(), 4);
                break;
            case R.id.linearLayout_ChildInfoCheck_School:
                // The school and hall editors take the id from the loaded record rather than the
                // id from the intent.
                ChildOtherRevidrSchoolActivity.launch(this, babyData.getId(), babyData.getSchool(), 5);
                break;
            case R.id.linearLayout_ChildInfoCheck_Hall:
                ChildOtherRevidrSngActivity.launch(this, babyData.getId(), babyData.getSng(), 6);
                break;
            case R.id.relativeLayout_ChildInfoCheck_Delete:
                // Sends the id from the loaded record.
                deleteBaby(babyData.getId());
                break;
            case R.id.imageView_FinishTitle_Finish:
                // Tells the caller whether anything was saved while this screen was open.
                setResult(changed ? RESULT_OK : RESULT_CANCELED);
                finish();
                break;
        }
    }

    private void deleteBaby(String id) {
        // Swaps the delete label for a progress bar until onFinished restores it.
        deleteView.setVisibility(View.GONE);
        deleteProgress.setVisibility(View.VISIBLE);

        RequestParams params = new RequestParams("https://app-server.example/index.php?s=/api/apiuser/removeBabyByid");
        params.addBodyParameter("id", id);
        // Unlike the load request, deletion sends the session token from TokenUtils.
        params.addBodyParameter("token", TokenUtils.getToken());
        x.http()

                .post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Only status 1 counts as deleted; RESULT_OK then signals the caller and
                        // the screen closes.
                        if (JSON.parseObject(result).getIntValue("status") != 1) {
                            Toast.makeText(getApplicationContext(), "宝宝档案删除失败,请重试!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(getApplicationContext(), "宝宝档案删除成功!", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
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
                        // Restores the delete label on every outcome, including failure, so the
                        // user can tap again.
                        deleteView.setVisibility(View.VISIBLE);
                        deleteProgress.setVisibility(View.GONE);
                    }
                });
    }
}
