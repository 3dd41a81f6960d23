/*
 * Shows and hides the soft keyboard for a given view, and adds or removes a listener that hears
 * keyboard height changes on an activity.
 */
package com.brareto.utils_standard.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/** Handed on to utilcodex's KeyboardUtils. */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void showSoftInput(View view) {
        com.blankj.utilcode.util.KeyboardUtils.showSoftInput(view);
    }

    public static void hideSoftInput(View view) {
        com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(view);
    }

    /**
     * A listener is registered on an activity but removed by window, so pass that activity's
     * window to unregisterSoftInputChangedListener.
     */
    public static void registerSoftInputChangedListener(Activity activity,
            com.blankj.utilcode.util.KeyboardUtils.OnSoftInputChangedListener listener) {
        com.blankj.utilcode.util.KeyboardUtils.registerSoftInputChangedListener(activity, listener);
    }

    public static void unregisterSoftInputChangedListener(Window window) {
        com.blankj.utilcode.util.KeyboardUtils.unregisterSoftInputChangedListener(window);
    }
}
