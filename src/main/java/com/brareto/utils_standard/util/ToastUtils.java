/*
 * Shows a short or a long toast with the given text, through the library's toast handling.
 */
package com.brareto.utils_standard.util;

/** Handed on to utilcodex's ToastUtils. */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        com.blankj.utilcode.util.ToastUtils.showShort(text);
    }

    public static void showLong(CharSequence text) {
        com.blankj.utilcode.util.ToastUtils.showLong(text);
    }
}
