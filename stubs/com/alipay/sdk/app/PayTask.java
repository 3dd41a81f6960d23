// Stand-in for the Alipay payment SDK, which no registry serves; not the real SDK: every payment answers unpaid (6001, cancelled by the user).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /**
     * Null by default. A test may set the answer for its own next call; payV2 takes it and clears
     * it, so the following calls answer unpaid again.
     */
    public static Map<String, String> testResult = null;

    public PayTask(Activity activity) {
    }

    /**
     * orderInfo and showLoading are never read, whereas the Alipay SDK sends the order to Alipay
     * and can show a loading dialog while it waits.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> preset;
        synchronized (PayTask.class) {
            preset = testResult;
            testResult = null;
        }
        if (preset != null) return new HashMap<>(preset);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
