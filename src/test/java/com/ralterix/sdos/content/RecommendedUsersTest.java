/*
 * Tests the doctor console's recommended-user statistics. A start and an end date are picked in
 * date dialogs, counts of registered users and bought orders are queried for that range, and the
 * lists behind each count are opened. statistics() logs in the doctor, opens the console and
 * builds the statistics screen from the intent its tile starts. query() sets both dates, submits
 * and returns the two counts joined by a slash. The first test creates one user who buys bundle
 * 101 today and expects 1/1 with one row in each list. The second queries January 2020 and expects
 * 0/0 with empty-state views.
 */
package com.ralterix.sdos.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosZjMainActivity;
import com.ralterix.sdos.StubServerSupport;
import com.ralterix.sdos.doctor.RecommonBuyOrderDetailsActivity;
import com.ralterix.sdos.doctor.RecommonUserCountActivity;
import com.ralterix.sdos.doctor.RecommonUserDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The recommended-user statistics of the doctor console: counts for a date range and their lists. */
@RunWith(RobolectricTestRunner.class)
public class RecommendedUsersTest {

	/**
	 * Starts the stub server once before all tests of this class.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		StubServerSupport.server();
	}

	/** Doctor d2's console home tab, its statistics tile. */
	private static ActivityController<RecommonUserCountActivity> statistics() throws Exception {
		ContentUsers.doctor("13900000002");
		ActivityController<SdosZjMainActivity> console = Robolectric.buildActivity(SdosZjMainActivity.class).setup();
		StubServerSupport.settle();
		console.get().findViewById(R.id.doctor_user_count).performClick();
		// The intent is captured before the console is destroyed, because the statistics screen is
		// built from it.
		Intent next = shadowOf(console.get()).getNextStartedActivity();
		console.destroy();
		return Robolectric.buildActivity(RecommonUserCountActivity.class, next).setup();
	}

	/** Taps the date label and confirms the picker on the given day {year, month from 0, day}. */
	private static void pick(Activity screen, int label, int[] day) {
		screen.findViewById(label).performClick();
		// The latest dialog is the one this click opened.
		Dialog picker = ShadowDialog.getLatestDialog();
		// Assumes the DatePicker is the first child of the same parent as the positive button. If
		// the dialog's layout differs, this cast fails.
		DatePicker date = (DatePicker) ((ViewGroup) picker.findViewById(android.R.id.button1).getParent()).getChildAt(0);
		// Months are zero-based, as in Calendar, so {2020, 0, 31} means 31 January 2020.
		date.updateDate(day[0], day[1], day[2]);
		// Confirming with the positive button is what writes the chosen date into the label.
		picker.findViewById(android.R.id.button1).performClick();
	}

	private static String query(RecommonUserCountActivity screen, int[] from, int[] to) throws Exception {
		pick(screen, R.id.tv_start_time, from);
		pick(screen, R.id.tv_end_time, to);
		screen.findViewById(R.id.tv_get_data).performClick();
		StubServerSupport.settle();
		// Yields the registration count and the order count as one string, for example "1/1" or
		// "0/0".
		return ((TextView) screen.findViewById(R.id.tv_regist_number)).getText() + "/"
				+ ((TextView) screen.findViewById(R.id.tv_order_buy_number)).getText();
	}

	/** Opens the list behind a count and returns it once loaded. */
	private static <T extends Activity> ActivityController<T> list(RecommonUserCountActivity screen, int row, Class<T> type) throws Exception {
		screen.findViewById(row).performClick();
		// The list screen is built from the intent the count row started, and settle lets its data
		// load before it is returned.
		ActivityController<T> list = Robolectric.buildActivity(type, shadowOf(screen).getNextStartedActivity()).setup();
		StubServerSupport.settle();
		return list;
	}

	@Test
	public void countsTodaysRecommendedUsersAndTheirOrdersAndListsThem() throws Exception {
		// Signs up a user with d2 and reads that user's stored phone number, which the
		// registered-user list must show.
		String token = ContentUsers.signUp("d2");
		String mobile = RuntimeEnvironment.getApplication().getSharedPreferences("sdosCache", Context.MODE_PRIVATE).getString("phone", "");
		// One paid order of bundle 101 by this user gives the order count of 1.
		StubServerSupport.paidOrder(token, "101");
		ActivityController<RecommonUserCountActivity> screen = statistics();
		Calendar now = Calendar.getInstance();
		// Today's date in the {year, zero-based month, day} form that pick() expects.
		int[] today = {now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)};
		assertEquals("1/1", query(screen.get(), today, today));
		// The label shows the picked day as yyyy-MM-dd, so the zero-based month from Calendar
		// appears as its calendar number.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(now.getTime()),
				((TextView) screen.get().findViewById(R.id.tv_start_time)).getText().toString());

		ActivityController<RecommonUserDetailsActivity> users = list(screen.get(), R.id.rl_regist, RecommonUserDetailsActivity.class);
		ListView rows = users.get().findViewById(R.id.lv_list);
		// Exactly one recommended user was created, so the list holds one row.
		assertEquals(1, rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals(mobile, ((TextView) row.findViewById(R.id.tv_user_mobile)).getText().toString());
		users.destroy();

		ActivityController<RecommonBuyOrderDetailsActivity> orders = list(screen.get(), R.id.rl_order, RecommonBuyOrderDetailsActivity.class);
		rows = orders.get().findViewById(R.id.listview);
		assertEquals(1, rows.getAdapter().getCount());
		row = rows.getAdapter().getView(0, null, rows);
		assertEquals("耳鸣声治疗套餐", ((TextView) row.findViewById(R.id.tv_order_name)).getText().toString());
		// The order row shows the bought bundle's name and its price as plain text.
		assertEquals("399", ((TextView) row.findViewById(R.id.tv_order_price)).getText().toString());
		orders.destroy();
		screen.destroy();
	}

	@Test
	public void dateRangeWithoutRecordsCountsNothingAndListsNothing() throws Exception {
		ActivityController<RecommonUserCountActivity> screen = statistics();
		// A range with no sign-ups or orders on the stub server.
		assertEquals("0/0", query(screen.get(), new int[] {2020, 0, 1}, new int[] {2020, 0, 31}));
		ActivityController<RecommonUserDetailsActivity> users = list(screen.get(), R.id.rl_regist, RecommonUserDetailsActivity.class);
		// With no records, the list screen shows the empty text and hides the list itself.
		assertEquals(View.VISIBLE, users.get().findViewById(R.id.tv_empty).getVisibility());
		assertEquals(View.GONE, users.get().findViewById(R.id.lv_list).getVisibility());
		users.destroy();
		ActivityController<RecommonBuyOrderDetailsActivity> orders = list(screen.get(), R.id.rl_order, RecommonBuyOrderDetailsActivity.class);
		// The order list uses the same empty-state rule.
		assertEquals(View.VISIBLE, orders.get().findViewById(R.id.tv_empty).getVisibility());
		orders.destroy();
		screen.destroy();
	}
}
