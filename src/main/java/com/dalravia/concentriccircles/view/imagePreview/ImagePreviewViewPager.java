/*
 * ViewPager subclass for image previews that only passes both constructors through to ViewPager.
 */
package com.dalravia.concentriccircles.view.imagePreview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 图片预览的ViewPager
 */
public class ImagePreviewViewPager extends ViewPager {

    public ImagePreviewViewPager(Context context) {
        super(context);
    }

    public ImagePreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
