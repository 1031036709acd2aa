/*
 * Tests the music tab of the main activity: the library and its download, the play list, the
 * download list, playback controls, repeat modes, the audio-mix switch, help, volume, a refunded
 * order that blocks playback, and the sleep timer. openMusicTab creates a MusicService through
 * Robolectric and registers its binder for bindService, so the tab binds to this very instance and
 * the tests can query it. downloadFirstTrackIntoPlayList is the shared setup: it downloads the
 * library's first track, adds it to the play list and registers it as playable. @After closes the
 * activity and the service, and it needs openMusicTab to have run first.
 */
package com.ralterix.sdos.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosMainActivity;
import com.ralterix.sdos.StubServerSupport;
import com.ralterix.sdos.kepuview.EmErrorActivity;
import com.ralterix.sdos.newstyleview.activity.MusicVoiceSetActivity;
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

import stubserver.StubServer;

/** The music tab (tab 4) with its library, play list and download tabs, and its rules. */
@RunWith(RobolectricTestRunner.class)
public class MusicTabTest {
	/**
	 * Kept static so a test can mark an order refunded on the same server the class started.
	 */
	private static StubServer server;
	private ActivityController<SdosMainActivity> main;
	private ServiceController<MusicService> bound;
	private MusicService service;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServerSupport.server();
	}

	/** Opens tab 4 with MusicService bound as the fragment binds it. */
	private ListView openMusicTab() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The service is created and its binder handed to the shadow application before the main
		// activity is built. The tab's bindService call for this ComponentName then receives this
		// binder instead of starting another service.
		bound = Robolectric.buildService(MusicService.class).create();
		service = bound.get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
		main = Robolectric.buildActivity(SdosMainActivity.class).setup();
		StubServerSupport.settle();
		// Opens the music tab, whose list view the library, play list and download tabs then
		// share.
		main.get().findViewById(R.id.sdos_music).performClick();
		StubServerSupport.settle();
		return main.get().findViewById(R.id.listview);
	}

	@After
	public void closeScreenAndService() {
		// Follows the activity lifecycle order before the service is destroyed.
		main.pause().stop().destroy();
		bound.destroy();
	}

	private void click(int id) throws Exception {
		main.get().findViewById(id).performClick();
		StubServerSupport.settle();
	}

	/** Library: download the first track and add it to the play list; the play list then holds its order and the track. */
	private ListView downloadFirstTrackIntoPlayList() throws Exception {
		ListView list = openMusicTab();
		// A fresh user's play list is empty at first and shows the empty-state text.
		assertEquals("暂无数据，赶紧添加吧", ((TextView) main.get().findViewById(R.id.einfo)).getText().toString());
		click(R.id.musiclist);
		// The library offers three tracks.
		assertEquals(3, list.getAdapter().getCount());
		// The first click on the row's button starts the download. awaitDownload polls the local
		// music table until the track's status is 2.
		list.getAdapter().getView(0, null, list).findViewById(R.id.adt_music_2).performClick();
		MusicUser.awaitDownload("a-m1");
		assertEquals("海浪白噪音下载完成", ShadowToast.getTextOfLatestToast());
		// The row view is rebuilt so the button reflects the finished download. Clicking it again
		// adds the track to the play list.
		list.getAdapter().getView(0, null, list).findViewById(R.id.adt_music_2).performClick();
		click(R.id.playlist);
		// The play list holds two entries, the order and its track, so the track is at position 1.
		assertEquals(2, list.getAdapter().getCount());
		MusicUser.playable("a-m1");
		return list;
	}

	@Test
	public void libraryDownloadThenPlayPauseNextRepeatDownloadsMixVolumeAndHelp() throws Exception {
		StubServerSupport.paidOrder(MusicUser.logIn(), "101");
		ListView list = downloadFirstTrackIntoPlayList();

		// Position 1 is the downloaded track.
		shadowOf(list).performItemClick(1);
		StubServerSupport.settle();
		assertTrue(service.isPlaying());
		click(R.id.play);
		assertFalse(service.isPlaying());
		click(R.id.right);
		// The next button moves the service to index 1 and keeps playing.
		assertEquals(1, service.getMusicIndex());
		assertTrue(service.isPlaying());
		// Each tap moves to the next repeat mode and names the new mode in a toast.
		click(R.id.repeat_type);
		assertEquals("列表循环", ShadowToast.getTextOfLatestToast());
		click(R.id.repeat_type);
		assertEquals("单曲循环", ShadowToast.getTextOfLatestToast());
		click(R.id.downlist);
		// The download tab lists the one finished download.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("已完成", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt)).getText().toString());
		click(R.id.audio_mix_switch);
		assertEquals("开启", ((TextView) main.get().findViewById(R.id.audio_mix_switch)).getText().toString());
		click(R.id.tv_right);
		// The right-hand title button opens EmErrorActivity.
		assertEquals(EmErrorActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
		click(R.id.iv_sound);
		Intent volume = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(MusicVoiceSetActivity.class.getName(), volume.getComponent().getClassName());
		ActivityController<MusicVoiceSetActivity> voice = Robolectric.buildActivity(MusicVoiceSetActivity.class, volume).setup();
		AudioManager audio = (AudioManager) voice.get().getSystemService(Context.AUDIO_SERVICE);
		int before = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		// A volume-up key press on the volume screen raises the music stream by one step, and the
		// label shows the new value.
		voice.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(before + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(String.valueOf(before + 1), ((TextView) voice.get().findViewById(R.id.tv_sound)).getText().toString());
		voice.pause().stop().destroy();
	}

	@Test
	public void refundedOrderIsNotPlayed() throws Exception {
		String token = MusicUser.logIn();
		// paidOrder returns the order, which the server then marks refunded before the tab loads.
		server.markRefunded(StubServerSupport.paidOrder(token, "101"));
		ListView list = downloadFirstTrackIntoPlayList();

		shadowOf(list).performItemClick(1);
		StubServerSupport.settle();
		// Playing a track whose order was refunded shows the refund toast and does not start
		// playback. Moving to the next track does not start it either.
		assertEquals("用户已申请退款，对应服务已关闭,请删除该音乐", ShadowToast.getTextOfLatestToast());
		assertFalse(service.isPlaying());
		click(R.id.right);
		assertFalse(service.isPlaying());
	}

	@Test
	public void sleepTimerPausesPlaybackWhenItRunsOut() throws Exception {
		StubServerSupport.paidOrder(MusicUser.logIn(), "101");
		ListView list = downloadFirstTrackIntoPlayList();
		shadowOf(list).performItemClick(1);
		StubServerSupport.settle();
		assertTrue(service.isPlaying());

		click(R.id.ft_set_time);
		// The timer dialog's view is an EditText that takes minutes.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("1");
		// Entering 1 minute shows 00:01:00 on the timer label after confirming.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StubServerSupport.settle();
		TextView timer = main.get().findViewById(R.id.ft_set_time);
		assertEquals("00:01:00", timer.getText().toString());
		// Advancing the main looper's clock by 61 seconds runs past the 60-second timer. Playback
		// must then be paused and the label reset to its idle text.
		shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
		assertFalse(service.isPlaying());
		assertEquals("定时", timer.getText().toString());
	}
}
