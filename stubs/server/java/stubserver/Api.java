// Stand-in for the app maker's API server: the answer envelope and small helpers the handlers share.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** The {result,code,msg,data} envelope (code 0 OK, -1 unknown token, 1 refused) and list helpers. */
final class Api {
    private Api() {
    }

    interface Endpoint {
        /** An envelope or bare JSON (serialised as JSON), or a String answered as plain text. */
        Object answer(StubServer.Call call);
    }

    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static JSONObject envelope(boolean result, int code, String msg, Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("result", result);
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    static JSONObject ok(Object data) {
        return envelope(true, 0, "", data);
    }

    static JSONObject ok(String msg, Object data) {
        return envelope(true, 0, msg, data);
    }

    /** Refuses the request: the handler stops here and the client gets result false with msg. */
    static ApiError refuse(String msg) {
        return new ApiError(1, msg);
    }

    /** A copy holding only the named keys: the fields of the app's bean. */
    static JSONObject pick(JSONObject source, String... keys) {
        JSONObject copy = new JSONObject(true);
        if (source != null) {
            for (String key : keys) {
                if (source.containsKey(key)) {
                    copy.put(key, source.get(key));
                }
            }
        }
        return copy;
    }

    /** Page pageNo (1-based) of pageSize items; pageSize 0 or less means everything. */
    static JSONArray page(List<?> items, int pageNo, int pageSize) {
        JSONArray page = new JSONArray();
        int from = pageSize > 0 ? Math.max(pageNo - 1, 0) * pageSize : 0;
        int to = pageSize > 0 ? Math.min(from + pageSize, items.size()) : items.size();
        for (int i = from; i < to; i++) {
            page.add(items.get(i));
        }
        return page;
    }
}
