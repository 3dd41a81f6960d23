// Stand-in for the ByteDance AppLog analytics SDK, which no registry serves; not the real SDK: keeps nothing, sends nothing.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

public class AppLog {
    private static final AppLog INSTANCE = new AppLog();

    public static AppLog getInstance() {
        return INSTANCE;
    }

    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void init(Context context, InitConfig initConfig) {
    }

    public static void init(Context context, InitConfig initConfig, Activity activity) {
    }
}
