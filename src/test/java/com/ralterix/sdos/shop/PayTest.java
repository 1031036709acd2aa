/*
 * Tests the pay screen, opened with the extras order confirmation sends for an order each test
 * creates through DataLogic for a new user. The Alipay path is driven by PayTask's test flag and
 * the server's paid mark. Its answer arrives as a toast that payWithAlipay polls for. WeChat Pay
 * must decline with a toast, and UnionPay opens a web page built from the order's state.
 */
package com.ralterix.sdos.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ralterix.sdos.R;
import com.ralterix.sdos.StubServerSupport;
import com.ralterix.sdos.bean.OrderInfo;
import com.ralterix.sdos.buy.SdosPayActivity;
import com.ralterix.sdos.buy.SdosYinLianPay;
import com.ralterix.sdos.buy.SdosZfxqActivity;
import com.ralterix.sdos.weblogic.DataLogic;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Paying an order (SdosPayActivity, as order confirmation opens it): the three billing stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
	/**
	 * Held so a test can mark its order paid on the server.
	 */
	private static StubServer server;
	private ActivityController<SdosPayActivity> controller;
	private String token;
	private OrderInfo order;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServerSupport.server();
	}

	@After
	public void close() {
		// Resets the Alipay paid flag so a test that sets it cannot make a later test's payment
		// succeed.
		PayTask.setPaidForTest(false);
		controller.pause().stop().destroy();
	}

	/** A new user's order of productId on the pay screen, with the extras order confirmation sends. */
	private SdosPayActivity open(String productId, String type) throws Exception {
		token = ShopUser.logIn();
		order = DataLogic.getInstance().addOrderFor(token, "", "", productId, null, "0");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SdosPayActivity.class)
				.putExtra("orderid", order.getId()).putExtra("ordername", order.getName())
				.putExtra("type", type).putExtra("price", order.getPrice());
		controller = Robolectric.buildActivity(SdosPayActivity.class, intent).setup();
		return controller.get();
	}

	/** Alipay answers on a thread of its own; waits (bounded) for the toast its answer shows. */
	private static String payWithAlipay(SdosPayActivity activity) throws Exception {
		// Counts toasts before the tap so the loop can tell when a new one has been shown.
		int toasts = ShadowToast.shownToastCount();
		activity.findViewById(R.id.btn_pay_zfb).performClick();
		// Polls at most 500 times, 10 ms apart, about five seconds, idling the main looper each
		// time so work posted from Alipay's thread runs; after a timeout the latest toast may be
		// an earlier one.
		for (int i = 0; i < 500 && ShadowToast.shownToastCount() == toasts; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void aPaidMembershipOrderOpensTheResultAndMakesAMember() throws Exception {
		SdosPayActivity activity = open("301", "0");
		assertEquals("月度会员", ((TextView) activity.findViewById(R.id.tv_pay_name)).getText().toString());
		// Both Alipay's answer and the server's order state are set to paid, so the screen shows
		// success and opens the result page.
		PayTask.setPaidForTest(true);
		server.markPaid(order.getId());

		assertEquals("支付成功", payWithAlipay(activity));

		Intent result = shadowOf(activity).getNextStartedActivity();
		assertEquals(SdosZfxqActivity.class.getName(), result.getComponent().getClassName());
		ActivityController<SdosZfxqActivity> done = Robolectric.buildActivity(SdosZfxqActivity.class, result).setup();
		assertEquals("您已成功支付会员购买费用30元", ((TextView) done.get().findViewById(R.id.sdos_zfxq_tv_msg)).getText().toString());
		done.pause().stop().destroy();
		// An overdue of 1 marks the user as a member after paying for product 301.
		assertEquals("1", DataLogic.getInstance().getUserInfo(token).getOverdue());
	}

	@Test
	public void alipaysUnpaidAnswerLeavesTheOrderUnpaidAndTheUserNoMember() throws Exception {
		SdosPayActivity activity = open("301", "0");

		// Without the test flag Alipay answers unpaid, so nothing starts and neither the order nor
		// the user is marked.
		assertEquals("支付失败", payWithAlipay(activity));

		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNotEquals("1", DataLogic.getInstance().getOrderInfo(token, order.getId()).getStatus());
		assertNotEquals("1", DataLogic.getInstance().getUserInfo(token).getOverdue());
	}

	@Test
	public void weChatPayGivesNoPrepaidOrder() throws Exception {
		SdosPayActivity activity = open("102", "1");

		activity.findViewById(R.id.btn_pay_wx).performClick();
		StubServerSupport.settle();

		assertEquals("WeChat Pay is not available here; the order stays unpaid", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void unionPayPageShowsTheOrderUnpaid() throws Exception {
		SdosPayActivity activity = open("102", "1");

		// The UnionPay page is built from the intent the tap starts; its web view's loaded HTML
		// must report the order as unpaid.
		activity.findViewById(R.id.btn_pay_yl).performClick();
		Intent toUnionPay = shadowOf(activity).getNextStartedActivity();
		ActivityController<SdosYinLianPay> page = Robolectric.buildActivity(SdosYinLianPay.class, toUnionPay).setup();
		StubServerSupport.settle();

		WebView web = page.get().findViewById(R.id.web_interest);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("支付状态：未支付"));
		page.pause().stop().destroy();
	}
}
