package com.dalravia.concentriccircles;

import android.app.Application;
import android.os.Handler;

/**
 * 应用: holds the application context and the main-thread Handler that UiUtils hands out.
 */
public class App extends Application {

    private static Application sContext;
    private static Handler sHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        sHandler = new Handler();
    }

    public static Application getContext() {
        return sContext;
    }

    public static Handler getHandler() {
        return sHandler;
    }
}
