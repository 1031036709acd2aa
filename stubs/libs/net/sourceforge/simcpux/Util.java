// Stand-in for net.sourceforge.simcpux.Util of the WeChat SDK demo (not served by any registry).
// httpPost reaches no host: it answers each request as WeChat's service would, built from the
// request itself. Sign-in: the oauth2 access_token request (found by grant_type=authorization_code)
// gets an access token and openid made from the code, and sns/userinfo gets the user's profile when
// its access_token belongs to its openid. Billing: WeChat Pay's pay/unifiedorder always answers
// result_code FAIL, so no prepay_id is given and nothing is paid. Any other URL fails (null), as a
// request that reaches no server would.
package net.sourceforge.simcpux;

import android.util.Log;

import java.nio.charset.StandardCharsets;

public class Util {
    private static final String TAG = "simcpux.Util";

    public static byte[] httpPost(String url, String entity) {
        if (url == null) {
            return null;
        }
        String answer;
        if (url.contains("/sns/userinfo")) {
            answer = userInfo(param(url, "access_token"), param(url, "openid"));
        } else if (url.contains("grant_type=authorization_code")) {
            String code = param(url, "code");
            // Without the service's address in front, the code is the URL's first part.
            int amp = url.indexOf('&');
            answer = accessToken(code != null ? code : amp < 0 ? "" : url.substring(0, amp));
        } else if (url.contains("/pay/unifiedorder")) {
            answer = unifiedOrder(entity);
        } else {
            Log.e(TAG, "httpPost: no such service here: " + url);
            return null;
        }
        return answer.getBytes(StandardCharsets.UTF_8);
    }

    private static String accessToken(String code) {
        if (code.isEmpty()) {
            return "{\"errcode\":40029,\"errmsg\":\"invalid code\"}";
        }
        String openid = "openid_" + code;
        return "{\"access_token\":\"" + tokenOf(openid) + "\",\"expires_in\":7200,\"refresh_token\":\"refresh_"
                + code + "\",\"openid\":\"" + openid + "\",\"scope\":\"snsapi_userinfo\",\"unionid\":\""
                + unionidOf(openid) + "\"}";
    }

    private static String userInfo(String accessToken, String openid) {
        if (openid == null || !tokenOf(openid).equals(accessToken)) {
            return "{\"errcode\":40001,\"errmsg\":\"invalid credential, access_token is invalid or not latest\"}";
        }
        return "{\"openid\":\"" + openid + "\",\"nickname\":\"WeChat user\",\"sex\":1,\"province\":\"\",\"city\":\"\","
                + "\"country\":\"CN\",\"headimgurl\":\"\",\"privilege\":[],\"unionid\":\"" + unionidOf(openid) + "\"}";
    }

    private static String unifiedOrder(String entity) {
        return "<xml><return_code>SUCCESS</return_code><return_msg>OK</return_msg>"
                + "<appid>" + xmlValue(entity, "appid") + "</appid><mch_id>" + xmlValue(entity, "mch_id") + "</mch_id>"
                + "<result_code>FAIL</result_code><err_code>NOAUTH</err_code>"
                + "<err_code_des>WeChat Pay is not available here; the order stays unpaid</err_code_des></xml>";
    }

    private static String tokenOf(String openid) {
        return "token_" + openid;
    }

    private static String unionidOf(String openid) {
        return "union_" + openid;
    }

    /** The value of name in url's query, or null. */
    private static String param(String url, String name) {
        int start = url.indexOf("?" + name + "=");
        if (start < 0) {
            start = url.indexOf("&" + name + "=");
        }
        if (start < 0) {
            return null;
        }
        start += name.length() + 2;
        int end = url.indexOf('&', start);
        return end < 0 ? url.substring(start) : url.substring(start, end);
    }

    /** The text of the first <name> element of xml, or "". */
    private static String xmlValue(String xml, String name) {
        if (xml == null) {
            return "";
        }
        int start = xml.indexOf("<" + name + ">");
        int end = xml.indexOf("</" + name + ">");
        return start < 0 || end < start ? "" : xml.substring(start + name.length() + 2, end);
    }
}
