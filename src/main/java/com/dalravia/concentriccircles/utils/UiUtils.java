/*
 * Static helpers that read the application context from App: resources through ContextCompat,
 * dp-to-pixel conversion, and posting work to App's handler, so each call can be made without a
 * Context of its own.
 */
package com.dalravia.concentriccircles.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.dalravia.concentriccircles.App;

/**
 * 界面工具: application context, resources and the main thread.
 */
public class UiUtils {

    public static Context getContext() {
        return App.getContext();
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    /**
     * 在主线程执行
     */
    public static void runOnUiThread(Runnable runnable) {
        App.getHandler().post(runnable);
    }

    public static int dip2px(int dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dip at density 1.5 gives
        // 4.5 + 0.5 = 5.0, so 5.
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
