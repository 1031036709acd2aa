/*
 * Robolectric tests of the training player reached from a bundle's track list. MusicService is
 * created by hand and registered with the application, so the player's bind receives that
 * instance. openPlayList fills the shared fields tracks, player and bound, and close tears them
 * down after each test, so every test calls openPlayList first. The tests play the downloaded
 * track and check its time rows, the repeat toast, the sleep timer that stops playback, and the
 * listening time on the statistics screen.
 */
package com.ralterix.sdos.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.StubServerSupport;
import com.ralterix.sdos.myinfo.SdosMicDetailList;
import com.ralterix.sdos.myinfo.SdosMusicTimeTJ;
import com.ralterix.sdos.newstyleview.activity.SdosMusicMainActivity;
import com.ralterix.sdos.service.MusicService;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The training player (SdosMusicMainActivity) opened from a bundle's track list. */
@RunWith(RobolectricTestRunner.class)
public class TrainingPlayerTest {
	/**
	 * These three are set only by openPlayList and are torn down by close.
	 */
	private ActivityController<SdosMicDetailList> tracks;
	private ActivityController<SdosMusicMainActivity> player;
	private ServiceController<MusicService> bound;

	@BeforeClass
	public static void startServer() throws Exception {
		StubServerSupport.server();
	}

	@After
	public void close() {
		// Both activities go first and the service last.
		player.pause().stop().destroy();
		tracks.pause().stop().destroy();
		bound.destroy();
	}

	/**
	 * Reads the time text from a freshly built row view, the same way durationOf does.
	 */
	private String timeOf(ListView list, int row) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.time)).getText().toString();
	}

	/** A bundle track downloads; 去听音乐 opens the training player with MusicService bound; its play list holds that track. */
	private ListView openPlayList() throws Exception {
		tracks = MusicUser.openBundleTracks();
		ListView trackList = tracks.get().findViewById(R.id.listview);
		trackList.getAdapter().getView(0, null, trackList).findViewById(R.id.adt_order_5_btn).performClick();
		MusicUser.awaitDownload("a-m1");
		MusicUser.playable("a-m1");
		// The list's download button starts the player, and its intent is checked before the
		// player is built from it.
		tracks.get().findViewById(R.id.bnt_download).performClick();
		Intent open = shadowOf(tracks.get()).getNextStartedActivity();
		assertEquals(SdosMusicMainActivity.class.getName(), open.getComponent().getClassName());
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric does not start services for bindService. Registering this instance's binder
		// under the service's component name makes the player bind to it, and the tests then query
		// it directly.
		bound = Robolectric.buildService(MusicService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), bound.get().onBind(null));
		player = Robolectric.buildActivity(SdosMusicMainActivity.class, open).setup();
		StubServerSupport.settle();
		ListView list = player.get().findViewById(R.id.settlistview);
		// The play list first holds one row. Tapping nolive makes it two: row 0 becomes the total
		// and row 1 the track, which the time checks below rely on.
		assertEquals(1, list.getAdapter().getCount());
		player.get().findViewById(R.id.nolive).performClick();
		StubServerSupport.settle();
		assertEquals(2, list.getAdapter().getCount());
		return list;
	}

	@Test
	public void todaysPlayListPlaysCountsTodayRepeatsAndSleeps() throws Exception {
		ListView list = openPlayList();
		MusicService service = bound.get();
		// Row 1 is the track, because row 0 holds the total.
		shadowOf(list).performItemClick(1);
		assertTrue(service.isPlaying());
		// Real time must pass while the track plays so that its time is no longer zero. With a
		// single track, the total row equals it.
		Thread.sleep(1500);
		StubServerSupport.settle();
		assertFalse("00:00:00".equals(timeOf(list, 1)));
		assertEquals("总时间:" + timeOf(list, 1), timeOf(list, 0));

		// Each tap cycles the repeat mode, and the toast names the mode it switched to.
		player.get().findViewById(R.id.img_repeat).performClick();
		assertEquals("列表循环", ShadowToast.getTextOfLatestToast());
		player.get().findViewById(R.id.tv_timer).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("2");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StubServerSupport.settle();
		TextView timer = player.get().findViewById(R.id.tv_timer);
		assertTrue(timer.getText().toString().matches("0[12]:[0-5][0-9]"));
		// 121 seconds of virtual time is one past two minutes. The timer fires, playback stops and
		// the label returns to its idle text.
		shadowOf(Looper.getMainLooper()).idleFor(121, TimeUnit.SECONDS);
		assertFalse(service.isPlaying());
		assertEquals("定时", timer.getText().toString());
	}

	/** MusicService in the foreground counts today's listening time, which the statistics screen shows. */
	@Test
	public void playbackServiceCountsListeningTimeForTheStatistics() throws Exception {
		ListView list = openPlayList();
		// Delivers the start intent the player sent to the already bound instance, which then runs
		// in the foreground with notification id 1.
		bound.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 1);
		assertEquals(1, shadowOf(bound.get()).getLastForegroundNotificationId());
		shadowOf(list).performItemClick(1);
		// Real time passes while playing, so the service has listening time to record before play
		// is toggled off.
		Thread.sleep(2200);
		player.get().findViewById(R.id.img_play).performClick();
		assertFalse(bound.get().isPlaying());

		tracks.get().findViewById(R.id.viewHeadBtnMore).performClick();
		// The statistics screen is opened from the track list's header button, which stays alive
		// beneath the player.
		ActivityController<SdosMusicTimeTJ> statistics = Robolectric.buildActivity(SdosMusicTimeTJ.class, shadowOf(tracks.get()).getNextStartedActivity()).setup();
		ListView days = statistics.get().findViewById(R.id.listview);
		// There are two rows: row 0 holds the total and row 1 holds today's entry. Today's entry
		// must be non-zero and match the total.
		assertEquals(2, days.getAdapter().getCount());
		String played = durationOf(days, 1);
		assertFalse("00:00:00".equals(played));
		assertEquals("总时间:" + played, durationOf(days, 0));
		statistics.pause().stop().destroy();
	}

	/**
	 * adt_music_3 holds a statistics row's duration text.
	 */
	private static String durationOf(ListView list, int row) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.adt_music_3)).getText().toString();
	}
}
