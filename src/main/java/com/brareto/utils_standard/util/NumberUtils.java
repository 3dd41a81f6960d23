/*
 * Formats a float to a fixed number of digits after the decimal point.
 */
package com.brareto.utils_standard.util;

/** Handed on to utilcodex's NumberUtils. */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static String format(float value, int fractionDigits) {
        return com.blankj.utilcode.util.NumberUtils.format(value, fractionDigits);
    }
}
