// Stand-in for com.alipay.sdk.pay.PayResult, the helper of the Alipay SDK's demo (not served by any
// registry): reads the map that PayTask.payV2 answers.
package com.alipay.sdk.pay;

import java.util.Map;

public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
    }

    /** "9000" means paid. */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
