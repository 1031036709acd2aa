package com.ralterix.sdos;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.OkHttpAuth;
import com.ralterix.sdos.weblogic.TokenStore;

import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * The tests' link to the stand-in server (stubs/server). Call server() from a @BeforeClass
 * method: Robolectric runs it before it creates AppApplication, which then reads the address
 * from the system property sdos.baseApi (sdos.articleHost for the home screen's article list,
 * and the other fixed hosts' settings).
 * Const keeps the first address it sees for the rest of the run, so the server started here is
 * never replaced.
 */
public final class StubServerSupport {
	private static StubServer server;

	private StubServerSupport() {
	}

	/** Starts the server on a free port once and points the app at it. */
	public static synchronized StubServer server() throws Exception {
		if (server == null) {
			server = StubServer.start(0);
			System.setProperty("sdos.baseApi", server.baseUrl());
			System.setProperty("sdos.articleHost", server.baseUrl() + "/");
			// The other fixed hosts: agreements, article pages, the vertigo page, CMS redirect pages.
			System.setProperty("sdos.agreementHost", server.baseUrl());
			System.setProperty("sdos.articlePageHost", server.baseUrl());
			System.setProperty("sdos.vertigoHost", server.baseUrl());
			System.setProperty("sdos.pageHost", server.baseUrl());
		}
		return server;
	}

	/**
	 * Registers mobile with password 123456 on a fresh token, with the SMS code the server sent, as
	 * the registration screen does (sourceId: the recommending doctor's id, or ""); returns the token.
	 * Call server() first.
	 */
	public static String signUp(String mobile, String sourceId) {
		TokenStore.set("");
		DataLogic logic = DataLogic.getInstance();
		String token = logic.getToken();
		logic.getCode(token, mobile);
		assertTrue(logic.regist(token, mobile, "123456", server.lastSmsCode(mobile), sourceId).getResult());
		return token;
	}

	/** Orders the product and has the payment provider report it paid (billing hook); returns the order id. */
	public static String paidOrder(String token, String productId) {
		String orderId = DataLogic.getInstance().addOrderFor(token, "", "", productId, null, "1").getId();
		server.markPaid(orderId);
		return orderId;
	}

	/**
	 * Idles the main looper until no AsyncTask (QueryData's PageLoadClient and the like) and no
	 * OkHttpAuth call is running any more and nothing is left to deliver; fails after 20 s.
	 */
	public static void settle() throws InterruptedException {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		int quiet = 0;
		for (int i = 0; quiet < 3; i++) {
			if (i == 2000) {
				throw new AssertionError("background work still running after 20 s");
			}
			shadowOf(Looper.getMainLooper()).idle();
			boolean busy = asyncTaskQueued() || tasks.getActiveCount() > 0
					|| OkHttpAuth.getClient().dispatcher().runningCallsCount() > 0;
			quiet = busy ? 0 : quiet + 1;
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * AsyncTask.execute() hands every task to SERIAL_EXECUTOR, which keeps it in mActive from the
	 * hand-over until the task has posted its result.
	 */
	private static boolean asyncTaskQueued() {
		synchronized (AsyncTask.SERIAL_EXECUTOR) {
			return ReflectionHelpers.getField(AsyncTask.SERIAL_EXECUTOR, "mActive") != null;
		}
	}
}
