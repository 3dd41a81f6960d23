/*
 * Static access to the screen's width and height in pixels, as the library measures them.
 */
package com.brareto.utils_standard.util;

/** Handed on to utilcodex's ScreenUtils. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return com.blankj.utilcode.util.ScreenUtils.getScreenHeight();
    }
}
