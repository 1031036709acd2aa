/*
 * Sends the authentication form POSTs (SMS captcha, token fetch, login, registration) through one
 * shared OkHttp client that is limited to TLS 1.2, HTTP/1.1 and IPv4-preferred DNS. When the
 * OkHttp call fails, or its response parses to an unusable result, each call retries once with a
 * blocking HttpURLConnection POST to the same URL. Each method therefore prepares both an OkHttp
 * FormBody and an equivalent pre-encoded form string, so the retry sends the same fields. Raw
 * bodies are unwrapped from surrounding quotes, then turned into a boolean, a JsonVOM or a token
 * string. The async methods deliver the final value to the main thread through postMain.
 */
package com.ralterix.sdos.weblogic;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.common.Const;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.Dns;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;

/**
 * 认证相关请求（获取验证码、注册、登录、token 等）：主路径使用 OkHttp，
 * 失败时用 HttpURLConnection 兜底（见 httpUrlConnectionPost）。
 * 结果统一经 postMain 在主线程回调。
 */
public final class OkHttpAuth {
    private static final String TAG = "OKHTTP_AUTH";

    /** 请求结果回调（在主线程执行） */
    public interface SimpleCallback<T> {
        /**
         * Runs on the main looper via postMain; data can be null for login and regist, and the
         * empty string when no token was found.
         */
        void onResponse(T data);
    }

    /** 读取 OkHttp 响应体字符串，去掉首尾引号包裹；失败时返回 null */
    private static String bodyAsString(Response response) {
        // string() consumes the body, so each response can be read only once; any exception,
        // including a one-character body of a lone quote making substring(1, 0) throw, ends in
        // null.
        try {
            if (response != null && response.body() != null) {
                String s = response.body().string();
                if (s != null && s.startsWith("\"") && s.endsWith("\"")) {
                    return s.substring(1, s.length() - 1);
                }
                return s;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /** IPv4 优先：解析结果中有 IPv4 地址时只返回 IPv4 地址，否则返回全部结果。 */
    private static final Dns IPV4_FIRST_DNS = new Dns() {
        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            List<InetAddress> addresses = Dns.SYSTEM.lookup(hostname);
            List<InetAddress> ipv4 = new ArrayList<InetAddress>();
            for (InetAddress address : addresses) {
                if (address instanceof Inet4Address) {
                    ipv4.add(address);
                }
            }
            return ipv4.isEmpty() ? addresses : ipv4;
        }
    };

    /**
     * Built once at class initialisation and shared by every request; it must stay declared after
     * IPV4_FIRST_DNS because static fields initialise in textual order, and createClient reads
     * that field.
     */
    private static final OkHttpClient CLIENT = createClient();

    /**
     * Handler on the main looper; postMain uses it to move OkHttp-thread results onto the UI
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private OkHttpAuth() {}

    /**
     * Both branches apply the same timeouts, TLS 1.2 spec, HTTP/1.1 and DNS; they differ only in
     * whether an explicit TLS 1.2 SSL socket factory with the platform trust manager is installed.
     */
    private static OkHttpClient createClient() {
        // 显式仅声明 TLS 1.2
        ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .build();
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted CAs.
            tmf.init((KeyStore) null);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            // Assumes the first trust manager is an X509TrustManager; a ClassCastException here
            // drops into the default-configuration branch below.
            X509TrustManager x509 = (X509TrustManager) trustManagers[0];
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, new TrustManager[]{x509}, null);
            SSLSocketFactory sslSocket = sslContext.getSocketFactory();
            return new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .sslSocketFactory(sslSocket, x509)
                    .connectionSpecs(Collections.singletonList(cs))
                    // 仅使用 HTTP/1.1
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .dns(IPV4_FIRST_DNS)
                    .build();
        } catch (Exception e) {
            Log.e(TAG, "自定义 TLS 配置初始化失败，降级为默认配置", e);
            return new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .connectionSpecs(Collections.singletonList(cs))
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .dns(IPV4_FIRST_DNS)
                    .build();
        }
    }

    /**
     * Exposes the shared client so other callers reuse its connection pool and TLS, protocol and
     * DNS settings.
     */
    public static OkHttpClient getClient() {
        return CLIENT;
    }

    /**
     * 发送手机验证码；主路径失败或结果不为 true 时用 HttpURLConnection 以 form-urlencoded 重试。
     */
    public static void getCode(String token, String mobile, SimpleCallback<Boolean> cb) {
        // Null token or mobile become empty fields, matching urlEncode, which also turns null into
        // an empty string for the retry body.
        FormBody body = new FormBody.Builder()
                .add("token", token == null ? "" : token)
                .add("mobile", mobile == null ? "" : mobile)
                .build();
        Request request = new Request.Builder()
                .url(Const.SEND_MOBILE_CAPTCHA)
                .post(body)
                .build();
        // Both callbacks run on an OkHttp dispatcher thread, so the blocking fallback POST also
        // runs there and never on the main thread.
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "getCode 主路径失败, 接口=" + Const.SEND_MOBILE_CAPTCHA, e);
                String formBody = "token=" + urlEncode(token) + "&mobile=" + urlEncode(mobile);
                boolean fallbackOk = parseResult(httpUrlConnectionPost(Const.SEND_MOBILE_CAPTCHA, formBody));
                postMain(cb, fallbackOk);
            }
            @Override
            public void onResponse(Call call, Response response) {
                String rawBody = bodyAsString(response);
                boolean ok = parseResult(rawBody);
                // A parsed response whose result is false, missing or unparsable also triggers a
                // second POST of the same form to the captcha endpoint.
                if (!ok) {
                    String formBody = "token=" + urlEncode(token) + "&mobile=" + urlEncode(mobile);
                    ok = parseResult(httpUrlConnectionPost(Const.SEND_MOBILE_CAPTCHA, formBody));
                }
                postMain(cb, ok);
            }
        });
    }

    /**
     * 获取 token：主路径 OkHttp，失败或结果为空时用 HttpURLConnection 重试。
     */
    public static void getToken(SimpleCallback<String> cb) {
        // The token request carries an empty form body; the fallback matches it by passing a null
        // body, which sends zero bytes.
        Request request = new Request.Builder()
                .url(Const.GET_TOKEN)
                .post(new FormBody.Builder().build())
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The label only classifies the error for the log; every IOException type goes
                // through the same fallback below.
                String errLabel = e instanceof SSLHandshakeException ? "SSL握手失败(证书/协议不兼容)"
                        : e instanceof SocketTimeoutException ? "连接超时"
                        : e instanceof UnknownHostException ? "域名解析失败"
                        : (e instanceof SSLProtocolException ? "SSL协议异常" : "其他网络错误");
                Log.e(TAG, "getToken 失败 [" + errLabel + "], 接口=" + Const.GET_TOKEN, e);
                // 兜底：HttpURLConnection 空表单 POST
                String body = httpUrlConnectionPost(Const.GET_TOKEN, null);
                // extractToken never returns null, so the later length() checks cannot fail.
                String token = (body != null) ? extractToken(body) : "";
                Log.d(TAG, "getToken 兜底结果: " + (token.length() > 0 ? "成功" : "失败"));
                postMain(cb, token);
            }
            @Override
            public void onResponse(Call call, Response response) {
                String body = bodyAsString(response);
                Log.d(TAG, "getToken 主路径原始响应长度=" + (body == null ? 0 : body.length()));
                String token = extractToken(body);
                Log.d(TAG, "getToken 主路径结果: " + (token.length() > 0 ? "成功" : "空结果"));
                // The retry happens only when no token was extracted, for example on an empty body
                // or a JSON object without a usable data field.
                if (token.length() == 0) {
                    body = httpUrlConnectionPost(Const.GET_TOKEN, null);
                    token = (body != null) ? extractToken(body) : "";
                    Log.d(TAG, "getToken 兜底补充结果: " + (token.length() > 0 ? "成功" : "失败"));
                }
                postMain(cb, token);
            }
        });
    }

    /**
     * 同步获取 token：先 OkHttp，结果为空或出现异常时用 HttpURLConnection 兜底。
     */
    public static String getTokenSync() {
        // Blocks the calling thread, for up to the 15-second timeouts on each of the two attempts;
        // an exception from execute or parsing goes straight to the fallback, and the method
        // returns "" rather than null when both fail.
        try {
            Request request = new Request.Builder()
                    .url(Const.GET_TOKEN)
                    .post(new FormBody.Builder().build())
                    .build();
            Response response = CLIENT.newCall(request).execute();
            String body = bodyAsString(response);
            String token = extractToken(body);
            if (token.length() == 0) {
                body = httpUrlConnectionPost(Const.GET_TOKEN, null);
                token = (body != null) ? extractToken(body) : "";
            }
            return token;
        } catch (Exception e) {
            Log.e(TAG, "getTokenSync 失败, 接口=" + Const.GET_TOKEN, e);
            String body = httpUrlConnectionPost(Const.GET_TOKEN, null);
            return (body != null) ? extractToken(body) : "";
        }
    }

    /**
     * 登录：loginType 为 0 时密码登录，否则验证码登录。
     * 主路径：OkHttp 表单 POST；失败或解析结果为 null 时用 HttpURLConnection 重试。
     */
    public static void login(String token, String mobile, String passwordOrCaptcha, int loginType, SimpleCallback<JsonVOM> cb) {
        // loginType 0 selects the password endpoint and field; any other value, such as 1 or -1,
        // selects the captcha ones.
        final String url = (loginType == 0) ? Const.LOGIN_FOR_PASSWORD : Const.LOGIN_FOR_CAPTCHA;
        FormBody.Builder fb = new FormBody.Builder()
                .add("token", token == null ? "" : token)
                .add("mobile", mobile == null ? "" : mobile);
        if (loginType == 0) {
            fb.add("password", passwordOrCaptcha == null ? "" : passwordOrCaptcha);
        } else {
            fb.add("captcha", passwordOrCaptcha == null ? "" : passwordOrCaptcha);
        }
        // Built before the request so both callbacks can resend exactly the same fields; for
        // example, a mobile of "138 00" is encoded as "138+00".
        final String formBody = (loginType == 0)
                ? "token=" + urlEncode(token) + "&mobile=" + urlEncode(mobile) + "&password=" + urlEncode(passwordOrCaptcha)
                : "token=" + urlEncode(token) + "&mobile=" + urlEncode(mobile) + "&captcha=" + urlEncode(passwordOrCaptcha);
        Request request = new Request.Builder().url(url).post(fb.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "login 主路径失败, 接口=" + url, e);
                String body = httpUrlConnectionPost(url, formBody);
                JsonVOM<Object> vom = parseLogin(url, body);
                postMain(cb, vom);
            }
            @Override
            public void onResponse(Call call, Response response) {
                String body = bodyAsString(response);
                JsonVOM<Object> vom = parseLogin(url, body);
                // Null means the body was empty or was not a JSON object, so only then is the
                // fallback tried; a parsed failure with result false is passed through as is.
                if (vom == null) {
                    vom = parseLogin(url, httpUrlConnectionPost(url, formBody));
                }
                // httpCode always comes from the OkHttp response, even when vom came from the
                // fallback request.
                Log.d(TAG, "login 响应: url=" + url + ", httpCode=" + response.code() + ", rawLength=" + (body == null ? 0 : body.length()) + ", result=" + (vom == null ? "null" : vom.getResult()) + ", msg=" + (vom == null ? "" : vom.getMsg()));
                postMain(cb, vom);
            }
        });
    }

    /**
     * 注册：参数 token, mobile, password, captcha, sourceId，另固定 tinnitus=true, dizziness=false。
     * 失败或解析结果为 null 时用 HttpURLConnection + form-urlencoded 重试。
     */
    public static void regist(String token, String mobile, String password, String captcha, String sourceId, SimpleCallback<JsonVOM> cb) {
        FormBody body = new FormBody.Builder()
                .add("token", token == null ? "" : token)
                .add("mobile", mobile == null ? "" : mobile)
                .add("password", password == null ? "" : password)
                .add("captcha", captcha == null ? "" : captcha)
                .add("sourceId", sourceId == null ? "" : sourceId)
                .add("tinnitus", "true")
                .add("dizziness", "false")
                .build();
        // Mirrors the FormBody above field by field, including the fixed tinnitus and dizziness
        // values, so the fallback registration is identical.
        final String formBody = "token=" + urlEncode(token) + "&mobile=" + urlEncode(mobile) + "&password=" + urlEncode(password)
                + "&captcha=" + urlEncode(captcha) + "&sourceId=" + urlEncode(sourceId) + "&tinnitus=true&dizziness=false";
        Request request = new Request.Builder().url(Const.REGISTER).post(body).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "regist 主路径失败, 接口=" + Const.REGISTER, e);
                String b = httpUrlConnectionPost(Const.REGISTER, formBody);
                JsonVOM<Object> vom = parseLogin(Const.REGISTER, b);
                postMain(cb, vom);
            }
            @Override
            public void onResponse(Call call, Response response) {
                String b = bodyAsString(response);
                // Registration responses are read with parseLogin because they have the same
                // result/msg/code/data shape.
                JsonVOM<Object> vom = parseLogin(Const.REGISTER, b);
                if (vom == null) {
                    b = httpUrlConnectionPost(Const.REGISTER, formBody);
                    vom = parseLogin(Const.REGISTER, b);
                }
                postMain(cb, vom);
            }
        });
    }

    /**
     * A null map gives an empty body; null values are sent as empty strings and others through
     * toString, so an Integer 5 becomes "5".
     */
    private static FormBody formBody(Map<String, Object> params) {
        FormBody.Builder b = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                String v = e.getValue() == null ? "" : e.getValue().toString();
                b.add(e.getKey(), v);
            }
        }
        return b.build();
    }

    /** 用 HttpURLConnection 做 form-urlencoded POST（https 时尝试使用 TLS 1.2）。body 为已编码的 form 字符串，urlString 为完整 URL；响应为空或异常时返回 null */
    private static String httpUrlConnectionPost(String urlString, String body) {
        // Returns the unquoted response text, or null on any exception or empty body; callers
        // treat null the same as a failed or empty result.
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            if (conn instanceof HttpsURLConnection) {
                try {
                    HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
                    // init with all nulls uses the default key managers, trust managers and random
                    // source; if this throws, the connection keeps its platform default socket
                    // factory.
                    SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                    sslContext.init(null, null, null);
                    httpsConn.setSSLSocketFactory(sslContext.getSocketFactory());
                } catch (Exception e) {
                    Log.w(TAG, "兜底路径 TLS 1.2 设置失败，使用系统默认配置", e);
                }
            }
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Fixed-length streaming sets Content-Length from the UTF-8 byte count, so a
            // 3-character Chinese value counts as 9 bytes; null or empty bodies send a declared
            // length of 0.
            if (body != null && body.length() > 0) {
                byte[] data = body.getBytes("UTF-8");
                conn.setFixedLengthStreamingMode(data.length);
                conn.getOutputStream().write(data);
            } else {
                conn.setFixedLengthStreamingMode(0);
            }
            conn.getOutputStream().flush();
            conn.getOutputStream().close();
            int code = conn.getResponseCode();
            Log.d(TAG, "兜底请求响应码=" + code + ", 接口=" + urlString);
            // Non-2xx responses are read from the error stream so a server error JSON can still be
            // parsed; when there is no error body, getErrorStream gives null and the method
            // returns null.
            if (code >= 200 && code < 300) {
                is = conn.getInputStream();
            } else {
                is = conn.getErrorStream();
            }
            if (is == null) return null;
            BufferedReader r = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line breaks, so a multi-line JSON body is joined into one line, which
            // the JSON parser still accepts.
            while ((line = r.readLine()) != null) {
                sb.append(line);
            }
            String resp = sb.toString();
            Log.d(TAG, "兜底请求响应体长度=" + (resp != null ? resp.length() : 0));
            // 去除可能的引号包裹
            if (resp != null && resp.startsWith("\"") && resp.endsWith("\"")) {
                resp = resp.substring(1, resp.length() - 1);
            }
            // An empty body becomes null so the token and result parsers see it as no response at
            // all.
            return (resp != null && resp.length() > 0) ? resp : null;
        } catch (Exception e) {
            Log.e(TAG, "兜底请求异常，接口=" + urlString, e);
            return null;
        } finally {
            // Runs on every path, including exceptions, so the stream is closed and the connection
            // released even after a timeout.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 解析登录/注册响应：按字段手动读取 result、msg、code、data；内容为空或解析失败时返回 null。
     */
    private static JsonVOM<Object> parseLogin(String url, String body) {
        // result is coerced as in parseResult, and a missing or differently typed result is left
        // unset on r. code falls back to 0 when absent because getIntValue returns 0 for missing
        // keys, and data keeps whatever JSON type the server sent.
        if (body == null || body.trim().length() == 0) return null;
        try {
            // Text that is not a JSON object makes parseObject throw, which is caught below and
            // returns null, so the callers run their fallback.
            JSONObject json = JSON.parseObject(stripBom(body.trim()));
            if (json == null) return null;
            JsonVOM<Object> r = new JsonVOM<Object>();
            Object resultObj = json.get("result");
            if (resultObj instanceof Boolean) {
                r.setResult((Boolean) resultObj);
            } else if (resultObj instanceof String) {
                r.setResult("true".equalsIgnoreCase((String) resultObj) || "1".equals(resultObj));
            } else if (resultObj instanceof Number) {
                r.setResult(((Number) resultObj).intValue() != 0);
            }
            r.setMsg(json.getString("msg"));
            r.setCode(json.getIntValue("code"));
            r.setData(json.get("data"));
            return r;
        } catch (Exception e) {
            Log.e(TAG, "登录响应解析失败, 接口=" + url + ", 内容=" + body, e);
            return null;
        }
    }

    /** 从响应中解析 result 是否为 true */
    private static boolean parseResult(String body) {
        // Only an explicit truthy result counts: {"result":true}, {"result":"TRUE"},
        // {"result":"1"} and {"result":2} give true, while {"result":"yes"}, {"result":0} or a
        // missing key give false.
        if (body == null || body.trim().length() == 0) return false;
        String trimmed = body.trim();
        try {
            JSONObject json = JSON.parseObject(stripBom(trimmed));
            if (json == null || !json.containsKey("result")) return false;
            Object v = json.get("result");
            if (v instanceof Boolean) return (Boolean) v;
            if (v instanceof String) return "true".equalsIgnoreCase((String) v) || "1".equals(v);
            if (v instanceof Number) return ((Number) v).intValue() != 0;
            return false;
        } catch (Exception e) {
            Log.e(TAG, "parseResult 解析异常, 内容=" + trimmed, e);
            return false;
        }
    }

    /**
     * 从响应 body 中解析 token。兼容：JSON 对象中的 data、带引号的裸字符串、裸字符串。
     */
    private static String extractToken(String body) {
        // The checks run in order: a quoted string, then any text not starting with "{", then a
        // JSON object's data field. For example, "abc" yields abc, {"data":"abc"} yields abc, and
        // {"data":null} yields "".
        if (body == null) {
            Log.e(TAG, "extractToken: 入参为 null（响应体可能为空）");
            return "";
        }
        String trimmed = body.trim();
        if (trimmed.length() == 0) {
            Log.e(TAG, "extractToken: 响应体为空，未解析到 token");
            return "";
        }
        if (trimmed.startsWith("\"") && trimmed.endsWith("\"")) {
            String token = trimmed.substring(1, trimmed.length() - 1).trim();
            Log.d(TAG, "extractToken: 裸 token 字符串(带引号)，已采用");
            return token;
        }
        // No stripBom is applied here, so a body starting with U+FEFF fails this test and is
        // returned whole as a bare token.
        if (!trimmed.startsWith("{")) {
            Log.d(TAG, "extractToken: 响应体为裸 token 字符串，直接采用");
            return trimmed;
        }
        try {
            JSONObject json = JSON.parseObject(trimmed);
            if (json != null && json.containsKey("data")) {
                Object dataObj = json.get("data");
                if (dataObj != null) {
                    // A non-string data value is returned as its toString, so a nested object
                    // becomes its JSON text.
                    String token = dataObj.toString();
                    Log.d(TAG, "extractToken: 从 data 字段取到 token, 长度=" + token.length());
                    return token;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "extractToken: JSON 解析异常, 响应内容=" + trimmed, e);
        }
        Log.e(TAG, "extractToken: JSON 不含有效 data, 原始响应=" + trimmed);
        return "";
    }

    /** 去掉 UTF-8 BOM（U+FEFF），避免 JSON 解析失败 */
    private static String stripBom(String s) {
        // Removes only one leading U+FEFF; a BOM inside the text or after leading whitespace is
        // kept.
        if (s != null && s.length() > 0 && s.charAt(0) == '\uFEFF') {
            return s.substring(1);
        }
        return s;
    }

    /**
     * A null callback silently drops the result; the lambda captures data, so the value delivered
     * is the one computed on the worker thread.
     */
    private static <T> void postMain(SimpleCallback<T> cb, T data) {
        if (cb == null) return;
        MAIN.post(() -> cb.onResponse(data));
    }

    /** 对表单参数做 UTF-8 URL 编码，null 时返回空串，编码失败时返回原值 */
    private static String urlEncode(String value) {
        // For example, "a&b=c d" becomes "a%26b%3Dc+d", so values containing form separators
        // cannot break the hand-built form strings.
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
