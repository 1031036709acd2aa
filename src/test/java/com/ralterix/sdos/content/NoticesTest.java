/*
 * Drives the notices screens through Robolectric against the stub server: the home screen's more
 * tile opens the paged list, the footer loads the next page, a pull gesture refreshes, and a
 * tapped row opens one notice whose HTML is checked. Both tests start from openFromHome, which
 * signs up a user, builds the main activity, clicks the tile and builds PushArtitleListActivity
 * from the captured intent. StubServerSupport.settle follows every action that loads data, so
 * assertions read finished results. The server is started once for the class, before any test.
 */
package com.ralterix.sdos.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosMainActivity;
import com.ralterix.sdos.StubServerSupport;
import com.ralterix.sdos.bean.Article;
import com.ralterix.sdos.newstyleview.activity.NewArtitleActivity;
import com.ralterix.sdos.newstyleview.activity.PushArtitleListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Notices: the home's "more" tile, the paged list (pull-to-refresh, load-more) and a notice. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

	/**
	 * Runs once before all tests, so every test shares one stub server.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		StubServerSupport.server();
	}

	/** Rows shown (the list's header and footer left out). */
	private static int rows(ListView list) {
		// The adapter count includes the header and footer views. With one header and one footer,
		// a count of 12 gives 10 rows. The tests read getItem(1) as the first notice and
		// getItem(12) as the twelfth, so a header sits at position 0.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static void tapFooter(ListView list) throws Exception {
		ListAdapter adapter = list.getAdapter();
		// The last adapter position is the footer. Its view is built and clicked directly, the way
		// a user's tap on the footer would trigger load-more.
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
		StubServerSupport.settle();
	}

	private static void pullDown(View view) throws Exception {
		// All four events share the same down time t. The finger goes down at y=10 and moves to
		// 200 and then 400 before lifting, a 390-pixel drag in 150 ms, which the test expects to
		// set off a refresh.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
		StubServerSupport.settle();
	}

	private static ActivityController<PushArtitleListActivity> openFromHome() throws Exception {
		ContentUsers.signUp("");
		ActivityController<SdosMainActivity> main = Robolectric.buildActivity(SdosMainActivity.class).setup();
		StubServerSupport.settle();
		main.get().findViewById(R.id.rl_more_news).performClick();
		// The intent must be read before main is destroyed. Robolectric does not launch the target
		// itself, so the next screen is built from this captured intent.
		Intent next = shadowOf(main.get()).getNextStartedActivity();
		main.destroy();
		assertEquals(PushArtitleListActivity.class.getName(), next.getComponent().getClassName());
		ActivityController<PushArtitleListActivity> notices = Robolectric.buildActivity(PushArtitleListActivity.class, next).setup();
		StubServerSupport.settle();
		return notices;
	}

	@Test
	public void moreTileListsNoticesPagesThemAndOpensOneFittedToTheWidth() throws Exception {
		ActivityController<PushArtitleListActivity> notices = openFromHome();
		ListView list = notices.get().findViewById(R.id.artitle_listview);
		// The first page holds 10 notices, and one footer tap brings the total to 12, so the
		// second page adds 2.
		assertEquals(10, rows(list));
		assertEquals("平台会员服务升级", ((Article) list.getAdapter().getItem(1)).getArticleTitle());

		tapFooter(list);
		assertEquals(12, rows(list));
		assertEquals("春节服务安排", ((Article) list.getAdapter().getItem(12)).getArticleTitle());

		pullDown(notices.get().findViewById(R.id.pulldown_listview));
		// A refresh replaces the list with the first page rather than appending, so the count
		// drops from 12 back to 10.
		assertEquals(10, rows(list));

		// Because the header is at position 0, position 5 is the fifth notice.
		list.performItemClick(null, 5, 5);
		Intent open = shadowOf(notices.get()).getNextStartedActivity();
		ActivityController<NewArtitleActivity> notice = Robolectric.buildActivity(NewArtitleActivity.class, open).setup();
		assertEquals("门诊时间调整通知", ((TextView) notice.get().findViewById(R.id.tv_article_title)).getText().toString());
		// The WebView shadow keeps the HTML it was last given. The checks show that images point
		// at the local server and are limited to the screen width, and that an iframe and a
		// centred paragraph are present.
		String html = shadowOf((android.webkit.WebView) notice.get().findViewById(R.id.new_artitle_webview)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<img src=\"http://127.0.0.1") && html.contains("style=\"max-width:100%;height:auto\""));
		assertTrue(html, html.contains("<iframe") && html.contains("<p style=\"text-align:center\""));
		notice.destroy();
		notices.destroy();
	}

	@Test
	public void loadMorePastTheLastPageAddsNothing() throws Exception {
		ActivityController<PushArtitleListActivity> notices = openFromHome();
		ListView list = notices.get().findViewById(R.id.artitle_listview);
		tapFooter(list);
		assertEquals(12, rows(list));
		// Once the last page has loaded, the footer is collapsed to height 0. A further tap must
		// leave the count at 12.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		assertEquals(0, footer.getLayoutParams().height);

		tapFooter(list);
		assertEquals(12, rows(list));
		notices.destroy();
	}
}
