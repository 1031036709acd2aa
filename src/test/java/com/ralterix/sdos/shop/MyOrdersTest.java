/*
 * Checks the order list and order detail screens, each test first creating a new logged-in user
 * who holds one unpaid order of product 102 through DataLogic. open builds SdosDdList from an
 * intent whose isAll extra chooses between all orders and the unpaid ones, and row skips the
 * ListView's header. Tests follow the intents the list starts, for detail and for payment. They
 * also follow the delete path through its confirm dialog, including an order the server marks paid
 * after the list has loaded.
 */
package com.ralterix.sdos.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.StubServerSupport;
import com.ralterix.sdos.bean.OrderInfo;
import com.ralterix.sdos.buy.SdosPayActivity;
import com.ralterix.sdos.myinfo.SdosDdActivity;
import com.ralterix.sdos.myinfo.SdosDdList;
import com.ralterix.sdos.weblogic.DataLogic;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** My orders (SdosDdList) and an order's detail (SdosDdActivity). */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {
	/**
	 * Kept static so tests can change an order's state on the server with markPaid.
	 */
	private static StubServer server;
	private ActivityController<SdosDdList> controller;
	private String token;
	/**
	 * Token and order from userWithAnOrder, used to look the order up again after the screen acts.
	 */
	private OrderInfo order;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServerSupport.server();
	}

	@After
	public void close() {
		controller.pause().stop().destroy();
	}

	/** A new user with an unpaid order of the assessment, logged in. */
	private void userWithAnOrder() {
		token = ShopUser.logIn();
		// The order is made directly through DataLogic, not through the shop screens, so the new
		// user's list opens with this order.
		order = DataLogic.getInstance().addOrderFor(token, "", "", "102", null, "0");
	}

	private ListView open(Intent intent) throws Exception {
		controller = Robolectric.buildActivity(SdosDdList.class, intent).setup();
		StubServerSupport.settle();
		return controller.get().findViewById(R.id.listview);
	}


	/** Row i (from 0) of the list; the list's header is row 0 of the ListView. */
	private static View row(ListView list, int i) {
		return list.getChildAt(i + 1);
	}

	@Test
	public void myTabOrdersListsTheOrdersAndARowOpensItsDetail() throws Exception {
		userWithAnOrder();
		Intent toList = ShopUser.tapMyTabEntry(R.id.img4);
		assertEquals(SdosDdList.class.getName(), toList.getComponent().getClassName());
		ListView list = open(toList);
		assertEquals("耳鸣在线测评", ((TextView) row(list, 0).findViewById(R.id.id_2131362777)).getText().toString());

		// Position 1 is the first order, since position 0 is the header.
		list.performItemClick(row(list, 0), 1, 0);
		Intent toDetail = shadowOf(controller.get()).getNextStartedActivity();
		ActivityController<SdosDdActivity> detail = Robolectric.buildActivity(SdosDdActivity.class, toDetail).setup();
		StubServerSupport.settle();

		assertEquals("订单号：" + order.getId(), ((TextView) detail.get().findViewById(R.id.dd_id)).getText().toString());
		assertEquals("未支付", ((TextView) detail.get().findViewById(R.id.dd_status)).getText().toString());
		detail.pause().stop().destroy();
	}

	@Test
	public void anUnpaidOrderIsPaidFromTheUnpaidList() throws Exception {
		userWithAnOrder();
		// isAll false opens the unpaid list; the pay button there must start SdosPayActivity with
		// the order's id, its price 49 and type 1.
		ListView list = open(new Intent(RuntimeEnvironment.getApplication(), SdosDdList.class).putExtra("isAll", false));

		row(list, 0).findViewById(R.id.btn_order_pay).performClick();

		Intent pay = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(SdosPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(order.getId(), pay.getStringExtra("orderid"));
		assertEquals("49", pay.getStringExtra("price"));
		assertEquals("1", pay.getStringExtra("type"));
	}

	@Test
	public void deletingAnOrderAsksFirst() throws Exception {
		userWithAnOrder();
		ListView list = open(new Intent(RuntimeEnvironment.getApplication(), SdosDdList.class).putExtra("isAll", true));

		row(list, 0).findViewById(R.id.btn_order_delete).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("确定删除该订单吗", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
		ask.findViewById(android.R.id.button1).performClick();
		StubServerSupport.settle();

		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// With its one order deleted, the list shows its empty view.
		assertEquals(View.VISIBLE, controller.get().findViewById(R.id.empty_view).getVisibility());
	}

	@Test
	public void anOrderPaidMeanwhileIsNotDeleted() throws Exception {
		userWithAnOrder();
		ListView list = open(new Intent(RuntimeEnvironment.getApplication(), SdosDdList.class).putExtra("isAll", true));
		// Marked paid only on the server after the list has loaded, so the screen still offers
		// delete; the server's refusal must leave the status at 1.
		server.markPaid(order.getId());

		row(list, 0).findViewById(R.id.btn_order_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		StubServerSupport.settle();

		assertEquals("已支付的订单不能删除", ShadowToast.getTextOfLatestToast());
		assertEquals("1", DataLogic.getInstance().getOrderInfo(token, order.getId()).getStatus());
	}
}
