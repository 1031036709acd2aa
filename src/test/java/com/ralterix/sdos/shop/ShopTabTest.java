/*
 * Tests the shop tab of the main screen with Robolectric against the server StubServerSupport
 * starts. openShopTab builds the main screen, switches to the tab and clears intents already
 * started, so each test's first getNextStartedActivity returns what its own tap started.
 * buyButtonOf finds a package's buy button by name in the ll_tc section. Tests check section
 * sizes, the order intent, a tip dialog shown when an unpaid order exists, the login redirect and
 * the membership plans.
 */
package com.ralterix.sdos.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosLoginActivity;
import com.ralterix.sdos.SdosMainActivity;
import com.ralterix.sdos.StubServerSupport;
import com.ralterix.sdos.buy.SdosQrddActivity;
import com.ralterix.sdos.newstyleview.activity.MusicVipListActivity;
import com.ralterix.sdos.weblogic.DataLogic;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The shop tab (SdosBuyFragment, tab 3 of the main screen): sections, buying, its tip and login. */
@RunWith(RobolectricTestRunner.class)
public class ShopTabTest {
	/**
	 * Built by openShopTab in each test and destroyed in close.
	 */
	private ActivityController<SdosMainActivity> main;

	@BeforeClass
	public static void startServer() throws Exception {
		StubServerSupport.server();
	}

	@After
	public void close() {
		main.pause().stop().destroy();
	}

	/** Opens the shop tab and forgets what the main screen started on its own. */
	private SdosMainActivity openShopTab() throws Exception {
		main = Robolectric.buildActivity(SdosMainActivity.class).setup();
		StubServerSupport.settle();
		main.get().findViewById(R.id.sdos_buy).performClick();
		StubServerSupport.settle();
		// Empty loop: each call removes one started intent until none remain.
		while (shadowOf(main.get()).getNextStartedActivity() != null) {
		}
		return main.get();
	}

	/** The buy button of the music package (section 1, the tc rows) named name. */
	private static View buyButtonOf(SdosMainActivity activity, String name) {
		LinearLayout rows = activity.findViewById(R.id.ll_tc);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (name.equals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_tcname)).getText().toString())) {
				return rows.getChildAt(i).findViewById(R.id.btn_goto_shop);
			}
		}
		// Fails the test when no row has that name.
		throw new AssertionError(name + " not listed");
	}

	@Test
	public void shopTabShowsFourSectionsAndBuyingOpensTheOrder() throws Exception {
		ShopUser.logIn();
		SdosMainActivity activity = openShopTab();

		// Expected row counts per section: two in ll_tc, two in ll_hy, one in ll_sp and one in
		// ll_ylkf.
		assertEquals(2, ((LinearLayout) activity.findViewById(R.id.ll_tc)).getChildCount());
		assertEquals(2, ((LinearLayout) activity.findViewById(R.id.ll_hy)).getChildCount());
		assertEquals(1, ((LinearLayout) activity.findViewById(R.id.ll_sp)).getChildCount());
		assertEquals(1, ((LinearLayout) activity.findViewById(R.id.ll_ylkf)).getChildCount());
		buyButtonOf(activity, "耳鸣在线测评").performClick();
		StubServerSupport.settle();

		Intent order = shadowOf(activity).getNextStartedActivity();
		assertEquals(SdosQrddActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("102", order.getStringExtra("id"));
		assertEquals("49", order.getStringExtra("price"));
		assertEquals("1", order.getStringExtra("type"));
	}

	@Test
	public void aTipFromConfirmProductIsConfirmedBeforeTheOrder() throws Exception {
		String token = ShopUser.logIn();
		// An unpaid order of the same product 102 already exists, which makes the buy tap show a
		// tip before any order screen.
		DataLogic.getInstance().addOrderFor(token, "", "", "102", null, "0");
		SdosMainActivity activity = openShopTab();

		buyButtonOf(activity, "耳鸣在线测评").performClick();
		StubServerSupport.settle();
		Dialog tip = ShadowDialog.getLatestDialog();
		// Nothing has started while the tip is open; the order screen starts only after its
		// positive button.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		assertTrue(((TextView) tip.findViewById(android.R.id.message)).getText().toString().contains("尚未支付"));
		tip.findViewById(android.R.id.button1).performClick();

		Intent order = shadowOf(activity).getNextStartedActivity();
		assertEquals(SdosQrddActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("49", order.getStringExtra("price"));
	}

	@Test
	public void loggedOutBuyGoesToLogin() throws Exception {
		// logOut stores a token with islogin false, so buying must start the login screen instead
		// of an order.
		ShopUser.logOut();
		SdosMainActivity activity = openShopTab();

		buyButtonOf(activity, "耳鸣在线测评").performClick();

		assertEquals(SdosLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void membershipButtonOpensThePlans() throws Exception {
		ShopUser.logIn();
		SdosMainActivity activity = openShopTab();

		((LinearLayout) activity.findViewById(R.id.ll_hy)).getChildAt(0).findViewById(R.id.btn_hygmfw).performClick();

		// The first row's button in the membership section opens the plans list.
		assertEquals(MusicVipListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
