/*
 * Robolectric tests of training tracking for a user with a paid order. They answer follow-up
 * questionnaires from the tracking list or from the to-do list, then check the lists, the status
 * chart and the history. follow builds the activity the current screen started and settles the
 * stub server. answerAll clicks one option per page until the final button shows. A screen that
 * starts a questionnaire is paused and stopped before it, then restarted and resumed after it
 * closes, so its list is read again.
 */
package com.ralterix.sdos.myinfo;

import static com.ralterix.sdos.zhenduan.Ui.tap;
import static com.ralterix.sdos.zhenduan.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.ralterix.sdos.zhenduan.Accounts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Training tracking (My tab or the home's coupon tile → SdosKfzzList) and its follow-up questionnaires. */
@RunWith(RobolectricTestRunner.class)
public class TrainingTrackingTest {
	@BeforeClass
	public static void startServer() throws Exception {
		StubServerSupport.server();
	}

	static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(screen, next).setup();
		StubServerSupport.settle();
		return controller;
	}

	/** Answers every question of the open questionnaire with its option and taps the final button. */
	static void answerAll(SdosKfzzQuestionActivity questions, int option) throws Exception {
		// The answer is clicked before the final button is checked, so the last page is also
		// answered before final is tapped.
		while (true) {
			((ViewGroup) questions.findViewById(R.id.footlayout2)).getChildAt(option).performClick();
			if (questions.findViewById(R.id.final_btn).isShown()) {
				break;
			}
			tap(questions, R.id.next_btn);
		}
		tap(questions, R.id.final_btn);
	}

	@Test
	public void myTabTracksAnOrdersQuestionnairesStatusAndHistory() throws Exception {
		StubServerSupport.paidOrder(Accounts.signUp(), "401");
		ActivityController<SdosMainActivity> main = Robolectric.buildActivity(SdosMainActivity.class).setup();
		StubServerSupport.settle();
		// The home coupon tile starts the same tracking list as the My tab entry below, so only
		// its intent is checked.
		main.get().findViewById(R.id.rl_index_coupon).performClick();
		assertEquals(SdosKfzzList.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
		tap(main.get(), R.id.sdos_myinfo);
		tap(main.get(), R.id.img6);
		ActivityController<SdosKfzzList> tracking = follow(main.get(), SdosKfzzList.class);
		ListView orders = tracking.get().findViewById(R.id.listview);
		assertEquals("耳鸣康复指导", text(tracking.get(), R.id.myinfo_zxzx_label));

		// Button 1 on the first order row opens that order's pending questionnaires.
		orders.getChildAt(0).findViewById(R.id.myinfo_zxzx_btn_1).performClick();
		ActivityController<SdosZzWenJuanList> pending = follow(tracking.get(), SdosZzWenJuanList.class);
		ListView surveys = pending.get().findViewById(R.id.consult_list);
		assertEquals(1, surveys.getCount());
		surveys.getChildAt(0).findViewById(R.id.myinfo_item_btn_detail).performClick();
		// Paused and stopped as Android would while the questionnaire covers it. The restart and
		// resume below bring it back, and the answered survey must be gone.
		pending.pause().stop();
		ActivityController<SdosKfzzQuestionActivity> questions = follow(pending.get(), SdosKfzzQuestionActivity.class);
		assertEquals("康复追踪问卷", text(questions.get(), R.id.textview_center));
		// Option 2 is chosen on every page.
		answerAll(questions.get(), 2);
		assertTrue(questions.get().isFinishing());
		questions.pause().stop().destroy();
		pending.restart().start().resume();
		StubServerSupport.settle();
		assertEquals(0, surveys.getCount());
		pending.pause().stop().destroy();

		orders.getChildAt(0).findViewById(R.id.myinfo_zxzx_btn_2).performClick();
		ActivityController<SdosKfzt> status = follow(tracking.get(), SdosKfzt.class);
		String chart = shadowOf((WebView) status.get().findViewById(R.id.webview)).getLastLoadedUrl();
		// The chart page receives its data as a JSON query after the file URL. It must contain the
		// questionnaire title and one point with data 6 under name 1.
		assertTrue(chart.startsWith("file:///android_asset/hdas.html?[{"));
		assertTrue(chart.contains("\"title\":\"康复追踪问卷\"") && chart.contains("\"detail\":[{\"data\":\"6\",\"name\":\"1\"}]"));
		// open throws if hdas.html is not among the app's assets, so this checks that the chart
		// page exists.
		status.get().getAssets().open("hdas.html").close();
		status.pause().stop().destroy();
		orders.getChildAt(0).findViewById(R.id.myinfo_zxzx_btn_3).performClick();
		ActivityController<SdosKfhisList> history = follow(tracking.get(), SdosKfhisList.class);
		// The answered questionnaire shows up as one history entry.
		assertEquals(1, ((ListView) history.get().findViewById(R.id.listview)).getCount());
		history.pause().stop().destroy();
		tracking.pause().stop().destroy();
		main.pause().stop().destroy();
	}

	/** SdosWhfwjList, the to-do's list of unanswered follow-ups, opened at the survey of its first order. */
	private static ActivityController<SdosKfzzQuestionActivity> openUnansweredFollowUp(ActivityController<SdosWhfwjList> list) throws Exception {
		ListView orders = list.get().findViewById(R.id.lv_ol);
		assertEquals(1, orders.getCount());
		// Tapping id_2131361942 on the first row opens that order's survey.
		orders.getChildAt(0).findViewById(R.id.id_2131361942).performClick();
		// The list is stopped while covered, so restarting it later reloads it.
		list.pause().stop();
		return follow(list.get(), SdosKfzzQuestionActivity.class);
	}

	@Test
	public void followUpFromTheToDoListIsAnsweredAndItsBadgeHiddenAtZero() throws Exception {
		StubServerSupport.paidOrder(Accounts.signUp(), "401");
		ActivityController<SdosWillDoSel> toDo = Robolectric.buildActivity(SdosWillDoSel.class).setup();
		StubServerSupport.settle();
		// One unanswered follow-up gives a badge of 1.
		assertEquals("1", text(toDo.get(), R.id.textView_hfwj_count));
		tap(toDo.get(), R.id.all_chfwj);
		toDo.pause().stop();
		ActivityController<SdosWhfwjList> list = follow(toDo.get(), SdosWhfwjList.class);
		ActivityController<SdosKfzzQuestionActivity> questions = openUnansweredFollowUp(list);
		answerAll(questions.get(), 0);
		assertTrue(questions.get().isFinishing());
		questions.pause().stop().destroy();
		list.restart().start().resume();
		StubServerSupport.settle();
		assertEquals(0, ((ListView) list.get().findViewById(R.id.lv_ol)).getCount());
		list.pause().stop().destroy();

		toDo.restart().start().resume();
		StubServerSupport.settle();
		// With the follow-up answered its badge is hidden instead of showing 0, while the other
		// badge stays visible.
		assertEquals(View.GONE, toDo.get().findViewById(R.id.textView_hfwj_count).getVisibility());
		assertEquals(View.VISIBLE, toDo.get().findViewById(R.id.textView_zncount).getVisibility());
		toDo.pause().stop().destroy();
	}

	@Test
	public void aFollowUpWithAnUnansweredQuestionIsRefused() throws Exception {
		StubServerSupport.paidOrder(Accounts.signUp(), "401");
		ActivityController<SdosWhfwjList> list = Robolectric.buildActivity(SdosWhfwjList.class).setup();
		StubServerSupport.settle();
		ActivityController<SdosKfzzQuestionActivity> questions = openUnansweredFollowUp(list);
		// A question number too long for an int goes to the last question.
		((EditText) questions.get().findViewById(R.id.page_edittext)).setText("99999999999");
		// go_btn jumps to the typed question, and the final button shows only on the last one.
		tap(questions.get(), R.id.go_btn);
		assertTrue(questions.get().findViewById(R.id.final_btn).isShown());
		// Only one page gets an answer before final is tapped, so other questions stay unanswered.
		tap(questions.get(), R.id.last_btn);
		((ViewGroup) questions.get().findViewById(R.id.footlayout2)).getChildAt(0).performClick();
		tap(questions.get(), R.id.final_btn);

		// The refusal shows a toast reading 1 and keeps the questionnaire open. The list still
		// holds the survey afterwards.
		assertEquals("1", ShadowToast.getTextOfLatestToast());
		assertFalse(questions.get().isFinishing());
		questions.pause().stop().destroy();
		list.restart().start().resume();
		StubServerSupport.settle();
		assertEquals(1, ((ListView) list.get().findViewById(R.id.lv_ol)).getCount());
		list.pause().stop().destroy();
	}
}
