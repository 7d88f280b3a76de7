/*
 * Rejects typed or pasted text that contains emoji-like characters and shows a toast.
 */
package com.dalravia.concentriccircles.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * 拒绝输入 Emoji 表情, 并提示
 */
public class EmojiInputFilter implements InputFilter {

    private Context context;
    private String toast;

    /**
     * @param toast 输入 Emoji 时的提示
     */
    public EmojiInputFilter(Context context, String toast) {
        this.context = context;
        this.toast = toast;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Scans only the inserted range from start to end; dest is not examined.
        for (int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));
            // 代理对(大部分表情)和其他符号(☀ 等)
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
                // Returning "" drops the whole inserted chunk, so a paste with one emoji loses all
                // its text. The null returned at the end keeps the input as typed.
                return "";
            }
        }
        return null;
    }
}
