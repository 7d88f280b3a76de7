/*
 * Three-part activity whose success view is a RecyclerView. It inflates the list layout, injects
 * the list from it, sets up the list, attaches one adapter, then lets the subclass configure that
 * adapter. It has no pull-to-refresh frame and defaults to a vertical linear layout.
 */
package com.dalravia.concentriccircles.antNestFrame.antNestActivitys;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.antNestFrame.antAdapter.AntRecyclerAdapter;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 界面拆分并含有RecyclerView
 *
 * @param <ITEM_DATA>
 * @param <VIEW_HOLDER>
 */
public abstract class AntThreeRecyclerActivity<ITEM_DATA, VIEW_HOLDER extends RecyclerView.ViewHolder> extends AntThreeActivity implements
        AntRecyclerAdapter.AntRecyclerInterface<VIEW_HOLDER, ITEM_DATA> {

    @ViewInject(R.id.recyclerView_ThreeRecycler_Tabulation)
    RecyclerView recyclerView_ThreeRecycler_Tabulation;

    /**
     * Created during construction with this activity as its callback interface; the same adapter
     * is reused across installSuccView calls.
     */
    private AntRecyclerAdapter<ITEM_DATA, VIEW_HOLDER> antRecyclerAdapter = new AntRecyclerAdapter<ITEM_DATA, VIEW_HOLDER>(this);

    @Override
    public View installSuccView(Context context) {
        View view = View.inflate(context, R.layout.ant_activity_three_recycler, null);
        // Binds the field from the inflated view, because the list exists only there; otherwise
        // the field stays null for the calls below.
        x.view().inject(AntThreeRecyclerActivity.this, view);//第二种注解方式
        //装配RecyclerView
        installRecyclerView(recyclerView_ThreeRecycler_Tabulation);
        //设置Adapter
        recyclerView_ThreeRecycler_Tabulation.setAdapter(antRecyclerAdapter);
        //配置Adapter
        installRecyclerAdapter(antRecyclerAdapter);
        return view;
    }

    /**
     * 配置装载RecyclerView
     *
     * @param recyclerView 所有显示控件
     */
    public void installRecyclerView(RecyclerView recyclerView) {
        // A LinearLayoutManager built from only a context lays items out vertically; override this
        // method for another layout manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getAntContext()));
    }

    /**
     * 配置装载Adapter
     *
     * @param antRecyclerAdapter Adapter
     */
    public abstract void installRecyclerAdapter(AntRecyclerAdapter<ITEM_DATA, VIEW_HOLDER> antRecyclerAdapter);
}
