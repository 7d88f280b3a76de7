/*
 * Base activity whose single content frame is run by a view-state manager. onCreate sets the
 * layout and injects views, creates the view and data managers, then hands off to onAntCreate. The
 * view manager gets the content frame plus this activity as its view callbacks. The install*View
 * methods supply the loading, error, empty and no-network views it may show; the login and other
 * states return null by default. Subclasses fill in onAntCreate, where both managers are already
 * set, and may override any of the view hooks.
 */
package com.dalravia.concentriccircles.antNestFrame.antNestActivitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.antNestFrame.antNestInterface.AntDataInterface;
import com.dalravia.concentriccircles.antNestFrame.antNestInterface.AntViewInterface;
import com.dalravia.concentriccircles.antNestFrame.antNestManager.AntDataManager;
import com.dalravia.concentriccircles.antNestFrame.antNestManager.AntViewManager;
import com.dalravia.concentriccircles.antNestFrame.antNextBase.AntBaseActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 常用Activity
 */
public abstract class AntNestActivity extends AntBaseActivity implements AntViewInterface, AntDataInterface {
    //<editor-fold desc="初始化成员变量">
    //xUtil注解
    @ViewInject(R.id.frameLayout_Activity_AntNest)
    FrameLayout frameLayout_Activity_AntNest;

    //成员变量
    public AntViewManager mAntViewManager;
    /**
     * Built from getAntContext with this activity as its callbacks, right after the view manager.
     */
    public AntDataManager mAntDataManager;
    //</editor-fold>

    //<editor-fold desc="重写父类">
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: the frame handed to the view manager stays null until injection has run.
        initialiseView();
        mAntViewManager = initialiseAntViewMainager();
        mAntDataManager = initialiseAntDataMainager();
        // Called last, so subclasses find both managers ready.
        onAntCreate();
    }
    //</editor-fold>

    //<editor-fold desc="代码方法">

    /**
     * 初始化View、控件等
     */
    public void initialiseView() {
        //初始化页面
        setContentView(R.layout.activity_antnest);
        //初始化xUtil注解
        x.view().inject(this);
    }

    /**
     * 实例化界面状态管理器
     *
     * @return 界面状态管理器
     */
    public AntViewManager initialiseAntViewMainager() {
        // This activity serves as the view callbacks, and the injected frame is the area the
        // manager fills.
        return new AntViewManager(getAntContext(), this, frameLayout_Activity_AntNest);
    }

    /**
     * 实例化数据状态管理器
     *
     * @return 数据状态管理器
     */
    public AntDataManager initialiseAntDataMainager() {
        return new AntDataManager(getAntContext(), this);
    }

    /**
     * 当前界面数据加载时的界面（onCreate之后）
     *
     * @return 当前界面数据加载时的界面（onCreate之后）
     */
    @Override
    public View installLoadView(Context context) {
        // Inflated with no parent, so each call produces a fresh view.
        return View.inflate(context, R.layout.view_activity_antnest_load, null);
    }

    /**
     * 当前界面数据加载异常时的界面（onCreate之后）
     *
     * @return 当前界面数据加载异常时的界面（onCreate之后）
     */
    @Override
    public View installErroViewr(Context context) {
        return View.inflate(context, R.layout.view_activity_antnest_error, null);
    }

    /**
     * 当前界面数据加载无数据时的界面（onCreate之后）
     *
     * @return 当前界面数据加载无数据时的界面（onCreate之后）
     */
    @Override
    public View installEmptView(Context context) {
        return View.inflate(context, R.layout.view_activity_antnest_empt, null);
    }

    /**
     * 当前界面数据加载登录失败时的界面（onCreate之后）
     *
     * @return 当前界面数据加载登录失败时的界面（onCreate之后）
     */
    @Override
    public View installLogiView(Context context) {
        // Returns null, so no view is supplied for this state unless a subclass overrides it.
        return null;
    }

    /**
     * 当前界面数据加载无网络时的界面（onCreate之后）
     *
     * @return 当前界面数据加载无网络时的界面（onCreate之后）
     */
    @Override
    public View installUnliView(Context context) {
        return View.inflate(context, R.layout.view_activity_antnest_unli, null);
    }

    /**
     * 当前界面数据加载其他时的界面（onCreate之后）
     *
     * @return 当前界面数据加载其他时的界面（onCreate之后）
     */
    @Override
    public View installOtheView(Context context) {
        // Returns null, like the login state, unless overridden.
        return null;
    }

    /**
     * 界面状态切换通知
     *
     * @param antViewEnum 界面状态
     */
    @Override
    public void updateLayoutNotice(AntViewEnum antViewEnum) {

    }

    /**
     * Activity的onCreate方法
     */
    public abstract void onAntCreate();
    //</editor-fold>
}
