package com.ralterix.sdos.shop;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosMainActivity;
import com.ralterix.sdos.StubServerSupport;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.TokenStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The shop tests' shared steps: a new user of the stand-in server logged in as the login screen leaves it, the My tab, the double-tap guard. */
final class ShopUser {
	private static int next = (int) (System.nanoTime() % 5000);
	private static long lastOrderTap;

	private ShopUser() {
	}

	/** Signs up a new mobile with an SMS code and stores its token and islogin as the login screen does. */
	static String logIn() {
		String mobile = String.format("1357700%04d", next++);
		String token = StubServerSupport.signUp(mobile, "");
		RuntimeEnvironment.getApplication().getSharedPreferences("sdosCache", Context.MODE_PRIVATE).edit()
				.putString("token", token).putBoolean("islogin", true).putString("phone", mobile).commit();
		return token;
	}

	/** SdosQrddActivity takes a second tap within a second for a double tap: waits that long since the last one. */
	static void waitOutDoubleTapGuard() throws InterruptedException {
		long wait = lastOrderTap + 1100 - System.currentTimeMillis();
		if (wait > 0) {
			Thread.sleep(wait);
		}
		lastOrderTap = System.currentTimeMillis();
	}

	/** Taps an entry of the main screen's My tab and returns what it starts. */
	static Intent tapMyTabEntry(int entryId) throws Exception {
		ActivityController<SdosMainActivity> main = Robolectric.buildActivity(SdosMainActivity.class).setup();
		StubServerSupport.settle();
		main.get().findViewById(R.id.sdos_myinfo).performClick();
		StubServerSupport.settle();
		while (shadowOf(main.get()).getNextStartedActivity() != null) {
		}
		main.get().findViewById(entryId).performClick();
		Intent next = shadowOf(main.get()).getNextStartedActivity();
		main.pause().stop().destroy();
		return next;
	}

	/** A fresh anonymous token, logged out. */
	static void logOut() {
		TokenStore.set("");
		String token = DataLogic.getInstance().getToken();
		RuntimeEnvironment.getApplication().getSharedPreferences("sdosCache", Context.MODE_PRIVATE).edit()
				.putString("token", token).putBoolean("islogin", false).commit();
	}
}
