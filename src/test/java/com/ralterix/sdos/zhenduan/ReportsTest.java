/*
 * Opens the My tab's report list for users prepared through Accounts, then checks each screen the
 * list links to. Every launch goes through follow, which asserts the target class and builds and
 * settles the started activity, so a wrong launch fails at the step that caused it. The member
 * test redoes the sound match from the matching report and checks the report after it resumes. The
 * other tests cover a user with a single order and a finished assessment whose questionnaire list
 * refuses edits.
 */
package com.ralterix.sdos.zhenduan;

import static com.ralterix.sdos.zhenduan.Ui.tap;
import static com.ralterix.sdos.zhenduan.Ui.tapDialog;
import static com.ralterix.sdos.zhenduan.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosMainActivity;
import com.ralterix.sdos.StubServerSupport;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.myinfo.SdosEmcxList;
import com.ralterix.sdos.myinfo.SdosEmtlcs;
import com.ralterix.sdos.myinfo.SdosErPgList;
import com.ralterix.sdos.myinfo.SdosEreportList;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** My tinnitus reports (My tab → SdosEreportList): each step's report, redone while the report is open. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
	@BeforeClass
	public static void startServer() throws Exception {
		StubServerSupport.server();
	}

	/** The member's visit leaves the app's membership flag set; clear it for the next test. */
	@After
	public void forgetMembership() {
		// isHy is static, so it is reset after each test to keep a member state from reaching the
		// next test.
		BaseActivity.isHy = false;
	}

	private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) throws Exception {
		// The intent is taken off the shadow's queue, so each launch is followed once.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(screen, next).setup();
		StubServerSupport.settle();
		return controller;
	}

	/** My tab → my reports, from the main screen. */
	private static ActivityController<SdosEreportList> myReports(ActivityController<SdosMainActivity> main) throws Exception {
		tap(main.get(), R.id.sdos_myinfo);
		tap(main.get(), R.id.img7);
		return follow(main.get(), SdosEreportList.class);
	}

	@Test
	public void myTabReportsShowEveryStepAndRedoTheMatchingWhileOpen() throws Exception {
		String token = Accounts.signUp();
		// An extra paid order 301 sits next to the assessed 102 order, which gives the two rows
		// counted below. The next test, without it, sees one.
		StubServerSupport.paidOrder(token, "301");
		Accounts.assessed(token, StubServerSupport.paidOrder(token, "102"), false);
		ActivityController<SdosMainActivity> main = Robolectric.buildActivity(SdosMainActivity.class).setup();
		StubServerSupport.settle();
		ActivityController<SdosEreportList> reports = myReports(main);
		ListView orders = reports.get().findViewById(R.id.listview);
		assertEquals(2, orders.getCount());
		assertEquals("耳鸣在线测评", text(reports.get(), R.id.myinfo_zxzx_label));

		// Buttons 2, 3 and 1 of row 0 each open one report screen. Each screen is destroyed before
		// the next tap.
		orders.getChildAt(0).findViewById(R.id.myinfo_zxzx_btn_2).performClick();
		ActivityController<SdosEmtlcs> hearing = follow(reports.get(), SdosEmtlcs.class);
		assertTrue(shadowOf((WebView) hearing.get().findViewById(R.id.reset_webView)).getLastLoadedUrl().contains("/tinnitusTest/index.html"));
		hearing.pause().stop().destroy();
		orders.getChildAt(0).findViewById(R.id.myinfo_zxzx_btn_3).performClick();
		ActivityController<SdosErPgList> questionnaires = follow(reports.get(), SdosErPgList.class);
		assertEquals(3, ((ListView) questionnaires.get().findViewById(R.id.listview)).getCount());
		questionnaires.pause().stop().destroy();

		orders.getChildAt(0).findViewById(R.id.myinfo_zxzx_btn_1).performClick();
		ActivityController<SdosEmcxList> matches = follow(reports.get(), SdosEmcxList.class);
		assertEquals("嗡嗡声", text(matches.get(), R.id.cont));
		tap(matches.get(), R.id.text);
		// The text view of the matching report opens the wizard itself, with its saved match
		// shown.
		ActivityController<SdosZhenDuanMain> wizard = follow(matches.get(), SdosZhenDuanMain.class);
		SdosZhenDuanMain a = wizard.get();
		tapDialog(android.R.id.button1);
		ViewGroup saved = a.findViewById(R.id.lltc);
		assertEquals(1, saved.getChildCount());
		saved.getChildAt(0).findViewById(R.id.tv_del).performClick();
		// Deleting the saved match needs this confirmation, after which lltc is empty.
		tapDialog(android.R.id.button1);
		assertEquals(0, saved.getChildCount());
		// Ticking the checkbox allows a typed description in place of a tone.
		tap(a, R.id.checkbox);
		((EditText) a.findViewById(R.id.ed_emcx_input)).setText("滋滋声");
		tap(a, R.id.btnext);
		tapDialog(android.R.id.button1);
		assertEquals("您的耳鸣音匹配测试已成功提交", text(a, R.id.tv_complete_msg));
		wizard.pause().stop().destroy();
		// Restarting the report runs its return callbacks, and after the settle it shows the
		// single new match.
		matches.restart().start().resume();
		StubServerSupport.settle();
		assertEquals(1, ((ViewGroup) matches.get().findViewById(R.id.emcx_pl)).getChildCount());
		assertEquals("滋滋声", text(matches.get(), R.id.cont));
		matches.pause().stop().destroy();
		reports.pause().stop().destroy();
		main.pause().stop().destroy();
	}

	@Test
	public void aUserWhoIsNoMemberSeesTheirReportsToo() throws Exception {
		String token = Accounts.signUp();
		Accounts.assessed(token, StubServerSupport.paidOrder(token, "102"), false);
		ActivityController<SdosMainActivity> main = Robolectric.buildActivity(SdosMainActivity.class).setup();
		StubServerSupport.settle();
		ActivityController<SdosEreportList> reports = myReports(main);
		ListView orders = reports.get().findViewById(R.id.listview);
		assertEquals(View.VISIBLE, orders.getVisibility());
		// Without the extra order, the only row is the assessed order.
		assertEquals(1, orders.getCount());
		reports.pause().stop().destroy();
		main.pause().stop().destroy();
	}

	@Test
	public void aFinishedReportIsNoLongerEditable() throws Exception {
		String token = Accounts.signUp();
		String orderId = StubServerSupport.paidOrder(token, "102");
		Accounts.assessed(token, orderId, true);
		// The questionnaire report is opened directly with the finished order's id, skipping the
		// list.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), SdosErPgList.class).putExtra("orderid", orderId);
		ActivityController<SdosErPgList> questionnaires = Robolectric.buildActivity(SdosErPgList.class, open).setup();
		StubServerSupport.settle();

		tap(questionnaires.get(), R.id.text);
		assertEquals("您的耳鸣在线测评已经完成，不能再修改!", ShadowToast.getTextOfLatestToast());
		// Besides the toast, nothing is started, so the finished answers cannot be reopened for
		// editing.
		assertNull(shadowOf(questionnaires.get()).getNextStartedActivity());
		questionnaires.pause().stop().destroy();
	}
}
