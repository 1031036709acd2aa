/*
 * Caches one auth token in a static volatile field backed by SharedPreferences and fetches it from
 * OkHttpAuth on a miss. In ensure, callers queue in sWaiters and only the first starts getToken,
 * whose result goes to every queued callback. getOrFetchSync and refreshSync block instead, and
 * set writes both memory and storage through ToastUtil.context.
 */
package com.ralterix.sdos.weblogic;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import util.ToastUtil;

/**
 * 全局 token 缓存（内存 + SharedPreferences 持久化）
 *  - ensure(callback) 优先从缓存回调，
 *    未命中时首次拉取，并通知所有等待方。
 */
public final class TokenStore {

	private static final String TAG = "TOKEN_STORE";
	private static final String SP_NAME = "sdosCache";
	private static final String KEY_TOKEN = "token";

	private static volatile String sToken = "";
	private static volatile boolean sFetching = false;
	private static final List<OkHttpAuth.SimpleCallback<String>> sWaiters = new ArrayList<>();

	private TokenStore() {}

	/**
	 * 确保获取到 token：
	 * - 已有缓存：立即回调
	 * - 未请求：后台拉取，完成后统一回调所有等待者
	 */
	public static void ensure(final OkHttpAuth.SimpleCallback<String> callback) {
		// 1) 命中缓存，立即返回
		String cached = get();
		// An empty string counts as a miss, so a cleared token triggers a fetch.
		if (cached != null && cached.length() > 0) {
			if (callback != null) callback.onResponse(cached);
			return;
		}

		// 2) 未命中，将回调排队并尝试发起首次拉取
		synchronized (sWaiters) {
			if (callback != null) sWaiters.add(callback);
			// The callback is already queued, so the running fetch will deliver to it; a null
			// callback still starts a fetch that fills the cache.
			if (sFetching) return; // 已在拉取，等待通知
			sFetching = true;
		}

		OkHttpAuth.getToken(new OkHttpAuth.SimpleCallback<String>() {
			@Override public void onResponse(String token) {
				if (token != null && token.length() > 0) {
					set(token);
				}
				// 通知所有等待者
				final java.util.ArrayList<OkHttpAuth.SimpleCallback<String>> toNotify;
				synchronized (sWaiters) {
					// Copying and clearing under the lock, then notifying outside it, lets
					// callbacks call ensure again without blocking and makes later callers start a
					// fresh fetch; after a failed fetch every waiter receives an empty string.
					toNotify = new java.util.ArrayList<>(sWaiters);
					sWaiters.clear();
					sFetching = false;
				}
				Log.d(TAG, "ensure: 网络拉取完成, 通知等待方数=" + toNotify.size());
				for (OkHttpAuth.SimpleCallback<String> cb : toNotify) {
					if (cb != null) cb.onResponse(token == null ? "" : token);
				}
			}
		});
	}

	/** 返回已缓存的 token（可能为空字符串） */
	public static String get() {
		if (sToken != null && sToken.length() > 0) return sToken;
		// 尝试从持久化层恢复
		try {
			SharedPreferences sp = ToastUtil.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
			String t = sp.getString(KEY_TOKEN, "");
			if (t != null && t.length() > 0) sToken = t;
		} catch (Exception e) {
			// ignore
		}
		// Exceptions while reading storage are swallowed, so this returns an empty string rather
		// than throwing.
		return sToken == null ? "" : sToken;
	}

	/**
	 * 同步获取或拉取 token（阻塞当前线程）
	 * - 缓存未命中时会发起网络请求，应在非主线程中调用。
	 */
	public static String getOrFetchSync() {
		String cached = get();
		if (cached != null && cached.length() > 0) return cached;
		String t = OkHttpAuth.getTokenSync();
		if (t != null && t.length() > 0) {
			set(t);
			Log.d(TAG, "" + t.length());
		}
		return t == null ? "" : t;
	}

	/**
	 * 初始化时预加载持久化 token（不触发网络拉取）
	 */
	public static void init() {
		try {
			SharedPreferences sp = ToastUtil.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
			String t = sp.getString(KEY_TOKEN, "");
			if (t != null && t.length() > 0) {
				sToken = t;
				Log.d(TAG, "init: 从持久化载入 token, 长度=" + t.length());
			}
		} catch (Exception e) {
			Log.w(TAG, "", e);
		}
	}

	/**
	 * 同步刷新（强制拉取）并更新缓存，返回 token（可能为空字符串）
	 */
	public static String refreshSync() {
		String t = OkHttpAuth.getTokenSync();
		// A failed or empty result leaves the previously cached token untouched.
		if (t != null && t.length() > 0) {
			set(t);
			Log.d(TAG, "" + t.length());
		} else {
			Log.w(TAG, "");
		}
		return t == null ? "" : t;
	}

	/** 更新缓存（含持久化） */
	public static void set(String token) {
		if (token == null) token = "";
		// Memory is updated before storage, so readers see the new token even if persisting
		// throws; apply writes asynchronously.
		sToken = token;
		try {
			ToastUtil.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
					.edit()
					.putString(KEY_TOKEN, token)
					.apply();
		} catch (Exception e) {
			Log.w(TAG, "", e);
		}
	}
}
