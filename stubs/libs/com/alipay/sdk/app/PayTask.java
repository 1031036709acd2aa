// Stand-in for com.alipay.sdk.app.PayTask of the Alipay SDK (not served by any registry). Billing:
// payV2 answers unpaid (resultStatus "6001", the user left the payment) and reaches no host. Only a
// test's own call to setPaidForTest(true) makes it answer paid ("9000"); nothing in the app, its
// start or its settings calls it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paidForTest;

    /** activity is the screen that pays; the real SDK shows its payment pages over it. */
    public PayTask(Activity activity) {
    }

    /** Test hook: true makes every later payV2 answer paid, false (the default) unpaid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Pays orderInfo (Alipay's signed order string). Answers resultStatus, result and memo as the
     * Alipay app would; showPayLoading is of no use here.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidForTest) {
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "user cancelled");
        }
        return result;
    }
}
