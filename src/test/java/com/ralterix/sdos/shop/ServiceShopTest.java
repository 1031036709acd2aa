/*
 * Follows one path through the shop with Robolectric: the home screen's shop tile opens the
 * package list, and a package's detail link opens its page. The buy button there, after a confirm
 * prompt, starts order confirmation for that package. Each screen is built from the intent the
 * previous one started, and settle follows every step that loads data.
 */
package com.ralterix.sdos.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosMainActivity;
import com.ralterix.sdos.StubServerSupport;
import com.ralterix.sdos.buy.SdosQrddActivity;
import com.ralterix.sdos.buy.SdosYyxqActivity;
import com.ralterix.sdos.newstyleview.activity.TinitusFwShopActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The service shop from the home screen's shop tile, and a package's detail page. */
@RunWith(RobolectricTestRunner.class)
public class ServiceShopTest {
	@BeforeClass
	public static void startServer() throws Exception {
		StubServerSupport.server();
	}

	@Test
	public void shopTileListsPackagesWhoseDetailBuysAfterThePrompt() throws Exception {
		ShopUser.logIn();
		ActivityController<SdosMainActivity> main = Robolectric.buildActivity(SdosMainActivity.class).setup();
		StubServerSupport.settle();
		// Drains intents the main screen started on its own, so the next read returns the shop
		// tile's.
		while (shadowOf(main.get()).getNextStartedActivity() != null) {
		}
		main.get().findViewById(R.id.rl_index_shop).performClick();
		Intent toShop = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(TinitusFwShopActivity.class.getName(), toShop.getComponent().getClassName());

		ActivityController<TinitusFwShopActivity> shop = Robolectric.buildActivity(TinitusFwShopActivity.class, toShop).setup();
		StubServerSupport.settle();
		ListView packages = shop.get().findViewById(R.id.lv_fw_list);
		// The list holds two packages; the first row is the one opened.
		assertEquals(2, packages.getAdapter().getCount());
		View row = packages.getChildAt(0);
		assertEquals("耳鸣声治疗套餐", ((TextView) row.findViewById(R.id.combo_name)).getText().toString());
		// combo_detail is the row's detail link, which must start SdosYyxqActivity.
		row.findViewById(R.id.combo_detail).performClick();
		Intent toDetail = shadowOf(shop.get()).getNextStartedActivity();
		assertEquals(SdosYyxqActivity.class.getName(), toDetail.getComponent().getClassName());

		ActivityController<SdosYyxqActivity> detail = Robolectric.buildActivity(SdosYyxqActivity.class, toDetail).setup();
		StubServerSupport.settle();
		SdosYyxqActivity page = detail.get();
		assertEquals("耳鸣声治疗套餐", ((TextView) page.findViewById(R.id.sdos_myrecom_tv_name)).getText().toString());
		assertEquals("赠1个月会员", ((TextView) page.findViewById(R.id.ks_top3)).getText().toString());
		// One row in sdos_zkq_list and four coupons in sdos_yhq_list are expected for this
		// package.
		assertEquals(1, ((LinearLayout) page.findViewById(R.id.sdos_zkq_list)).getChildCount());
		assertEquals(4, ((LinearLayout) page.findViewById(R.id.sdos_yhq_list)).getChildCount());
		page.findViewById(R.id.sdos_img_right).performClick();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("本套餐包含在线测评，请在安静环境中完成测试。", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
		// The order starts only after the prompt's positive button is pressed.
		prompt.findViewById(android.R.id.button1).performClick();
		StubServerSupport.settle();

		Intent order = shadowOf(page).getNextStartedActivity();
		assertEquals(SdosQrddActivity.class.getName(), order.getComponent().getClassName());
		// The order intent carries the package's id 101 and price 399 as strings.
		assertEquals("399", order.getStringExtra("price"));
		assertEquals("101", order.getStringExtra("id"));
		// Destroyed in reverse order of creation.
		detail.pause().stop().destroy();
		shop.pause().stop().destroy();
		main.pause().stop().destroy();
	}
}
