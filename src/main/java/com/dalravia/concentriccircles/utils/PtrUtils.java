/*
 * Configures a PtrFrameLayout for pull-to-refresh with fixed resistance, trigger ratio and
 * animation durations, then attaches the library's classic header and footer. Each view is both
 * installed in the frame and registered as a UI handler, so it is shown and also receives the
 * frame's pull and refresh state changes.
 */
package com.dalravia.concentriccircles.utils;

import android.content.Context;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

public class PtrUtils {

    public static void installPtrFrameLayout(Context context, PtrFrameLayout frame) {
        // Pull distance is divided by 1.7, so a 17 px drag moves the content 10 px.
        frame.setResistance(1.7f);
        frame.setRatioOfHeaderHeightToRefresh(1.2f);
        frame.setDurationToBack(1000);
        frame.setDurationToBackHeader(1000);
        frame.setDurationToBackFooter(1000);
        frame.setDurationToClose(200);
        frame.setDurationToCloseHeader(1000);
        frame.setDurationToCloseFooter(1000);
        // With this false, refresh starts on release, once the pull passes 1.2 header heights,
        // rather than as soon as the threshold is crossed.
        frame.setPullToRefresh(false);
        frame.setKeepHeaderWhenRefresh(true);

        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        header.setLastUpdateTimeKey("很久很久以前。。。");
        frame.setHeaderView(header);
        frame.addPtrUIHandler(header);

        PtrClassicDefaultFooter footer = new PtrClassicDefaultFooter(context);
        frame.setFooterView(footer);
        frame.addPtrUIHandler(footer);
    }

}
