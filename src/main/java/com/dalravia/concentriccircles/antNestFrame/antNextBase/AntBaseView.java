/*
 * FrameLayout base that keeps the constructor's context and calls the subclass's initialiseAntView
 * from the constructor.
 */
package com.dalravia.concentriccircles.antNestFrame.antNextBase;

import android.content.Context;
import android.widget.FrameLayout;

/**********************************************************************************************************************************
 *      标签描述：
 *              AntView基类。
 *      应用：
 *              可以统一公共方法管理。
 **********************************************************************************************************************************/
public abstract class AntBaseView extends FrameLayout {

    /**
     * Context
     */
    private Context mContext = null;

    public AntBaseView(Context context) {
        super(context);
        mContext = context;
        // Runs during construction, before subclass constructors and field initialisers, so
        // implementations cannot rely on subclass fields set there.
        initialiseAntView(context);
    }

    /**
     * 初始化页面
     */
    public abstract void initialiseAntView(Context context);

    public Context getAntContext() {
        return mContext;
    }
}
