package com.dalravia.concentriccircles.antNestFrame.antNestInterface;

import android.content.Context;
import android.view.View;

import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;

/**
 * AntNestFrame View Interface
 */
public interface AntViewInterface {

    /**
     * view of loading data
     *
     * @param context {@link Context}
     */
    View installLoadView(Context context);

    /**
     * view of error data
     *
     * @param context {@link Context}
     */
    View installErroViewr(Context context);

    /**
     * view of empty data
     *
     * @param context {@link Context}
     */
    View installEmptView(Context context);

    /**
     * view of success data
     *
     * @param context {@link Context}
     */
    View installSuccView(Context context);

    /**
     * view of login data
     *
     * @param context {@link Context}
     */
    View installLogiView(Context context);

    /**
     * view of unlogin data
     *
     * @param context {@link Context}
     */
    View installUnliView(Context context);

    /**
     * custom a default view
     *
     * @param context {@link Context}
     */
    View installOtheView(Context context);


    /**
     * update layout notice
     *
     * @param view {@link AntViewEnum}
     */
    void updateLayoutNotice(AntViewEnum view);


}
