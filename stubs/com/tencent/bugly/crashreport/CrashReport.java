// Stand-in for the Bugly crash-report SDK (its real build ships native code); not the real SDK: records the set-up, sends nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    /** What the app handed over, kept for a test to read. */
    public static volatile boolean initialized;
    public static volatile String appId;

    public static void initCrashReport(Context context, String id, boolean isDebug) {
        appId = id;
        initialized = true;
    }
}
