/*
 * Declares the five view factories that PageManager calls lazily, at most once each per manager:
 * loading, error, empty, success and unlinked pages.
 */
package com.dalravia.concentriccircles.pagemanag;

import android.content.Context;
import android.view.View;

public interface InstallPage {

    //安装加载页面
    View installLaodPager(Context context);

    //安装加载失败页面
    View installErrorPager(Context context);

    //安装数据为空页面
    View installEmptyPager(Context context);

    //安装加载成功页面
    View installSuccePager(Context context);

    //安装未连接页面
    View installUnlinkPager(Context context);
}
