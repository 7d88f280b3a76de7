/*
 * Pairs with an AntViewInterface owner, which supplies each state's view through its install
 * methods and is told of each change through updateLayoutNotice. The FrameLayout is the owner's
 * container, and the built views are added to it as children.
 */
package com.dalravia.concentriccircles.antNestFrame.antNestManager;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.antNestFrame.antNestInterface.AntViewInterface;

import java.util.EnumMap;
import java.util.Map;

/**
 * ant nest view manager
 *
 * Keeps one lazily created view per AntViewEnum inside a FrameLayout and leaves only the current
 * state's view visible. A view is built once, on the first use of its state; a null view is
 * allowed. Every update ends with updateLayoutNotice.
 */
public class AntViewManager {

    private Context mContext;
    private AntViewInterface mAntViewInterface;
    private FrameLayout mFrameLayout;
    /**
     * EnumMap iterates in enum order. A key mapped to null records a state whose install method
     * gave no view.
     */
    private Map<AntViewEnum, View> mViews = new EnumMap<>(AntViewEnum.class);

    public AntViewManager(Context context, AntViewInterface antViewInterface, FrameLayout frameLayout) {
        mContext = context;
        mAntViewInterface = antViewInterface;
        mFrameLayout = frameLayout;
    }

    public void updateViewState(AntViewEnum antViewEnum) {
        // Uses containsKey rather than a null check, so a state whose view came back null is not
        // built again.
        if (!mViews.containsKey(antViewEnum)) {
            View view = installView(antViewEnum);
            mViews.put(antViewEnum, view);
            if (view != null) {
                mFrameLayout.addView(view);
            }
        }
        for (Map.Entry<AntViewEnum, View> entry : mViews.entrySet()) {
            if (entry.getValue() != null) {
                // After LOADS and then SUCCE, both views are in the frame. Showing SUCCE sets it
                // VISIBLE and LOADS GONE without removing it, so going back to LOADS reuses the
                // same view.
                entry.getValue().setVisibility(entry.getKey() == antViewEnum ? View.VISIBLE : View.GONE);
            }
        }
        mAntViewInterface.updateLayoutNotice(antViewEnum);
    }

    private View installView(AntViewEnum antViewEnum) {
        switch (antViewEnum) {
            case LOADS:
                return mAntViewInterface.installLoadView(mContext);
            case ERROR:
                return mAntViewInterface.installErroViewr(mContext);
            case EMPTY:
                return mAntViewInterface.installEmptView(mContext);
            case SUCCE:
                return mAntViewInterface.installSuccView(mContext);
            case LOGIN:
                return mAntViewInterface.installLogiView(mContext);
            case UNLIN:
                return mAntViewInterface.installUnliView(mContext);
            default:
                // Any other AntViewEnum value gets its view from installOtheView.
                return mAntViewInterface.installOtheView(mContext);
        }
    }
}
