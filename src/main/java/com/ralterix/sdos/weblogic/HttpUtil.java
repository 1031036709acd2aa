package com.ralterix.sdos.weblogic;

import android.util.Log;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Synchronous HTTP calls for DataLogic and the background tasks; call them off the main thread.
 * Each returns the response body as text, whatever the status code, so an error page reaches
 * the caller too. null means no answer came (bad URL, no connection, timeout).
 */
public class HttpUtil {
	private static final String TAG = "SDOS_HTTP";

	private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
			.connectTimeout(15, TimeUnit.SECONDS)
			.readTimeout(15, TimeUnit.SECONDS)
			.build();

	/** 表单 POST：null 值发送空串，其余取 toString()，按 UTF-8 URL 编码 */
	public static String post(String url, Map<String, Object> params) {
		FormBody.Builder form = new FormBody.Builder();
		if (params != null) {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				form.add(e.getKey(), e.getValue() == null ? "" : e.getValue().toString());
			}
		}
		return execute(url, "POST", form.build());
	}

	/** GET：url 已含查询串 */
	public static String get(String url) {
		return execute(url, "GET", null);
	}

	/** PUT：参数都在 url 的查询串里，请求体为空 */
	public static String put(String url) {
		return execute(url, "PUT", RequestBody.create(null, new byte[0]));
	}

	/** multipart 上传：文件放在 file 部分，params 作为普通字段 */
	public static String uploadMedia(String url, String filePath, Map<String, Object> params) {
		MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
		if (params != null) {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue().toString());
			}
		}
		File file = new File(filePath);
		body.addFormDataPart("file", file.getName(),
				RequestBody.create(MediaType.parse("application/octet-stream"), file));
		return execute(url, "POST", body.build());
	}

	private static String execute(String url, String method, RequestBody body) {
		try {
			Request request = new Request.Builder().url(url).method(method, body).build();
			try (Response response = CLIENT.newCall(request).execute()) {
				return response.body().string();
			}
		} catch (Exception e) {
			Log.e(TAG, method + " " + url, e);
			return null;
		}
	}
}
