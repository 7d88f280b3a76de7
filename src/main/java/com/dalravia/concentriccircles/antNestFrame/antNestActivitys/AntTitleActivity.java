/*
 * Base activity with a title area above a content area that a view-state manager controls.
 * onCreate sets the layout and injects views, and builds the view manager around the content frame
 * along with the data manager. It then adds the subclass's title view when not null and calls
 * onAntCreate, so both managers exist by the time onAntTitle and onAntCreate run. The install*View
 * methods give the manager loading, error, empty and no-network views. The logic-error and
 * data-error states return null unless a subclass overrides them.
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
 * 精简标题布局
 */
public abstract class AntTitleActivity extends AntBaseActivity implements AntViewInterface, AntDataInterface {
    //<editor-fold desc="初始化成员变量">
    //xUtil注解
    @ViewInject(R.id.frameLayout_TitleActivity_Title)
    FrameLayout frameLayout_TitleActivity_Title;
    /**
     * Given to the view manager as the area it fills.
     */
    @ViewInject(R.id.frameLayout_TitleActivity_Content)
    FrameLayout frameLayout_TitleActivity_Content;

    //成员变量
    public AntViewManager mAntViewManager;
    public AntDataManager mAntDataManager;
    /**
     * Holds whatever onAntTitle returned, which may be null.
     */
    public View titleView;//标题View

    //</editor-fold>

    //<editor-fold desc="重写父类">
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the managers: the content frame stays null until injected.
        initialiseView();
        mAntViewManager = initialiseAntViewMainager();
        mAntDataManager = initialiseAntDataMainager();
        // Asked only after both managers exist, so the title code can use them.
        titleView = onAntTitle();
        if (titleView != null) {
            //获取到标题布局则添加到标题容器中
            frameLayout_TitleActivity_Title.addView(titleView);
        }
        onAntCreate();
    }
    //</editor-fold>

    //<editor-fold desc="代码方法">

    /**
     * 初始化View、控件等
     */
    public void initialiseView() {
        //初始化页面
        setContentView(R.layout.ant_activity_title);
        //初始化xUtil注解
        x.view().inject(this);
    }

    /**
     * 实例化界面状态管理器
     *
     * @return 界面状态管理器
     */
    public AntViewManager initialiseAntViewMainager() {
        // This activity serves as the view callbacks, and the content frame is the area the
        // manager fills.
        return new AntViewManager(getAntContext(), this, frameLayout_TitleActivity_Content);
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
     * 通知类加载时的界面
     *
     * @param context 当前Context
     * @return 通知类加载时的界面
     */
    @Override
    public View installLoadView(Context context) {
        // Inflated with no parent, so each call produces a fresh view.
        return View.inflate(context, R.layout.view_activity_antnest_load, null);
    }

    /**
     * 通知类加载错误时的界面
     *
     * @param context 当前Context
     * @return 通知类加载错误时的界面
     */
    @Override
    public View installErroViewr(Context context) {
        return View.inflate(context, R.layout.view_activity_antnest_error, null);
    }

    /**
     * 通知类加载组件为空时的界面
     *
     * @param context 当前Context
     * @return 通知类加载组件为空时的界面
     */
    @Override
    public View installEmptView(Context context) {
        return View.inflate(context, R.layout.view_activity_antnest_empt, null);
    }

    /**
     * 通知类逻辑错误时的界面
     *
     * @param context 当前Context
     * @return 通知类逻辑错误时的界面
     */
    @Override
    public View installLogiView(Context context) {
        // Returns null, so no view is supplied for this state unless a subclass overrides it.
        return null;
    }

    /**
     * 通知类网络未链接时的界面
     *
     * @param context 当前Context
     * @return 通知类网络未链接时的界面
     */
    @Override
    public View installUnliView(Context context) {
        return View.inflate(context, R.layout.view_activity_antnest_unli, null);
    }

    /**
     * 通知类数据错误时的界面
     *
     * @param context 当前Context
     * @return 通知类数据错误时的界面
     */
    @Override
    public View installOtheView(Context context) {
        // Returns null as well, leaving this state to subclasses.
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

    /**
     * 获取标题View
     *
     * @return 标题View
     */
    public abstract View onAntTitle();
    //</editor-fold>
}
