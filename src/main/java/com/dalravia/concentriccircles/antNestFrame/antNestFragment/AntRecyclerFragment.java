/*
 * Builds a fragment's success view from a recycler layout and hands its parts to subclass hooks in
 * a fixed order: configure the RecyclerView, attach the shared adapter, then configure that
 * adapter and the pull-to-refresh layout. The adapter is created with this fragment as its
 * AntRecyclerInterface, so subclasses also supply its item callbacks.
 */
package com.dalravia.concentriccircles.antNestFrame.antNestFragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.antNestFrame.antAdapter.AntRecyclerAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * AntNest Frame RecyclerFragment
 */
public abstract class AntRecyclerFragment<ITEM_DATA, VIEW_HOLDER extends RecyclerView.ViewHolder>
        extends AntNestFragment implements AntRecyclerAdapter.AntRecyclerInterface<VIEW_HOLDER, ITEM_DATA> {

    /**
     * Null until installSuccView injects the inflated layout, so hooks may only use it from that
     * call onward.
     */
    @ViewInject(R.id.recyclerView_RecyclerFragment_Tabulation)
    RecyclerView recyclerView_RecyclerFragment_Tabulation;//table

    @ViewInject(R.id.ptrFrameLayout_RecyclerFragment_Load)
    PtrFrameLayout ptrFrameLayout_RecyclerFragment_Load;

    /**
     * recyclerView adapter
     */
    private AntRecyclerAdapter<ITEM_DATA, VIEW_HOLDER> antRecyclerAdapter = new AntRecyclerAdapter<>(this);


    /**
     * Redeclared abstract so every concrete subclass must provide it.
     */
    @Override
    public abstract void onAntCreateView();


    /**
     * install new AntRecyclerAdapter
     *
     * @param antRecyclerAdapter new AntRecyclerAdapter
     */
    public abstract void installRecyclerAdapter(AntRecyclerAdapter<ITEM_DATA, VIEW_HOLDER> antRecyclerAdapter);


    /**
     * install new PtrFrameLayout
     *
     * @param ptrFrameLayout_RecyclerFragment_Load PtrFrameLayout
     * @param antRecyclerAdapter                   AntRecyclerAdapter
     */
    public abstract void installPtrFrameLayout(PtrFrameLayout ptrFrameLayout_RecyclerFragment_Load,
                                               AntRecyclerAdapter<ITEM_DATA, VIEW_HOLDER> antRecyclerAdapter);


    /**
     * inflate the recycler layout as the success view and set up its views
     *
     * @param context Context
     */
    @Override
    public View installSuccView(Context context) {
        View view = View.inflate(context, R.layout.view_fragment_recycler, null);
        // Binds the @ViewInject fields from the inflated view; it must run before the steps below,
        // which would otherwise get null fields.
        x.view().inject(this, view);

        // Runs before the adapter is attached, so the subclass configures the RecyclerView first.
        installRecyclerView(recyclerView_RecyclerFragment_Tabulation);

        recyclerView_RecyclerFragment_Tabulation.setAdapter(antRecyclerAdapter);

        // Receives the same adapter instance just attached, so its changes reach the visible list.
        installRecyclerAdapter(antRecyclerAdapter);

        installPtrFrameLayout(ptrFrameLayout_RecyclerFragment_Load, antRecyclerAdapter);

        return view;
    }


    /**
     * set recyclerViewManager Recycler dimension
     *
     * @param recyclerView_RecyclerFragment_Load recyclerView
     */
    public abstract void installRecyclerView(RecyclerView recyclerView_RecyclerFragment_Load);


}
