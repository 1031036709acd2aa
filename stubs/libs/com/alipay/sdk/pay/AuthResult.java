// Stand-in for com.alipay.sdk.pay.AuthResult, the helper of the Alipay SDK's demo (not served by
// any registry): reads the map of an Alipay authorisation, whose "result" is a string of
// key=value pairs joined by '&' (result_code, auth_code, ...).
package com.alipay.sdk.pay;

import java.util.Map;

public class AuthResult {
    private final String resultStatus;
    private String resultCode;
    private String authCode;

    /** removeBrackets takes the double quotes off the values. */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        String result = rawResult == null ? null : rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            int equals = pair.indexOf('=');
            if (equals < 0) {
                continue;
            }
            String value = pair.substring(equals + 1);
            if (removeBrackets) {
                value = value.replace("\"", "");
            }
            String key = pair.substring(0, equals);
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    /** "200" means authorised. */
    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
