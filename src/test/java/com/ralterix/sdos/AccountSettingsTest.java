/*
 * Tests account settings against the stub server. It covers logging out from the user settings and
 * the doctor settings, changing the bound phone and the password in SdosSettingInfoMain, a
 * doctor's password change on SdosChangePwd, and the app's reaction to a stored token the server
 * does not know. Tests that change an account first call signUp with their own number. The doctor
 * tests use seed accounts and put back what they change. Success is read from the fragment shown
 * in R.id.content, from the sdosCache preferences and from fresh DataLogic calls.
 */
package com.ralterix.sdos;

import static com.ralterix.sdos.AccountFixture.PASSWORD;
import static com.ralterix.sdos.AccountFixture.cache;
import static com.ralterix.sdos.AccountFixture.loggedIn;
import static com.ralterix.sdos.StubServerSupport.settle;
import static com.ralterix.sdos.StubServerSupport.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralterix.sdos.myinfo.SdosCPhoneScFragment;
import com.ralterix.sdos.myinfo.SdosCPwdScFragment;
import com.ralterix.sdos.myinfo.SdosChangePwd;
import com.ralterix.sdos.myinfo.SdosSettingActivity;
import com.ralterix.sdos.myinfo.SdosSettingInfoMain;
import com.ralterix.sdos.myinfo.SdosSettingMain;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.TokenStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Logging out, changing the bound phone and the password, and a token the server forgot. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
	/**
	 * Set once per class; tests read the recorded SMS codes from it.
	 */
	private static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServerSupport.server();
	}

	@Before
	public void forgetToken() {
		// Each test starts without a token in memory, so loggedIn and the screens fetch a new one.
		TokenStore.set("");
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Returns the fragment in the content container; after a change is saved, a success fragment
	 * is placed there.
	 */
	private static Fragment shown(FragmentActivity screen) {
		return screen.getSupportFragmentManager().findFragmentById(R.id.content);
	}

	/**
	 * Logging out opens the login screen and stores islogin as false; the default true makes a
	 * missing key fail the check.
	 */
	private static void assertLogsOutTo(Activity screen) {
		assertEquals(SdosLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertFalse(cache().getBoolean("islogin", true));
	}

	@Test
	public void userLogsOutInTheSettings() throws Exception {
		loggedIn("13800138000", false);
		ActivityController<SdosSettingMain> settings = Robolectric.buildActivity(SdosSettingMain.class).setup();
		// btn_exit is visible while logged in; the forgotten-token test checks that it is GONE
		// once logged out.
		assertEquals(View.VISIBLE, settings.get().findViewById(R.id.btn_exit).getVisibility());
		settings.get().findViewById(R.id.btn_exit).performClick();
		settle();

		assertLogsOutTo(settings.get());
		assertFalse(cache().getBoolean("isdoctor", true));
		// Logging out also finishes the settings screen.
		assertTrue(settings.get().isFinishing());
		settings.destroy();
	}

	@Test
	public void doctorLogsOutInTheDoctorSettings() throws Exception {
		loggedIn("13900000001", true);
		ActivityController<SdosSettingActivity> settings = Robolectric.buildActivity(SdosSettingActivity.class).setup();
		settings.get().findViewById(R.id.btnout).performClick();
		settle();

		assertLogsOutTo(settings.get());
		settings.destroy();
	}

	@Test
	public void userChangesTheBoundPhoneWithAnSmsCode() throws Exception {
		// A fresh account, so changing its phone leaves the seed accounts untouched.
		signUp("13512300011", "");
		loggedIn("13512300011", false);
		ActivityController<SdosSettingInfoMain> info = Robolectric.buildActivity(SdosSettingInfoMain.class).setup();
		SdosSettingInfoMain screen = info.get();
		// layout_m opens the change-phone form inside the same activity.
		screen.findViewById(R.id.layout_m).performClick();
		settle();
		type(screen, R.id.phone, "13512300012");
		// The code is requested for the new number, and the submit below sends the code recorded
		// for it.
		screen.findViewById(R.id.gaincode).performClick();
		settle();
		type(screen, R.id.code, server.lastSmsCode("13512300012"));
		screen.findViewById(R.id.submit).performClick();
		settle();

		// Success shows SdosCPhoneScFragment, and both the local cache and the server's user
		// record carry the new number.
		assertTrue(shown(screen) instanceof SdosCPhoneScFragment);
		assertEquals("13512300012", cache().getString("phone", ""));
		assertEquals("13512300012", DataLogic.getInstance().getUserInfo(TokenStore.get()).getMobile());
		info.destroy();
	}

	@Test
	public void userChangesThePasswordAndLogsInWithIt() throws Exception {
		signUp("13512300013", "");
		loggedIn("13512300013", false);
		ActivityController<SdosSettingInfoMain> info = Robolectric.buildActivity(SdosSettingInfoMain.class).setup();
		SdosSettingInfoMain screen = info.get();
		// Clicking layout_phone opens the password form, where both fields must hold the same new
		// password.
		screen.findViewById(R.id.layout_phone).performClick();
		settle();
		type(screen, R.id.password, "new-pw");
		type(screen, R.id.repassword, "new-pw");
		screen.findViewById(R.id.btn_change_pwd).performClick();
		settle();

		assertTrue(shown(screen) instanceof SdosCPwdScFragment);
		DataLogic logic = DataLogic.getInstance();
		// After the change, the fixture password is refused and the new one is accepted.
		assertFalse(logic.VerifyLogin(logic.getToken(), "13512300013", PASSWORD, 0).getResult());
		assertTrue(logic.VerifyLogin(logic.getToken(), "13512300013", "new-pw", 0).getResult());
		info.destroy();
	}

	@Test
	public void doctorChangesThePasswordFromTheDoctorSettings() throws Exception {
		loggedIn("13900000002", true);
		ActivityController<SdosSettingActivity> settings = Robolectric.buildActivity(SdosSettingActivity.class).setup();
		settings.get().findViewById(R.id.gotUpdPwd).performClick();
		// The change screen is built from the intent gotUpdPwd started.
		ActivityController<SdosChangePwd> change = Robolectric.buildActivity(SdosChangePwd.class,
				shadowOf(settings.get()).getNextStartedActivity()).setup();
		SdosChangePwd screen = change.get();
		type(screen, R.id.password, "doc-pw");
		type(screen, R.id.repassword, "doc-pw");
		DataLogic logic = DataLogic.getInstance();
		// The assertions sit inside the try, so even a failed assertion reaches the finally that
		// resets the password.
		try {
			screen.findViewById(R.id.btn_change_pwd).performClick();
			settle();

			assertTrue(shown(screen) instanceof SdosCPwdScFragment);
			assertTrue(logic.VerifyLogin(logic.getToken(), "13900000002", "doc-pw", 0).getResult());
		} finally {
			// the seed doctor keeps its password for the other tests
			logic.changePwd(TokenStore.get(), PASSWORD, true);
		}
		change.destroy();
		settings.destroy();
	}

	@Test
	public void aTokenTheServerNoLongerKnowsLogsTheUserOut() throws Exception {
		// A token the stub server never issued, stored with islogin true as if it were left from
		// an earlier session.
		cache().edit().putString("token", "token-of-an-earlier-server-run").putBoolean("islogin", true).commit();
		// the profile tab asks for the user's data with the stored token
		ActivityController<SdosSettingInfoMain> info = Robolectric.buildActivity(SdosSettingInfoMain.class).setup();
		// Lets the profile request come back refused before the cache is checked.
		settle();

		// The refused token logs the user out and is replaced in the cache by a different one.
		assertFalse(cache().getBoolean("islogin", true));
		assertNotEquals("token-of-an-earlier-server-run", cache().getString("token", ""));
		ActivityController<SdosSettingMain> settings = Robolectric.buildActivity(SdosSettingMain.class).setup();
		// The settings screen now hides btn_exit, as it does for any logged-out user.
		assertEquals(View.GONE, settings.get().findViewById(R.id.btn_exit).getVisibility());
		settings.destroy();
		info.destroy();
	}
}
