/*
 * Turns the base activity's success page into a pull-to-refresh recycler list. onCreatrPager
 * inflates the list layout and creates a RecyclerAdapter with this activity as its row binder. It
 * then gives the adapter and the loaded bean to the subclass's onCreaterIteam to fill the list.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.pagemanag.RecyclerAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public abstract class BaseRecyclerActivity<PAGE_BEAN, ITEM_BEAN> extends BaseActivity<PAGE_BEAN> implements RecyclerAdapter.RecyclerAdapterInterface<ITEM_BEAN> {

    @ViewInject(R.id.ptrFrameLayout_ActivityRecycler_Load)
    PtrFrameLayout ptrFrameLayout_ActivityRecycler_Load;
    @ViewInject(R.id.recyclerView_ActivityRecycler_Tabulation)
    RecyclerView recyclerView_ActivityRecycler_Tabulation;

    /**
     * Null until onCreatrPager runs, and replaced each time the success page is built, so
     * getRecyclerAdapter returns the latest adapter or null before the first build.
     */
    private RecyclerAdapter<ITEM_BEAN> adapter = null;

    /**
     * 成功界面
     *
     * @param context   界面的Context
     * @param javaBean  数据体
     * @return  显示数据体界面
     */
    @Override
    public View onCreatrPager(Context context, PAGE_BEAN javaBean) {
        View view = View.inflate(context, R.layout.activity_base_recycler, null);
        x.view().inject(this, view);

        // This activity is passed as the adapter's row interface, so the adapter's calls reach the
        // subclass's onCreateViewHolder and onBindViewHolder.
        adapter = new RecyclerAdapter<>(context, recyclerView_ActivityRecycler_Tabulation, this);
        onCreaterIteam(adapter, javaBean);
        return view;
    }

    public abstract void onCreaterIteam(RecyclerAdapter<ITEM_BEAN> adapter,PAGE_BEAN javaBean );

    public RecyclerAdapter<ITEM_BEAN> getRecyclerAdapter() {
        return adapter;
    }


}
