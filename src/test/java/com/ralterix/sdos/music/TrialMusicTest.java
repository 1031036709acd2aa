/*
 * Robolectric tests of the tinnitus section's trial tracks for a logged-in user. MusicSTService is
 * created by hand and registered for binding, so the activity gets that instance. Before each test
 * the section is opened and must list three tracks; after each test, playback is stopped and the
 * activity and service are destroyed. ShadowMediaPlayer receives media info or an exception per
 * data source. This lets the tests stream a track, replay it from its cache file, let it end and
 * replay it, and show a tip for the members' track.
 */
package com.ralterix.sdos.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.ralterix.sdos.StubServerSupport;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.doctor.DoctorTinnitusActivity;
import com.ralterix.sdos.newstyleview.activity.MusicVipListActivity;
import com.ralterix.sdos.service.MusicSTService;
import com.ralterix.sdos.R;

import org.junit.After;
import org.junit.Before;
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

import java.io.File;
import java.io.IOException;
import java.time.Duration;

/** Trial tracks (MusicSTService, DownLoadSyMusic) in the tinnitus section, for a logged-in non-member. */
@RunWith(RobolectricTestRunner.class)
public class TrialMusicTest {
	/**
	 * A 30000 ms duration with no preparation delay. The 31-second idle in
	 * playAfterAFreeTrackEndsPlaysItAgain outlasts it.
	 */
	private static final ShadowMediaPlayer.MediaInfo HALF_A_MINUTE = new ShadowMediaPlayer.MediaInfo(30000, 0);
	private ServiceController<MusicSTService> bound;
	private ActivityController<DoctorTinnitusActivity> section;
	private ListView tracks;

	@BeforeClass
	public static void startServer() throws Exception {
		StubServerSupport.server();
	}

	@Before
	public void openSection() throws Exception {
		MusicUser.logIn();
		// As on a device, a player refuses a call that its state does not allow.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		Application app = RuntimeEnvironment.getApplication();
		bound = Robolectric.buildService(MusicSTService.class).create();
		// Registers the created service's binder so the section's bind call receives this
		// instance.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicSTService.class), bound.get().onBind(null));
		section = Robolectric.buildActivity(DoctorTinnitusActivity.class).setup();
		StubServerSupport.settle();
		tracks = section.get().findViewById(R.id.lv_music);
		// Row 0 is the free track and row 2 the members' track used by the tip test.
		assertEquals(3, tracks.getAdapter().getCount());
	}

	@After
	public void close() {
		// Playback is stopped first, then the activity is destroyed before the service it binds
		// to.
		bound.get().stop();
		section.pause().stop().destroy();
		bound.destroy();
	}

	/** Taps a track; waits (at most 5 s) for the player thread to start it. */
	private boolean tapAndPlay(int row) throws InterruptedException {
		// The id passed equals the position, as both reach the list's item click listener.
		tracks.performItemClick(null, row, row);
		return playing();
	}

	private boolean playing() throws InterruptedException {
		// Polls up to 500 times at 10 ms each, about 5 s. It idles the main looper on every round
		// so callbacks posted from the player thread can run.
		for (int i = 0; i < 500 && !bound.get().isPlaying(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return bound.get().isPlaying();
	}

	@Test
	public void freeTrackStreamsAndNextTimePlaysFromTheCache() throws Exception {
		// The stream source is the server resource path plus the track id and .shtml.
		DataSource stream = DataSource.toDataSource(Const.SERVER_RES + "a-s1.shtml");
		ShadowMediaPlayer.addMediaInfo(stream, HALF_A_MINUTE);
		assertTrue(tapAndPlay(0));
		File cached = new File(Const.MUSICCACHE + "a-s1.done");
		// Waits up to 200 × 50 ms = 10 s for the cache file a-s1.done to appear.
		for (int i = 0; i < 200 && !cached.exists(); i++) {
			Thread.sleep(50);
		}
		assertTrue(cached.length() > 0);

		bound.get().stop();
		// The stream now fails, so the second play succeeds only if the cached file, with its own
		// media info, is opened.
		ShadowMediaPlayer.addException(stream, new IOException("offline"));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getAbsolutePath()), HALF_A_MINUTE);
		assertTrue(tapAndPlay(0));
	}

	@Test
	public void playAfterAFreeTrackEndsPlaysItAgain() throws Exception {
		File cached = new File(Const.MUSICCACHE + "a-s1.done");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Const.SERVER_RES + "a-s1.shtml"), HALF_A_MINUTE);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getAbsolutePath()), HALF_A_MINUTE);
		assertTrue(tapAndPlay(0));
		for (int i = 0; i < 200 && !cached.exists(); i++) {
			Thread.sleep(50);
		}
		// 31 s of virtual time passes the 30 s duration, so the track completes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertFalse(bound.get().isPlaying());
		// Play after completion must start the track again, and it must still be playing one
		// second later.
		section.get().findViewById(R.id.play).performClick();
		assertTrue(playing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(bound.get().isPlaying());
		// Removes the cache file this test made.
		cached.delete();
	}

	@Test
	public void nonMemberGetsTheVipTipForAMembersTrack() throws Exception {
		// For this non-member, tapping the members' track shows a tip and starts nothing.
		tracks.performItemClick(null, 2, 2);
		Dialog tip = ShadowDialog.getLatestDialog();
		assertEquals("您需要开通耳鸣学员才能播放VIP音乐", ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
		assertFalse(bound.get().isPlaying());
		// button1 is the dialog's positive button, which leads to the membership list.
		tip.findViewById(android.R.id.button1).performClick();
		assertEquals(MusicVipListActivity.class.getName(), shadowOf(section.get()).getNextStartedActivity().getComponent().getClassName());
	}
}
