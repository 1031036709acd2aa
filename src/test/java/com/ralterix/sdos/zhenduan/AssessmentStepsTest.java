/*
 * Exercises single steps of the assessment wizard SdosZhenDuanMain. Each test opens the wizard
 * straight at a step, using a fresh user's paid order and a type extra, instead of walking through
 * from the first step. wizardAt builds and settles the wizard, and openHearingMode picks a hearing
 * mode again from the wizard's status bar. The tests cover an audiogram photo that is picked,
 * uploaded and deleted; hospital chart values fed through the fragment's respValues that come back
 * in the page URL; a tone replay refused to a non-member; and a questionnaire refused with a
 * question unanswered.
 */
package com.ralterix.sdos.zhenduan;

import static com.ralterix.sdos.zhenduan.Ui.dialogMessage;
import static com.ralterix.sdos.zhenduan.Ui.tap;
import static com.ralterix.sdos.zhenduan.Ui.tapDialog;
import static com.ralterix.sdos.zhenduan.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.StubServerSupport;
import com.ralterix.sdos.common.Const;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Branches and rules of the assessment's steps, each opened at its step as the report screens do. */
@RunWith(RobolectricTestRunner.class)
public class AssessmentStepsTest {
	@BeforeClass
	public static void startServer() throws Exception {
		StubServerSupport.server();
	}

	/**
	 * Each call signs up a new account and creates a new paid order. Tests therefore never see
	 * each other's saved answers, even though one server serves the whole run.
	 */
	private static ActivityController<SdosZhenDuanMain> wizardAt(String type) throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), SdosZhenDuanMain.class)
				.putExtra("orderid", StubServerSupport.paidOrder(Accounts.signUp(), "102")).putExtra("type", type);
		ActivityController<SdosZhenDuanMain> wizard = Robolectric.buildActivity(SdosZhenDuanMain.class, open).setup();
		StubServerSupport.settle();
		return wizard;
	}

	/**
	 * Taps iv_zd_status3, then the given mode view, then next, in that order. tap settles after
	 * each one, so each screen is ready before the next tap.
	 */
	private static void openHearingMode(Activity wizard, int mode) throws Exception {
		tap(wizard, R.id.iv_zd_status3);
		tap(wizard, mode);
		tap(wizard, R.id.btn_next);
	}

	@Test
	public void audiogramPhotoIsUploadedAndDeletedThenAHospitalChartIsSubmitted() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
		ActivityController<SdosZhenDuanMain> wizard = wizardAt("2");
		SdosZhenDuanMain a = wizard.get();
		tap(a, R.id.tv_e);
		tap(a, R.id.btn_next);
		tap(a, R.id.tv_upl);
		// Item 0 of the upload choice list is the one that starts ACTION_PICK, as the next
		// assertion checks.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A real 4×4 PNG is written to the cache directory, so the file URI returned by the pick
		// points at a decodable image.
		File photo = new File(a.getCacheDir(), "audiogram.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// receiveResult delivers the pick result to the activity as a gallery would. The settle
		// lets the upload finish before submit is tapped.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		StubServerSupport.settle();
		tap(a, R.id.tv_submit);
		assertEquals("您的听力水平测试已成功提交", text(a, R.id.ysza_title_txt));

		// The uploaded picture is the server's now: shown again with its delete row, and deleted.
		openHearingMode(a, R.id.tv_e);
		// ll_del is visible only because the uploaded picture came back from the server.
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_del).getVisibility());
		tap(a, R.id.tv_del);
		assertEquals("删除图片成功", ShadowToast.getTextOfLatestToast());

		// Hospital chart: no listening, the values are copied from the chart and come back next time.
		openHearingMode(a, R.id.tv_f);
		assertEquals("请根据医院所给的听力表图片，在下方的图标中选择相应的数据并提交。", text(a, R.id.myts_two_txtview));
		SdosMyTlshowFragment chart = (SdosMyTlshowFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_zd_container);
		tap(a, R.id.btn_bottom_right);
		// respValues takes eight comma-separated values, the same count as the page URL's vals
		// list.
		chart.respValues("20,20,25,30,40,50,55,60");
		StubServerSupport.settle();
		assertEquals("耳鸣听力测试分为左耳和右耳的测试，是否确定提交测试数据？", dialogMessage());
		tapDialog(android.R.id.button1);
		assertEquals("您的听力水平测试已成功提交", text(a, R.id.ysza_title_txt));
		openHearingMode(a, R.id.tv_f);
		// The reloaded page carries the eight values just submitted, so they made the round trip
		// through the server.
		assertTrue(shadowOf((WebView) a.findViewById(R.id.tts_testing)).getLastLoadedUrl()
				.endsWith("/tinnitusTest/index.html?flag=1&needSound=0&vals=20,20,25,30,40,50,55,60"));
		wizard.pause().stop().destroy();
	}

	@Test
	public void nonMembersCannotReplayAToneTheyHaveHeard() throws Exception {
		ActivityController<SdosZhenDuanMain> wizard = wizardAt("1");
		SdosZhenDuanMain a = wizard.get();
		tapDialog(android.R.id.button1);
		// The shadow player needs media info registered for the tone's data source before it can
		// prepare it. Here the tone is 5000 ms long.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Const.SERVER_RES + "a-t2"), new ShadowMediaPlayer.MediaInfo(5000, 0));
		View tone = ((ViewGroup) a.findViewById(R.id.llyy)).getChildAt(1);
		tone.performClick();
		OnlineAssessmentTest.waitForTone();
		// Advancing 4500 ms keeps the tone inside its 5000 ms. Clearing the toasts afterwards
		// means only the replay's toast is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
		ShadowToast.reset();

		tone.performClick();
		StubServerSupport.settle();
		assertEquals("请购买鸣舒服务或者开通会员，才可以反复听取耳鸣音。", ShadowToast.getTextOfLatestToast());
		wizard.pause().stop().destroy();
	}

	@Test
	public void aQuestionnaireWithAnUnansweredQuestionIsRefused() throws Exception {
		ActivityController<SdosZhenDuanMain> wizard = wizardAt("3");
		ActivityController<SdosQuestionActivity> questions = OnlineAssessmentTest.open(wizard, 0);
		SdosQuestionActivity q = questions.get();
		((ViewGroup) q.findViewById(R.id.sdos_question)).getChildAt(1).performClick();
		// Together with the option clicks, this leaves a question unanswered when submit is
		// tapped.
		tap(q, R.id.zhenduan_question_last2);
		((ViewGroup) q.findViewById(R.id.sdos_question)).getChildAt(1).performClick();
		tap(q, R.id.zhenduan_question_submit);

		// The refusal shows as a toast, and the screen neither finishes nor starts another
		// activity.
		assertEquals("2", ShadowToast.getTextOfLatestToast());
		assertFalse(q.isFinishing());
		assertNull(shadowOf(q).getNextStartedActivity());
		OnlineAssessmentTest.back(questions, wizard);
		ListView surveys = wizard.get().findViewById(R.id.lv_wenjun);
		// Row 0 still shows its not-started label, so nothing was saved for that questionnaire.
		assertEquals("开始测试", ((Button) surveys.getChildAt(0).findViewById(R.id.myinfo_item_btn_detail)).getText().toString());
		wizard.pause().stop().destroy();
	}
}
