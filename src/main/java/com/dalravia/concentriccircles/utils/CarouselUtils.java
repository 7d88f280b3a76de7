/*
 * Applies one fixed setup to a ConvenientBanner carousel: indicator dots drawn from two mipmap
 * resources and centred horizontally, automatic page turning every 5000 ms, and manual swiping
 * kept on.
 */
package com.dalravia.concentriccircles.utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dalravia.concentriccircles.R;

public class CarouselUtils {

    /**
     * Each setter returns the banner, which lets the calls chain.
     */
    public static void installCarousel(ConvenientBanner carousel) {
        //设置轮播指示点资源
        carousel
                .setPointViewVisible(true)
                .startTurning(5000)
                .setPageIndicator(
                        new int[]{
                                R.mipmap.circle_dot_a,
                                R.mipmap.circle_dot_b
                        }
                )
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setManualPageable(true);//设置点击切换正常使用
    }

}
