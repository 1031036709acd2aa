/*
 * Robolectric tests of the to-do screen against the stub server. One test gives a new user orders,
 * walks from the main screen's My tab to the to-do screen, and checks its counters, the visibility
 * of the membership reminder and the screen each shortcut opens. The other test moves the server
 * clock to set points before a membership's end. For each point it checks whether the reminder
 * shows and with which text.
 */
package com.ralterix.sdos.myinfo;

import static com.ralterix.sdos.myinfo.TrainingTrackingTest.follow;
import static com.ralterix.sdos.zhenduan.Ui.tap;
import static com.ralterix.sdos.zhenduan.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosMainActivity;
import com.ralterix.sdos.StubServerSupport;
import com.ralterix.sdos.newstyleview.activity.TinitusTestOnlineActivity;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.zhenduan.Accounts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** My to-do (My tab → SdosWillDoSel): membership reminder, SMS reminder, badges and shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class ToDoTest {
	/**
	 * One day in milliseconds: 24 × 60 × 60 × 1000 = 86400000.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	@BeforeClass
	public static void startServer() throws Exception {
		StubServerSupport.server();
	}

	/**
	 * Taps a shortcut and checks that it starts the expected screen without isAll set.
	 */
	private static void opens(ActivityController<SdosWillDoSel> toDo, int shortcut, Class<?> screen) throws Exception {
		tap(toDo.get(), shortcut);
		Intent next = shadowOf(toDo.get()).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		assertFalse(next.getBooleanExtra("isAll", false));
	}

	@Test
	public void myTabToDoShowsBadgesRemindersAndShortcuts() throws Exception {
		String token = Accounts.signUp();
		// The user gets one order added directly through DataLogic and one paid order on the stub
		// server before the main screen loads.
		DataLogic.getInstance().addOrderFor(token, "", "", "102", null, "1");
		StubServerSupport.paidOrder(token, "401");
		ActivityController<SdosMainActivity> main = Robolectric.buildActivity(SdosMainActivity.class).setup();
		StubServerSupport.settle();
		tap(main.get(), R.id.sdos_myinfo);
		tap(main.get(), R.id.img9);
		ActivityController<SdosWillDoSel> toDo = follow(main.get(), SdosWillDoSel.class);
		SdosWillDoSel a = toDo.get();
		assertEquals("1", text(a, R.id.textView_orders));
		assertEquals("1", text(a, R.id.textView_myshops));
		// This counter is hidden instead of showing a number.
		assertEquals(View.GONE, a.findViewById(R.id.textView_ver_num).getVisibility());
		assertEquals("1", text(a, R.id.textView_zncount));
		assertEquals("1", text(a, R.id.textView_hfwj_count));
		assertEquals(View.VISIBLE, a.findViewById(R.id.hh_iz_zztc).getVisibility());
		// The membership reminder stays hidden for this user.
		assertEquals(View.GONE, a.findViewById(R.id.serviceData).getVisibility());

		opens(toDo, R.id.all_orders, SdosDdList.class);
		opens(toDo, R.id.ok_data, SdosPersonInfo.class);
		opens(toDo, R.id.all_cjtest, TinitusTestOnlineActivity.class);
		opens(toDo, R.id.all_chfwj, SdosWhfwjList.class);
		opens(toDo, R.id.all_znfc, SdosMicList.class);
		toDo.pause().stop().destroy();
		main.pause().stop().destroy();
	}

	@Test
	public void membershipReminderFollowsTheDaysLeft() throws Exception {
		String token = Accounts.signUp();
		StubServerSupport.paidOrder(token, "301");
		// effDate is the membership end, held as a millisecond count in a string.
		long end = Long.parseLong(DataLogic.getInstance().getUserInfo(token).getEffDate());
		// Each days-left value pairs with the reminder at the same index, and null means hidden.
		// 31 shows none, 30 and 4 share one text, and 3 and 0 each have their own.
		long[] daysLeft = {31, 30, 4, 3, 0};
		String[] notes = {null, "您的会员时间不足一个月，为了不影响您的使用请续费", "您的会员时间不足一个月，为了不影响您的使用请续费",
				"您的会员时间不足3天，为了不影响您的使用请续费", "您的会员时间已过期，请开通会员"};
		try {
			for (int i = 0; i < daysLeft.length; i++) {
				// The clock is set 1 ms after end minus N days. For N = 3 that is end − 259200000
				// + 1.
				StubServerSupport.server().moveClock(end - daysLeft[i] * DAY + 1);
				ActivityController<SdosWillDoSel> toDo = Robolectric.buildActivity(SdosWillDoSel.class).setup();
				StubServerSupport.settle();
				View note = toDo.get().findViewById(R.id.serviceData);
				assertEquals(notes[i] == null ? View.GONE : View.VISIBLE, note.getVisibility());
				if (notes[i] != null) {
					assertEquals(notes[i], text(toDo.get(), R.id.serviceData));
				}
				toDo.pause().stop().destroy();
			}
		} finally {
			// Sets the clock back to 0 even when an assertion fails, so the moved clock does not
			// reach other tests.
			StubServerSupport.server().moveClock(0);
		}
	}
}
