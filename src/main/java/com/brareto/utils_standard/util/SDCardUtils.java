/*
 * Tells whether external storage is mounted, judged from the Environment storage state.
 */
package com.brareto.utils_standard.util;

/** Handed on to utilcodex's SDCardUtils. */
public final class SDCardUtils {

    private SDCardUtils() {
    }

    public static boolean isSDCardEnableByEnvironment() {
        return com.blankj.utilcode.util.SDCardUtils.isSDCardEnableByEnvironment();
    }
}
