// Stand-in for the ByteDance ad-conversion SDK, which no registry serves; not the real SDK: records its set-up, sends nothing.
package com.bytedance.ads.convert;

import android.content.Context;

import com.bytedance.applog.AppLog;

public class BDConvert {
    private static final BDConvert INSTANCE = new BDConvert();

    /** The AppLog it was tied to, kept for a test to read; null until init. */
    public volatile AppLog appLog;

    public static BDConvert getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AppLog log) {
        appLog = log;
    }
}
