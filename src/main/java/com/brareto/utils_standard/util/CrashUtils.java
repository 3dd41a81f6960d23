/*
 * A single static init hands crash capture to the library's default setup.
 */
package com.brareto.utils_standard.util;

/** Handed on to utilcodex's CrashUtils: crash logs go to its default folder. */
public final class CrashUtils {

    private CrashUtils() {
    }

    public static void init() {
        com.blankj.utilcode.util.CrashUtils.init();
    }
}
