/*
 * Loads images into ImageViews through xUtils. Both public shortcuts call display and differ only
 * in the round flag.
 */
package com.dalravia.concentriccircles.utils;

import android.widget.ImageView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 图片加载 (xUtils)
 */
public class ImageUtils {

    /**
     * 加载网络图片
     */
    public static void xUtilsLoadingImage(ImageView imageView, String url) {
        display(imageView, url, false);
    }

    /**
     * 加载头像(圆形)
     */
    public static void xUtilsLoadingPicture(ImageView imageView, String url) {
        display(imageView, url, true);
    }

    /**
     * @param url   网络地址, 或本地 file:// content:// 地址
     * @param round 是否圆形
     */
    public static void display(ImageView imageView, String url, boolean round) {
        // setCircular(true) crops the image to a circle, and false leaves it as loaded. The
        // options are rebuilt on every call.
        ImageOptions options = new ImageOptions.Builder().setCircular(round).build();
        x.image().bind(imageView, url, options);
    }
}
