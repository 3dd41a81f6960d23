/*
 * Emptiness checks for any object. isNotEmpty is the negation of isEmpty, and null counts as
 * empty.
 */
package com.brareto.utils_standard.util;

/** Handed on to utilcodex's ObjectUtils (its Object form checks strings, collections, maps and arrays). */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static boolean isEmpty(Object obj) {
        return com.blankj.utilcode.util.ObjectUtils.isEmpty(obj);
    }

    public static boolean isNotEmpty(Object obj) {
        return com.blankj.utilcode.util.ObjectUtils.isNotEmpty(obj);
    }
}
