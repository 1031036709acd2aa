/*
 * Exercises the order confirmation screen opened with the same extras the shop sends for a
 * product: id, name, style, type and price. Coupons are claimed from one list and then chosen from
 * a second, each located by name through row, and shownPrice reads the total the screen shows.
 * placeOrder ticks the agreement, waits out the screen's guard against quick repeated taps and
 * presses submit. It returns the started intent, or null when nothing starts.
 */
package com.ralterix.sdos.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.StubServerSupport;
import com.ralterix.sdos.buy.SdosPayActivity;
import com.ralterix.sdos.buy.SdosQrddActivity;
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

/** Order confirmation (SdosQrddActivity) as the shop opens it: coupons, agreement, address, order. */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmTest {
	private ActivityController<SdosQrddActivity> controller;
	/**
	 * Token of the user logged in by open, needed to act for that user through DataLogic.
	 */
	private String token;

	@BeforeClass
	public static void startServer() throws Exception {
		StubServerSupport.server();
	}

	@After
	public void close() {
		controller.pause().stop().destroy();
	}

	/** The order screen with the extras the shop tab sends for a product. */
	private SdosQrddActivity open(String id, String name, String style, String type, String price) throws Exception {
		token = ShopUser.logIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SdosQrddActivity.class)
				.putExtra("id", id).putExtra("name", name).putExtra("style", style).putExtra("type", type).putExtra("price", price);
		controller = Robolectric.buildActivity(SdosQrddActivity.class, intent).setup();
		StubServerSupport.settle();
		return controller.get();
	}

	/** The row named name in the given coupon list. */
	private static View row(SdosQrddActivity activity, int list, int nameId, String name) {
		ViewGroup rows = activity.findViewById(list);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (name.equals(((TextView) rows.getChildAt(i).findViewById(nameId)).getText().toString())) {
				return rows.getChildAt(i);
			}
		}
		throw new AssertionError(name + " not listed");
	}

	private static void claim(SdosQrddActivity activity, String name) throws Exception {
		// Claiming uses the claim button in the ll_yhq_sdos_1817 list; settle follows since the
		// claimed coupon must appear before it can be chosen.
		row(activity, R.id.ll_yhq_sdos_1817, R.id.tv_yhqmc_sdos_1816, name).findViewById(R.id.btn_lingqu_sdos_1816).performClick();
		StubServerSupport.settle();
	}

	private static void choose(SdosQrddActivity activity, String name) {
		// Choosing taps the row in the separate ll_youhuiquan_sdos_1807 list, whose effect is read
		// back through shownPrice.
		row(activity, R.id.ll_youhuiquan_sdos_1807, R.id.tv_yhqmc_sdos_1722, name).findViewById(R.id.rl_youhuiquan_sdos_1804).performClick();
	}

	private static String shownPrice(SdosQrddActivity activity) {
		return ((TextView) activity.findViewById(R.id.tv_price_sdos_1659)).getText().toString();
	}

	private static Intent placeOrder(SdosQrddActivity activity) throws Exception {
		activity.findViewById(R.id.iv_sel_tk_sdos_1905).performClick();
		// Without this wait, a submit tap coming within a second of the previous one would be
		// taken by the screen as a double tap.
		ShopUser.waitOutDoubleTapGuard();
		activity.findViewById(R.id.btn_bunong_sdos_1743).performClick();
		StubServerSupport.settle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void claimedCouponLowersThePriceAndTheOrderGoesToPayment() throws Exception {
		SdosQrddActivity activity = open("101", "耳鸣声治疗套餐", "1", "1", "399");
		assertEquals(4, ((LinearLayout) activity.findViewById(R.id.ll_yhq_sdos_1817)).getChildCount());

		claim(activity, "套餐叠加券5元");
		choose(activity, "套餐叠加券5元");
		// 399 less the 5 coupon gives 394, shown with the unit suffix, while the pay intent
		// carries the bare 394.
		assertEquals("394元", shownPrice(activity));
		Intent pay = placeOrder(activity);

		assertEquals(SdosPayActivity.class.getName(), pay.getComponent().getClassName());
		assertFalse(pay.getStringExtra("orderid").isEmpty());
		assertEquals("394", pay.getStringExtra("price"));
		assertEquals("1", pay.getStringExtra("type"));
	}

	@Test
	public void aCouponThatDoesNotOverlayReplacesTheOtherOne() throws Exception {
		SdosQrddActivity activity = open("101", "耳鸣声治疗套餐", "1", "1", "399");
		claim(activity, "新人立减10元");
		claim(activity, "套餐立减20元");

		// Choosing the 20 coupon after the 10 one gives 399 - 20 = 379, not 369, since it replaces
		// the first rather than adding to it.
		choose(activity, "新人立减10元");
		assertEquals("389元", shownPrice(activity));
		choose(activity, "套餐立减20元");
		assertEquals("379元", shownPrice(activity));

		assertEquals("379", placeOrder(activity).getStringExtra("price"));
	}

	@Test
	public void anOrderTheServerRefusesIsNotCounted() throws Exception {
		SdosQrddActivity activity = open("101", "耳鸣声治疗套餐", "1", "1", "399");
		claim(activity, "套餐叠加券5元");
		choose(activity, "套餐叠加券5元");
		// The claimed coupon is spent first by a separate order made through DataLogic, so the
		// screen's own order with it is refused: no activity starts and a failure toast is shown.
		String myCouponId = DataLogic.getInstance().useMyCouponList(token, "101").get(0).getId();
		DataLogic.getInstance().addOrderFor(token, "", myCouponId + ",", "101", null, "0");

		assertNull(placeOrder(activity));
		assertEquals("提交失败！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anUntickedAgreementPlacesNoOrder() throws Exception {
		SdosQrddActivity activity = open("102", "耳鸣在线测评", "1", "1", "49");

		// Submit is pressed without ticking the agreement, so the screen must stop before placing
		// an order.
		activity.findViewById(R.id.btn_bunong_sdos_1743).performClick();
		StubServerSupport.settle();

		assertEquals("请阅读并接受协议", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void goodsThatShipNeedAnAddress() throws Exception {
		SdosQrddActivity activity = open("201", "助眠耳机", "2", "2", "159");
		// Product 201 of type 2 shows the address row; with the agreement ticked but no address
		// chosen, submit still starts nothing.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_address_sdos_1800).getVisibility());

		activity.findViewById(R.id.iv_sel_tk_sdos_1905).performClick();
		activity.findViewById(R.id.btn_bunong_sdos_1743).performClick();
		StubServerSupport.settle();

		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
