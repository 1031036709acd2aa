/*
 * Drives the start sequence under Robolectric: the launcher intent opens SdosOpenActivity, whose
 * countdown starts SdosMainActivity, which on a first run asks MainTipsActivity for terms, and
 * then the home tab shows StubServer content. Robolectric does not launch started activities, so
 * the helpers read each started intent from the shadows and build that activity themselves. Tests
 * that go through the terms call terms() and then answer(). Tests that skip them write
 * "isShowTipsView" = "1" before building the main screen with a null intent. Background loads are
 * waited for by polling the main looper with a bound, so a missing answer fails an assertion
 * instead of hanging.
 */
package com.ralterix.sdos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralterix.sdos.bean.Article;
import com.ralterix.sdos.bean.TinnitusArticeBean;
import com.ralterix.sdos.myinfo.SdosWillDoSel;
import com.ralterix.sdos.newstyleview.activity.NewArtitleActivity;
import com.ralterix.sdos.newstyleview.fragment.TiniutisHomeFragment;
import com.ralterix.sdos.service.MusicService;
import com.ralterix.sdos.vippremusic.SdosBrideLorListActivity;
import com.ralterix.sdos.weblogic.TokenStore;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dialog.ConfirmDialog;

/** The start (launcher, splash, first-run terms, main screen) and the home tab. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Shared by all tests here; StubServerSupport.server() is also called again later to reach the
	 * same server.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		StubServerSupport.server();
	}

	/**
	 * The token lives in memory across tests, so each test starts without one.
	 */
	@Before
	public void forgetToken() {
		// TokenStore keeps its token in memory across tests; each test starts without one.
		TokenStore.set("");
	}

	/**
	 * The preference file that holds "isShowTipsView", read and written by the tests.
	 */
	static SharedPreferences cache() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("sdosCache", Context.MODE_PRIVATE);
	}

	/** Taps the icon (the manifest's MAIN/LAUNCHER) and lets the splash count down; returns what it opens. */
	static Intent splash() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher must resolve to SdosOpenActivity.
		assertEquals(SdosOpenActivity.class.getName(), launcher.getComponent().getClassName());
		ActivityController<SdosOpenActivity> open = Robolectric.buildActivity(SdosOpenActivity.class, launcher).setup();
		// Lets the start-page request finish, so the image is already replaced when it is checked.
		StubServerSupport.settle();
		ImageView startPage = (ImageView) open.get().findViewById(R.id.open_image);
		assertNotEquals("getSite's start page replaces the bundled one", R.drawable.branddefult,
				shadowOf(startPage.getDrawable()).getCreatedFromResId());
		// After 1600 ms the skip label must show one second left and the splash must still be
		// open; 2 more seconds (3.6 s in all) must see it finished.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		assertEquals("跳过广告(1S)", ((TextView) open.get().findViewById(R.id.open_skip)).getText().toString());
		assertFalse(open.get().isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(open.get().isFinishing());
		Intent next = shadowOf(open.get()).getNextStartedActivity();
		open.destroy();
		assertEquals(SdosMainActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	/** The main screen and, on a first run, the terms it asks for (else null). */
	static ActivityController<SdosMainActivity> main(Intent intent) {
		// A null intent opens the main screen directly, as the tests that skip the splash do.
		return Robolectric.buildActivity(SdosMainActivity.class, intent).setup();
	}

	static ActivityController<MainTipsActivity> terms(ActivityController<SdosMainActivity> main) {
		// The main screen starts the terms for a result; that request is read here and the
		// activity is built from its intent.
		ShadowActivity.IntentForResult terms = shadowOf(main.get()).getNextStartedActivityForResult();
		assertEquals(MainTipsActivity.class.getName(), terms.intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainTipsActivity.class, terms.intent).setup();
	}

	/** Hands the terms screen's answer back to the main screen, as Android does when it closes. */
	static void answer(ActivityController<SdosMainActivity> main, ActivityController<MainTipsActivity> tips) {
		// The terms screen must already have finished (agree or cancel) before its result code is
		// handed back.
		assertTrue(tips.get().isFinishing());
		shadowOf(main.get()).receiveResult(new Intent(main.get(), MainTipsActivity.class), shadowOf(tips.get()).getResultCode(), null);
		tips.destroy();
	}

	/** Waits (bounded) for the headline list, which GetAndParseJson loads on its own thread. */
	static ListView headlines(Activity main) throws Exception {
		// Up to 500 rounds of 10 ms, about 5 seconds, after which the list is returned even
		// without an adapter.
		ListView articles = (ListView) main.findViewById(R.id.lv_articles);
		for (int i = 0; i < 500 && articles.getAdapter() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return articles;
	}

	/** The text a list row shows in one of its views. */
	static String row(ListView list, int position, int id) {
		// Builds a fresh row from the adapter with no recycled view, then reads one TextView from
		// it.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	static Intent next(Activity activity) {
		// Pops the next started intent, or returns null when none is left, so repeated calls see
		// successive launches.
		return shadowOf(activity).getNextStartedActivity();
	}

	static void assertOpens(Activity activity, int id, Class<?> screen) {
		activity.findViewById(id).performClick();
		assertEquals(screen.getName(), next(activity).getComponent().getClassName());
	}

	@Test
	public void launcherCountsDownThenTermsThenHomeShowsServerContent() throws Exception {
		ActivityController<SdosMainActivity> main = main(splash());
		ActivityController<MainTipsActivity> tips = terms(main);
		// The first tap comes before the tick and must leave the terms open.
		tips.get().findViewById(R.id.tvNext).performClick();
		assertFalse("agreeing needs the tick", tips.get().isFinishing());
		tips.get().findViewById(R.id.agreeCheckBox).performClick();
		tips.get().findViewById(R.id.tvNext).performClick();
		answer(main, tips);
		StubServerSupport.settle();

		assertEquals("首页", ((TextView) main.get().findViewById(R.id.tv_common_title)).getText().toString());
		ViewPager banner = (ViewPager) ((ViewGroup) main.get().findViewById(R.id.imageBanner)).getChildAt(0);
		// These counts and titles are what the StubServer serves for the home tab.
		assertEquals(2, banner.getAdapter().getCount());
		ListView news = (ListView) main.get().findViewById(R.id.lv_news);
		assertEquals(3, news.getAdapter().getCount());
		assertEquals("平台会员服务升级", row(news, 0, R.id.article_title));
		ListView articles = headlines(main.get());
		assertEquals(3, articles.getAdapter().getCount());
		assertEquals("耳鸣患者如何安排作息", row(articles, 0, R.id.article_item_title));
		main.pause().stop().destroy();
	}

	@Test
	public void secondStartSkipsTheTermsAndTheSkipTapEntersAtOnce() throws Exception {
		ActivityController<SdosMainActivity> main = main(splash());
		ActivityController<MainTipsActivity> tips = terms(main);
		tips.get().findViewById(R.id.agreeCheckBox).performClick();
		tips.get().findViewById(R.id.tvNext).performClick();
		answer(main, tips);
		// The first run's agreement is persisted before this main screen goes away, and the second
		// start is expected to rely on it.
		main.pause().stop().destroy();

		Context app = RuntimeEnvironment.getApplication();
		ActivityController<SdosOpenActivity> open = Robolectric.buildActivity(SdosOpenActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
		// Tapping skip must finish the splash at once, without waiting for the countdown.
		open.get().findViewById(R.id.open_skip).performClick();
		assertTrue(open.get().isFinishing());
		Intent toMain = next(open.get());
		open.destroy();
		// Clears stale started intents so that the null check below sees only what the second main
		// screen starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		main = main(toMain);
		assertNull("no terms", next(main.get()));
		main.pause().stop().destroy();
	}

	@Test
	public void termsCancelledQuits() throws Exception {
		ActivityController<SdosMainActivity> main = main(splash());
		ActivityController<MainTipsActivity> tips = terms(main);
		tips.get().findViewById(R.id.tvCancle).performClick();
		answer(main, tips);
		// Cancelling finishes the main screen and leaves the flag unwritten.
		assertTrue(main.get().isFinishing());
		assertEquals("", cache().getString("isShowTipsView", ""));
		main.destroy();
	}

	/** One press of the back key, down and up, as the window delivers it. */
	static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backTwiceQuitsButNotAfterTwoSeconds() {
		cache().edit().putString("isShowTipsView", "1").commit();
		ActivityController<SdosMainActivity> main = main(null);
		back(main.get());
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// 2100 ms passes the two-second window, so the next press counts as a first press again;
		// the press after that falls inside the window and must finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		back(main.get());
		assertFalse(main.get().isFinishing());
		back(main.get());
		assertTrue(main.get().isFinishing());
		main.destroy();
	}

	@Test
	public void fiveTabsShowTheirScreens() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The music tab binds MusicService, which Robolectric needs handed over explicitly.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
				Robolectric.buildService(MusicService.class).create().get().onBind(null));
		cache().edit().putString("isShowTipsView", "1").commit();
		ActivityController<SdosMainActivity> main = main(null);
		// Parallel arrays pairing each tab with its fragment class; home comes last, so the loop
		// returns to it from another tab.
		int[] tabs = {R.id.sdos_online, R.id.sdos_buy, R.id.sdos_music, R.id.sdos_myinfo, R.id.sdos_home_layout};
		Class<?>[] screens = {SdosOnlineFragment.class, SdosBuyFragment.class, SdosMusicFragment.class,
				SdosMyInfoFragment.class, TiniutisHomeFragment.class};
		for (int i = 0; i < tabs.length; i++) {
			main.get().findViewById(tabs[i]).performClick();
			StubServerSupport.settle();
			Fragment shown = main.get().getSupportFragmentManager().findFragmentById(R.id.sdos_real_content);
			assertEquals(screens[i], shown.getClass());
			assertTrue(main.get().findViewById(tabs[i]).isSelected());
		}
		main.pause().stop().destroy();
	}

	@Test
	public void musicTabOpensWhenTheTermsWereLeftOpenAndNoPermissionIsMissing() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
				Robolectric.buildService(MusicService.class).create().get().onBind(null));
		// Grants the storage permissions so the music tab is not stopped by a permission request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE");
		// No flag is written, so the terms are pending; the music tab must still open, and the
		// flag must read "1" afterwards.
		ActivityController<SdosMainActivity> main = main(null);
		main.get().findViewById(R.id.sdos_music).performClick();
		StubServerSupport.settle();
		assertEquals(SdosMusicFragment.class,
				main.get().getSupportFragmentManager().findFragmentById(R.id.sdos_real_content).getClass());
		assertEquals("1", cache().getString("isShowTipsView", ""));
		main.pause().stop().destroy();
	}

	@Test
	public void homeAsksLoggedOutUsersToLogInAndItsListsOpenTheirItems() throws Exception {
		// The tiles' own screens are each tested from their tile with their jobs.
		cache().edit().putString("isShowTipsView", "1").commit();
		ActivityController<SdosMainActivity> main = main(null);
		StubServerSupport.settle();
		Activity home = main.get();
		// Each of these entries needs a login, so a logged-out user must be sent to
		// SdosLoginActivity.
		for (int id : new int[] {R.id.rl_index_coupon, R.id.rl_index_task, R.id.rl_more_news, R.id.tv_tip_chat}) {
			assertOpens(home, id, SdosLoginActivity.class);
		}
		assertOpens(home, R.id.view_effect_circle, SdosBrideLorListActivity.class);
		ListView news = (ListView) home.findViewById(R.id.lv_news);
		// Position 1 is the second news item; its Article travels in the "info" extra.
		news.performItemClick(null, 1, 1);
		Intent notice = next(home);
		assertEquals(NewArtitleActivity.class.getName(), notice.getComponent().getClassName());
		assertEquals("耳鸣与睡眠", ((Article) notice.getSerializableExtra("info")).getArticleTitle());
		// Position 2 is the third headline, passed on as a TinnitusArticeBean.
		headlines(home).performItemClick(null, 2, 2);
		Intent headline = next(home);
		assertEquals(AirticleNewsWebActivity.class.getName(), headline.getComponent().getClassName());
		assertEquals("专家谈耳鸣与听力", ((TinnitusArticeBean) headline.getSerializableExtra("info")).getTitle());
		main.pause().stop().destroy();
	}

	@Test
	public void loggedInUserWithToDosGetsTheReminderThatOpensTheToDoList() throws Exception {
		// Registers this mobile first, so the home screen loads for a logged-in user who has
		// to-dos.
		MyInfoTest.register("13512340011");
		cache().edit().putString("isShowTipsView", "1").commit();
		ActivityController<SdosMainActivity> main = main(null);
		StubServerSupport.settle();
		// The closing notice may show too (inside the server's closing window): pick the reminder.
		ConfirmDialog reminder = (ConfirmDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ConfirmDialog).findFirst().get();
		assertTrue(reminder.isShowing());
		assertTrue(reminder.message.startsWith("您有"));
		// button1 is the reminder's confirm button; tapping it must close the dialog and open the
		// to-do list.
		reminder.findViewById(android.R.id.button1).performClick();
		assertFalse(reminder.isShowing());
		assertEquals(SdosWillDoSel.class.getName(), next(main.get()).getComponent().getClassName());
		main.pause().stop().destroy();
	}

	/** Opens the main screen and waits (bounded) for the closing-notice list; returns the warning shown, or null. */
	static AlertDialog closingNotice() throws Exception {
		cache().edit().putString("isShowTipsView", "1").commit();
		ActivityController<SdosMainActivity> main = main(null);
		// Polls for up to about 5 seconds until the main screen has its news list.
		for (int i = 0; i < 500 && SdosMainActivity.getListNews(main.get()) == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(SdosMainActivity.getListNews(main.get()));
		StubServerSupport.settle();
		main.pause().stop().destroy();
		// The latest alert dialog is read after destroy, so a warning shown while the screen was
		// open is still returned; the result is null if none was shown.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void mainScreenWarnsOnlyInsideTheServersClosingWindow() throws Exception {
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 12);
		try {
			// At noon the server must not warn; moved to 3 o'clock, it must show the maintenance
			// message.
			StubServerSupport.server().moveClock(day.getTimeInMillis());
			assertNull(closingNotice());
			day.set(Calendar.HOUR_OF_DAY, 3);
			StubServerSupport.server().moveClock(day.getTimeInMillis());
			assertEquals("系统维护中，02:00至04:00暂停服务，请稍后再试", shadowOf(closingNotice()).getMessage().toString());
		} finally {
			// Runs in finally, so the clock call is made even when an assertion fails.
			StubServerSupport.server().moveClock(0);
		}
	}

	@Test
	public void homeWithNoServerAnswerShowsNoDataAndDoesNotCrash() throws Exception {
		String articleHost = System.getProperty("sdos.articleHost");
		System.setProperty("sdos.articleHost", "http://127.0.0.1:1/");
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		try {
			cache().edit().putString("isShowTipsView", "1").commit();
			ActivityController<SdosMainActivity> main = main(null);
			StubServerSupport.settle();
			// A short sleep, then an idle, lets any failure callbacks from background threads
			// reach the main thread before the checks.
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idle();
			ViewPager banner = (ViewPager) ((ViewGroup) main.get().findViewById(R.id.imageBanner)).getChildAt(0);
			assertNull(banner.getAdapter());
			// With no answer, the banner and the headline list stay without adapters, while the
			// news list has one with zero rows.
			assertEquals(0, ((ListView) main.get().findViewById(R.id.lv_news)).getAdapter().getCount());
			assertNull(((ListView) main.get().findViewById(R.id.lv_articles)).getAdapter());
			main.pause().stop().destroy();
		} finally {
			// Puts the earlier host back so later tests reach the server again.
			System.setProperty("sdos.articleHost", articleHost);
		}
	}
}
