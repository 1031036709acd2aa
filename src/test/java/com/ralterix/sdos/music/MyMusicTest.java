/*
 * Robolectric tests of a bundle's track list screen, run against a stub server started once for
 * the class. Each test opens the list through MusicUser, taps a row's button and waits on
 * MusicUser for that track id. It then checks the row labels, the toast, the cached file and the
 * statistics screen. One test rebuilds the activity from its own intent and checks the labels of
 * the fresh list.
 */
package com.ralterix.sdos.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.StubServerSupport;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.myinfo.SdosMicDetailList;
import com.ralterix.sdos.myinfo.SdosMusicTimeTJ;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** My music (My tab → SdosMicList → SdosMicDetailList → a track downloads), and a track not yet downloaded. */
@RunWith(RobolectricTestRunner.class)
public class MyMusicTest {
	@BeforeClass
	public static void startServer() throws Exception {
		// Runs once, before any test and ahead of every activity setup in the class.
		StubServerSupport.server();
	}

	/**
	 * Builds a new row view through the adapter with a null convert view instead of reading a
	 * laid-out child, so the label comes straight from the adapter's current data.
	 */
	private static String buttonText(ListView list, int row) {
		return ((Button) list.getAdapter().getView(row, null, list).findViewById(R.id.adt_order_5_btn)).getText().toString();
	}

	@Test
	public void bundleTrackDownloadsIntoTheMusicCacheAndStatisticsOpen() throws Exception {
		ActivityController<SdosMicDetailList> tracks = MusicUser.openBundleTracks();
		ListView list = tracks.get().findViewById(R.id.listview);
		// The served bundle holds three tracks, and row 0 starts with its not-yet-downloaded
		// label.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("下载", buttonText(list, 0));

		list.getAdapter().getView(0, null, list).findViewById(R.id.adt_order_5_btn).performClick();
		MusicUser.awaitDownload("a-m1");
		// Idles one second of virtual time so that work posted to the main thread after the
		// download runs before the checks below.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertEquals("已下载", buttonText(list, 0));
		assertEquals("\"海浪白噪音\" 下载完成，已添加到播放列表", ShadowToast.getTextOfLatestToast());
		// The downloaded file sits in the music cache directory under the bare track id, here
		// a-m1.
		assertTrue(new File(Const.MUSICCACHE + "a-m1").length() > 0);

		tracks.get().findViewById(R.id.viewHeadBtnMore).performClick();
		// Robolectric only records the started intent, so the statistics screen is built from that
		// intent by hand.
		Intent statistics = shadowOf(tracks.get()).getNextStartedActivity();
		assertEquals(SdosMusicTimeTJ.class.getName(), statistics.getComponent().getClassName());
		ActivityController<SdosMusicTimeTJ> timeTJ = Robolectric.buildActivity(SdosMusicTimeTJ.class, statistics).setup();
		assertEquals("耳鸣声治疗套餐", ((TextView) timeTJ.get().findViewById(R.id.viewTextS3_title)).getText().toString());
		timeTJ.pause().stop().destroy();
		tracks.pause().stop().destroy();
	}

	@Test
	public void trackNotYetDownloadedIsStillOfferedWhenTheListReopens() throws Exception {
		ActivityController<SdosMicDetailList> tracks = MusicUser.openBundleTracks();
		ListView list = tracks.get().findViewById(R.id.listview);
		list.getAdapter().getView(1, null, list).findViewById(R.id.adt_order_5_btn).performClick();
		MusicUser.awaitDownload("a-m2");
		// Kept so that the rebuilt list receives the same extras as the first one.
		Intent reopen = tracks.getIntent();
		tracks.pause().stop().destroy();

		tracks = Robolectric.buildActivity(SdosMicDetailList.class, reopen).setup();
		// Settled before the rows are read, so the labels checked come from the reopened list.
		StubServerSupport.settle();
		list = tracks.get().findViewById(R.id.listview);
		// Row 0 was never tapped and is offered again. Row 1, a-m2, was downloaded before the list
		// closed and keeps its downloaded label.
		assertEquals("下载", buttonText(list, 0));
		assertEquals("已下载", buttonText(list, 1));
		tracks.pause().stop().destroy();
	}
}
