/*
 * Reads and writes boolean settings in the private SharedPreferences file named by NAME.
 */
package com.dalravia.concentriccircles.utils;

import android.content.Context;

/**
 * 配置存储
 */
public class PrefUtils {

    private static final String NAME = "config";

    public static void put(Context context, String key, boolean value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // getBoolean call straight after sees the new value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
