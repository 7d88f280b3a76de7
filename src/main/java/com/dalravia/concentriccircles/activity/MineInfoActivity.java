/*
 * Shows the signed-in user's profile (avatar, nickname, sex, region and motto), lets each item be
 * edited on its own screen, and uploads the changes to the server. onCreatrData fetches the user
 * info and copies it into member strings before it reports success. onCreatrPager renders those
 * strings. Each row click starts an edit activity for a result and passes it the current value.
 * onActivityResult stores the returned value, refreshes that row and reveals the save button.
 * Saving posts only the fields that are set, so the member strings feed both the display and the
 * upload.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.javabean.InfoEditJavaBean;
import com.dalravia.concentriccircles.javabean.UserinfoJavaBean;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageState;
import com.dalravia.concentriccircles.utils.ImageUtils;
import com.dalravia.concentriccircles.utils.UriUtils;
import com.dalravia.concentriccircles.utils.UserinfoUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MineInfoActivity extends BaseActivity<UserinfoJavaBean> {

    /**
     * Request codes passed to startActivityForResult, one per editable item, so that
     * onActivityResult can tell which edit screen has returned.
     */
    public static final int REQUESTCODE_HEAD = 1011 ;//头像
    public static final int REQUESTCODE_NAME = 1012 ;//昵称
    public static final int REQUESTCODE_SEX = 1013;//性别
    public static final int REQUESTCODE_AREA = 1014 ;//地区
    public static final int REQUESTCODE_MAXIM = 1015 ;//座右铭

    /**
     * The three title-bar views are injected from the title layout, not the page layout; the save
     * button and spinner are toggled by both the edit flow and the upload.
     */
    @ViewInject(R.id.textView_PublishTitle_Title) TextView textView_PublishTitle_Title ;
    @ViewInject(R.id.textView_PublishTitle_Refer) TextView textView_PublishTitle_Refer ;
    @ViewInject(R.id.progressBar_PublishTitle_Load) ProgressBar progressBar_PublishTitle_Load ;

    @ViewInject(R.id.textView_Info_Sex) TextView textView_Info_Sex ;   //性别
    @ViewInject(R.id.textView_Info_City) TextView textView_Info_City ; //省市
    @ViewInject(R.id.textView_Info_Summary) TextView textView_Info_Summary ; //座右铭
    @ViewInject(R.id.textView_Info_NickName) TextView textView_Info_NickName ; //昵称
    @ViewInject(R.id.imageView_Info_Sculpture) ImageView imageView_Info_Sculpture ; //头像

    /**
     * Set only when the avatar screen returns an image; a non-null value makes the save request
     * attach the picture as a file.
     */
    private Uri imageUri = null ;
    private String face = "" ;
    private String nickName = "" ;
    /**
     * Sex code: "1" is shown as male, "2" as female, and anything else (including this "0" start
     * value) as not set.
     */
    private String sex = "0" ;
    private String province = "" ;
    private String area = "" ;
    private String maxim = "" ;
    private String userId = "" ;
    /**
     * Region codes returned by the city editor. They stay null until that editor returns, so an
     * unedited region is left out of the save request.
     */
    private String provinceNum ;
    private String areaNum ;

    @Override
    public View onCreateTitleBar(Context context) {
        View view = View.inflate(context, R.layout.title_activity_refer,null);
        x.view().inject(this,view);
        textView_PublishTitle_Title.setText("个人资料");
        textView_PublishTitle_Refer.setText("保存");
        // The save button starts hidden and appears only after an edit screen returns RESULT_OK,
        // so nothing can be uploaded until something changes.
        textView_PublishTitle_Refer.setVisibility(View.GONE);
        progressBar_PublishTitle_Load.setVisibility(View.GONE);
        return view ;
    }

    @Override
    public void onCreatrData(final LoadDataCallback callback) {
        UserinfoUtils.getUserinfoUserid(getApplicationContext(), new UserinfoUtils.UserinfoGetCallback() {
            @Override
            public void onStart() { }

            @Override
            public void onSuccess(UserinfoJavaBean userinfoJavaBean) {
                // Copies the fetched profile into fields before calling onLoadFinish, so the page
                // built from the result already finds them set.
                userId = userinfoJavaBean.getResult().getId();
                face = userinfoJavaBean.getResult().getFace();
                nickName = userinfoJavaBean.getResult().getNickname();
                sex = userinfoJavaBean.getResult().getMemberdetail().getSex();
                province = userinfoJavaBean.getResult().getMemberdetail().getProvince();
                area = userinfoJavaBean.getResult().getMemberdetail().getArea();
                maxim = userinfoJavaBean.getResult().getMemberdetail().getMaxim();
                callback.onLoadFinish(PageState.SUCCE,userinfoJavaBean);
            }

            @Override
            public void onError(String error) {
                callback.onLoadFinish(PageState.ERROR);
            }

            @Override
            public void onFinished() { }
        });
    }

    @Override
    public View onCreatrPager(Context context, UserinfoJavaBean userinfoJavaBean) {
        View view = View.inflate(context, R.layout.activity_mine_info,null);
        x.view().inject(this,view);

        ImageUtils.xUtilsLoadingPicture(imageView_Info_Sculpture, face); //加载头像


        textView_Info_NickName.setText(nickName);                                   //设置昵称

        // The null checks come before equals, so a profile with no sex shows "未设置" rather than
        // failing.
        if (sex != null && sex.equals("1")){
            textView_Info_Sex.setText("男");
        }else if (sex != null && sex.equals("2")){
            textView_Info_Sex.setText("女");
        }else {
            textView_Info_Sex.setText("未设置");
        }

        if (maxim != null) {
            // Mottos longer than 10 characters are cut to their first 8 plus "..."; a 12-character
            // motto shows 8 characters and the dots, while one of exactly 10 shows in full.
            textView_Info_Summary.setText(maxim.length() > 10 ? maxim.substring(0,8) + "..." : maxim); //座右铭
        }

        // A missing province or area shows "未设置"; only when both are present does installProvince
        // fill in the region text.
        if (province == null){
            textView_Info_City.setText("未设置");
        }else if (area == null) {
            textView_Info_City.setText("未设置");
        }else {
            UserinfoUtils.installProvince(textView_Info_City, province, area); //地区
        }

        return view;
    }

    /**
     * 跳转返回数据
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("JueYes", "resultCode = " + resultCode);

        // Results other than RESULT_OK, such as a cancelled edit, leave the fields and the hidden
        // save button untouched.
        if (resultCode == RESULT_OK) {
            textView_PublishTitle_Refer.setVisibility(View.VISIBLE);
            switch (requestCode){
                case REQUESTCODE_HEAD:
                    // The avatar screen returns a Uri. It is kept both as a string in face, for
                    // redisplay and for the next edit, and as imageUri, for the upload.
                    imageUri = data.getParcelableExtra("INTENR_IMAGE");

                    if (imageUri != null) {
                        face = imageUri.toString() ;
                        ImageUtils.display(imageView_Info_Sculpture , imageUri.toString(),true);
                    }

                    break;

                case REQUESTCODE_NAME:
                    nickName = data.getStringExtra("INTENR_NAME");
                    // An empty returned nickname is stored as empty, so the save request leaves it
                    // out, but the row shows "未设置".
                    textView_Info_NickName.setText(nickName.isEmpty() ? "未设置" : nickName );

                    break;

                case REQUESTCODE_SEX:
                    sex = data.getStringExtra("INTENR_SEX");
                    if ("1".equals(sex)){
                        textView_Info_Sex.setText("男");
                    }else if ("2".equals(sex)){
                        textView_Info_Sex.setText("女");
                    }else{
                        textView_Info_Sex.setText("未设置");
                    }

                    break;

                case REQUESTCODE_AREA:
                    // The new codes go into provinceNum and areaNum, not into province and area,
                    // so reopening the editor still passes the values loaded at start.
                    provinceNum = data.getStringExtra("INTENR_INT_PROVINCE");
                    areaNum = data.getStringExtra("INTENR_INT_AREA");

                    UserinfoUtils.installProvince(textView_Info_City,provinceNum,areaNum);
                    break;

                case REQUESTCODE_MAXIM:
                    maxim = data.getStringExtra("INTENR_MAXIM");
                    // Same display rule as on load, plus "未设置" for an empty motto: a 15-character
                    // motto becomes its first 8 characters plus "...".
                    textView_Info_Summary.setText(maxim.isEmpty() ? "未设置" : maxim.length() > 10 ? maxim.substring(0,8) + "..." : maxim);
                    break;
            }
        }
    }

    @Event({R.id.linearLayout_Info_Sculpture,  //头像
            R.id.linearLayout_Info_NickName,   //昵称
            R.id.linearLayout_Info_Sex,        //性别
            R.id.linearLayout_Info_City,       //所在地
            R.id.linearLayout_Info_Summary,    //座右铭
            R.id.imageView_PublishTitle_Finish,//返回键
            R.id.textView_PublishTitle_Refer })//保存键
    private void onClick(View view){
        // Each edit row passes its current value under the same extra key that onActivityResult
        // later reads back, and uses the matching request code.
        switch (view.getId()){

            case R.id.linearLayout_Info_Sculpture:
                Intent intentHead = new Intent(this , EditHeadActivity.class);
                intentHead.putExtra("INTENR_IMAGE", face);
                startActivityForResult(intentHead, REQUESTCODE_HEAD);

                break;

            case R.id.linearLayout_Info_NickName:
                Intent intentName = new Intent(this , EditNameActivity.class);
                intentName.putExtra("INTENR_NAME", nickName);
                startActivityForResult(intentName, REQUESTCODE_NAME);

                break;

            case R.id.linearLayout_Info_Sex:
                Intent intentSex = new Intent(this , EditSexActivity.class);
                intentSex.putExtra("INTENR_SEX", sex);
                startActivityForResult(intentSex, REQUESTCODE_SEX);

                break;

            case R.id.linearLayout_Info_City:
                Intent intentPosition = new Intent(this , EditCityActivity.class);
                intentPosition.putExtra("INTENR_INT_PROVINCE", province);
                intentPosition.putExtra("INTENR_INT_AREA", area);
                startActivityForResult(intentPosition, REQUESTCODE_AREA);

                break;

            case R.id.linearLayout_Info_Summary:
                Intent intentMaxim = new Intent(this , EditMaximActivity.class);
                intentMaxim.putExtra("INTENR_MAXIM", maxim);
                startActivityForResult(intentMaxim, REQUESTCODE_MAXIM);

                break;

            case R.id.imageView_PublishTitle_Finish:

                // Back and save each log an analytics event before acting.
                MobclickAgent.onEvent(getApplicationContext(),"PersonalDataBack");

                finish();

                break;

            case R.id.textView_PublishTitle_Refer:

                MobclickAgent.onEvent(getApplicationContext(),"PersonalDataSave");

                editUserInfo();
                break;
        }
    }

    private void editUserInfo() {

        // Hides the save button and shows the spinner for as long as the request runs, which
        // blocks a second tap.
        textView_PublishTitle_Refer.setVisibility(View.GONE);
        progressBar_PublishTitle_Load.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams("https://api.example//index.php?s=/api/apiuser/postAppuserByid");
        // The user id comes from the profile fetch and is always sent; every other field is sent
        // only if it is non-empty.
        params.addBodyParameter("id", userId);

        // 判断昵称非空
        if (nickName != null && !nickName.isEmpty()) {
            params.addBodyParameter("nickname", nickName);
        }

        // 判断图片非空
        if (imageUri != null){
            // The image Uri is resolved to a file path on disk and attached as a multipart file
            // part.
            params.addBodyParameter("file", new File(UriUtils.getImageAbsolutePath(this, imageUri)), "multipart/form-data");
        }

        // 判断座右铭非空
        if (maxim != null && !maxim.isEmpty()) {
            params.addBodyParameter("maxim", maxim);
        }

        // 判断地区非空
        if (provinceNum != null && areaNum != null  && !provinceNum.isEmpty() && !areaNum.isEmpty()) {
            params.addBodyParameter("province", provinceNum);
            params.addBodyParameter("area", areaNum);
        }

        // 判断性别非空
        if (sex != null && !sex.isEmpty()) {
            params.addBodyParameter("sex", sex);
        }

        // The login token is added last and is always present.
        params.addBodyParameter("token",UserinfoUtils.getToken());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A status of 1 in the parsed reply means success; any other status shows a
                // failure toast and brings back the save button so the user can retry.
                InfoEditJavaBean infoEditJavaBean = JSON.parseObject(result,InfoEditJavaBean.class);
                if (infoEditJavaBean.getStatus() != 1){
                    Toast.makeText(getApplicationContext(),"用户信息修改失败,请重试!",Toast.LENGTH_SHORT).show();
                    textView_PublishTitle_Refer.setVisibility(View.VISIBLE);
                }else {
                    // 删除缓存 更换页面中的信息
                    UserinfoUtils.removeUserInfo(getApplicationContext());
                    Toast.makeText(getApplicationContext(),"用户信息修改成功!",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(getApplicationContext(),"用户信息修改失败,请重试!",Toast.LENGTH_SHORT).show();
                textView_PublishTitle_Refer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success and after error alike, so the spinner is always hidden once
                // the request ends.
                progressBar_PublishTitle_Load.setVisibility(View.GONE);
            }
        });
    }

}
