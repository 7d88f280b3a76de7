/*
 * Hosts a FrameLayout display area in which a view manager switches between loading, error, empty
 * and other state screens, alongside a data manager. The base constructor calls initialiseAntView,
 * which inflates the nest layout, injects the display area, builds the view manager, then the data
 * manager, and finally calls the subclass entry point onAntCreateData. Subclasses can override the
 * install methods to supply each state screen; the login and other screens return null here.
 */
package com.dalravia.concentriccircles.antNestFrame.antNestView;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.antNestFrame.antNestInterface.AntDataInterface;
import com.dalravia.concentriccircles.antNestFrame.antNestInterface.AntViewInterface;
import com.dalravia.concentriccircles.antNestFrame.antNestManager.AntDataManager;
import com.dalravia.concentriccircles.antNestFrame.antNestManager.AntViewManager;
import com.dalravia.concentriccircles.antNestFrame.antNextBase.AntBaseView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**********************************************************************************************************************************
 *      标签描述：
 *              AntNest 中间引用View
 *      重点：
 *              他有一个显示区域的FrameLayout，由View管理器在其中切换加载、错误、空数据等界面。
 **********************************************************************************************************************************/
public abstract class AntNestView extends AntBaseView implements AntViewInterface,AntDataInterface {

    /**
     * 界面显示区域
     */
    @ViewInject(R.id.frameLayout_AntNestView_Fragment)
    FrameLayout      frameLayout_AntNestView_Fragment;

    /**
     * View实例管理。
     */
    public AntViewManager   mAntViewManager;

    /**
     * Data数据管理。
     */
    public AntDataManager mAntDataManager;

    public AntNestView(Context context) {
        super(context);
    }

    @Override
    public void initialiseAntView(Context context) {
        // Inflating with this as the root attaches the layout to this view, so the injected
        // display area exists before the view manager is given it.
        View   view = View.inflate(context,R.layout.ant_view_nest,this);
        x.view().inject(this,view);

        // onAntCreateData runs last so subclasses can use both managers. Because this all runs
        // from the base constructor, subclass field initialisers have not run yet at that point.
        mAntViewManager = initialiseAntViewMainager();
        mAntDataManager = initialiseAntDataMainager();
        onAntCreateData();
    }

    /**
     * 入口函数
     */
    public abstract void onAntCreateData();

    /**
     * 初始化管理器
     */
    public AntViewManager initialiseAntViewMainager() {
        // Overridable factory that receives this view as its interface and the injected display
        // area as its container.
        return new AntViewManager(getAntContext(),this,frameLayout_AntNestView_Fragment);
    }

    /**
     * 初始化管理器
     */
    public AntDataManager initialiseAntDataMainager() {
        return new AntDataManager(getAntContext(),this);
    }

    @Override
    public View installLoadView(Context context) {
        // Inflated without a parent, so the root layout_ attributes are not applied until a parent
        // adds the view.
        return View.inflate(context,R.layout.view_activity_antnest_load,null);
    }

    @Override
    public View installErroViewr(Context context) {
        return View.inflate(context,R.layout.view_activity_antnest_error,null);
    }

    @Override
    public View installEmptView(Context context) {
        return View.inflate(context,R.layout.view_activity_antnest_empt,null);
    }

    /**
     * A null return means this state has no screen.
     */
    @Override
    public View installLogiView(Context context) {return null;}

    @Override
    public View installUnliView(Context context) {
        return View.inflate(context,R.layout.view_activity_antnest_unli,null);
    }

    @Override
    public View installOtheView(Context context) {return null;}

    /**
     * Empty hook; subclasses override it to react to state changes.
     */
    @Override
    public void updateLayoutNotice(AntViewEnum antViewEnum) {}
}
