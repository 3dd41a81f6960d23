// Stand-in for the Umeng common SDK (com.umeng.commonsdk), which no registry serves; not the real SDK: records its set-up, sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.analytics.pro.ab;
import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /** What the app handed over, kept for a test to read. */
    public static volatile boolean logEnabled;
    public static volatile boolean processEvent;
    public static volatile boolean preInitDone;
    public static volatile boolean initDone;
    public static volatile String appKey;
    public static volatile String channel;
    public static volatile int deviceType;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        preInitDone = true;
    }

    public static void init(Context context, String key, String channelName, int type, String pushSecret) {
        appKey = key;
        channel = channelName;
        deviceType = type;
        initDone = true;
    }

    /** Answers on a worker thread, as the SDK does, with the same locally kept id as {@link ab#a}. */
    public static void getOaid(Context context, OnGetOaidListener listener) {
        if (listener == null) return;
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Thread(() -> listener.onGetOaid(ab.a(app)), "UMConfigure-oaid").start();
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
    }
}
