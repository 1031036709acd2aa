/*
 * Tests the music waves as a non-member sees them. The home screen's music tile opens
 * SdosBrideLorListActivity, a card opens SdosOtherBrideLorActivity with that card's tracks, and
 * playback runs in BrideLorService. Before each test a fresh user logs in and a BrideLorService
 * instance is created and its binder registered for bindService. The screens therefore bind to
 * this instance, and the tests can read its isPlaying, currentIndex and player fields. The tests
 * cover playing and pausing a track served by the stub server, the membership tip on members-only
 * tracks, the error toast for a list with no tracks, and how the end of a track advances under
 * each repeat mode.
 */
package com.ralterix.sdos.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.material.tabs.TabLayout;
import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosMainActivity;
import com.ralterix.sdos.StubServerSupport;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.newstyleview.activity.MusicVipListActivity;
import com.ralterix.sdos.vippremusic.BrideLorService;
import com.ralterix.sdos.vippremusic.SdosBrideLorListActivity;
import com.ralterix.sdos.vippremusic.SdosOtherBrideLorActivity;

import java.net.HttpURLConnection;
import java.net.URL;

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
import org.robolectric.shadows.ShadowToast;

import app.bridelor.callbacks.ServicePlayerListener;

/** The music waves (home tile → SdosBrideLorListActivity → SdosOtherBrideLorActivity → BrideLorService), for a non-member. */
@RunWith(RobolectricTestRunner.class)
public class MusicWavesTest {
	/**
	 * Created in bindService and destroyed in stopService, so each test gets its own service.
	 */
	private ServiceController<BrideLorService> bound;
	private BrideLorService service;

	/**
	 * Starts the stub server once before all tests.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		StubServerSupport.server();
	}

	@Before
	public void bindService() throws Exception {
		// Logs in first so each test starts as a new non-member with no earlier music database.
		MusicUser.logIn();
		Application app = RuntimeEnvironment.getApplication();
		bound = Robolectric.buildService(BrideLorService.class).create();
		service = bound.get();
		// Registers the binder for this ComponentName so any bindService call from the screens
		// receives this instance.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BrideLorService.class), service.onBind(null));
	}

	@After
	public void stopService() {
		bound.destroy();
	}

	/** Home tab → the music tile → the waves list, loaded. */
	private ActivityController<SdosBrideLorListActivity> openWaves() throws Exception {
		ActivityController<SdosMainActivity> main = Robolectric.buildActivity(SdosMainActivity.class).setup();
		StubServerSupport.settle();
		main.get().findViewById(R.id.rl_music_list).performClick();
		Intent open = shadowOf(main.get()).getNextStartedActivity();
		// The intent was captured above, so main can be closed before the waves list is built from
		// it.
		main.pause().stop().destroy();
		assertEquals(SdosBrideLorListActivity.class.getName(), open.getComponent().getClassName());
		ActivityController<SdosBrideLorListActivity> waves = Robolectric.buildActivity(SdosBrideLorListActivity.class, open).setup();
		StubServerSupport.settle();
		return waves;
	}

	private static String text(ActivityController<?> screen, int id) {
		return ((TextView) screen.get().findViewById(id)).getText().toString();
	}

	@Test
	public void cardListPlaysAndPausesATrackFromTheServerAndTipsOnItsMembersTrack() throws Exception {
		ActivityController<SdosBrideLorListActivity> waves = openWaves();
		assertEquals(2, ((TabLayout) waves.get().findViewById(R.id.bridelor_tabs)).getTabCount());
		ListView cards = waves.get().findViewById(R.id.bridelor_cards);
		assertEquals(2, cards.getAdapter().getCount());
		cards.performItemClick(null, 0, 0);
		Intent open = shadowOf(waves.get()).getNextStartedActivity();
		// The first card carries the list id 101 as the id extra.
		assertEquals(101, open.getIntExtra("id", 0));

		ActivityController<SdosOtherBrideLorActivity> rain = Robolectric.buildActivity(SdosOtherBrideLorActivity.class, open).setup();
		StubServerSupport.settle();
		assertEquals("雨夜系列", text(rain, R.id.bridelor_title));
		ListView list = rain.get().findViewById(R.id.bridelor_other_list);
		assertEquals(2, list.getAdapter().getCount());
		// Tapping a track row starts playback in the service and updates the playing title and the
		// play button's text.
		list.getAdapter().getView(0, null, list).performClick();
		assertTrue(service.isPlaying);
		assertEquals("小雨", text(rain, R.id.bridelor_playing));
		assertEquals("暂停", text(rain, R.id.bridelor_play));
		// The service's current media item points at the track's resource on the server. A real
		// HTTP request checks that the stub server answers 200 for it.
		String track = service.player.getCurrentMediaItem().localConfiguration.uri.toString();
		assertEquals(Const.SERVER_RES + "a-w1.shtml", track);
		assertEquals(200, ((HttpURLConnection) new URL(track).openConnection()).getResponseCode());
		// The same button toggles: a second tap pauses playback and switches the label back.
		rain.get().findViewById(R.id.bridelor_play).performClick();
		assertFalse(service.isPlaying);
		assertEquals("播放", text(rain, R.id.bridelor_play));
		// The second row is a members' track. Tapping it shows a tip, and confirming it opens the
		// membership screen without starting playback.
		list.getAdapter().getView(1, null, list).performClick();
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		assertFalse(service.isPlaying);
		assertEquals(MusicVipListActivity.class.getName(), shadowOf(rain.get()).getNextStartedActivity().getComponent().getClassName());
		rain.pause().stop().destroy();
		waves.pause().stop().destroy();
	}

	@Test
	public void nonMemberOnAVipTrackGetsTheTipThatLeadsToMembership() throws Exception {
		ActivityController<SdosBrideLorListActivity> waves = openWaves();
		ListView musics = waves.get().findViewById(R.id.bridelor_musics);
		// The adapter's items are the track titles as strings. Position 2 is the members-only
		// track.
		assertEquals("深海（会员）", musics.getAdapter().getItem(2));
		musics.performItemClick(null, 2, 2);
		assertFalse(service.isPlaying);
		Dialog tip = ShadowDialog.getLatestDialog();
		assertEquals("此音乐为耳鸣学员专享，开通后即可收听。", ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
		tip.findViewById(android.R.id.button1).performClick();
		// Confirming the tip closes it and starts the membership screen.
		assertFalse(tip.isShowing());
		assertEquals(MusicVipListActivity.class.getName(), shadowOf(waves.get()).getNextStartedActivity().getComponent().getClassName());
		waves.pause().stop().destroy();
	}

	@Test
	public void listWithoutTracksShowsTheErrorText() throws Exception {
		// Opens the track screen directly with list id 999, for which the stub server returns no
		// tracks.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), SdosOtherBrideLorActivity.class).putExtra("id", 999).putExtra("title", "?");
		ActivityController<SdosOtherBrideLorActivity> other = Robolectric.buildActivity(SdosOtherBrideLorActivity.class, open).setup();
		StubServerSupport.settle();
		// With no tracks, the screen reports the failure as a toast.
		assertEquals("音乐列表加载失败", ShadowToast.getTextOfLatestToast());
		other.pause().stop().destroy();
	}

	@Test
	public void endOfTrackAdvancesByRepeatModeSkippingMembersTracks() throws Exception {
		ActivityController<SdosBrideLorListActivity> waves = openWaves();
		ListView musics = waves.get().findViewById(R.id.bridelor_musics);
		// Starts the track at index 1. The default repeat mode is list loop.
		musics.performItemClick(null, 1, 1);
		assertEquals("溪流", text(waves, R.id.bridelor_playing));
		assertEquals("列表循环", text(waves, R.id.bridelor_repeat));
		// The listener is built directly on the service and fed STATE_ENDED, so the test need not
		// play a track to its end.
		Player.Listener ended = new ServicePlayerListener(service);

		// In list loop, the end of index 1 would lead to index 2, but that track is members-only
		// and is skipped, so playback wraps to index 0.
		ended.onPlaybackStateChanged(Player.STATE_ENDED);
		assertEquals(0, service.currentIndex);
		assertEquals("细雨", text(waves, R.id.bridelor_playing));
		// One tap on the repeat button switches to single-track loop.
		waves.get().findViewById(R.id.bridelor_repeat).performClick();
		assertEquals("单曲循环", text(waves, R.id.bridelor_repeat));
		ended.onPlaybackStateChanged(Player.STATE_ENDED);
		// In single-track loop, the end of a track keeps the index at 0.
		assertEquals(0, service.currentIndex);
		waves.pause().stop().destroy();
	}
}
