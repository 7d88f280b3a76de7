/*
 * List screen built on the title activity's state-managed content. When asked for its success
 * view, it inflates the list layout, injects the RecyclerView and pull-to-refresh frame from that
 * layout, and lets the subclass configure both. One adapter, created with this activity as its
 * callback interface, is attached to the list before installRecyclerAdapter and
 * installPtrFrameLayout receive it.
 */
package com.dalravia.concentriccircles.antNestFrame.antNestActivitys;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.antNestFrame.antAdapter.AntRecyclerAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 可刷新、加载、界面切换的列表界面
 *
 * @param <ITEM_DATA>
 * @param <VIEW_HOLDER>
 */
public abstract class AntRecyclerActivity<ITEM_DATA, VIEW_HOLDER extends RecyclerView.ViewHolder> extends AntTitleActivity implements
        AntRecyclerAdapter.AntRecyclerInterface<VIEW_HOLDER, ITEM_DATA> {

    @ViewInject(R.id.recyclerView_RecyclerActivity_Tabulation)
    RecyclerView recyclerView_RecyclerActivity_Tabulation;
    @ViewInject(R.id.ptrFrameLayout_RecyclerActivity_Load)
    PtrFrameLayout ptrFrameLayout_RecyclerActivity_Load;

    /**
     * Created by the field initializer while the activity is constructed, with the activity as the
     * adapter's callback interface; the same adapter is reused by every installSuccView call.
     */
    private AntRecyclerAdapter<ITEM_DATA, VIEW_HOLDER> antRecyclerAdapter = new AntRecyclerAdapter<ITEM_DATA, VIEW_HOLDER>(this);

    @Override
    public View installSuccView(Context context) {
        View view = View.inflate(context, R.layout.ant_activity_recycler, null);
        // Binds the fields from the inflated view, since these views exist only inside it; without
        // this both fields would be null for the calls below.
        x.view().inject(AntRecyclerActivity.this, view);//第二种注解方式
        //装配RecyclerView
        installRecyclerView(recyclerView_RecyclerActivity_Tabulation);
        //设置Adapter
        recyclerView_RecyclerActivity_Tabulation.setAdapter(antRecyclerAdapter);
        //配置Adapter
        installRecyclerAdapter(antRecyclerAdapter);
        //配置上拉加载下拉刷新
        installPtrFrameLayout(ptrFrameLayout_RecyclerActivity_Load, antRecyclerAdapter);
        // Order above: the subclass sets up the list (for example its layout manager) before the
        // adapter is attached, and configures the adapter and refresh only once the adapter is in
        // place.
        return view;
    }

    /**
     * 配置装载RecyclerView
     *
     * @param recyclerView 所有显示控件
     */
    public abstract void installRecyclerView(RecyclerView recyclerView);

    /**
     * 配置装载Adapter
     *
     * @param antRecyclerAdapter Adapter
     */
    public abstract void installRecyclerAdapter(AntRecyclerAdapter<ITEM_DATA, VIEW_HOLDER> antRecyclerAdapter);

    /**
     * 配置上拉加载和下拉刷新
     *
     * @param ptrFrameLayout     下拉刷新
     * @param antRecyclerAdapter 列表Adapter
     */
    public void installPtrFrameLayout(PtrFrameLayout ptrFrameLayout, AntRecyclerAdapter<ITEM_DATA, VIEW_HOLDER> antRecyclerAdapter) {

    }

    /**
     * 界面初始化后的操作
     */
    @Override
    public abstract void onAntCreate();

    /**
     * Activity的标题
     *
     * @return 标题
     */
    @Override
    public abstract View onAntTitle();
}
