/*
 * Shows the current user's profile. onAntCreate puts the view manager in its loading state and
 * requests the user info. On success the bean is stored and the state set to SUCCE, and
 * updateLayoutNotice then fills the views through showUserInfo. Tapping a row opens an editor
 * screen with the current value. Any editor returning RESULT_OK triggers a fresh load.
 */
package com.dalravia.concentriccircles.userinfo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.antNestFrame.antNestActivitys.AntTitleActivity;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.javabean.UserinfoJavaBean;
import com.dalravia.concentriccircles.utils.ImageUtils;
import com.dalravia.concentriccircles.utils.UserinfoUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class UserInfoActivity extends AntTitleActivity {

    @ViewInject(R.id.textView_FinishTitle_Title)
    TextView titleText;
    @ViewInject(R.id.imageView_UserInfo_Sculpture)
    ImageView avatarView;
    @ViewInject(R.id.textView_UserInfo_NickName)
    TextView nicknameView;
    @ViewInject(R.id.textView_UserInfo_Sex)
    TextView sexView;
    @ViewInject(R.id.textView_UserInfo_Birthday)
    TextView birthdayView;
    @ViewInject(R.id.textView_UserInfo_City)
    TextView cityView;
    @ViewInject(R.id.textView_UserInfo_Summary)
    TextView maximView;

    /**
     * Null until the first successful load; the click handlers read through it without a check.
     */
    private UserinfoJavaBean userInfo;

    @Override
    public View onAntTitle() {
        View view = View.inflate(getAntContext(), R.layout.title_activity_finish, null);
        x.view().inject(this, view);
        titleText.setText("个人信息");
        return view;
    }

    @Override
    public void onAntCreate() {
        // Switches to the loading layout before the request, including on each reload after an
        // edit.
        mAntViewManager.updateViewState(AntViewEnum.LOADS);
        UserinfoUtils.getUserinfoUserid(getApplicationContext(), new UserinfoUtils.UserinfoGetCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(UserinfoJavaBean bean) {
                // Stored before the state change, because updateLayoutNotice reads this field when
                // SUCCE arrives.
                userInfo = bean;
                mAntViewManager.updateViewState(AntViewEnum.SUCCE);
            }

            @Override
            public void onError(String message) {
                Toast.makeText(getAntContext(), message, Toast.LENGTH_SHORT).show();
                mAntViewManager.updateViewState(AntViewEnum.ERROR);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public View installSuccView(Context context) {
        View view = View.inflate(context, R.layout.activity_userinfo, null);
        // Binds the profile views that showUserInfo fills, so they are null until the success
        // layout has been inflated.
        x.view().inject(this, view);
        return view;
    }

    private void showUserInfo(UserinfoJavaBean bean) {
        // Assumes the bean carries both a result and its member detail; neither is checked for
        // null.
        UserinfoJavaBean.Result result = bean.getResult();
        UserinfoJavaBean.Result.Memberdetail memberdetail = result.getMemberdetail();

        ImageUtils.xUtilsLoadingImage(avatarView, result.getFace());
        nicknameView.setText(result.getNickname());

        // "1" shows 男 and "2" shows 女; null or any other value shows 未设置.
        String sex = memberdetail.getSex();
        if (sex != null && sex.equals("1")) {
            sexView.setText("男");
        } else if (sex != null && sex.equals("2")) {
            sexView.setText("女");
        } else {
            sexView.setText("未设置");
        }

        String birthday = memberdetail.getBirthday();
        if (birthday == null || birthday.isEmpty()) {
            birthdayView.setText("未设置");
        } else {
            birthdayView.setText(birthday);
        }

        String maxim = memberdetail.getMaxim();
        if (maxim == null || maxim.isEmpty()) {
            maximView.setText("未设置");
        } else {
            // Text longer than 10 characters is cut to its first 8 plus "...", so a 12-character
            // maxim shows 8 characters, while one of exactly 10 shows in full.
            maximView.setText(maxim.length() > 10 ? maxim.substring(0, 8) + "..." : maxim);
        }

        String prov = memberdetail.getProvince();
        String area = memberdetail.getArea();
        // Both the province and the area must be present; if either is missing or empty, the place
        // shows 未设置.
        if (prov == null || prov.isEmpty() || area == null || area.isEmpty()) {
            cityView.setText("未设置");
        } else {
            // The two ids are handed on with the view, which installProvince fills itself.
            UserinfoUtils.installProvince(cityView, prov, area);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is ignored here, so every editor shares one reload path, and the request
        // codes passed in onClick do not change what happens here.
        if (resultCode == RESULT_OK) {
            onAntCreate();
        }
    }

    @Override
    public void updateLayoutNotice(AntViewEnum loadState) {
        if (loadState == AntViewEnum.SUCCE) {
            // Only the success state renders the data; the loading and error states leave the
            // views as they are.
            showUserInfo(userInfo);
        }
    }

    @Event(value = {R.id.imageView_FinishTitle_Finish, R.id.linearLayout_UserInfo_Face, R.id.linearLayout_UserInfo_NickName,
            R.id.linearLayout_UserInfo_Sex, R.id.linearLayout_UserInfo_Birthday, R.id.linearLayout_UserInfo_Place,
            R.id.linearLayout_UserInfo_Maxim})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearLayout_UserInfo_Face:
                // The current value goes to each editor; nickname and maxim both use code 1, and
                // sex and birthday both use 2.
                UserReviseFaceActivity.start(this, UserReviseFaceActivity.class,
                        userInfo.getResult().getFace(), 0);
                break;
            case R.id.linearLayout_UserInfo_NickName:
                UserReviseNameActivity.start(this, UserReviseNameActivity.class,
                        userInfo.getResult().getNickname(), 1);
                break;
            case R.id.linearLayout_UserInfo_Sex:
                UserReviseSexActivity.start(this, UserReviseSexActivity.class,
                        userInfo.getResult().getMemberdetail().getSex(), 2);
                break;
            case R.id.linearLayout_UserInfo_Birthday:
                UserReviseBirthdayActivity.start(this, UserReviseBirthdayActivity.class,
                        userInfo.getResult().getMemberdetail().getBirthday(), 2);
                break;
            case R.id.linearLayout_UserInfo_Place:
                // The place editor receives both province and area ids, under code 5.
                UserinfoJavaBean.Result.Memberdetail memberdetail = userInfo.getResult().getMemberdetail();
                UserPlaceProvActivity.start(this, UserPlaceProvActivity.class,
                        memberdetail.getProvince(), memberdetail.getArea(), 5);
                break;
            case R.id.linearLayout_UserInfo_Maxim:
                UserReviseMaximActivity.start(this, UserReviseMaximActivity.class,
                        userInfo.getResult().getMemberdetail().getMaxim(), 1);
                break;
            case R.id.imageView_FinishTitle_Finish:
                finish();
                break;
            default:
                break;
        }
    }
}
