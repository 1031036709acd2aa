/*
 * Robolectric tests of delivery addresses against the stub server. They cover adding an address
 * through the form and its three-level area picker, the form's name and phone checks, deleting the
 * default address, and choosing an address at checkout. Results between screens are passed by
 * hand: each started-for-result intent is captured, the next activity is built from it, and its
 * result code and intent are returned with receiveResult. Addresses are seeded through DataLogic
 * for a user logged in with ShopUser.
 */
package com.ralterix.sdos.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosSelectLocation;
import com.ralterix.sdos.StubServerSupport;
import com.ralterix.sdos.buy.SdosQrddActivity;
import com.ralterix.sdos.myinfo.SdosAddressEdit;
import com.ralterix.sdos.myinfo.SdosAdressListActivity;
import com.ralterix.sdos.weblogic.DataLogic;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Delivery addresses: the list, the form with its area picker, and choosing one at checkout. */
@RunWith(RobolectricTestRunner.class)
public class AddressesTest {
	@BeforeClass
	public static void startServer() throws Exception {
		StubServerSupport.server();
	}

	/** A new user with addresses named names, the first the default. */
	private static void userWithAddresses(String... names) {
		// Every seeded address shares the phone, area, street and postcode. Only the first gets
		// default flag 1, and with no names the user has none.
		String token = ShopUser.logIn();
		for (int i = 0; i < names.length; i++) {
			DataLogic.getInstance().editShAddress(token, null, names[i], "13800000000", "上海市上海市黄浦区", "南京东路1号", "200001", i == 0 ? 1 : 0, true);
		}
	}

	private static void type(ActivityController<SdosAddressEdit> form, int field, String text) {
		((EditText) form.get().findViewById(field)).setText(text);
	}

	/** The address form with name and phone typed, saved; returns the toast. */
	private static String save(String name, String phone) throws Exception {
		// Each call builds a new form with addflag set, so the two saves in a test do not share
		// state.
		ActivityController<SdosAddressEdit> form = Robolectric.buildActivity(SdosAddressEdit.class,
				new Intent(RuntimeEnvironment.getApplication(), SdosAddressEdit.class).putExtra("addflag", true)).setup();
		type(form, R.id.sh_name, name);
		type(form, R.id.sh_tel, phone);
		// The title's left button saves. The latest toast is returned, so a refused save reports
		// its reason.
		form.get().findViewById(R.id.title_left_btn).performClick();
		StubServerSupport.settle();
		form.pause().stop().destroy();
		return ShadowToast.getTextOfLatestToast();
	}

	private static ActivityController<SdosAdressListActivity> openList(Intent intent) throws Exception {
		ActivityController<SdosAdressListActivity> list = Robolectric.buildActivity(SdosAdressListActivity.class, intent).setup();
		StubServerSupport.settle();
		return list;
	}

	private static String rowText(ActivityController<SdosAdressListActivity> list, int i) {
		// Uses child i + 1 because the list's first child is not an address row, so index 0 means
		// the first address.
		return ((TextView) ((ListView) list.get().findViewById(R.id.listview)).getChildAt(i + 1).findViewById(R.id.item_name)).getText().toString();
	}

	@Test
	public void myTabAddressesAddsAnAddressWithTheAreaPicker() throws Exception {
		userWithAddresses();
		ActivityController<SdosAdressListActivity> list = openList(ShopUser.tapMyTabEntry(R.id.img1));
		list.get().findViewById(R.id.title_left_btn).performClick();
		// The form is started for a result so the list can reload once it returns.
		ShadowActivity.IntentForResult toForm = shadowOf(list.get()).getNextStartedActivityForResult();
		ActivityController<SdosAddressEdit> form = Robolectric.buildActivity(SdosAddressEdit.class, toForm.intent).setup();
		type(form, R.id.sh_name, "李四");
		type(form, R.id.sh_tel, "13912345678");
		type(form, R.id.sh_address, "中关村大街1号");
		type(form, R.id.sh_code, "100080");

		form.get().findViewById(R.id.pick_address).performClick();
		ShadowActivity.IntentForResult toPicker = shadowOf(form.get()).getNextStartedActivityForResult();
		ActivityController<SdosSelectLocation> picker = Robolectric.buildActivity(SdosSelectLocation.class, toPicker.intent).setup();
		ListView areas = picker.get().findViewById(R.id.location_list);
		// Three clicks at row 0 walk the three area levels, each time taking the first entry. The
		// last one finishes the picker with result 10001.
		for (int level = 0; level < 3; level++) {
			shadowOf(areas).performItemClick(0);
		}
		assertEquals(10001, shadowOf(picker.get()).getResultCode());
		// The picker's result is delivered by hand, and the form then shows the three chosen names
		// joined together.
		shadowOf(form.get()).receiveResult(toPicker.intent, 10001, shadowOf(picker.get()).getResultIntent());
		assertEquals("北京市北京市东城区", ((TextView) form.get().findViewById(R.id.pick_address)).getText().toString());
		form.get().findViewById(R.id.title_left_btn).performClick();
		StubServerSupport.settle();
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		// Passes the form's result code back, and the list reloads with the new address in its
		// first row.
		shadowOf(list.get()).receiveResult(toForm.intent, shadowOf(form.get()).getResultCode(), null);
		StubServerSupport.settle();

		// Name and phone are separated by two spaces in a list row.
		assertEquals("李四  13912345678", rowText(list, 0));
		picker.destroy();
		form.pause().stop().destroy();
		list.pause().stop().destroy();
	}

	@Test
	public void theFormRefusesAnEmptyNameAndAnInvalidPhone() throws Exception {
		userWithAddresses();

		assertEquals("请输入收货人", save("", "13912345678"));
		// 12345678901 has eleven digits but is still refused.
		assertEquals("请输入正确的手机号码", save("李四", "12345678901"));
	}

	@Test
	public void deletingTheDefaultLeavesCheckoutTheOtherAddress() throws Exception {
		userWithAddresses("张三", "王五");
		ActivityController<SdosAdressListActivity> list = openList(new Intent(RuntimeEnvironment.getApplication(), SdosAdressListActivity.class));

		((ListView) list.get().findViewById(R.id.listview)).getChildAt(1).findViewById(R.id.delete).performClick();
		// button1 confirms the delete dialog.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		StubServerSupport.settle();
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		// The remaining address moves up to the first row.
		assertEquals("王五  13800000000", rowText(list, 0));
		list.pause().stop().destroy();

		ActivityController<SdosQrddActivity> checkout = openCheckout();
		// Checkout separates name and phone with six spaces and falls back to the address left
		// over.
		assertEquals("王五      13800000000", ((TextView) checkout.get().findViewById(R.id.tv_cg_sdos_1723)).getText().toString());
		checkout.pause().stop().destroy();
	}

	private static ActivityController<SdosQrddActivity> openCheckout() throws Exception {
		// Checkout for item 201 at price 159, which must reach the payment screen unchanged.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SdosQrddActivity.class).putExtra("id", "201")
				.putExtra("name", "助眠耳机").putExtra("style", "2").putExtra("type", "2").putExtra("price", "159");
		ActivityController<SdosQrddActivity> checkout = Robolectric.buildActivity(SdosQrddActivity.class, intent).setup();
		StubServerSupport.settle();
		return checkout;
	}

	@Test
	public void checkoutChoosesTheAddressFromTheList() throws Exception {
		userWithAddresses("张三", "王五");
		ActivityController<SdosQrddActivity> checkout = openCheckout();
		// Checkout starts with the default address, the first one seeded.
		assertEquals("张三      13800000000", ((TextView) checkout.get().findViewById(R.id.tv_cg_sdos_1723)).getText().toString());

		checkout.get().findViewById(R.id.rl_address_sdos_1800).performClick();
		ShadowActivity.IntentForResult toList = shadowOf(checkout.get()).getNextStartedActivityForResult();
		// Paused and stopped while the list covers it, to match the restart on return.
		checkout.pause().stop();
		ActivityController<SdosAdressListActivity> list = openList(toList.intent);
		ListView rows = list.get().findViewById(R.id.listview);
		// Position 2 is the second address, 王五, because the first child is not an address.
		rows.performItemClick(rows.getChildAt(2), 2, 0);
		assertEquals(10001, shadowOf(list.get()).getResultCode());
		// Back on the checkout as Android returns to it: restart, the result, then resume.
		checkout.restart();
		shadowOf(checkout.get()).receiveResult(toList.intent, 10001, shadowOf(list.get()).getResultIntent());
		checkout.resume();
		StubServerSupport.settle();

		assertEquals("王五      13800000000", ((TextView) checkout.get().findViewById(R.id.tv_cg_sdos_1723)).getText().toString());
		checkout.get().findViewById(R.id.iv_sel_tk_sdos_1905).performClick();
		// ShopUser's wait comes between the two clicks so the submit click is not treated as a
		// repeat of the first.
		ShopUser.waitOutDoubleTapGuard();
		checkout.get().findViewById(R.id.btn_bunong_sdos_1743).performClick();
		StubServerSupport.settle();
		Intent pay = shadowOf(checkout.get()).getNextStartedActivity();
		assertEquals("159", pay.getStringExtra("price"));
		// The order recorded on the stub server must carry the address id that the list returned.
		assertEquals(String.valueOf(shadowOf(list.get()).getResultIntent().getLongExtra("addrId", 0)),
				StubServerSupport.server().orderAddress(pay.getStringExtra("orderid")));
		list.pause().stop().destroy();
		checkout.pause().stop().destroy();
	}
}
