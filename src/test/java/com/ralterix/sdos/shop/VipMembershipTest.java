/*
 * Drives the VIP plan screen against the server started once for the class. A logged-in user opens
 * MusicVipListActivity, and the test checks the plan tabs, the member list and the shown price. It
 * then taps buy and reads the order screen's extras from the intent that was started. Each step
 * that reaches the server is followed by settle, so the responses are in before the views are
 * read.
 */
package com.ralterix.sdos.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ralterix.sdos.R;
import com.squareup.picasso.PicassoProvider;
import com.ralterix.sdos.StubServerSupport;
import com.ralterix.sdos.buy.SdosQrddActivity;
import com.ralterix.sdos.newstyleview.activity.MusicVipListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Buying a VIP membership on MusicVipListActivity, as the shop tab's membership button opens it. */
@RunWith(RobolectricTestRunner.class)
public class VipMembershipTest {
	@BeforeClass
	public static void startServer() throws Exception {
		// This runs in @BeforeClass, so every test of the class shares one server.
		StubServerSupport.server();
	}

	@Test
	public void plansShowTheCouponPriceAndBuyingOpensTheOrder() throws Exception {
		ShopUser.logIn();
		// Android creates the providers of the manifest when the app starts; Robolectric leaves that to the test.
		Robolectric.setupContentProvider(PicassoProvider.class);
		// setup() only drives the lifecycle, and the plans and price arrive from the server
		// afterwards.
		ActivityController<MusicVipListActivity> controller = Robolectric.buildActivity(MusicVipListActivity.class).setup();
		StubServerSupport.settle();
		MusicVipListActivity activity = controller.get();

		TabLayout plans = activity.findViewById(R.id.vip_tab_layout);
		assertEquals(2, plans.getTabCount());
		assertEquals("月度会员", plans.getTabAt(0).getText().toString());
		assertEquals(3, ((RecyclerView) activity.findViewById(R.id.member_recycler)).getAdapter().getItemCount());
		// The price field shows "27", and the buy intent must carry the same value.
		assertEquals("27", ((TextView) activity.findViewById(R.id.tv_vip_price)).getText().toString());
		activity.findViewById(R.id.btn_vip_buy).performClick();
		StubServerSupport.settle();

		// Under Robolectric the buy tap only records the intent and no order screen is created, so
		// the test checks the intent's id, type and price extras directly.
		Intent order = shadowOf(activity).getNextStartedActivity();
		assertEquals(SdosQrddActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("301", order.getStringExtra("id"));
		assertEquals("0", order.getStringExtra("type"));
		assertEquals("27", order.getStringExtra("price"));
		// Ending the controller's lifecycle keeps the activity from living on into later tests.
		controller.pause().stop().destroy();
	}
}
