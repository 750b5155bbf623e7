// Stand-in for the Alipay SDK (com.alipay.sdk:alipaysdk-android), not served: a billing stand-in. No
// payment is made; payV2 answers "6001" (user cancelled) unless a test has set the status of the next
// answer with setNextResult. A "9000" (paid) answer carries the order string back in its result, with
// success="true", as the SDK does; telling the back end is the payment provider's part, not this one's.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String CANCELLED = "6001";
    private static final String PAID = "9000";
    private static String nextResultStatus;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests: the resultStatus that the next payV2 call answers (then back to "6001"). */
    public static synchronized void setNextResult(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeResultStatus() {
        String status = nextResultStatus == null ? CANCELLED : nextResultStatus;
        nextResultStatus = null;
        return status;
    }

    /** Keys resultStatus, result and memo, as the real SDK answers. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // Returns at once: the real payV2 blocks while Alipay takes the payment, and shows loading
        // when showPayLoading is set, which this stub ignores.
        String status = takeResultStatus();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", PAID.equals(status) ? orderInfo + "&success=\"true\"" : "");
        result.put("memo", CANCELLED.equals(status) ? "用户中途取消" : "");
        return result;
    }
}
