// A small stand-in for the immcque common utils library, which no registry serves: short toasts via utilcodex.
package com.immcque.common.utils.util;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        com.blankj.utilcode.util.ToastUtils.showShort(text);
    }
}
