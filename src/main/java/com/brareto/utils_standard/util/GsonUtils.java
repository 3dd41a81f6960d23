/*
 * Converts objects to and from JSON through the library. toJson serialises any object; fromJson
 * builds an instance of the given class.
 */
package com.brareto.utils_standard.util;

/** Handed on to utilcodex's GsonUtils. */
public final class GsonUtils {

    private GsonUtils() {
    }

    public static String toJson(Object object) {
        return com.blankj.utilcode.util.GsonUtils.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return com.blankj.utilcode.util.GsonUtils.fromJson(json, type);
    }
}
