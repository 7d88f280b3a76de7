package com.dalravia.concentriccircles.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * 底部弹出的对话框: the caller sets the content view, the gravity and the animation of its window.
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
