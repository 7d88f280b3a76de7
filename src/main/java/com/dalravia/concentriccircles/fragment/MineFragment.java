/*
 * Builds the "Mine" tab on the framework fragment and goes straight to the success view, inflated
 * from fragment_mine with its views injected. The header is refreshed on each resume. A logged-out
 * user sees a fixed picture and the login prompt; a logged-in user's face and nickname are fetched
 * through UserinfoUtils. One click handler serves every entry. Contact, about and settings open
 * for anyone. Every other entry needs a logged-in user and otherwise opens the login screen for a
 * result.
 */
package com.dalravia.concentriccircles.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.BindAccountActivity;
import com.dalravia.concentriccircles.activity.InformationPush;
import com.dalravia.concentriccircles.activity.LoginActivity;
import com.dalravia.concentriccircles.activity.MineAboutActivity;
import com.dalravia.concentriccircles.activity.MineExerciseActivity;
import com.dalravia.concentriccircles.activity.MineFilesActivity;
import com.dalravia.concentriccircles.activity.MineInfoActivity;
import com.dalravia.concentriccircles.activity.MineInstallActivity;
import com.dalravia.concentriccircles.activity.MineThemeActivity;
import com.dalravia.concentriccircles.activity.MineTicklingActivity;
import com.dalravia.concentriccircles.activity.MineTimeActivity;
import com.dalravia.concentriccircles.activity.MineWorksActivity;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.antNestFrame.antNestFragment.AntNestFragment;
import com.dalravia.concentriccircles.dialog.ContactUsDialog;
import com.dalravia.concentriccircles.javabean.UserinfoJavaBean;
import com.dalravia.concentriccircles.utils.ImageUtils;
import com.dalravia.concentriccircles.utils.UserinfoUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 实现了 “我的” 标签页: 用户头部和各页面入口。
 */
public class MineFragment extends AntNestFragment {

    @ViewInject(R.id.imageView_Mine_Face)
    ImageView imageView_Mine_Face;
    @ViewInject(R.id.textView_Mine_Nickname)
    TextView textView_Mine_Nickname;

    @Override
    public void onAntCreateView() {
        // There is no data to load, so the success state is set at once. This inflates the layout
        // through installSuccView and fills the injected fields.
        mAntViewManager.updateViewState(AntViewEnum.SUCCE);
    }

    @Override
    public View installSuccView(Context context) {
        View view = View.inflate(context, R.layout.fragment_mine, null);
        // Injection binds the two header fields and the @Event click handler to this layout.
        // installHead uses these fields, and they are set here.
        x.view().inject(this, view);
        return view;
    }

    /**
     * 每次回到页面都刷新头部: 资料修改、登录、退出登录之后都会变化。
     */
    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so the header fields are already injected. The header
        // changes after editing the profile, logging in or logging out.
        installHead();
    }

    /**
     * 头部: 登录用户的头像和昵称; 未登录时是登录入口。
     */
    private void installHead() {
        // When logged out, the header is filled locally and no request is made.
        if (!UserinfoUtils.isUserLogin()) {
            imageView_Mine_Face.setImageResource(R.mipmap.about);
            textView_Mine_Nickname.setText("登录 / 注册");
            return;
        }
        // The request is asynchronous, and the header is filled only when the user info arrives.
        // Errors only show a toast with the message given, and the header keeps what it showed
        // before.
        UserinfoUtils.getUserinfoUserid(getAntContext(), new UserinfoUtils.UserinfoGetCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(UserinfoJavaBean userinfoJavaBean) {
                // Face and nickname come from the result object inside the returned bean.
                ImageUtils.xUtilsLoadingPicture(imageView_Mine_Face, userinfoJavaBean.getResult().getFace());
                textView_Mine_Nickname.setText(userinfoJavaBean.getResult().getNickname());
            }

            @Override
            public void onError(String info) {
                Toast.makeText(getAntContext(), info, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Event({R.id.linearLayout_Mine_Head, R.id.linearLayout_Mine_Time, R.id.linearLayout_Mine_Files,
            R.id.linearLayout_Mine_Works, R.id.linearLayout_Mine_Exercise, R.id.linearLayout_Mine_Theme,
            R.id.linearLayout_Mine_Inform, R.id.linearLayout_Mine_BindAccount, R.id.linearLayout_Mine_Tickling,
            R.id.linearLayout_Mine_Contact, R.id.linearLayout_Mine_About, R.id.linearLayout_Mine_Install})
    private void onClick(View view) {
        // 不需要登录的入口
        switch (view.getId()) {
            // Each of these three cases returns, so the login check below never applies to them.
            case R.id.linearLayout_Mine_Contact:    //联系我们
                // Built with the activity, because a dialog needs an activity window to show in.
                new ContactUsDialog(getActivity()).show();
                return;
            case R.id.linearLayout_Mine_About:      //关于
                startActivity(new Intent(getActivity(), MineAboutActivity.class));
                return;
            case R.id.linearLayout_Mine_Install:    //系统设置
                startActivity(new Intent(getActivity(), MineInstallActivity.class));
                return;
        }
        // Logged out: every remaining entry opens the login screen with
        // LoginActivity.REQUESTCODE_INSTALL. The header does so without the toast, since the
        // header is itself the login entry.
        if (!UserinfoUtils.isUserLogin()) {
            if (view.getId() != R.id.linearLayout_Mine_Head) {
                Toast.makeText(getAntContext(), "需要先登录哟~", Toast.LENGTH_SHORT).show();
            }
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), LoginActivity.REQUESTCODE_INSTALL);
            return;
        }
        // Picks the page for a logged-in user. The header is the only listed id without its own
        // case, so it reaches default and opens the profile page.
        Class<?> page;
        switch (view.getId()) {
            case R.id.linearLayout_Mine_Time:           //小时光
                page = MineTimeActivity.class;
                break;
            case R.id.linearLayout_Mine_Files:          //孩子信息
                page = MineFilesActivity.class;
                break;
            case R.id.linearLayout_Mine_Works:          //我的作品
                page = MineWorksActivity.class;
                break;
            case R.id.linearLayout_Mine_Exercise:       //我的活动
                page = MineExerciseActivity.class;
                break;
            case R.id.linearLayout_Mine_Theme:          //我的话题
                page = MineThemeActivity.class;
                break;
            case R.id.linearLayout_Mine_Inform:         //消息中心
                page = InformationPush.class;
                break;
            case R.id.linearLayout_Mine_BindAccount:    //账号绑定
                page = BindAccountActivity.class;
                break;
            case R.id.linearLayout_Mine_Tickling:       //意见反馈
                page = MineTicklingActivity.class;
                break;
            default:                                    //个人资料
                page = MineInfoActivity.class;
                break;
        }
        // One startActivity call serves every logged-in entry.
        startActivity(new Intent(getActivity(), page));
    }
}
