package com.ralterix.sdos.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosMainActivity;

import com.ralterix.sdos.StubServerSupport;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.myinfo.SdosMicDetailList;
import com.ralterix.sdos.myinfo.SdosMicList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import music.storage.MusicDatabaseHelper;

/** A new user of the stand-in server, logged in as the login screen leaves it, and the music they buy. */
final class MusicUser {
	private MusicUser() {
	}

	/** Signs up a new mobile; stores token, islogin and phone and drops the last user's music database, as a login does; the first-run tips count as seen. */
	static String logIn() {
		String mobile = String.format("1366%07d", System.nanoTime() / 1000 % 10000000);
		String token = StubServerSupport.signUp(mobile, "");
		RuntimeEnvironment.getApplication().getSharedPreferences("sdosCache", Context.MODE_PRIVATE).edit()
				.putString("token", token).putBoolean("islogin", true).putString("phone", mobile)
				.putString("isShowTipsView", "1").commit();
		MusicDatabaseHelper.instance = null;
		MusicDatabaseHelper.database = null;
		// A fresh run: not a member nor a doctor until the app reads otherwise.
		BaseActivity.isHy = false;
		BaseActivity.isdoctor = false;
		return token;
	}

	/** Lets MediaPlayer (Robolectric's) play this cached track for ten minutes. */
	static void playable(String file) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Const.MUSICCACHE + file), new ShadowMediaPlayer.MediaInfo(600000, 0));
	}

	/** Waits (at most 20 s) until the download of this track has finished in the local music table. */
	static void awaitDownload(String file) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			StubServerSupport.settle();
			MusicDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
			try (Cursor c = MusicDatabaseHelper.database.rawQuery("select status from music where musicid = ?", new String[]{file})) {
				if (c.moveToFirst() && c.getInt(0) == 2) {
					StubServerSupport.settle();
					return;
				}
			}
			Thread.sleep(100);
		}
		fail("download of " + file + " did not finish");
	}

	/** A new user with bundle 101 bought: My tab → 我的音乐 → the bought bundle's download button → its tracks. */
	static ActivityController<SdosMicDetailList> openBundleTracks() throws Exception {
		StubServerSupport.paidOrder(logIn(), "101");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_AUDIO");
		ActivityController<SdosMainActivity> main = Robolectric.buildActivity(SdosMainActivity.class).setup();
		StubServerSupport.settle();
		main.get().findViewById(R.id.sdos_myinfo).performClick();
		StubServerSupport.settle();
		main.get().findViewById(R.id.img5).performClick();
		Intent myMusic = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(SdosMicList.class.getName(), myMusic.getComponent().getClassName());
		ActivityController<SdosMicList> micList = Robolectric.buildActivity(SdosMicList.class, myMusic).setup();
		StubServerSupport.settle();
		ListView bundles = micList.get().findViewById(R.id.listview);
		ListAdapter mine = ((HeaderViewListAdapter) bundles.getAdapter()).getWrappedAdapter();
		assertEquals(1, mine.getCount());
		mine.getView(0, null, bundles).findViewById(R.id.adt_order_5_btn).performClick();
		ActivityController<SdosMicDetailList> tracks = Robolectric.buildActivity(SdosMicDetailList.class, shadowOf(micList.get()).getNextStartedActivity()).setup();
		StubServerSupport.settle();
		micList.pause().stop().destroy();
		main.pause().stop().destroy();
		return tracks;
	}
}
