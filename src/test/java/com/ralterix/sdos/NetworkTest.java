/*
 * Runs DataLogic, OkHttpAuth and QueryData against a StubServer that the whole class shares, under
 * Robolectric so that SharedPreferences and the main looper exist. Each test starts with
 * TokenStore cleared, and most then ask DataLogic for a token first, because login, user info and
 * content calls all take that token as an argument. Callback-based calls are followed by
 * StubServerSupport.settle() before their results are read, so assertions see what the callbacks
 * stored in the final arrays.
 */
package com.ralterix.sdos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.bean.KePuVideosBean;
import com.ralterix.sdos.bean.UserBean;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.OkHttpAuth;
import com.ralterix.sdos.weblogic.QueryData;
import com.ralterix.sdos.weblogic.TokenStore;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import callback.DataCallback;
import stubserver.StubServer;

/** The network layer against the stand-in server: token, login, envelope, GET and QueryData. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
	/**
	 * Kept static so the sign-up test can ask the server for the SMS code it issued.
	 */
	private static StubServer server;
	/**
	 * A singleton shared by every test, so state carried between tests lives in TokenStore and the
	 * preference file.
	 */
	private final DataLogic dataLogic = DataLogic.getInstance();

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServerSupport.server();
	}

	@Before
	public void forgetToken() {
		// TokenStore keeps its token in memory across tests; each test starts without one.
		TokenStore.set("");
	}

	/**
	 * The preference file the assertions read "token" and "islogin" from.
	 */
	private static SharedPreferences cache() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("sdosCache", Context.MODE_PRIVATE);
	}

	@Test
	public void anonymousTokenIsIssuedOnceAndKept() {
		String token = dataLogic.getToken();

		assertFalse(token.isEmpty());
		// A second call must return the same token rather than requesting a new one, and the token
		// must also be persisted under "token".
		assertEquals(token, dataLogic.getToken());
		assertEquals(token, cache().getString("token", ""));
	}

	@Test
	public void passwordLoginBindsTheTokenToThatUser() {
		String token = dataLogic.getToken();

		// No registration comes first, so this mobile and password must already be an account the
		// server knows.
		JsonVOM login = dataLogic.VerifyLogin(token, "13800138000", "123456", 0);
		UserBean user = dataLogic.getUserInfo(token);

		assertTrue(login.getResult());
		assertEquals(0, login.getCode());
		assertEquals("13800138000", user.getMobile());
		assertEquals("张三", user.getName());
	}

	@Test
	public void signUpWithCodeThenFormPostCarriesSymbolsIntact() throws Exception {
		String token = dataLogic.getToken();
		String mobile = "13700000001";
		// Contains +, /, =, & and a space, which a form body alters unless each is escaped; the
		// later login succeeds only if the registered password arrived unchanged.
		String password = "a+b/c=d&e f";
		// One-element arrays, because the lambdas can only capture effectively final locals.
		final boolean[] sent = new boolean[1];
		final JsonVOM[] registered = new JsonVOM[1];

		OkHttpAuth.getCode(token, mobile, data -> sent[0] = data);
		StubServerSupport.settle();
		// lastSmsCode reads the code the server issued in getCode, so getCode must be settled
		// first.
		OkHttpAuth.regist(token, mobile, password, server.lastSmsCode(mobile), "", data -> registered[0] = data);
		StubServerSupport.settle();
		JsonVOM login = dataLogic.VerifyLogin(dataLogic.getToken(), mobile, password, 0);

		assertTrue(sent[0]);
		assertTrue(registered[0].getResult());
		assertTrue(login.getResult());
	}

	@Test
	public void unknownTokenGetsANewTokenAndLogsOut() {
		// Set to true beforehand so the test can see the app clear it.
		cache().edit().putBoolean("islogin", true).apply();

		// An unknown token is expected to give an empty user, a different non-empty token in
		// TokenStore, and islogin reset to false.
		UserBean user = dataLogic.getUserInfo("no-such-token");

		assertNull(user.getMobile());
		assertFalse(TokenStore.get().isEmpty());
		assertNotEquals("no-such-token", TokenStore.get());
		assertFalse(cache().getBoolean("islogin", true));
	}

	@Test
	public void htmlErrorPageBecomesTheMessage() {
		// Posts to an endpoint the server lacks; its error page text must become msg, with result
		// false and no data.
		JsonVOM answer = dataLogic.postModuleSelect(1, dataLogic.getToken());

		assertFalse(answer.getResult());
		assertEquals("no such endpoint: POST /mobile/portal/app-section.shtml", answer.getMsg());
		assertNull(answer.getData());
	}

	@Test
	public void getReadsABareArray() {
		// This endpoint answers with a bare JSON array, and two videos are expected.
		List<KePuVideosBean> videos = dataLogic.getKePuVideos(dataLogic.getToken(), "1");

		assertEquals(2, videos.size());
		assertEquals("耳鸣是什么", videos.get(0).getVIDEO_NAME());
	}

	@Test
	public void queryDataFetchesInTheBackgroundAndDeliversOnTheMainThread() throws Exception {
		final Thread[] threads = new Thread[2];
		final Object[] delivered = new Object[2];

		new QueryData(7, new DataCallback() {
			@Override
			public Object getData(int id) {
				threads[0] = Thread.currentThread();
				return dataLogic.getToken();
			}

			@Override
			public void onSuccess(int id, Object result) {
				threads[1] = Thread.currentThread();
				delivered[0] = id;
				delivered[1] = result;
			}
		}).getData();
		// Waits for the background fetch and for the main-thread delivery.
		StubServerSupport.settle();

		// getData must run off the main thread and onSuccess on it, with the id 7 and the token
		// passed through.
		assertNotEquals(Looper.getMainLooper().getThread(), threads[0]);
		assertEquals(Looper.getMainLooper().getThread(), threads[1]);
		assertEquals(7, delivered[0]);
		assertEquals(TokenStore.get(), delivered[1]);
	}
}
