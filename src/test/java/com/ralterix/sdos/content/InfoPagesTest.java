/*
 * Checks the info pages that open from the anonymous home screen's tiles and banner. home() resets
 * the user to anonymous and builds the main screen; follow() asserts which screen a tap started,
 * builds it and settles its page request. Some pages arrive as inline HTML through
 * loadDataWithBaseURL and are checked by their data. Others load by address, which is checked
 * against the server and fetched. A page id the server does not know has to leave the WebView
 * untouched while the screen stays open.
 */
package com.ralterix.sdos.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosAboutUsActivity;
import com.ralterix.sdos.SdosMainActivity;
import com.ralterix.sdos.SdosViewArticle;
import com.ralterix.sdos.StubServerSupport;
import com.ralterix.sdos.newstyleview.activity.SdosAboutActivity;
import com.ralterix.sdos.newstyleview.activity.ShowWebArticleActivity;
import com.ralterix.sdos.newstyleview.activity.ShowWebUrlActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

/** Info pages: about us, usage notes, guidance and the banner's adverts, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {
	/**
	 * Kept for building the expected page and browser addresses.
	 */
	private static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServerSupport.server();
	}

	/** Starts the screen the tap opened and returns it once its page request is answered. */
	private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Asserting the class first gives a clear failure when a tap opens a different screen than
		// expected.
		assertEquals(expected.getName(), next.getComponent().getClassName());
		ActivityController<T> screen = Robolectric.buildActivity(expected, next).setup();
		// Settling here means a page fetched through the server has already reached its WebView
		// when follow() returns.
		StubServerSupport.settle();
		return screen;
	}

	private static ShadowWebView web(Activity activity, int id) {
		return shadowOf((WebView) activity.findViewById(id));
	}

	private static ActivityController<SdosMainActivity> home() throws Exception {
		ContentUsers.anonymous();
		ActivityController<SdosMainActivity> main = Robolectric.buildActivity(SdosMainActivity.class).setup();
		StubServerSupport.settle();
		return main;
	}

	@Test
	public void homeTilesOpenAboutUsUsageNotesAndGuidance() throws Exception {
		ActivityController<SdosMainActivity> main = home();
		main.get().findViewById(R.id.tv_tip_about).performClick();
		ActivityController<SdosAboutUsActivity> about = follow(main.get(), SdosAboutUsActivity.class);
		about.get().findViewById(R.id.tv_us1).performClick();
		ActivityController<SdosViewArticle> team = follow(about.get(), SdosViewArticle.class);
		// The team page arrives as HTML data, not a URL, so the data passed to loadDataWithBaseURL
		// is searched.
		assertTrue(web(team.get(), R.id.webView).getLastLoadDataWithBaseURL().data.contains("<h3>我们的团队</h3>"));

		main.get().findViewById(R.id.tv_tip_kf).performClick();
		ActivityController<SdosAboutActivity> notes = follow(main.get(), SdosAboutActivity.class);
		notes.get().findViewById(R.id.sdos_about_acticity_item2).performClick();
		ActivityController<ShowWebArticleActivity> terms = follow(notes.get(), ShowWebArticleActivity.class);
		assertTrue(web(terms.get(), R.id.web_v).getLastLoadDataWithBaseURL().data.contains("<h3>使用须知</h3>"));
		notes.get().findViewById(R.id.sdos_about_acticity_item3).performClick();
		// The third item's screen is not built; only its urlIndex extra is read. The default of 0
		// means a missing extra would read as 0.
		assertEquals(3, shadowOf(notes.get()).getNextStartedActivity().getIntExtra("urlIndex", 0));

		main.get().findViewById(R.id.tv_tip_ty).performClick();
		ActivityController<ShowWebArticleActivity> guidance = follow(main.get(), ShowWebArticleActivity.class);
		String address = web(guidance.get(), R.id.web_v).getLastLoadedUrl();
		// Guidance loads by address, so the URL is compared and then fetched to confirm the host
		// serves it.
		assertEquals(server.baseUrl() + "/page/39.html", address);
		assertTrue(ContentUsers.page(address).contains("<h3>线下体验店</h3>"));
		// Screens are destroyed children first, with the home screen last.
		for (ActivityController<?> screen : new ActivityController<?>[] {team, about, terms, notes, guidance, main}) {
			screen.destroy();
		}
	}

	@Test
	public void bannerOpensInlineAdvertOrItsAddress() throws Exception {
		ActivityController<SdosMainActivity> main = home();
		// The banner's first child is the pager, and each of its children is one advert.
		ViewGroup pager = (ViewGroup) ((ViewGroup) main.get().findViewById(R.id.imageBanner)).getChildAt(0);
		pager.getChildAt(0).performClick();
		ActivityController<ShowWebArticleActivity> inline = follow(main.get(), ShowWebArticleActivity.class);
		// Advert 0 has inline content, so its screen is given the advert's HTML as data.
		assertTrue(web(inline.get(), R.id.web_v).getLastLoadDataWithBaseURL().data.contains("<p>在线测评 + 定制声治疗音乐。</p>"));

		pager.getChildAt(1).performClick();
		Intent next = shadowOf(main.get()).getNextStartedActivity();
		ActivityController<ShowWebUrlActivity> url = Robolectric.buildActivity(ShowWebUrlActivity.class, next).setup();
		// Advert 1 has an address, so ShowWebUrlActivity hands it to a browser with ACTION_VIEW
		// and closes itself.
		Intent browser = shadowOf(url.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse(server.baseUrl() + "/page/39.html"), browser.getData());
		assertTrue(url.get().isFinishing());
		url.destroy();
		inline.destroy();
		main.destroy();
	}

	@Test
	public void pageIdTheServerDoesNotKnowLoadsNothing() throws Exception {
		ContentUsers.anonymous();
		// Page id "999" is one the server does not know.
		Intent intent = new Intent().putExtra("title", "关于我们").putExtra("pageId", "999");
		ActivityController<SdosViewArticle> page = Robolectric.buildActivity(SdosViewArticle.class, intent).setup();
		StubServerSupport.settle();
		// Both records are null, so the WebView was never given data or an address.
		assertNull(web(page.get(), R.id.webView).getLastLoadDataWithBaseURL());
		assertNull(web(page.get(), R.id.webView).getLastLoadedUrl());
		// The screen stays open even though it got no page.
		assertFalse(page.get().isFinishing());
		page.destroy();
	}
}
