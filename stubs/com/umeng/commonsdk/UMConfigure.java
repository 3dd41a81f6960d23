// Stand-in for the Umeng common SDK (com.umeng.commonsdk), which no registry serves; not the real SDK: records whether it was started, sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.analytics.pro.ab;
import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /** Whether the app started the SDK. */
    public static volatile boolean initDone;

    /**
     * Umeng switches its SDK log output with this; the stub writes no log, so the flag has no
     * effect.
     */
    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String key, String channelName) {
    }

    public static void init(Context context, String key, String channelName, int type, String pushSecret) {
        initDone = true;
    }

    /** Answers on a worker thread, as the SDK does, with the same locally kept id as {@link ab#a}. */
    public static void getOaid(Context context, OnGetOaidListener listener) {
        if (listener == null) return;
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Thread(() -> listener.onGetOaid(ab.a(app)), "UMConfigure-oaid").start();
    }

    public static void setProcessEvent(boolean enabled) {
    }
}
