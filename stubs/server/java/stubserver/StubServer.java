// Stand-in for the app maker's API server: answers the app's HTTP API from an in-memory store
// seeded from stubs/server/data/seed.json. Test scope only; it is not part of the app.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Transport and routing: form POSTs (urlencoded and the one multipart upload), the GETs with a
 * query string, the one PUT, static files, the hearing-test page and the CMS pages. Every API
 * answer comes from {@link Store}; the handlers are grouped in AccountApi, ShopApi and CareApi.
 */
public final class StubServer {
    private static final Pattern VIDEOS = Pattern.compile("/v2/sciCol/([^/]+)/videos");
    private static final Pattern PAGE = Pattern.compile("/page/([^/]+)\\.html");

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Store store;
    private final Map<String, Api.Endpoint> routes = new HashMap<>();

    private StubServer(int port, Path seedFile, String hmacKey) throws IOException {
        store = new Store(seedFile, hmacKey);
        AccountApi.register(routes, store);
        ShopApi.register(routes, store);
        CareApi.register(routes, store);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on the given port (0 = a free one), loading the seed from {@code stubserver.data} or stubs/server/data/seed.json. */
    public static StubServer start(int port) throws IOException {
        return start(port, System.getProperty("stubserver.hmacKey", Store.APP_HMAC_KEY));
    }

    private static StubServer start(int port, String hmacKey) throws IOException {
        Path seed = Paths.get(System.getProperty("stubserver.data", "stubs/server/data/seed.json"));
        return new StubServer(port, seed, hmacKey);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last code the stand-in SMS gateway "sent" to this mobile, or null. */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            return store.sentSms.get(mobile);
        }
    }

    /** Sets the server's clock to read epochMillis now and run on from there (0: the real clock again). Only tests call it. */
    public void moveClock(long epochMillis) {
        Store.clockOffset = epochMillis == 0 ? 0 : epochMillis - System.currentTimeMillis();
    }

    /** The delivery address id the order was placed with. Only tests call it. */
    public String orderAddress(String orderId) {
        synchronized (store) {
            return store.orders.get(orderId).getString("addrId");
        }
    }

    /** The billing provider's stand-in being told "paid". Only tests call it. */
    public void markPaid(String orderId) {
        synchronized (store) {
            store.markPaid(orderId);
        }
    }

    /** The billing provider's stand-in reporting the order refunded: its remark then says 已退款. Only tests call it. */
    public void markRefunded(String orderId) {
        synchronized (store) {
            store.orders.get(orderId).put("remarks", "已退款");
        }
    }

    /** Port from args[0] (default 8080), HMAC key from args[1] (default: the app's key). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String key = args.length > 1 ? args[1] : System.getProperty("stubserver.hmacKey", Store.APP_HMAC_KEY);
        StubServer server = start(port, key);
        System.out.println("stub server at " + server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] file = null;
            if (type != null && type.startsWith("multipart/form-data")) {
                file = parseMultipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), params);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            if (path.startsWith("/static/file/")) {
                byte[] data;
                synchronized (store) {
                    data = store.staticFile(path.substring("/static/file/".length()).replace(".shtml", ""));
                }
                send(ex, data == null ? 404 : 200, data == null ? "text/plain" : contentType(data), data == null ? new byte[0] : data);
                return;
            }
            Matcher page = PAGE.matcher(path);
            if (page.matches()) {
                String html;
                synchronized (store) {
                    html = store.pageHtml(page.group(1));
                }
                sendText(ex, html == null ? 404 : 200, "text/html", html == null ? "" : html, base);
                return;
            }
            Path web = store.webDir.resolve(path.substring(1)).normalize();
            if ("GET".equals(method) && web.startsWith(store.webDir) && Files.isRegularFile(web)) {
                sendText(ex, 200, "text/html", new String(Files.readAllBytes(web), StandardCharsets.UTF_8), base);
                return;
            }
            Matcher videos = VIDEOS.matcher(path);
            String route = "PUT".equals(method) ? "PUT" : videos.matches() ? "/v2/sciCol/{id}/videos" : path;
            if (videos.matches()) {
                params.put("id", videos.group(1));
            }
            Api.Endpoint endpoint = routes.get(route);
            if (endpoint == null) {
                sendText(ex, 404, "text/html", "<html><body>no such endpoint: " + method + " " + path + "</body></html>", base);
                return;
            }
            Object answer;
            synchronized (store) {
                try {
                    Call call = new Call(store, params, file);
                    if (needsToken(route) && !store.tokens.containsKey(call.p("token"))) {
                        throw new Api.ApiError(-1, "token无效，请重新获取");
                    }
                    answer = endpoint.answer(call);
                } catch (Api.ApiError e) {
                    answer = Api.envelope(false, e.code, e.getMessage(), null);
                }
            }
            if (answer instanceof String) {
                sendText(ex, 200, "text/plain", (String) answer, base);
            } else {
                sendText(ex, 200, "application/json", JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect), base);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendText(ex, 500, "text/plain", String.valueOf(e), "");
        } finally {
            ex.close();
        }
    }

    /** Every API path takes the session token, except the token request itself, the closing notice and the legacy and article-list paths. */
    private static boolean needsToken(String route) {
        return "PUT".equals(route) || (!route.equals("/mobile/portal/token.shtml") && !route.equals("/mobile/portal/getTimeIsClose.shtml")
                && (route.startsWith("/mobile/portal/") || route.startsWith("/mobile/user/")
                || route.startsWith("/mobile/doctor/") || route.startsWith("/v2/")));
    }

    private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Puts the plain parts into params and returns the file part (whatever its name), or null. */
    private static byte[] parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] file = null;
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            Matcher name = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"").matcher(headers);
            if (headers.contains("filename=")) {
                file = data;
            } else if (name.find()) {
                params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        return file;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String contentType(byte[] data) {
        if (data.length > 4 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
            return "image/png";
        }
        if (data.length > 4 && data[0] == 'R' && data[1] == 'I' && data[2] == 'F' && data[3] == 'F') {
            return "audio/wav";
        }
        return "application/octet-stream";
    }

    /** Text answers may name the server's own address as {{base}}. */
    private static void sendText(HttpExchange ex, int status, String type, String text, String base) throws IOException {
        send(ex, status, type + "; charset=UTF-8", text.replace("{{base}}", base).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    /** One request as the handlers see it: its parameters (query, form or multipart fields), the uploaded file and the store. */
    static final class Call {
        final Store store;
        final Map<String, String> params;
        final byte[] file;

        Call(Store store, Map<String, String> params, byte[] file) {
            this.store = store;
            this.params = params;
            this.file = file;
        }

        /** A parameter, "" when absent (the app sends null values as "" or "null"). */
        String p(String name) {
            String value = params.get(name);
            return value == null || "null".equals(value) ? "" : value;
        }

        int pInt(String name, int fallback) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The user bound to the token; an anonymous token is told to log in. */
        JSONObject user() {
            String userId = store.tokens.get(p("token"));
            if (userId == null) {
                throw new Api.ApiError(-1, "token无效，请重新获取");
            }
            if (userId.isEmpty()) {
                throw new Api.ApiError(1, "请先登录");
            }
            return store.users.get(userId);
        }

        /** The doctor record of the logged-in user, for the doctor console. */
        JSONObject doctor() {
            JSONObject doctor = store.seedById("doctors", user().getString("doctorId"));
            if (doctor == null) {
                throw new Api.ApiError(1, "仅限医生账号使用");
            }
            return doctor;
        }
    }
}
