/*
 * Base activity that splits the screen into title, navigation and content areas; a view-state
 * manager runs the content area. onCreate calls initialiseIntent, sets the layout and injects
 * views, and creates the view and data managers. It then adds the subclass's title and navigation
 * views when they are not null, and finally calls onAntCreate. A layout listener on the root
 * layout compares each new bottom edge with the old one and reports a large enough shrink or
 * growth through keyboardShow. The install*View methods supply loading, error, empty and
 * no-network views; login and other return null unless overridden.
 */
package com.dalravia.concentriccircles.antNestFrame.antNestActivitys;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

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
public abstract class AntThreeActivity extends AntBaseActivity implements AntViewInterface, AntDataInterface {
    //<editor-fold desc="初始化成员变量">
    //xUtil注解
    @ViewInject(R.id.frameLayout_ThreeActivity_Title)
    FrameLayout frameLayout_ThreeActivity_Title;
    /**
     * Holds the view from onAntNavigation when one is returned.
     */
    @ViewInject(R.id.frameLayout_ThreeActivity_Navigation)
    FrameLayout frameLayout_ThreeActivity_Navigation;
    /**
     * Given to the view manager as the area whose content it switches.
     */
    @ViewInject(R.id.frameLayout_ThreeActivity_Content)
    FrameLayout frameLayout_ThreeActivity_Content;
    /**
     * Root layout whose bottom-edge changes are used to tell whether the keyboard opened or
     * closed.
     */
    @ViewInject(R.id.linearLayout_ThreeActivity_RootDistribution)
    LinearLayout linearLayout_ThreeActivity_RootDistribution;

    //成员变量
    public AntViewManager mAntViewManager;
    public AntDataManager mAntDataManager;
    public View titleView;//标题View
    public View navigationView;//导航View
    /**
     * At 0, any shrink or growth of the bottom edge is reported; a larger value would require a
     * bigger change.
     */
    private int keyHeight = 0;//判断软键盘弹出或隐藏的高度变化阈值
    //</editor-fold>

    //<editor-fold desc="重写父类">
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set, so injected views are still null here.
        initialiseIntent();
        initialiseView();
        // Must follow initialiseView, since the content frame it passes is set by injection.
        mAntViewManager = initialiseAntViewMainager();
        mAntDataManager = initialiseAntDataMainager();
        titleView = onAntTitle();
        if (titleView != null) {
            //获取到标题布局则添加到标题容器中
            frameLayout_ThreeActivity_Title.addView(titleView);
        }
        navigationView = onAntNavigation();
        if (navigationView != null) {
            //获取到导航布局则添加到导航容器中
            frameLayout_ThreeActivity_Navigation.addView(navigationView);
        }
        // Last, so the managers, the title and the navigation are all in place.
        onAntCreate();
    }
    //</editor-fold>

    //<editor-fold desc="代码方法">

    /**
     * 初始化Intent
     */
    public void initialiseIntent() {

    }

    /**
     * 初始化View、控件等
     */
    public void initialiseView() {
        //初始化页面
        setContentView(R.layout.ant_activity_three);
        //初始化xUtil注解
        x.view().inject(this);
        //用来判断键盘是打开还是收起
        linearLayout_ThreeActivity_RootDistribution.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Zero bottoms are skipped, as on a first layout where the old bounds are 0.
                // Example: bottom falls from 1920 to 1100, and 820 > 0 gives keyboardShow(true);
                // rising back gives 820 the other way and keyboardShow(false). Equal bottoms call
                // neither.
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
                    keyboardShow(true);
                } else if (oldBottom != 0 && bottom != 0
                        && (bottom - oldBottom > keyHeight)) {
                    keyboardShow(false);
                }
            }
        });
    }

    /**
     * 软键盘弹出状态监听
     *
     * @param isShow true弹出，false隐藏
     */
    public void keyboardShow(boolean isShow) {
        // Default only logs at error level; subclasses override it to react.
        Log.e("JueYes", "AntThreeActivity keyboardShow isShow = " + isShow + "  软键盘" + (isShow ? "弹出!" : "隐藏!"));
    }

    /**
     * 实例化界面状态管理器
     *
     * @return 界面状态管理器
     */
    public AntViewManager initialiseAntViewMainager() {
        // This activity serves as the view callbacks, and the content frame is the area the
        // manager fills.
        return new AntViewManager(getAntContext(), this, frameLayout_ThreeActivity_Content);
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
     * Activity的onCreate方法
     */
    public abstract void onAntCreate();

    /**
     * Activity的标题
     *
     * @return 标题
     */
    public abstract View onAntTitle();

    /**
     * Activity的导航
     *
     * @return 导航
     */
    public abstract View onAntNavigation();

    /**
     * 当前界面数据加载时的界面（onCreate之后）
     *
     * @param context 当前Context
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
     * @param context 当前Context
     * @return 当前界面数据加载异常时的界面（onCreate之后）
     */
    @Override
    public View installErroViewr(Context context) {
        return View.inflate(context, R.layout.view_activity_antnest_error, null);
    }

    /**
     * 当前界面数据加载无数据时的界面（onCreate之后）
     *
     * @param context 当前Context
     * @return 当前界面数据加载无数据时的界面（onCreate之后）
     */
    @Override
    public View installEmptView(Context context) {
        return View.inflate(context, R.layout.view_activity_antnest_empt, null);
    }

    /**
     * 当前界面数据加载登录失败时的界面（onCreate之后）
     *
     * @param context 当前Context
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
     * @param context 当前Context
     * @return 当前界面数据加载无网络时的界面（onCreate之后）
     */
    @Override
    public View installUnliView(Context context) {
        return View.inflate(context, R.layout.view_activity_antnest_unli, null);
    }

    /**
     * 当前界面数据加载其他时的界面（onCreate之后）
     *
     * @param context 当前Context
     * @return 当前界面数据加载其他时的界面（onCreate之后）
     */
    @Override
    public View installOtheView(Context context) {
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
    
    //</editor-fold>
}
