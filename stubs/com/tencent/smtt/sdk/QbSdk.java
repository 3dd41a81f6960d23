// Stand-in for the X5/TBS WebView SDK's set-up class (the SDK downloads a native core and no registry serves it); not the real SDK: the system WebView always serves.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }

    /** Answers later on the main thread: the core is ready and the view is the system one, not X5. */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        });
    }

    /**
     * The real SDK lets its X5 core download without Wi-Fi; this stub never downloads a core, so
     * the flag is ignored.
     */
    public static void setDownloadWithoutWifi(boolean enable) {
    }
}
