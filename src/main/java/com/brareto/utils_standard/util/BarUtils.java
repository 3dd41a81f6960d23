/*
 * Sets the colour and light mode of an activity's status bar and navigation bar through the
 * library class of the same name.
 */
package com.brareto.utils_standard.util;

import android.app.Activity;
import android.view.View;

/** Handed on to utilcodex's BarUtils. */
public final class BarUtils {

    private BarUtils() {
    }

    /**
     * Only this setter returns a value, the View the library hands back; the other three return
     * nothing.
     */
    public static View setStatusBarColor(Activity activity, int color) {
        return com.blankj.utilcode.util.BarUtils.setStatusBarColor(activity, color);
    }

    public static void setStatusBarLightMode(Activity activity, boolean isLightMode) {
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, isLightMode);
    }

    public static void setNavBarColor(Activity activity, int color) {
        com.blankj.utilcode.util.BarUtils.setNavBarColor(activity, color);
    }

    public static void setNavBarLightMode(Activity activity, boolean isLightMode) {
        com.blankj.utilcode.util.BarUtils.setNavBarLightMode(activity, isLightMode);
    }
}
