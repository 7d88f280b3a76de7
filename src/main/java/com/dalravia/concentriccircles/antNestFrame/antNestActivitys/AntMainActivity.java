/*
 * Builds a screen with an optional title bar and a bottom tab bar, where each tab shows a fragment
 * in the pager container. onCreate inflates the layout, injects the annotated views and adds the
 * subclass's title view. It then asks the subclass for the tab list and wires the tabs. The list
 * must be set before initialiseView runs, because the tabs are built from it. The first display
 * and every later tab switch are reported through installTitleBar with the tab name and index, so
 * the subclass can change the title content.
 */
package com.dalravia.concentriccircles.antNestFrame.antNestActivitys;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.antNestFrame.antNextBase.AntBaseActivity;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 主界面Activity
 */
public abstract class AntMainActivity extends AntBaseActivity {
    //xUtil注解部分
    @ViewInject(R.id.frameLayout_MainActivity_Title)
    FrameLayout frameLayout_MainActivity_Title;
    /**
     * Container given to the tab host as the area where the selected tab's fragment is shown.
     */
    @ViewInject(R.id.frameLayout_MainActivity_Pager)
    FrameLayout frameLayout_MainActivity_Pager;
    @ViewInject(R.id.fragmentTabHost_MainActivity_Navigation)
    FragmentTabHost fragmentTabHost_MainActivity_Navigation;
    /**
     * Rebound by each getIconView call, so after setup it points at the last tab's icon view.
     */
    @ViewInject(R.id.imageView_Navigation_TabImage)
    ImageView imageView_Navigation_TabImage;
    @ViewInject(R.id.textView_Navigation_TabName)
    TextView textView_Navigation_TabName;
    //成员变量
    public View titleView;//标题View
    /**
     * Set once in onCreate from initialisePagerBean and read only by initialiseView.
     */
    private ArrayList<PagerBean> pagerBeanArrayList;//切换界面Bean
    //代码部分
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ant_activity_main);//初始化页面
        x.view().inject(this);//xUtil注解
        titleView = onAntTitle();
        if (titleView != null) {
            //获取到标题布局则添加到标题容器中
            frameLayout_MainActivity_Title.addView(titleView);
        }
        pagerBeanArrayList = initialisePagerBean();//实例化切换Bean
        // Needs pagerBeanArrayList to hold at least one entry: the first title is taken from
        // get(0), which throws on an empty list.
        initialiseView();//初始化并设置界面
    }

    //<editor-fold desc="代码方法">

    /**
     * 初始化并设置界面
     */
    public void initialiseView() {
        //初始化底部Tab切换
        fragmentTabHost_MainActivity_Navigation.setup(getAntContext(), getSupportFragmentManager(), R.id.frameLayout_MainActivity_Pager);
        // Tabs appear in list order.
        for (PagerBean pagerBean : pagerBeanArrayList) {
            // The tab name is used both as the tab's tag and as its label, so tabId in the change
            // listener equals the name. Passing null means the fragment is created with no
            // arguments bundle.
            fragmentTabHost_MainActivity_Navigation.addTab(fragmentTabHost_MainActivity_Navigation.newTabSpec(pagerBean.getTabName()).setIndicator(getIconView(pagerBean.getTabImage(), pagerBean.getTabName())), pagerBean.getFragmetClass(), null);
        }
        //添加选中切换监听
        fragmentTabHost_MainActivity_Navigation.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // The name arrives as tabId; the index is read from the tab host as the currently
                // selected tab.
                installTitleBar(tabId, fragmentTabHost_MainActivity_Navigation.getCurrentTab());
            }
        });
        //首次进入页面默认加载第一个界面的标题
        installTitleBar(pagerBeanArrayList.get(0).getTabName(), fragmentTabHost_MainActivity_Navigation.getCurrentTab());
    }

    /**
     * 获取view
     *
     * @param tabImage Tab图片
     * @param tabName  Tab名字
     * @return 底部Tab的图片和文字
     */
    private View getIconView(int tabImage, String tabName) {
        // Inflated without a parent, so each tab gets its own indicator view.
        View view = getLayoutInflater().inflate(R.layout.ant_activity_main_navigation, null);
        // Points the two navigation fields at the views inside this new layout; the next two lines
        // depend on that rebinding.
        x.view().inject(this, view);
        imageView_Navigation_TabImage.setImageResource(tabImage);
        textView_Navigation_TabName.setText(tabName);
        // Repeated for every tab with the same effect.
        fragmentTabHost_MainActivity_Navigation.getTabWidget().setDividerDrawable(null);//隐藏底部Tab控件分割线
        return view;
    }

    /**
     * 配置所有界面
     *
     * @return 配置所有界面
     */
    public abstract ArrayList<PagerBean> initialisePagerBean();

    /**
     * 配置标题布局
     *
     * @return 配置标题布局
     */
    public abstract View onAntTitle();

    /**
     * 重新装载标题布局
     *
     * @param tabName  标题名
     * @param tabIndex 标题执行Index
     */
    public abstract void installTitleBar(String tabName, int tabIndex);

    //</editor-fold>

    /**
     * Tab切换实体类
     */
    public class PagerBean {
        private String tabName;//Tab名字
        private int tabImage;//Tab图片
        /**
         * Raw Class handed to the tab host, which creates the tab's fragment from it.
         */
        private Class fragmetClass;//对应界面

        /**
         * Non-static inner class, so a PagerBean can only be made with an enclosing activity
         * instance, as inside initialisePagerBean.
         */
        public PagerBean(String tabName, int tabImage, Class fragmetClass) {
            this.tabName = tabName;
            this.tabImage = tabImage;
            this.fragmetClass = fragmetClass;
        }

        public String getTabName() {
            return tabName;
        }

        public int getTabImage() {
            return tabImage;
        }

        public Class getFragmetClass() {
            return fragmetClass;
        }
    }
}
