/*
 * Fetches the display name for an area id over HTTP and writes it into a TextView. A ProgressBar
 * is shown while the request runs.
 */
package com.dalravia.concentriccircles.utils;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalravia.concentriccircles.javabean.CityNumJavaBean;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.List;

/**
 * 省/市编号转为名称显示
 */
public class AreaTextUtils {

    /**
     * 查询编号的名称, 查询中显示进度条
     */
    public static void show(final TextView textView, final ProgressBar progressBar, String areaId) {
        // Shown before the request starts, so the bar is visible for the whole wait.
        progressBar.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams("https://api.example/index.php?s=/api/pu/numbertoArea");
        params.addBodyParameter("id", areaId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply is parsed as a JSON array and only the first element's name is used; a
                // null or empty array shows "未设置".
                List<CityNumJavaBean> names = JSON.parseArray(result, CityNumJavaBean.class);
                textView.setText(names == null || names.isEmpty() ? "未设置" : names.get(0).getName());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancel, so the bar is hidden on every
                // path.
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
