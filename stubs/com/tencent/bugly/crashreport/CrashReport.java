// Stand-in for the Bugly crash-report SDK (its real build ships native code); not the real SDK: records whether it was started, sends nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    /** Whether the app started the SDK. */
    public static volatile boolean initialized;

    /**
     * Unlike Bugly, which installs an uncaught-exception handler to catch and report crashes, this
     * stub only sets the flag, so crashes go to whatever handler is already in place.
     */
    public static void initCrashReport(Context context, String id, boolean isDebug) {
        initialized = true;
    }
}
