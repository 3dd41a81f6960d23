// A small stand-in for the immcque common utils library, which no registry serves: dp to px via utilcodex.
package com.immcque.common.utils.util;

public final class SizeUtils {
    private SizeUtils() {
    }

    public static int dp2px(float dpValue) {
        return com.blankj.utilcode.util.SizeUtils.dp2px(dpValue);
    }
}
