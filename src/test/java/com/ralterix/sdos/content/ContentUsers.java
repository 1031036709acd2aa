package com.ralterix.sdos.content;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralterix.sdos.StubServerSupport;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.TokenStore;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** Users of the stand-in server, signed in as the login screen leaves the app (token, islogin, isdoctor). */
final class ContentUsers {
	private static int next = (int) (System.nanoTime() % 10000);

	private ContentUsers() {
	}

	private static SharedPreferences cache() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("sdosCache", Context.MODE_PRIVATE);
	}

	/** Nobody logged in: a fresh anonymous token, the first-run terms already agreed to. */
	static void anonymous() {
		TokenStore.set("");
		String token = DataLogic.getInstance().getToken();
		cache().edit().putString("token", token).putBoolean("islogin", false).putBoolean("isdoctor", false)
				.putString("isShowTipsView", "1").commit();
	}

	/** A new user registered with an SMS code (sourceId: the recommending doctor's id, or ""); returns the token. */
	static String signUp(String sourceId) throws Exception {
		String mobile = String.format("1346600%04d", next++ % 10000);
		String token = StubServerSupport.signUp(mobile, sourceId);
		cache().edit().putString("token", token).putBoolean("islogin", true).putBoolean("isdoctor", false)
				.putString("phone", mobile).putString("isShowTipsView", "1").commit();
		return token;
	}

	/** Logs the seed doctor (13900000001 or 13900000002) in by password; returns the token. */
	static String doctor(String mobile) {
		TokenStore.set("");
		DataLogic logic = DataLogic.getInstance();
		String token = logic.getToken();
		logic.VerifyLogin(token, mobile, "123456", 0);
		cache().edit().putString("token", token).putBoolean("islogin", true).putBoolean("isdoctor", true)
				.putString("phone", mobile).putString("isShowTipsView", "1").commit();
		return token;
	}

	/** The page at this address as a browser would get it; fails unless the host answers 200. */
	static String page(String url) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
		if (http.getResponseCode() != 200) {
			throw new AssertionError(url + " answered " + http.getResponseCode());
		}
		try (InputStream in = http.getInputStream()) {
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}
}
