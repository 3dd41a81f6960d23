/*
 * Checks a CharSequence for null or zero length, and loads a string resource by id from the app's
 * resources.
 */
package com.brareto.utils_standard.util;

import androidx.annotation.StringRes;

/** Handed on to utilcodex's StringUtils. */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return com.blankj.utilcode.util.StringUtils.isEmpty(s);
    }

    public static String getString(@StringRes int id) {
        return com.blankj.utilcode.util.StringUtils.getString(id);
    }
}
