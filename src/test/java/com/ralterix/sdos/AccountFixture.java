package com.ralterix.sdos;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.TokenStore;

import org.robolectric.RuntimeEnvironment;

/** The account tests' starting point: a user logged in on this device. */
final class AccountFixture {
	static final String PASSWORD = "123456";

	private AccountFixture() {
	}

	static SharedPreferences cache() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("sdosCache", Context.MODE_PRIVATE);
	}

	/** A fresh token logged in as mobile, stored as the login screen stores it. */
	static void loggedIn(String mobile, boolean doctor) {
		TokenStore.set("");
		DataLogic logic = DataLogic.getInstance();
		String token = logic.getToken();
		assertTrue(logic.VerifyLogin(token, mobile, PASSWORD, 0).getResult());
		cache().edit().putBoolean("islogin", true).putString("phone", mobile).putBoolean("isdoctor", doctor).commit();
	}
}
