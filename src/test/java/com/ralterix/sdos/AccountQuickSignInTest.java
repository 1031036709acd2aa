/*
 * Covers third-party sign-in through WXEntryActivity. A QQ openid with no bound phone leads to
 * SdosBdPhoneActivity. Binding a number there with an SMS code logs the user in, and the next QQ
 * sign-in then goes straight to the main screen. A WeChat reply with a user-cancel code, sent
 * through the SDK, only closes the entry screen. signIn builds WXEntryActivity from an intent,
 * lets the stub server answer, asserts that the screen is finishing and returns the intent it
 * started, or null if it started none.
 */
package com.ralterix.sdos;

import static com.ralterix.sdos.AccountFixture.cache;
import static com.ralterix.sdos.StubServerSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.TokenStore;
import com.ralterix.sdos.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Signing in with QQ or WeChat (WXEntryActivity), then binding a phone (SdosBdPhoneActivity). */
@RunWith(RobolectricTestRunner.class)
public class AccountQuickSignInTest {
	private static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServerSupport.server();
	}

	@Before
	public void appHoldsAToken() {
		// Clears the token and fetches a new one, so the entry screen starts with a token the stub
		// server knows.
		TokenStore.set("");
		DataLogic.getInstance().getToken();
	}

	private static Intent signIn(Intent intent) throws Exception {
		ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
		settle();
		Intent next = shadowOf(entry.get()).getNextStartedActivity();
		assertTrue(entry.get().isFinishing());
		entry.destroy();
		return next;
	}

	@Test
	public void qqUserWithoutAPhoneBindsOneWithAnSmsCodeAndIsThenKnown() throws Exception {
		// The QQ path is selected by the qqOpenid extra alone.
		Intent qq = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("qqOpenid", "qq-openid-1");
		Intent toBind = signIn(qq);
		assertEquals(SdosBdPhoneActivity.class.getName(), toBind.getComponent().getClassName());
		// The openid is passed on to the binding screen as the sid extra.
		assertEquals("qq-openid-1", toBind.getStringExtra("sid"));

		ActivityController<SdosBdPhoneActivity> bind = Robolectric.buildActivity(SdosBdPhoneActivity.class, toBind).setup();
		SdosBdPhoneActivity screen = bind.get();
		((EditText) screen.findViewById(R.id.et_phoneno)).setText("13512300002");
		screen.findViewById(R.id.tv_getCode).performClick();
		settle();
		((EditText) screen.findViewById(R.id.et_code)).setText(server.lastSmsCode("13512300002"));
		screen.findViewById(R.id.tv_zhuce).performClick();
		settle();

		// The binding reply logs the user in and stores the bound number in the cache.
		assertEquals(SdosMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(cache().getBoolean("islogin", false));
		assertEquals("13512300002", cache().getString("phone", ""));
		bind.destroy();

		// the server keeps the binding: the next QQ sign-in goes straight to the main screen
		cache().edit().clear().putString("token", TokenStore.get()).commit();
		// The cache was cleared except for the token, so islogin and phone below can only come
		// from this second sign-in.
		assertEquals(SdosMainActivity.class.getName(), signIn(qq).getComponent().getClassName());
		assertTrue(cache().getBoolean("islogin", false));
		assertEquals("13512300002", cache().getString("phone", ""));
	}

	@Test
	public void weChatAnswerArrivesThroughTheSdkAndACancelledSignInClosesTheScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Builds the message the WeChat app would deliver: a SendAuth response marked as cancelled
		// by the user, in a bundle with the SDK's token key, addressed to this package.
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.bundle = bundle;
		args.flags = MMessageActV2.Args.INVALID_FLAGS;
		MMessageActV2.send(app, args);

		// MMessageActV2.send started an activity on the application; a cancel makes that entry
		// screen finish without starting another and leaves the user logged out.
		assertNull(signIn(shadowOf(app).getNextStartedActivity()));
		assertFalse(cache().getBoolean("islogin", false));
	}
}
