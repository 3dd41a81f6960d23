// Stand-in for the maker's common utility library (com.immcque), which no registry serves; not the real library: hands over to Blankj's AndroidUtilCode.
package com.immcque.common.utils.util;

public final class SizeUtils {
    private SizeUtils() {
    }

    public static int dp2px(float dpValue) {
        return com.blankj.utilcode.util.SizeUtils.dp2px(dpValue);
    }
}
