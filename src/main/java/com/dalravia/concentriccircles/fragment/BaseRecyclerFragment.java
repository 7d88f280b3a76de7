/*
 * Extends BaseFragment with a success page that holds a RecyclerView in a pull-to-refresh frame.
 * onCreatrPager inflates the layout, injects both views, wraps the RecyclerView in a
 * RecyclerAdapter with this fragment as the item interface, and passes the adapter and page bean
 * to onCreaterIteam to fill the list. getRecyclerAdapter returns null until the success page is
 * built.
 */
package com.dalravia.concentriccircles.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.pagemanag.RecyclerAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public abstract class BaseRecyclerFragment<PAGE_BEAN,ITEM_BEAN> extends BaseFragment<PAGE_BEAN> implements RecyclerAdapter.RecyclerAdapterInterface<ITEM_BEAN> {

    /**
     *  RecyclerView显示
     */
    @ViewInject(R.id.recyclerView_BaseRecycler_Tabulation)
    RecyclerView            recyclerView_BaseRecycler_Tabulation = null;

    /**
     *  RecyclerView基类实例
     */
    private RecyclerAdapter<ITEM_BEAN> adapter = null;

    /**
     *  浮动加载框
     */
    @ViewInject(R.id.ptrFrameLayout_BaseRecycler_Load)
    PtrFrameLayout ptrFrameLayout_BaseRecycler_Load = null;

    @Override
    public View onCreatrPager(Context context, PAGE_BEAN bean) {
        View fragmentView = View.inflate(context,R.layout.fragment_base_recycler,null);
        x.view().inject(this,fragmentView);
        // Injection must come first so the RecyclerView field is set before the adapter is
        // attached to it.
        adapter = new RecyclerAdapter<>(context,recyclerView_BaseRecycler_Tabulation,this);
        // The bean is whatever the last onLoadFinish stored, which is null if success was reported
        // without a bean.
        onCreaterIteam(adapter,bean);
        return fragmentView;
    }

    /**
     *  构建列表数据
     */
    public abstract void onCreaterIteam(RecyclerAdapter<ITEM_BEAN> adapter,PAGE_BEAN bean);

    /**
     * 返回RecyclerAdapter
     */
    public RecyclerAdapter<ITEM_BEAN> getRecyclerAdapter() {
        return adapter;
    }

}
