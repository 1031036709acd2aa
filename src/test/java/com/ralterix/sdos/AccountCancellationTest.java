/*
 * Drives the account-cancellation screen against the stub server. codeFormOf signs up and logs in
 * a fresh number, opens CancellationActivity from the permission settings, waits out the
 * agreement's countdown and checks that the code form shows the number. One test then asks for an
 * SMS code, confirms the cancellation and checks that the account can no longer log in. The other
 * gives the stub server a different signing key and checks that no code is sent. The server is
 * started once per class, and close destroys the two controllers that codeFormOf leaves in the
 * fields.
 */
package com.ralterix.sdos;

import static com.ralterix.sdos.AccountFixture.PASSWORD;
import static com.ralterix.sdos.AccountFixture.cache;
import static com.ralterix.sdos.AccountFixture.loggedIn;
import static com.ralterix.sdos.StubServerSupport.settle;
import static com.ralterix.sdos.StubServerSupport.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.newstyleview.activity.CancellationActivity;
import com.ralterix.sdos.newstyleview.activity.PermissionSetActivity;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.TokenStore;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Cancelling the account: agreement countdown, signed SMS code, confirmation. */
@RunWith(RobolectricTestRunner.class)
public class AccountCancellationTest {
	/**
	 * Set once in startServer; tests read the SMS codes it recorded through lastSmsCode.
	 */
	private static StubServer server;
	/**
	 * Both controllers are set by codeFormOf and destroyed by close, so a test must call
	 * codeFormOf before close.
	 */
	private ActivityController<PermissionSetActivity> permissions;
	private ActivityController<CancellationActivity> cancellation;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServerSupport.server();
	}

	@Before
	public void forgetToken() {
		// Each test starts with an empty token, so the app must obtain a new one.
		TokenStore.set("");
	}

	/** From the permission settings to the code form, past the agreement's 6 s countdown. */
	private CancellationActivity codeFormOf(String mobile) throws Exception {
		// Each test passes its own number, so the account it cancels is new and no other test
		// depends on it.
		signUp(mobile, "");
		loggedIn(mobile, false);
		permissions = Robolectric.buildActivity(PermissionSetActivity.class).setup();
		permissions.get().findViewById(R.id.activity_common_setting_account_cancellation).performClick();
		// The cancellation screen is built from the intent that the click started, so it gets
		// whatever extras the permission screen put in.
		cancellation = Robolectric.buildActivity(CancellationActivity.class,
				shadowOf(permissions.get()).getNextStartedActivity()).setup();
		settle();
		CancellationActivity screen = cancellation.get();
		View agree = screen.findViewById(R.id.btn_submit_next);
		// The agreement button starts disabled; idling the main looper for 6 s runs its countdown,
		// so the click below is accepted.
		assertFalse(agree.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		agree.performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_cancleaccount).getVisibility());
		assertEquals("当前用户手机：" + mobile, ((TextView) screen.findViewById(R.id.tv_user_phone)).getText().toString());
		return screen;
	}

	private void close() {
		cancellation.destroy();
		permissions.destroy();
	}

	@Test
	public void userCancelsTheAccountAndCanNoLongerLogIn() throws Exception {
		CancellationActivity screen = codeFormOf("13512300021");
		screen.findViewById(R.id.activity_common_login_get_captcha).performClick();
		settle();
		((EditText) screen.findViewById(R.id.activity_common_login_captcha)).setText(server.lastSmsCode("13512300021"));
		screen.findViewById(R.id.btn_cancel_confirm).performClick();
		// The confirm click opens a dialog; android.R.id.button1 is its positive button.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		settle();
		assertEquals("注销完成,即将退出应用", ShadowToast.getTextOfLatestToast());
		// Idles 2 s of main-looper time before checking that the login flag is false and the
		// screen is finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		// The default is true, so this passes only when islogin is stored as false.
		assertFalse(cache().getBoolean("islogin", true));
		assertTrue(screen.isFinishing());
		DataLogic logic = DataLogic.getInstance();
		// A login with the cancelled number and the fixture password now fails with the server's
		// message.
		JsonVOM login = logic.VerifyLogin(logic.getToken(), "13512300021", PASSWORD, 0);
		assertFalse(login.getResult());
		assertEquals("该手机号未注册", login.getMsg());
		close();
	}

	@Test
	public void aSignatureTheServerDoesNotAcceptSendsNoCode() throws Exception {
		CancellationActivity screen = codeFormOf("13512300022");
		// the server's setting: another key than the one the app signs with
		System.setProperty("stubserver.hmacKey", "ANOTHER_KEY");
		// The finally block clears the property even if the click throws, so later tests meet the
		// default key again.
		try {
			screen.findViewById(R.id.activity_common_login_get_captcha).performClick();
			settle();
		} finally {
			System.clearProperty("stubserver.hmacKey");
		}

		// The refusal reaches the user as a toast, the server records no code for the number, and
		// the get-code button is still enabled.
		assertEquals("注销失败:签名校验失败", ShadowToast.getTextOfLatestToast());
		assertNull(server.lastSmsCode("13512300022"));
		assertTrue(screen.findViewById(R.id.activity_common_login_get_captcha).isEnabled());
		close();
	}
}
