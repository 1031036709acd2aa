/*
 * Runs the doctor console against the stub server, from asking a question to the doctor's reply.
 * askDoctor() signs up a new user, pays for product 301 and posts a question to doctor d1; the
 * tests then log a seed doctor in and reach the console through the My tab. Each tap that starts a
 * request is followed by StubServerSupport.settle(), so views are read only after the background
 * work and its callbacks have run. Questions end in System.nanoTime(), so a test can find its own
 * row among questions other tests left on the shared server. unreplied() reads the server's list
 * directly, so a question's state can be checked without the UI.
 */
package com.ralterix.sdos.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosMainActivity;
import com.ralterix.sdos.SdosZjMainActivity;
import com.ralterix.sdos.StubServerSupport;
import com.ralterix.sdos.bean.ZxInfo;
import com.ralterix.sdos.myinfo.SdosEwmActivity;
import com.ralterix.sdos.myinfo.SdosSettingActivity;
import com.ralterix.sdos.myinfo.SdosZjhfAdd;
import com.ralterix.sdos.weblogic.DataLogic;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The doctor console: reached from the My tab, the users' questions and replies, the doctor's QR code. */
@RunWith(RobolectricTestRunner.class)
public class DoctorConsoleTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// This must run before Robolectric creates the application, which is why it sits in
		// @BeforeClass; every test class gets the same server.
		StubServerSupport.server();
	}

	/** A member asks doctor d1 a free question (the asking screens have no entry in the app). */
	private static String askDoctor() throws Exception {
		String token = ContentUsers.signUp("");
		// The question is posted only after an order for product 301 has been placed and marked
		// paid for this user.
		StubServerSupport.paidOrder(token, "301");
		// The time suffix keeps the text unique across tests and runs sharing one server, so row()
		// and unrepliedQuestion() match only this question.
		String question = "耳鸣晚上加重怎么办？" + System.nanoTime();
		// Asserting the result here makes the test stop at the request itself, not later at a
		// missing row.
		assertTrue(DataLogic.getInstance().saveDoctorConsulting(token, "d1", "0", question).getResult());
		return question;
	}

	/** The My tab's doctor entry (shown only to doctors); returns the console it opens. */
	private static ActivityController<SdosZjMainActivity> consoleFromMyTab() throws Exception {
		ActivityController<SdosMainActivity> main = Robolectric.buildActivity(SdosMainActivity.class).setup();
		// Lets the home screen's requests finish before the My tab is tapped; the second settle
		// waits for the My tab's own loading.
		StubServerSupport.settle();
		main.get().findViewById(R.id.sdos_myinfo).performClick();
		StubServerSupport.settle();
		View entry = main.get().findViewById(R.id.img12);
		assertEquals(View.VISIBLE, entry.getVisibility());
		entry.performClick();
		// Robolectric records started activities but does not launch them, so the console is built
		// from this intent by hand after the main screen is destroyed.
		Intent next = shadowOf(main.get()).getNextStartedActivity();
		main.destroy();
		ActivityController<SdosZjMainActivity> console = Robolectric.buildActivity(SdosZjMainActivity.class, next).setup();
		StubServerSupport.settle();
		return console;
	}

	/** The row holding this question in the consultation tab's list, or -1. */
	private static int row(ListView list, String question) {
		// The null check covers a list that has not loaded yet: the loop runs zero times and -1
		// comes back. Items that are not ZxInfo are skipped.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof ZxInfo && question.equals(((ZxInfo) item).getQuestion())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void doctorRepliesToAUsersQuestion() throws Exception {
		String question = askDoctor();
		ContentUsers.doctor("13900000001");
		ActivityController<SdosZjMainActivity> console = consoleFromMyTab();
		TextView badge = console.get().findViewById(R.id.tv_sl);
		assertEquals(View.VISIBLE, badge.getVisibility());
		// Only at least one is required, since other tests may have left their own unreplied
		// questions with d1.
		int unreplied = Integer.parseInt(badge.getText().toString());
		assertTrue(unreplied >= 1);

		console.get().findViewById(R.id.it_2).performClick();
		StubServerSupport.settle();
		ListView list = console.get().findViewById(R.id.dataItem);
		int row = row(list, question);
		// getView builds a fresh view for the question's row, and the row's unanswered control
		// starts the reply screen with that question.
		list.getAdapter().getView(row, null, list).findViewById(R.id.unanswered).performClick();
		Intent open = shadowOf(console.get()).getNextStartedActivity();
		ActivityController<SdosZjhfAdd> reply = Robolectric.buildActivity(SdosZjhfAdd.class, open).setup();
		// The reply screen shows the text of the question it was opened for, which proves the
		// question reached it.
		assertEquals(question, ((TextView) reply.get().findViewById(R.id.tv_content)).getText().toString());
		((EditText) reply.get().findViewById(R.id.et_mf_content)).setText("睡前听助眠音乐，音量低于耳鸣。");
		reply.get().findViewById(R.id.btn_zx).performClick();
		StubServerSupport.settle();
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		// isFinishing shows that the screen closed itself after the server accepted the reply.
		assertTrue(reply.get().isFinishing());
		reply.destroy();

		// Cycling the console through pause, stop, restart and resume runs the refresh it would do
		// on returning from the reply screen.
		console.pause().stop().restart().resume();
		StubServerSupport.settle();
		assertEquals(-1, row(list, question));
		// A GONE badge counts as zero, so with one unreplied question before the reply (1 - 1 = 0)
		// the badge is expected to be hidden.
		assertEquals(unreplied - 1, badge.getVisibility() == View.GONE ? 0 : Integer.parseInt(badge.getText().toString()));
		console.get().findViewById(R.id.btn_right).performClick();
		StubServerSupport.settle();
		// After btn_right, the same list holds the question again, now with the doctor's answer.
		ZxInfo replied = (ZxInfo) list.getAdapter().getItem(row(list, question));
		assertEquals("睡前听助眠音乐，音量低于耳鸣。", replied.getAnswer());
		console.destroy();
	}

	@Test
	public void doctorInfoShowsTheQrCodeSavesItAndOpensSettings() throws Exception {
		ContentUsers.doctor("13900000002");
		ActivityController<SdosZjMainActivity> console = consoleFromMyTab();
		console.get().findViewById(R.id.it_3).performClick();
		StubServerSupport.settle();
		// The it_3 tab is the console's My page, and its title confirms the switch.
		assertEquals("我的", ((TextView) console.get().findViewById(R.id.title)).getText().toString());
		console.get().findViewById(R.id.btn_left).performClick();
		Intent open = shadowOf(console.get()).getNextStartedActivity();
		ActivityController<SdosEwmActivity> qr = Robolectric.buildActivity(SdosEwmActivity.class, open).setup();
		StubServerSupport.settle();
		// Doctor 13900000002 is expected to show expert code d2 on the QR screen.
		assertEquals("专家编码：d2", ((TextView) qr.get().findViewById(R.id.cont)).getText().toString());
		qr.get().findViewById(R.id.ewm_cha_iv_code).performClick();
		// Tapping the code opens a dialog; its positive button saves the image.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
		List<ShadowContentResolver.InsertStatement> inserts = shadowOf(qr.get().getContentResolver()).getInsertStatements();
		// ShadowContentResolver records each insert, and the latest one must be the image added to
		// the external image store with a .jpg name.
		ShadowContentResolver.InsertStatement gallery = inserts.get(inserts.size() - 1);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getUri());
		assertTrue(gallery.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".jpg"));
		qr.destroy();

		console.get().findViewById(R.id.btn_right).performClick();
		assertEquals(SdosSettingActivity.class.getName(),
				shadowOf(console.get()).getNextStartedActivity().getComponent().getClassName());
		console.destroy();
	}

	/** The unreplied questions that reach doctor d1, as the consultation tab asks for them. */
	private static List<ZxInfo> unreplied() {
		// Each call logs d1 in again with a fresh token and rewrites the cache, so afterwards the
		// app acts as the doctor. It reads page 1 with up to 100 items.
		String token = ContentUsers.doctor("13900000001");
		return DataLogic.getInstance().getConsultingListForNoReply(token, 1, 100);
	}

	private static ZxInfo unrepliedQuestion(String question) {
		for (ZxInfo info : unreplied()) {
			if (question.equals(info.getQuestion())) {
				return info;
			}
		}
		// A null result is dereferenced by the callers, so a question that is missing from the
		// list ends the test with an exception.
		return null;
	}

	@Test
	public void emptyReplyIsNotSent() throws Exception {
		String question = askDoctor();
		ZxInfo info = unrepliedQuestion(question);
		// The ZxInfo read from the server goes in as the "info" extra, so the reply screen opens
		// without the console.
		ActivityController<SdosZjhfAdd> reply = Robolectric.buildActivity(SdosZjhfAdd.class, new Intent().putExtra("info", info)).setup();
		reply.get().findViewById(R.id.btn_zx).performClick();
		StubServerSupport.settle();
		// The reply field is left empty, so the send tap must keep the screen open.
		assertFalse(reply.get().isFinishing());
		// The question is still in d1's unreplied list, so nothing reached the server.
		assertEquals(question, unrepliedQuestion(question).getQuestion());
		reply.destroy();
	}

	@Test
	public void userGetsNoDoctorEntryAndTheConsoleShowsThemNothing() throws Exception {
		String question = askDoctor();
		// askDoctor() left the app signed in as the new user with isdoctor false, so the My tab
		// must hide the doctor entry.
		ActivityController<SdosMainActivity> main = Robolectric.buildActivity(SdosMainActivity.class).setup();
		StubServerSupport.settle();
		main.get().findViewById(R.id.sdos_myinfo).performClick();
		StubServerSupport.settle();
		assertEquals(View.GONE, main.get().findViewById(R.id.img12).getVisibility());
		main.destroy();

		// Should a user reach the console anyway, the server answers its lists for doctors only.
		ActivityController<SdosZjMainActivity> console = Robolectric.buildActivity(SdosZjMainActivity.class).setup();
		StubServerSupport.settle();
		// With the user's token, the badge stays hidden and the consultation tab shows its no-data
		// view.
		assertEquals(View.GONE, console.get().findViewById(R.id.tv_sl).getVisibility());
		console.get().findViewById(R.id.it_2).performClick();
		StubServerSupport.settle();
		assertEquals(View.VISIBLE, console.get().findViewById(R.id.nodata).getVisibility());
		console.destroy();
		// This check logs the doctor in afresh and shows the question is still unreplied.
		assertEquals(question, unrepliedQuestion(question).getQuestion());
	}
}
