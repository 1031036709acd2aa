/*
 * Walks a fresh user through all four steps of SdosZhenDuanMain, starting from the main screen. A
 * second test checks that an earlier assessment is carried over to a new order. The static helpers
 * are shared with the other assessment tests. waitForTone polls until the progress dialog of tone
 * preparation closes. open and answer start a questionnaire from step 4's list as its own
 * controller, and back closes it and resumes the wizard. Robolectric never launches started
 * activities, so each screen change reads the next started intent and builds a controller from it.
 */
package com.ralterix.sdos.zhenduan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ralterix.sdos.zhenduan.Ui.dialogMessage;
import static com.ralterix.sdos.zhenduan.Ui.tap;
import static com.ralterix.sdos.zhenduan.Ui.tapDialog;
import static com.ralterix.sdos.zhenduan.Ui.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosMainActivity;
import com.ralterix.sdos.StubServerSupport;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.newstyleview.activity.TinitusTestOnlineActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The four-step online assessment (SdosZhenDuanMain), from the main screen's online-test tab. */
@RunWith(RobolectricTestRunner.class)
public class OnlineAssessmentTest {
	@BeforeClass
	public static void startServer() throws Exception {
		StubServerSupport.server();
	}

	/** The wizard's finish leaves frtype set for the main screen; clear it for the next test. */
	@After
	public void forgetNextTab() {
		// frtype is static, so without this reset a value left by one test would reach the next
		// main screen in the same JVM.
		BaseActivity.frtype = null;
	}

	/** Tone playback is prepared on a thread of its own; waits until its progress dialog closes. */
	static void waitForTone() throws Exception {
		// Polls at most 200 times, 10 ms apart, which is about two seconds. Settling each round
		// runs whatever the preparing thread posts to the main looper. After 200 rounds the loop
		// gives up silently, and the caller's assertions then decide.
		for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(10);
			StubServerSupport.settle();
		}
	}

	/** Opens the questionnaire of row i of step 4's list. */
	static ActivityController<SdosQuestionActivity> open(ActivityController<SdosZhenDuanMain> wizard, int row) throws Exception {
		ListView surveys = wizard.get().findViewById(R.id.lv_wenjun);
		// The tap only records the intent. Pausing and stopping the wizard mirrors it being
		// covered, so back can later restart it.
		surveys.getChildAt(row).findViewById(R.id.myinfo_item_btn_detail).performClick();
		wizard.pause().stop();
		ActivityController<SdosQuestionActivity> questions = Robolectric.buildActivity(SdosQuestionActivity.class,
				shadowOf(wizard.get()).getNextStartedActivity()).setup();
		StubServerSupport.settle();
		return questions;
	}

	/** Opens the questionnaire of row i of step 4's list and answers every question with its option. */
	static ActivityController<SdosQuestionActivity> answer(ActivityController<SdosZhenDuanMain> wizard, int row, int option) throws Exception {
		ActivityController<SdosQuestionActivity> questions = open(wizard, row);
		SdosQuestionActivity activity = questions.get();
		// Picks the option on the current question and stops once submit is visible. For example,
		// with three questions the sequence is option, next, option, next, option, then break. If
		// submit never became visible, this loop would not end.
		while (true) {
			((ViewGroup) activity.findViewById(R.id.sdos_question)).getChildAt(option).performClick();
			if (activity.findViewById(R.id.zhenduan_question_submit).getVisibility() == View.VISIBLE) {
				break;
			}
			tap(activity, R.id.zhenduan_question_next);
		}
		tap(activity, R.id.zhenduan_question_submit);
		return questions;
	}

	static void back(ActivityController<SdosQuestionActivity> questions, ActivityController<SdosZhenDuanMain> wizard) throws Exception {
		questions.pause().stop().destroy();
		// Restarting the wizard runs its return callbacks, and the settle lets the questionnaire
		// list reload with the new state.
		wizard.restart().start().resume();
		StubServerSupport.settle();
	}

	@Test
	public void onlineTabTakesTheUserThroughAllFourSteps() throws Exception {
		// The paid order is created before the main screen is built, so it is row 0 of the online
		// list.
		String orderId = StubServerSupport.paidOrder(Accounts.signUp(), "102");
		ActivityController<SdosMainActivity> main = Robolectric.buildActivity(SdosMainActivity.class).setup();
		StubServerSupport.settle();
		tap(main.get(), R.id.sdos_online);
		ListView orders = main.get().findViewById(R.id.online_list);
		orders.performItemClick(orders.getChildAt(0), 0, 0);
		StubServerSupport.settle();
		Intent open = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(orderId, open.getStringExtra("orderid"));
		main.pause().stop().destroy();

		// Step 1, the profile: the server says it is missing, so the wizard starts there.
		ActivityController<SdosZhenDuanMain> wizard = Robolectric.buildActivity(SdosZhenDuanMain.class, open).setup();
		StubServerSupport.settle();
		SdosZhenDuanMain a = wizard.get();
		assertEquals("个人信息完善", text(a, R.id.tv_title));
		((EditText) a.findViewById(R.id.et_myname)).setText("李四");
		tap(a, R.id.tv_ismale);
		tap(a, R.id.tv_mybirth);
		Dialog picker = ShadowDialog.getLatestDialog();
		((DatePicker) ((ViewGroup) picker.findViewById(android.R.id.button1).getParent()).getChildAt(0)).updateDate(1980, 0, 1);
		tapDialog(android.R.id.button1);
		assertEquals("1980-01-01", text(a, R.id.tv_mybirth));
		tap(a, R.id.tv_mictype);
		AlertDialog music = ShadowAlertDialog.getLatestAlertDialog();
		// List item 1 is chosen, then the positive button confirms it.
		shadowOf(music).clickOnItem(1);
		music.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StubServerSupport.settle();
		assertEquals("古典乐", text(a, R.id.tv_mictype));
		((EditText) a.findViewById(R.id.et_tl_year_ml)).setText("2");
		((EditText) a.findViewById(R.id.et_tl_month_ml)).setText("3");
		tap(a, R.id.tv_save);
		tap(a, R.id.tv_submit);

		// Step 2, sound matching: category spinners, a tone from the server, two matches submitted.
		assertTrue(text(a, R.id.tv_zd_step).contains("耳鸣音匹配测试"));
		// Closes the dialog that opens over the matching step before any tone is played.
		tapDialog(android.R.id.button1);
		assertEquals("纯音 1000Hz", ((Spinner) a.findViewById(R.id.sp_emy)).getSelectedItem());
		// The shadow player cannot prepare a source without registered media info, so a-t1 gets a
		// 5000 ms entry.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Const.SERVER_RES + "a-t1"), new ShadowMediaPlayer.MediaInfo(5000, 0));
		((ViewGroup) a.findViewById(R.id.llyy)).getChildAt(0).performClick();
		waitForTone();
		SdosEmcxFragment matching = (SdosEmcxFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_zd_container);
		assertTrue(SdosEmcxFragment.getMp(matching).isPlaying());
		tap(a, R.id.btnext);
		// After the negative answer, the first match stays as the single row of lltc.
		tapDialog(android.R.id.button2);
		assertEquals(1, ((ViewGroup) a.findViewById(R.id.lltc)).getChildCount());
		((Spinner) a.findViewById(R.id.sp_ed)).setSelection(1);
		tap(a, R.id.btnext);
		tapDialog(android.R.id.button1);
		assertEquals("您的耳鸣音匹配测试已成功提交", text(a, R.id.tv_complete_msg));
		tap(a, R.id.btn_titleleft_module);

		// Step 3, the listening test: the server's page answers through the bridge, one ear at a time.
		assertTrue(text(a, R.id.tv_zd_step).contains("听力水平测试"));
		tap(a, R.id.tv_g);
		tap(a, R.id.btn_next);
		WebView page = a.findViewById(R.id.tts_testing);
		// Before any result, the page loads with flag=1 and all eight values at -10.
		assertEquals(Const.SERVER + "/tinnitusTest/index.html?flag=1&needSound=1&vals=-10,-10,-10,-10,-10,-10,-10,-10",
				shadowOf(page).getLastLoadedUrl());
		SdosMyTlshowFragment hearing = (SdosMyTlshowFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_zd_container);
		tap(a, R.id.myts_one_leftbtn);
		// Feeding the first ear's values reloads the page with flag=0 and the -10 defaults, ready
		// for the second ear.
		hearing.respValues("10,15,20,25,30,35,40,45");
		StubServerSupport.settle();
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("flag=0&needSound=1&vals=-10,-10,-10,-10,-10,-10,-10,-10"));
		tap(a, R.id.btn_bottom_right);
		hearing.respValues("5,10,15,20,25,30,35,40");
		StubServerSupport.settle();
		tapDialog(android.R.id.button1);
		assertEquals("您的听力水平测试已成功提交", text(a, R.id.ysza_title_txt));
		tap(a, R.id.myts_zero_btn);

		// Step 4, the questionnaires, saved answers shown again; the last one (survey 33, scored 2) finishes with its tip.
		assertTrue(text(a, R.id.tv_zd_step).contains("耳鸣影响评估测试"));
		// Answers row 0 with option 0 throughout, then returns to the wizard.
		back(answer(wizard, 0, 0), wizard);
		assertEquals("[已完成] 耳鸣障碍评估", ((TextView) ((ListView) a.findViewById(R.id.lv_wenjun)).getChildAt(0)
				.findViewById(R.id.myinfo_zixun_item_label)).getText().toString());
		ActivityController<SdosQuestionActivity> answered = open(wizard, 0);
		TextView saved = (TextView) ((ViewGroup) answered.get().findViewById(R.id.sdos_question)).getChildAt(0);
		// Index 3 of getCompoundDrawables is the bottom drawable, and here it marks the saved
		// option as selected.
		assertEquals(R.drawable.circle_selected, shadowOf(saved.getCompoundDrawables()[3]).getCreatedFromResId());
		back(answered, wizard);
		back(answer(wizard, 1, 0), wizard);
		ActivityController<SdosQuestionActivity> last = answer(wizard, 2, 1);
		assertEquals("您的耳鸣在线测评已全部完成，提交后将不允许再修改，请您确认是否提交？", dialogMessage());
		tapDialog(android.R.id.button1);
		assertEquals("初次训练需要联系小助手指导听音乐方法，如有不适，请立刻停止。", dialogMessage());
		tapDialog(android.R.id.button1);
		assertEquals(SdosEmwcActivity.class.getName(), shadowOf(last.get()).getNextStartedActivity().getComponent().getClassName());
		last.pause().stop().destroy();
		// Only destroy is left, because answer already paused and stopped the wizard through open.
		wizard.destroy();
	}

	@Test
	public void homeTestTileCarriesAnEarlierAssessmentOverAndOpensAtTheServersFirstOpenStep() throws Exception {
		String token = Accounts.signUp();
		// The first paid order is assessed entirely through requests, questionnaires included,
		// before the second order exists.
		Accounts.assessed(token, StubServerSupport.paidOrder(token, "102"), true);
		String orderId = StubServerSupport.paidOrder(token, "102");
		ActivityController<SdosMainActivity> main = Robolectric.buildActivity(SdosMainActivity.class).setup();
		StubServerSupport.settle();
		main.get().findViewById(R.id.rl_index_test).performClick();
		ActivityController<TinitusTestOnlineActivity> online = Robolectric.buildActivity(TinitusTestOnlineActivity.class,
				shadowOf(main.get()).getNextStartedActivity()).setup();
		StubServerSupport.settle();
		ListView orders = online.get().findViewById(R.id.online_list);
		// Of the user's two paid orders only one row is listed, and its intent carries the second
		// order's id.
		assertEquals(1, orders.getCount());
		orders.performItemClick(orders.getChildAt(0), 0, 0);
		StubServerSupport.settle();
		// Confirming this dialog carries the earlier record over.
		assertEquals("您已有耳鸣测评记录，是否沿用到本次测评？", dialogMessage());
		tapDialog(android.R.id.button1);
		Intent open = shadowOf(online.get()).getNextStartedActivity();
		assertEquals(orderId, open.getStringExtra("orderid"));

		ActivityController<SdosZhenDuanMain> wizard = Robolectric.buildActivity(SdosZhenDuanMain.class, open).setup();
		StubServerSupport.settle();
		// With the earlier record carried over, the wizard opens at the questionnaire step and
		// lists three surveys.
		assertTrue(text(wizard.get(), R.id.tv_zd_step).contains("耳鸣影响评估测试"));
		assertEquals(3, ((ListView) wizard.get().findViewById(R.id.lv_wenjun)).getCount());
		wizard.pause().stop().destroy();
		online.pause().stop().destroy();
		main.pause().stop().destroy();
	}
}
