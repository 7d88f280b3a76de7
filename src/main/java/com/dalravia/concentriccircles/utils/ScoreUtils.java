package com.dalravia.concentriccircles.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 应用市场评分
 */
public class ScoreUtils {

    /**
     * 打开应用市场的应用详情页
     *
     * @param appPkg    应用包名
     * @param marketPkg 应用市场包名, 为空时由系统选择
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        if (!TextUtils.isEmpty(marketPkg)) {
            // Pins the intent to that store. If the store is not installed, startActivity throws
            // and the toast is shown.
            intent.setPackage(marketPkg);
        }
        // Needed when the context is not an Activity, such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }
}
