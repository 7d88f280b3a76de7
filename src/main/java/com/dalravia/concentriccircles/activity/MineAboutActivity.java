/*
 * Shows the about page: the app version read from PackageManager, a rating entry, an upgrade check
 * through Bugly's Beta, and a login/logout entry. The entry's label is refreshed from
 * UserinfoUtils.isUserLogin in onResume, so it is up to date whenever the page comes back to the
 * front. Logging out updates the label immediately, without leaving the page.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.bugly.beta.Beta;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.antNestFrame.antNestActivitys.AntTitleActivity;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.utils.ScoreUtils;
import com.dalravia.concentriccircles.utils.UserinfoUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MineAboutActivity extends AntTitleActivity {


    @ViewInject(R.id.textView_ReturnTitle_Title)
    TextView textView_ReturnTitle_Title;
    @ViewInject(R.id.textView_MineAbout_Version)
    TextView textView_MineAbout_Version;
    @ViewInject(R.id.textView_MineAbout_Entry)
    TextView textView_MineAbout_Entry;

    //是否已经登陆
    private boolean isUserLogin = false;

    @Override
    public View onAntTitle() {
        View titleView = View.inflate(getAntContext(), R.layout.title_activity_return, null);
        x.view().inject(this, titleView);
        textView_ReturnTitle_Title.setText("关于青拍");
        return titleView;
    }

    @Override
    public void onAntCreate() {
        mAntViewManager.updateViewState(AntViewEnum.SUCCE);
    }

    @Override
    public View installSuccView(Context context) {
        View view = View.inflate(getAntContext(), R.layout.activity_mine_about, null);
        x.view().inject(this, view);

        // The version text is set once, when the page view is built.
        textView_MineAbout_Version.setText(getVersionName());
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This is re-read on every resume, so the label also follows logins and logouts made on
        // other screens.
        isUserLogin = UserinfoUtils.isUserLogin();
        textView_MineAbout_Entry.setText(isUserLogin ? "退出登录" : "登录");
    }

    @Event(value = {R.id.linearLayout_MineAbout_Grade, R.id.linearLayout_MineAbout_Update, R.id.linearLayout_MineAbout_Entry, R.id.imageView_ReturnTitle_Finish})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.linearLayout_MineAbout_Grade:   //给个好评
                // The current package name is passed along with an empty third argument.
                ScoreUtils.launchAppDetail(getAntContext(), getPackageName(), "");
                break;
            case R.id.linearLayout_MineAbout_Update:  //版本更新
                Beta.checkUpgrade();
                break;
            case R.id.linearLayout_MineAbout_Entry:   //用户登录或者退出登录
                // The login state is checked live rather than taken from isUserLogin, which is
                // only refreshed in onResume.
                if (UserinfoUtils.isUserLogin()) {
                    UserinfoUtils.offLogin();
                    // The label is recomputed after offLogin instead of being hard-coded.
                    textView_MineAbout_Entry.setText(UserinfoUtils.isUserLogin() ? "退出登录" : "登录");
                    Toast.makeText(getApplicationContext(), "已经退出登录!", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(MineAboutActivity.this, LoginActivity.class);
                    // Once login finishes and this page resumes, onResume relabels the entry.
                    startActivityForResult(intent, LoginActivity.REQUESTCODE_INSTALL);
                }
                break;
            case R.id.imageView_ReturnTitle_Finish:
                finish();
                break;
        }
    }

    /**
     * 获取当前版本号
     */
    private String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名，0表示不附加额外标志
        PackageInfo packInfo = null;
        try {
            // The flag 0 asks for no optional package details, and versionName is still included.
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionName;
    }
}
