/*
 * Gives static access to the topmost activity and checks whether an activity of a given class is
 * in the activity stack. The library class of the same name answers both.
 */
package com.brareto.utils_standard.util;

import android.app.Activity;

/** Handed on to utilcodex's ActivityUtils. */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static Activity getTopActivity() {
        return com.blankj.utilcode.util.ActivityUtils.getTopActivity();
    }

    public static boolean isActivityExistsInStack(Class<? extends Activity> clz) {
        return com.blankj.utilcode.util.ActivityUtils.isActivityExistsInStack(clz);
    }
}
