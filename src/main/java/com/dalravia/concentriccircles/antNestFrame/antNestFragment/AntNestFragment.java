/*
 * Base fragment that hosts the framework's state views. Subclasses implement onAntCreateView and
 * installSuccView, then drive the screen through mAntViewManager.updateViewState, which builds
 * each state's view with the install methods here. Layouts are inflated for the LOADS, ERROR,
 * EMPTY and UNLIN states. LOGIN and any other state get a null view, so they show nothing.
 * updateLayoutNotice is empty here, and subclasses can override it to react to state changes.
 */
package com.dalravia.concentriccircles.antNestFrame.antNestFragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.antNestFrame.antNestInterface.AntDataInterface;
import com.dalravia.concentriccircles.antNestFrame.antNestInterface.AntViewInterface;
import com.dalravia.concentriccircles.antNestFrame.antNestManager.AntDataManager;
import com.dalravia.concentriccircles.antNestFrame.antNestManager.AntViewManager;

/**
 * AntNest Frame Fragment: one FrameLayout whose state views the view manager switches. The frame
 * and the managers are built on the first onCreateView, which also calls onAntCreateView; a view
 * recreated on a tab switch gets the same frame and does not load again.
 */
public abstract class AntNestFragment extends Fragment implements AntViewInterface, AntDataInterface {

    /**
     * Kept across view recreation; it is null only before the first onCreateView.
     */
    private FrameLayout mFrameLayout = null;

    public AntViewManager mAntViewManager = null;

    public AntDataManager mAntDataManager = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On the first call the frame is built first, then the managers that need it, then
        // onAntCreateView, which uses mAntViewManager. On later calls the same frame is detached
        // from its old parent before being returned, because a view that still has a parent cannot
        // be added to a new container.
        if (mFrameLayout == null) {
            mFrameLayout = new FrameLayout(getAntContext());
            mAntViewManager = new AntViewManager(getAntContext(), this, mFrameLayout);
            mAntDataManager = new AntDataManager(getAntContext(), this);
            onAntCreateView();
        } else if (mFrameLayout.getParent() != null) {
            ((ViewGroup) mFrameLayout.getParent()).removeView(mFrameLayout);
        }
        return mFrameLayout;
    }

    public Context getAntContext() {
        // Uses the application context, not the activity, for the state views and managers.
        // getActivity must not be null when this runs.
        return getActivity().getApplicationContext();
    }

    /**
     * 入口函数
     */
    public abstract void onAntCreateView();

    @Override
    public View installLoadView(Context context) {
        return View.inflate(context, R.layout.view_activity_antnest_load, null);
    }

    @Override
    public View installErroViewr(Context context) {
        return View.inflate(context, R.layout.view_activity_antnest_error, null);
    }

    @Override
    public View installEmptView(Context context) {
        return View.inflate(context, R.layout.view_activity_antnest_empt, null);
    }

    @Override
    public View installLogiView(Context context) {
        // With no login view, the LOGIN state hides every other view and shows nothing.
        return null;
    }

    @Override
    public View installUnliView(Context context) {
        return View.inflate(context, R.layout.view_activity_antnest_unli, null);
    }

    @Override
    public View installOtheView(Context context) {
        return null;
    }

    /**
     * Called by the view manager after every state change.
     */
    @Override
    public void updateLayoutNotice(AntViewEnum antViewEnum) {
    }
}
