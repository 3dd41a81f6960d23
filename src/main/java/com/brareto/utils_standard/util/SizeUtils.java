/*
 * Converts density-independent pixels to whole pixels for the current screen density.
 */
package com.brareto.utils_standard.util;

/** Handed on to utilcodex's SizeUtils. */
public final class SizeUtils {

    private SizeUtils() {
    }

    public static int dp2px(float dpValue) {
        return com.blankj.utilcode.util.SizeUtils.dp2px(dpValue);
    }
}
