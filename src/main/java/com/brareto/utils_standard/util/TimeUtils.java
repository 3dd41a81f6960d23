/*
 * The current time as a string in the library's default pattern.
 */
package com.brareto.utils_standard.util;

/** Handed on to utilcodex's TimeUtils. */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static String getNowString() {
        return com.blankj.utilcode.util.TimeUtils.getNowString();
    }
}
