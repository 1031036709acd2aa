/*
 * Exercises the login screen against the stub server. It covers a password login reached from the
 * My tab, an SMS-code login that takes a doctor to the doctor console, and registration started
 * from the login screen. It also covers refusals for a wrong password, a wrong code, an expired
 * code and a malformed number. Each test opens its own SdosLoginActivity into the login field,
 * which the @After method destroys. Results are read from the next started activity, the latest
 * toast or the sdosCache preferences. smsCodeFor is the shared step: it types a number, asks for a
 * code and returns what the server recorded.
 */
package com.ralterix.sdos;

import static com.ralterix.sdos.AccountFixture.cache;
import static com.ralterix.sdos.StubServerSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.TokenStore;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Logging in with a password or an SMS code (from the My tab's login link), and registering. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
	private static StubServer server;
	/**
	 * Held in a field so that close can destroy it after each test; the My tab test also assigns
	 * it after building the screen from an intent.
	 */
	private ActivityController<SdosLoginActivity> login;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServerSupport.server();
	}

	@Before
	public void forgetToken() {
		// Each test starts without a token, so the screen obtains a new one from the server.
		TokenStore.set("");
	}

	@After
	public void close() {
		// Null only when a test fails before it builds a login screen.
		if (login != null) {
			login.destroy();
		}
	}

	private SdosLoginActivity open() {
		login = Robolectric.buildActivity(SdosLoginActivity.class).setup();
		return login.get();
	}

	private static void type(SdosLoginActivity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Returns null when the server recorded no code for the number, which
	 * invalidPhoneNumberGetsNoCode checks.
	 */
	private static String smsCodeFor(SdosLoginActivity screen, String mobile) throws Exception {
		type(screen, R.id.etPhone, mobile);
		screen.findViewById(R.id.btnGetCode).performClick();
		settle();
		return server.lastSmsCode(mobile);
	}

	@Test
	public void passwordLoginFromTheMyTabOpensTheMainScreen() throws Exception {
		cache().edit().putString("isShowTipsView", "1").commit();
		ActivityController<SdosMainActivity> main = Robolectric.buildActivity(SdosMainActivity.class).setup();
		settle();
		main.get().findViewById(R.id.sdos_myinfo).performClick();
		settle();
		main.get().findViewById(R.id.text_loginclick).performClick();
		// Robolectric only records the started intent, so the test builds the login screen from it
		// and first checks that the intent targets SdosLoginActivity.
		Intent toLogin = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(SdosLoginActivity.class.getName(), toLogin.getComponent().getClassName());
		login = Robolectric.buildActivity(SdosLoginActivity.class, toLogin).setup();
		SdosLoginActivity screen = login.get();

		// pwdLog switches the form to password login; the code-login tests never click it and
		// submit etCode.
		screen.findViewById(R.id.pwdLog).performClick();
		type(screen, R.id.etPhone, "13800138000");
		type(screen, R.id.etPwd, "123456");
		screen.findViewById(R.id.btnLogin).performClick();
		settle();

		// A plain user lands on SdosMainActivity with isdoctor stored as false; the doctor test
		// checks the other branch.
		assertEquals(SdosMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(cache().getBoolean("islogin", false));
		assertEquals("13800138000", cache().getString("phone", ""));
		assertFalse(cache().getBoolean("isdoctor", true));
		main.destroy();
	}

	@Test
	public void doctorLogsInWithAnSmsCodeAndGetsTheDoctorConsole() throws Exception {
		SdosLoginActivity screen = open();
		// 13900000002 is a seed doctor of the stub server, so the same kind of code login leads to
		// SdosZjMainActivity.
		type(screen, R.id.etCode, smsCodeFor(screen, "13900000002"));
		screen.findViewById(R.id.btnLogin).performClick();
		settle();

		assertEquals(SdosZjMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(cache().getBoolean("isdoctor", false));
		assertEquals("13900000002", cache().getString("phone", ""));
	}

	@Test
	public void registeringWithAnSmsCodeFromTheLoginScreenLogsIn() throws Exception {
		SdosLoginActivity screen = open();
		screen.findViewById(R.id.regist).performClick();
		// The registration screen is built from the intent the regist link started, and its own
		// get-code and register buttons are used.
		ActivityController<SdosRegistActivity> regist = Robolectric.buildActivity(SdosRegistActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup();
		SdosRegistActivity form = regist.get();
		((EditText) form.findViewById(R.id.etPhone)).setText("13512300001");
		form.findViewById(R.id.btnGetCode).performClick();
		settle();
		((EditText) form.findViewById(R.id.etCode)).setText(server.lastSmsCode("13512300001"));
		((EditText) form.findViewById(R.id.etPwd)).setText("pw1234");
		form.findViewById(R.id.btnRegist).performClick();
		settle();

		assertEquals(SdosMainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		assertTrue(cache().getBoolean("islogin", false));
		assertEquals("13512300001", cache().getString("phone", ""));
		// The server's user record for the new token carries the registered mobile, so the
		// registration also logged in.
		assertEquals("13512300001", DataLogic.getInstance().getUserInfo(TokenStore.get()).getMobile());
		regist.destroy();
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		SdosLoginActivity screen = open();
		screen.findViewById(R.id.pwdLog).performClick();
		type(screen, R.id.etPhone, "13800138000");
		// 654321 differs from the fixture password 123456, so the server refuses it.
		type(screen, R.id.etPwd, "654321");
		screen.findViewById(R.id.btnLogin).performClick();
		settle();

		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertFalse(cache().getBoolean("islogin", false));
	}

	@Test
	public void wrongSmsCodeIsRefused() throws Exception {
		SdosLoginActivity screen = open();
		String code = smsCodeFor(screen, "13900000001");
		// Picks whichever of two fixed codes is not the real one, so the typed code is always
		// wrong: a real 000000 gets 111111, anything else gets 000000.
		type(screen, R.id.etCode, code.equals("000000") ? "111111" : "000000");
		screen.findViewById(R.id.btnLogin).performClick();
		settle();

		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void expiredSmsCodeIsRefused() throws Exception {
		SdosLoginActivity screen = open();
		type(screen, R.id.etCode, smsCodeFor(screen, "13900000001"));
		// the server's setting: codes are valid for 0 s, so this one has expired
		System.setProperty("stubserver.smsValidSeconds", "0");
		// The code was fetched before the property was set; the finally clears the property so
		// later tests get codes that do not expire at once.
		try {
			screen.findViewById(R.id.btnLogin).performClick();
			settle();
		} finally {
			System.clearProperty("stubserver.smsValidSeconds");
		}

		assertEquals("验证码已过期，请重新获取", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void invalidPhoneNumberGetsNoCode() throws Exception {
		SdosLoginActivity screen = open();
		// Ten digits, one short of a mainland mobile number, so the screen shows its
		// invalid-number toast and the server records no code.
		smsCodeFor(screen, "1380013800");

		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		assertNull(server.lastSmsCode("1380013800"));
	}
}
