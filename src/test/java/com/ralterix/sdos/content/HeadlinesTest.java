/*
 * Follows the home screen's article tile as an anonymous user, through the headline list to single
 * article pages. The list screen fills its adapter in the background, so the test polls for the
 * adapter for up to about 5 s and idles the main looper each time. openedPage() taps a row, builds
 * the article screen from the intent it started and reads the URL its WebView was given. It then
 * fetches that URL to prove the host serves a page with a heading.
 */
package com.ralterix.sdos.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.ralterix.sdos.AirticleNewsWebActivity;
import com.ralterix.sdos.HomeNewsArticlesActivity;
import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosMainActivity;
import com.ralterix.sdos.StubServerSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Headline articles: the home's article tile, the list from the article host, an article page. */
@RunWith(RobolectricTestRunner.class)
public class HeadlinesTest {
	/**
	 * Kept so the expected article addresses can be built from the server's base URL.
	 */
	private static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServerSupport.server();
	}

	/** What the article's WebView was asked to load, and that the host serves it. */
	private static String openedPage(HomeNewsArticlesActivity list, int row) throws Exception {
		((ListView) list.findViewById(R.id.lv_articles)).performItemClick(null, row, row);
		Intent next = shadowOf(list).getNextStartedActivity();
		ActivityController<AirticleNewsWebActivity> page = Robolectric.buildActivity(AirticleNewsWebActivity.class, next).setup();
		String url = shadowOf((WebView) page.get().findViewById(R.id.aan_web)).getLastLoadedUrl();
		// The article screen is destroyed before the fetch, since only the recorded URL is needed.
		page.destroy();
		assertTrue(ContentUsers.page(url).contains("<h3>"));
		return url;
	}

	@Test
	public void articleTileListsHeadlinesAndOpensTheirPages() throws Exception {
		ContentUsers.anonymous();
		ActivityController<SdosMainActivity> main = Robolectric.buildActivity(SdosMainActivity.class).setup();
		StubServerSupport.settle();
		main.get().findViewById(R.id.rl_more_articles).performClick();
		Intent next = shadowOf(main.get()).getNextStartedActivity();
		main.destroy();
		ActivityController<HomeNewsArticlesActivity> list = Robolectric.buildActivity(HomeNewsArticlesActivity.class, next).setup();
		ListView articles = list.get().findViewById(R.id.lv_articles);
		for (int i = 0; i < 500 && articles.getAdapter() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The article host serves four headlines, so a count that comes up short means the list
		// was not filled from it.
		assertEquals(4, articles.getAdapter().getCount());

		// Row 0 carries its own address on the page host.
		assertEquals(server.baseUrl() + "/page/20.html", openedPage(list.get(), 0));
		// An article without its own address is found by its file id on the article-page host.
		assertEquals(server.baseUrl() + "/wxhealthy/file4.html", openedPage(list.get(), 3));
		list.destroy();
	}
}
