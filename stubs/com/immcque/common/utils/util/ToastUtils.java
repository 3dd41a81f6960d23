// Stand-in for the maker's common utility library (com.immcque), which no registry serves; not the real library: hands over to Blankj's AndroidUtilCode.
package com.immcque.common.utils.util;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        com.blankj.utilcode.util.ToastUtils.showShort(text);
    }
}
