/*
 * Drives the coupon list screen with Robolectric, each test logging in a new user before open
 * builds the activity. tab clicks a tab header and returns the shared list, claimButton finds a
 * row's claim button by coupon name, and confirm presses a dialog's positive button. settle
 * follows each step that reaches the server. Tests check the toast, the count text on the first
 * tab and each tab's rows.
 */
package com.ralterix.sdos.shop;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.StubServerSupport;
import com.ralterix.sdos.myinfo.SdosYhList;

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

/** My coupons (SdosYhList): the unused, used, expired and claimable tabs, and claiming. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponsTest {
	/**
	 * Set by open in each test and torn down in close.
	 */
	private ActivityController<SdosYhList> controller;

	@BeforeClass
	public static void startServer() throws Exception {
		StubServerSupport.server();
	}

	@After
	public void close() {
		// Runs the activity through pause, stop and destroy so no instance outlives its test.
		controller.pause().stop().destroy();
	}

	private SdosYhList open(Intent intent) throws Exception {
		controller = Robolectric.buildActivity(SdosYhList.class, intent).setup();
		StubServerSupport.settle();
		return controller.get();
	}

	/**
	 * All four tabs fill the same R.id.lv_yh list, so the returned ListView shows whichever tab
	 * was clicked last.
	 */
	private static ListView tab(SdosYhList activity, int tab) throws Exception {
		activity.findViewById(tab).performClick();
		StubServerSupport.settle();
		return activity.findViewById(R.id.lv_yh);
	}

	/** The claim button of the claimable coupon named name. */
	private static View claimButton(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString())) {
				return list.getChildAt(i).findViewById(R.id.button_use);
			}
		}
		// Fails the test outright when no row carries that name, rather than returning null.
		throw new AssertionError(name + " not claimable");
	}

	private static void confirm(Dialog dialog) throws Exception {
		// button1 is the dialog's positive button; settle follows because confirming leads to the
		// result toast checked next.
		dialog.findViewById(android.R.id.button1).performClick();
		StubServerSupport.settle();
	}

	@Test
	public void myTabCouponsClaimsCouponsIntoTheirTabs() throws Exception {
		ShopUser.logIn();
		SdosYhList activity = open(ShopUser.tapMyTabEntry(R.id.img3));
		assertEquals("0)", ((TextView) activity.findViewById(R.id.tv_item1)).getText().toString());

		claimButton(tab(activity, R.id.tv_item4), "新人立减10元").performClick();
		confirm(ShadowDialog.getLatestDialog());
		assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1)", ((TextView) activity.findViewById(R.id.tv_item1)).getText().toString());
		claimButton(tab(activity, R.id.tv_item4), "当日体验券3元").performClick();
		confirm(ShadowDialog.getLatestDialog());

		// After two coupons are claimed from the claimable tab, one is counted in the first tab,
		// none in the second and one in the third, and the claimable tab still lists two rows.
		assertEquals(1, tab(activity, R.id.tv_item1).getAdapter().getCount());
		assertEquals(0, tab(activity, R.id.tv_item2).getAdapter().getCount());
		assertEquals(1, tab(activity, R.id.tv_item3).getAdapter().getCount());
		assertEquals(2, tab(activity, R.id.tv_item4).getAdapter().getCount());
	}

	@Test
	public void aCouponClaimedTwiceIsGivenOnce() throws Exception {
		ShopUser.logIn();
		SdosYhList activity = open(new Intent(RuntimeEnvironment.getApplication(), SdosYhList.class));
		View claim = claimButton(tab(activity, R.id.tv_item4), "新人立减10元");

		// Both confirm dialogs are opened before either is confirmed, so the second confirmation
		// asks for a coupon the first has just given.
		claim.performClick();
		Dialog first = ShadowDialog.getLatestDialog();
		claim.performClick();
		Dialog second = ShadowDialog.getLatestDialog();
		confirm(first);
		confirm(second);

		assertEquals("您已领取过该优惠券", ShadowToast.getTextOfLatestToast());
		assertEquals(1, tab(activity, R.id.tv_item1).getAdapter().getCount());
	}
}
