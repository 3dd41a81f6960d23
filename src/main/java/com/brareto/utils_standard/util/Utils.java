/*
 * Forwards both storing and reading the Application to utilcodex's Utils and keeps no state here,
 * so getApp returns whatever utilcodex holds after init.
 */
package com.brareto.utils_standard.util;

import android.app.Application;

/**
 * The application holder of this package, handed on to utilcodex's Utils.
 * App.onCreate calls init(this); every other helper here reads the app through utilcodex.
 */
public final class Utils {

    private Utils() {
    }

    public static void init(Application app) {
        com.blankj.utilcode.util.Utils.init(app);
    }

    public static Application getApp() {
        return com.blankj.utilcode.util.Utils.getApp();
    }
}
