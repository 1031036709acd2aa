/*
 * Opens each tile on the doctor console's home tab and checks the screen it starts. tap() logs
 * doctor d1 in, builds the console, clicks the tile and returns the intent it started after
 * destroying the console, and each test builds the target screen from that intent. In the tinnitus
 * test, MusicSTService is created by hand and its binder is registered with the shadow
 * application, so the section's bind reaches a real service. The track's media info is also
 * registered, so ShadowMediaPlayer can prepare it. Web pages are checked by the URL their WebView
 * was given, and then by fetching that URL from the server.
 */
package com.ralterix.sdos.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosZjMainActivity;
import com.ralterix.sdos.StubServerSupport;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.doctor.DoctorTinnitusActivity;
import com.ralterix.sdos.doctor.DoctorVertigoActivity;
import com.ralterix.sdos.doctor.ProjectIntroductionActivity;
import com.ralterix.sdos.newstyleview.activity.ShowWebArticleActivity;
import com.ralterix.sdos.newstyleview.activity.ShowWebUrlActivity;
import com.ralterix.sdos.service.MusicSTService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

/** The doctor console's home tab: the tinnitus section with its trial tracks, the vertigo page, the project introduction. */
@RunWith(RobolectricTestRunner.class)
public class DoctorSectionsTest {
	/**
	 * Kept so the expected page addresses can be built from the server's base URL.
	 */
	private static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServerSupport.server();
	}

	/** The console a doctor's login opens, on its home tab; returns the intent the tapped tile starts. */
	private static Intent tap(int tile) throws Exception {
		ContentUsers.doctor("13900000001");
		ActivityController<SdosZjMainActivity> console = Robolectric.buildActivity(SdosZjMainActivity.class).setup();
		StubServerSupport.settle();
		console.get().findViewById(tile).performClick();
		Intent next = shadowOf(console.get()).getNextStartedActivity();
		console.destroy();
		return next;
	}

	@Test
	public void tinnitusSectionShowsBannerLinksAndPlaysTrialTracks() throws Exception {
		Intent open = tap(R.id.doctor_tinnitus);
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric does not create services on bindService; the call below makes any bind to
		// MusicSTService receive the binder from onBind(null).
		ServiceController<MusicSTService> service = Robolectric.buildService(MusicSTService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicSTService.class), service.get().onBind(null));
		// ShadowMediaPlayer only plays sources that have media info registered; this one gets a
		// duration of 30000 ms and a preparation delay of 0 ms.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Const.SERVER_RES + "a-s3.shtml"), new ShadowMediaPlayer.MediaInfo(30000, 0));
		ActivityController<DoctorTinnitusActivity> section = Robolectric.buildActivity(DoctorTinnitusActivity.class, open).setup();
		StubServerSupport.settle();
		assertEquals("耳鸣板块", ((TextView) section.get().findViewById(R.id.tv_title)).getText().toString());
		// The banner's first child is its pager, and its two children are the two banner pages.
		ViewGroup pager = (ViewGroup) ((ViewGroup) section.get().findViewById(R.id.banner)).getChildAt(0);
		assertEquals(2, pager.getChildCount());

		ListView tracks = section.get().findViewById(R.id.lv_music);
		assertEquals(3, tracks.getAdapter().getCount());
		// A doctor may play the members' track too.
		tracks.performItemClick(null, 2, 2);
		// Playback starts asynchronously. The loop polls for up to 500 × 10 ms, about 5 s, and
		// idles the main looper each time so the service's callbacks can run.
		for (int i = 0; i < 500 && !service.get().isPlaying(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(service.get().isPlaying());
		// The service's index has to match the clicked position, 2.
		assertEquals(2, service.get().getMusicIndex());

		section.get().findViewById(R.id.img2).performClick();
		Intent link = shadowOf(section.get()).getNextStartedActivity();
		assertEquals(ShowWebArticleActivity.class.getName(), link.getComponent().getClassName());
		// The img2 link opens the article page whose id is "27".
		assertEquals("27", link.getStringExtra("pageId"));

		// The linked banner's page: a redirect starts it twice before it finishes, and no loading dialog stays.
		pager.getChildAt(1).performClick();
		ActivityController<ShowWebUrlActivity> page = Robolectric.buildActivity(ShowWebUrlActivity.class,
				shadowOf(section.get()).getNextStartedActivity()).setup();
		WebView web = page.get().findViewById(R.id.web_v1);
		// A Robolectric WebView loads nothing, so the page callbacks are driven by hand: two
		// starts and one finish, as a redirect produces.
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, server.baseUrl() + "/page/39.html", null);
		client.onPageStarted(web, server.baseUrl() + "/page/39.html", null);
		client.onPageFinished(web, server.baseUrl() + "/page/39.html");
		// Every dialog shown so far must be closed, so a loading dialog opened by either start
		// cannot outlive the single finish.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
		page.destroy();
		// Playback is stopped before the section is destroyed, and the service is destroyed last.
		service.get().stop();
		section.destroy();
		service.destroy();
	}

	@Test
	public void vertigoPageAndProjectIntroductionOpenFromTheirTiles() throws Exception {
		ActivityController<DoctorVertigoActivity> vertigo = Robolectric.buildActivity(DoctorVertigoActivity.class, tap(R.id.doctor_vertigo)).setup();
		// The WebView only records the URL; ContentUsers.page() then fetches it over HTTP to check
		// that the host really serves the vertigo page.
		String url = shadowOf((WebView) vertigo.get().findViewById(R.id.course)).getLastLoadedUrl();
		assertEquals(server.baseUrl() + "/xyindex.html", url);
		assertTrue(ContentUsers.page(url).contains("<h3>眩晕版块</h3>"));
		vertigo.destroy();

		ActivityController<ProjectIntroductionActivity> intro = Robolectric.buildActivity(ProjectIntroductionActivity.class, tap(R.id.doctor_introduction)).setup();
		// The introduction screen is checked by its title only.
		assertEquals("项目介绍", ((TextView) intro.get().findViewById(R.id.tv_title)).getText().toString());
		intro.destroy();
	}
}
