/*
 * Hosts a title bar and a state-driven content area for subclasses. onCreate lays out the base
 * frame, creates a PageManager over the page container, installs the subclass title bar and marks
 * the page as loading. It then asks the subclass for data through onCreatrData, with this activity
 * as the callback. The subclass answers through one of the onLoadFinish overloads, and the stored
 * bean reaches onCreatrPager when installSuccePager builds the success page. The other install
 * methods supply the loading, error, empty and no-network views, and the error view's retry button
 * restarts the load.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.pagemanag.InstallPage;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageManager;
import com.dalravia.concentriccircles.pagemanag.PageState;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * ACTI_BEAN is the parsed reply type the subclass loads. This activity serves both as the page
 * installer and as the load callback handed to PageManager and onCreatrData.
 */
public abstract class BaseActivity<ACTI_BEAN> extends AppCompatActivity implements InstallPage, LoadDataCallback<ACTI_BEAN> {

    /**
     * 界面控件
     */
    @ViewInject(R.id.frameLayout_Base_TitleBar)
    FrameLayout frameLayout_Base_TitleBar;
    @ViewInject(R.id.frameLayout_Base_PageTable)
    FrameLayout frameLayout_Base_PageTable;

    /**
     * mJavaBean stays null until a subclass reports a bean through the two-argument onLoadFinish.
     */
    private PageManager mPageManager = null;
    private ACTI_BEAN mJavaBean = null;
    private View mTitleBarView = null;
    private View mPagerView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        x.view().inject(this);

        // The page container must be injected before the manager is created over it.
        mPageManager = new PageManager(this, this, frameLayout_Base_PageTable);
        installTitleBar();
        installPageData();
    }

    /**
     * 安装标题栏
     */
    private void installTitleBar() {
        // The title bar is installed only once, and a null title view leaves the title frame
        // empty.
        if (mTitleBarView == null) {
            mTitleBarView = onCreateTitleBar(this);
            if (mTitleBarView != null) {
                frameLayout_Base_TitleBar.addView(mTitleBarView);
            }
        }
    }

    /**
     * 安装数据体界面(缺省界面处理)
     */
    private void installPageData() {
        // The loading page is shown before the request starts, so a subclass that answers
        // synchronously, as the search screen does, replaces it at once.
        mPageManager.updatePagerState(PageState.LOADS);
        onCreatrData(this);
    }

    /**
     * 创建进度界面
     * @param context   进度界面的Context
     * @return          返回创建的 进度界面.
     */
    @Override
    public View installLaodPager(Context context) {
        return View.inflate(context, R.layout.page_activity_loads, null);
    }

    /**
     * 创建错误界面
     * @param context   错误界面的Context
     * @return          返回创建的 错误界面.
     */
    @Override
    public View installErrorPager(Context context) {
        View v = View.inflate(context, R.layout.page_activity_error, null);
        // Injecting the error view binds the retry handler onClick below to its
        // button_Page_Estart.
        x.view().inject(this, v);
        return v;
    }

    /**
     * 创建空数据界面
     * @param context   空数据界面的Context
     * @return          空数据界面
     */
    @Override
    public View installEmptyPager(Context context) {
        return View.inflate(context, R.layout.page_activity_empty, null);
    }

    /**
     * 创建没有网络界面
     *
     * @param context   没有网络界面的Context
     * @return          没有网络界面
     */
    @Override
    public View installUnlinkPager(Context context) {
        return View.inflate(context, R.layout.page_activity_unlink, null);
    }

    /**
     * 创建显示数据体界面
     *
     * @param context   显示数据体界面的Context
     * @return          显示数据体界面
     */
    @Override
    public View installSuccePager(Context context) {
        // Uses whatever bean was stored last. It is null when the subclass reported success
        // through the one-argument onLoadFinish.
        mPagerView = onCreatrPager(context, mJavaBean);
        return mPagerView;
    }

    /**
     * 数据体请求结果回馈
     *
     * @param pageState 请求结果状态
     */
    @Override
    public void onLoadFinish(PageState pageState) {
        mPageManager.updatePagerState(pageState);
    }

    /**
     * 数据体请求结果回馈
     *
     * @param pageState 请求结果状态
     * @param bean      数据体
     */
    @Override
    public void onLoadFinish(PageState pageState, ACTI_BEAN bean) {
        // The bean is stored before the state change so that a success page built during
        // updatePagerState receives this reply.
        mJavaBean = bean;
        mPageManager.updatePagerState(pageState);
    }

    /**
     * 错误界面点击重新请求事件
     */
    @Event(R.id.button_Page_Estart)
    private void onClick(View view) {
        // Retry shows the loading page again and repeats the subclass request with this activity
        // as the callback.
        onLoadFinish(PageState.LOADS);
        onCreatrData(this);
    }

    /**
     * 创建标题栏
     *
     * @return 返回创建的标题栏.
     */
    public abstract View onCreateTitleBar(Context context);

    /**
     * 请求数据体.
     */
    public abstract void onCreatrData(LoadDataCallback callback);

    /**
     * 成功界面
     *
     * @param context   界面的Context
     * @param javaBean  数据体
     * @return  显示数据体界面
     */
    public abstract View onCreatrPager(Context context, ACTI_BEAN javaBean);


    @Override
    public void onResume() {
        super.onResume();
        // Each resume and pause is reported to the Umeng MobclickAgent for session analytics.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
