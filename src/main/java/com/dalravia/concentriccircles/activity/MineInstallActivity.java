/*
 * Provides the settings screen, with an upgrade check and a login/logout toggle. It loads no data:
 * onCreatrData reports success at once, and the page only sets the toggle label from the current
 * login state. The label says "退出登录" while logged in and "登录" otherwise, and it is re-read after
 * logging out and when the login screen returns with an accepted result code.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.bugly.beta.Beta;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.javabean.TestPageBean;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageState;
import com.dalravia.concentriccircles.utils.UserinfoUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MineInstallActivity extends BaseActivity<TestPageBean> {

    @ViewInject(R.id.textView_FinishTitle_Title) TextView textView_FinishTitle_Title ;
    @ViewInject(R.id.textView_MineInstall_Login) TextView textView_MineInstall_Login ; //记录登录状态

    @Override
    public View onCreateTitleBar(Context context) {
        View view = View.inflate(context, R.layout.title_activity_finish,null);
        x.view().inject(this,view);
        textView_FinishTitle_Title.setText("系统设置");
        return view ;
    }

    @Override
    public void onCreatrData(LoadDataCallback callback) {
        // Nothing to fetch, so the page state goes straight to success with no bean.
        callback.onLoadFinish(PageState.SUCCE);
    }

    @Override
    public View onCreatrPager(Context context, TestPageBean acri_bean) {
        View view = View.inflate(context, R.layout.activity_mine_install,null);
        x.view().inject(this,view);

        textView_MineInstall_Login.setText(UserinfoUtils.isUserLogin() ? "退出登录" : "登录");

        return view;
    }

    @Event({R.id.linearLayout_MineInstall_Update,   //更新
            R.id.linearLayout_MineInstall_Login,    //登录
            R.id.imageView_FinishTitle_Finish})     //返回键
    private void onClick(View view){
        switch (view.getId()) {

            case R.id.linearLayout_MineInstall_Update: //检查更新
                // The upgrade check is handed to the Bugly Beta SDK.
                Beta.checkUpgrade();
                break;

            case R.id.linearLayout_MineInstall_Login: //登录或退出

                // 先判断登录状态
                if(UserinfoUtils.isUserLogin()) {
                    UserinfoUtils.offLogin();//退出登录
                    // Re-reads the login state after offLogin rather than hard-coding "登录", so the
                    // label follows whatever state offLogin leaves behind.
                    textView_MineInstall_Login.setText(UserinfoUtils.isUserLogin() ? "退出登录" : "登录");
                    Toast.makeText(getApplicationContext(), "已经退出登录!", Toast.LENGTH_SHORT).show();

                }else {

                    Intent intent = new Intent(this,LoginActivity.class);
                    // Starts the login screen for a result so the label can be refreshed when it
                    // returns.
                    startActivityForResult(intent, LoginActivity.REQUESTCODE_INSTALL);
                }
                break;

            case R.id.imageView_FinishTitle_Finish: //返回键
                finish();
                break;

        }
    }

    /**
     * 刷新界面 登录或者退出
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("JueYes","MineInstallActivity onActivityResult requestCode = " + requestCode + "; resultCode = " + resultCode);
        // The label is refreshed for both RESULT_FIRST_USER and RESULT_OK from the login screen.
        // Other result codes, such as a cancel, leave it as it was.
        if (requestCode == LoginActivity.REQUESTCODE_INSTALL && resultCode == RESULT_FIRST_USER) {
            textView_MineInstall_Login.setText(UserinfoUtils.isUserLogin() ? "退出登录" : "登录");
        }
        if (requestCode == LoginActivity.REQUESTCODE_INSTALL && resultCode == RESULT_OK) {
            textView_MineInstall_Login.setText(UserinfoUtils.isUserLogin() ? "退出登录" : "登录");
        }
        Log.e("JueYes", "MineInstallActivity onActivityResult UserinfoUtils.isUserLogin() = " + UserinfoUtils.isUserLogin());
    }
}
