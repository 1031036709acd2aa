/*
 * Exercises the science column from the home screen's task tile: the free and members tabs of the
 * column list, one column's video list, and the video player. It also covers the offer dialog a
 * non-member gets on a members' column. columns() builds the home screen, clicks the tile and
 * builds KePuListActivity from the captured intent. tab() reaches into the fragment at the given
 * index to find its list. A member is made by a paid order of bundle 301 before the screens are
 * built. The tests then follow the intents that rows start, one screen at a time.
 */
package com.ralterix.sdos.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosMainActivity;
import com.ralterix.sdos.StubServerSupport;
import com.ralterix.sdos.bean.KePuDataBean;
import com.ralterix.sdos.kepuview.KePuListActivity;
import com.ralterix.sdos.kepuview.KePuVideoActivity;
import com.ralterix.sdos.kepuview.KePuVideoListActivity;
import com.ralterix.sdos.kepuview.SdosQSVideoView;
import com.ralterix.sdos.newstyleview.activity.MusicVipListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The science column: the home's task tile, free and members' columns, a column's videos, the player. */
@RunWith(RobolectricTestRunner.class)
public class ScienceColumnTest {
	/**
	 * Starts the stub server once for all tests of this class.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		StubServerSupport.server();
	}

	/** The column list as the home's task tile opens it (the home also learns whether the user is a member). */
	private static ActivityController<KePuListActivity> columns() throws Exception {
		ActivityController<SdosMainActivity> main = Robolectric.buildActivity(SdosMainActivity.class).setup();
		StubServerSupport.settle();
		main.get().findViewById(R.id.rl_index_task).performClick();
		// Read before main is destroyed, because the column list is built from this intent.
		Intent next = shadowOf(main.get()).getNextStartedActivity();
		main.destroy();
		ActivityController<KePuListActivity> columns = Robolectric.buildActivity(KePuListActivity.class, next).setup();
		StubServerSupport.settle();
		return columns;
	}

	/** The list of tab 0 (free) or 1 (members). */
	private static ListView tab(KePuListActivity columns, int tab) {
		// The fragment index matches the tab index. The free tab's list has the id mylist and the
		// members tab's list has list, so the id is chosen by tab.
		return (ListView) columns.getSupportFragmentManager().getFragments().get(tab).getView()
				.findViewById(tab == 0 ? R.id.mylist : R.id.list);
	}

	private static void tapRow(ListView list, int row) {
		// Clicks the row view the adapter builds, so the row's own click listener runs rather than
		// the list's item listener.
		list.getAdapter().getView(row, null, list).performClick();
	}

	@Test
	public void memberOpensColumnsAndPlaysAVideo() throws Exception {
		String token = ContentUsers.signUp("");
		// The paid order of bundle 301 makes this user a member before columns() lets the home
		// screen check.
		StubServerSupport.paidOrder(token, "301");
		ActivityController<KePuListActivity> columns = columns();
		ListView free = tab(columns.get(), 0);
		assertEquals(2, free.getAdapter().getCount());
		assertEquals("认识耳鸣", ((KePuDataBean) free.getAdapter().getItem(0)).getTitle());
		tapRow(tab(columns.get(), 1), 0);
		// A member's tap on a members' column starts an activity directly, and the column id 3
		// travels as the kepuid extra. A missing extra would read as 0.
		assertEquals(3, shadowOf(columns.get()).getNextStartedActivity().getIntExtra("kepuid", 0));
		tapRow(free, 0);
		Intent next = shadowOf(columns.get()).getNextStartedActivity();
		ActivityController<KePuVideoListActivity> videos = Robolectric.buildActivity(KePuVideoListActivity.class, next).setup();
		StubServerSupport.settle();
		ListView list = videos.get().findViewById(R.id.mylist);
		// The first free column holds two videos.
		assertEquals(2, list.getAdapter().getCount());

		list.performItemClick(null, 1, 1);
		Intent play = shadowOf(videos.get()).getNextStartedActivity();
		assertEquals("耳鸣是什么", play.getStringExtra("videoname"));
		// Robolectric's MediaPlayer can only prepare data sources that have media info registered.
		// This registers a 60-second media item for the path the intent carries, before the player
		// screen is built.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(play.getStringExtra("path")), new ShadowMediaPlayer.MediaInfo(60000, 0));
		ActivityController<KePuVideoActivity> player = Robolectric.buildActivity(KePuVideoActivity.class, play).setup();
		// Not on Wi-Fi: the player asks first.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the player start after the positive button of the network prompt above has been
		// confirmed.
		StubServerSupport.settle();
		SdosQSVideoView view = player.get().findViewById(R.id.jc_play);
		// The video view reports that it is playing, and its title matches the video tapped.
		assertEquals(SdosQSVideoView.STATE_PLAYING, view.currentState);
		assertEquals("耳鸣是什么", ((TextView) view.findViewById(R.id.help_title)).getText().toString());
		player.destroy();
		videos.destroy();
		columns.destroy();
	}

	@Test
	public void nonMemberGetsTheOfferInsteadOfAMembersColumn() throws Exception {
		ContentUsers.signUp("");
		ActivityController<KePuListActivity> columns = columns();
		ListView members = tab(columns.get(), 1);
		assertEquals("声治疗原理（会员）", ((KePuDataBean) members.getAdapter().getItem(0)).getTitle());
		tapRow(members, 0);
		// For a non-member, the tap starts no activity and shows a dialog instead.
		assertNull(shadowOf(columns.get()).getNextStartedActivity());
		// Confirming that dialog opens the membership offer screen.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		assertEquals(MusicVipListActivity.class.getName(),
				shadowOf(columns.get()).getNextStartedActivity().getComponent().getClassName());
		columns.destroy();
	}
}
