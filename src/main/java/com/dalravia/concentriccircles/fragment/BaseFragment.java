/*
 * Generic fragment that shows a page manager's state screens inside a FrameLayout and loads a
 * PAGE_BEAN once. On the first onCreateView it switches to loading and calls onCreatrData with
 * itself as the callback. The subclass reports back through onLoadFinish, which stores the bean
 * and updates the state, and the success page is then built by onCreatrPager from that bean. The
 * error page's retry area resets the state to loading and loads again. The container and manager
 * are kept for later onCreateView calls.
 */
package com.dalravia.concentriccircles.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.pagemanag.InstallPage;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageManager;
import com.dalravia.concentriccircles.pagemanag.PageState;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public abstract class BaseFragment<PAGE_BEAN> extends Fragment implements InstallPage,LoadDataCallback<PAGE_BEAN>{

    /**
     *  是否允许初始化数据。
     */
    private boolean isOneLoad           = true;
    /**
     *  页面显示容器。
     */
    private FrameLayout    mFrameLayout = null;
    /**
     *  页面管理器实例。
     */
    private PageManager    mPageManager = null;

    /**
     *  数据对象，T
     */
    private PAGE_BEAN mPagerBean  = null;
    /**
     *  页面对象，加载成功界面是一个View
     */
    private View mPagerView = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reused when the view is recreated, so returning to this fragment shows the same
        // container and page state without rebuilding.
        if (mFrameLayout==null){
            mFrameLayout = installFrameLayout(getContext());
        }
        if (mPageManager==null){
            mPageManager = new PageManager(getContext(),this,mFrameLayout);
        }
        if (isOneLoad){
            // Cleared before loading starts, so later onCreateView calls skip the reload.
            isOneLoad = false;
            mPageManager.updatePagerState(PageState.LOADS);
            onCreatrData(this);
        }
        // Binds annotated fields and handlers against the pages currently in the container.
        x.view().inject(this,mFrameLayout);
        return mFrameLayout;
    }

    /**
     * 加载数据
     */
    public abstract void onCreatrData(LoadDataCallback loadDataCallback);

    /**
     * 提交显示页面
     */
    public abstract View onCreatrPager(Context context , PAGE_BEAN bean);

    /**
     * 构建页面容器——>FrameLayout
     */
    public FrameLayout installFrameLayout(Context context) {
        return new FrameLayout(context);
    }

    /**
     * 返回当前显示区域FrameLayout
     */
    public FrameLayout getFrameLayout() {
        return mFrameLayout;
    }

    @Override
    public View installLaodPager(Context context) {
        return View.inflate(context, R.layout.page_activity_loads,null);
    }

    @Override
    public View installErrorPager(Context context) {
        View   errorView = View.inflate(context, R.layout.page_activity_error, null);
        // Injecting the error view binds the @Event retry handler to its clickable layout.
        x.view().inject(this,errorView);
        return errorView;
    }

    @Override
    public View installEmptyPager(Context context) {
        return View.inflate(context, R.layout.page_activity_empty,null);
    }

    @Override
    public View installUnlinkPager(Context context) {
        return View.inflate(context, R.layout.page_activity_unlink,null);
    }

    @Override
    public View installSuccePager(Context context) {
        // Keeps the built view so that getPagerView returns the success page; it stays null until
        // that page is built.
        return mPagerView = onCreatrPager(context,mPagerBean);
    }

    @Override
    public void onLoadFinish(PageState state) {
        mPageManager.updatePagerState(state);
    }

    @Override
    public void onLoadFinish(PageState state, PAGE_BEAN o) {
        // The bean is stored before the state changes, so if the manager builds the success page
        // during this update, onCreatrPager receives the new bean.
        mPagerBean = o;
        mPageManager.updatePagerState(state);
    }

    public View getPagerView() {
        return mPagerView;
    }

    /**
     * Error页面点击事件。
     */
    @Event(R.id.linearlayout_PageActivity_ClickRepairPage)
    private void onClick(View view) {
        //重新加载数据。
        onLoadFinish(PageState.LOADS);
        // The loading state is shown first, then the subclass loads again with this fragment as
        // the callback.
        onCreatrData(this);
    }
}
