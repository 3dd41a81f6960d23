// Stand-in for the ByteDance ad-conversion SDK, which no registry serves; not the real SDK: keeps nothing, sends nothing.
package com.bytedance.ads.convert;

import android.content.Context;

import com.bytedance.applog.AppLog;

public class BDConvert {
    private static final BDConvert INSTANCE = new BDConvert();

    public static BDConvert getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AppLog log) {
    }
}
