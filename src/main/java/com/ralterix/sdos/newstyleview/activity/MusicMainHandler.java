/*
 * Main-thread handler that, on any message, syncs SdosMusicMainActivity with its MusicService and
 * records listening time. It moves the highlighted track when the service's index differs from the
 * activity's. While the list shows a MainMusicAdapter, it reads the current track's time and its
 * order group's summed time for the activity's date from musictime and pushes both into the UI and
 * the play-list beans. While playing, it writes position and duration into the musicplay row with
 * id '1'.
 */
package com.ralterix.sdos.newstyleview.activity;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.adapter.MainMusicAdapter;

import com.ralterix.sdos.bean.MusicBean;

import java.lang.ref.WeakReference;

import music.storage.MusicDatabaseHelper;

import util.CursorUtils;

public final class MusicMainHandler extends Handler {
    /**
     * Weak so queued messages do not keep a destroyed activity alive; handleMessage does nothing
     * once it is cleared.
     */
    public final WeakReference activityRef;

    public MusicMainHandler(SdosMusicMainActivity sdosMusicMainActivity) {
        super(Looper.getMainLooper());
        activityRef = new WeakReference<>(sdosMusicMainActivity);
    }

    @Override
    public void handleMessage(Message message) {
        // The message contents are not read; every message runs the same refresh.
        SdosMusicMainActivity sdosMusicMainActivity = (SdosMusicMainActivity) activityRef.get();
        if (sdosMusicMainActivity != null && !sdosMusicMainActivity.isFinishing()) {
            // Any exception ends this refresh silently; steps already done stay applied.
            try {
                if (SdosMusicMainActivity.getPlayIndex(sdosMusicMainActivity) != SdosMusicMainActivity.getMusicService(sdosMusicMainActivity).getMusicIndex()) {
                    SdosMusicMainActivity.changeUIStatusFromService(sdosMusicMainActivity, SdosMusicMainActivity.getMusicService(sdosMusicMainActivity).getMusicIndex());
                }
                // The returned helper is not kept; the queries below go through the static db
                // field.
                MusicDatabaseHelper.getInstance(sdosMusicMainActivity);
                if (SdosMusicMainActivity.getListView(sdosMusicMainActivity).getAdapter() instanceof MainMusicAdapter) {
                    int currentMusicIndex = SdosMusicMainActivity.getMusicService(sdosMusicMainActivity).getMusicIndex();
                    // An out-of-range index returns at once, which also skips the position save at
                    // the end.
                    if (currentMusicIndex < 0 || currentMusicIndex >= SdosMusicMainActivity.getPlayList(sdosMusicMainActivity).size()) {
                        return;
                    }
                    MusicBean preBean = (MusicBean) SdosMusicMainActivity.getPlayList(sdosMusicMainActivity).get(currentMusicIndex);
                    // Finds the first play-list entry sharing the current track's orderid, falling
                    // back to 0; e.g. orderids [null, "A", "A"] with current index 2 give i = 1.
                    int i = 0;
                    while (true) {
                        if (i >= SdosMusicMainActivity.getPlayList(sdosMusicMainActivity).size()) {
                            i = 0;
                            break;
                        } else if (((MusicBean) SdosMusicMainActivity.getPlayList(sdosMusicMainActivity).get(i)).getOrderid() != null && ((MusicBean) SdosMusicMainActivity.getPlayList(sdosMusicMainActivity).get(i)).getOrderid().equals(preBean.getOrderid())) {
                            break;
                        } else {
                            i++;
                        }
                    }
                    // Per-track time for the activity's date; stays 0 when no row matches.
                    Cursor cursor = MusicDatabaseHelper.db.rawQuery("select ltime from musictime where musicid = ? and ldate = ?", new String[]{preBean.getMusicid(), SdosMusicMainActivity.getDate(sdosMusicMainActivity)});
                    int ltime = 0;
                    if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                        ltime = CursorUtils.getInt(cursor, "ltime");
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    // Sums ltime over tracks with the same orderid and flag '1' on that date; the
                    // column index check leaves 0 if ltime is absent.
                    Cursor cursor2 = MusicDatabaseHelper.db.rawQuery("select sum(ltime) as ltime from musictime t1 left join music t2 on t1.musicid = t2.musicid where ldate = ? and orderid = ? and flag = '1'", new String[]{SdosMusicMainActivity.getDate(sdosMusicMainActivity), preBean.getOrderid()});
                    int ltime2 = 0;
                    if (cursor2 != null && cursor2.getCount() > 0 && cursor2.moveToFirst()) {
                        int columnIndex = cursor2.getColumnIndex("ltime");
                        if (columnIndex != -1) {
                            ltime2 = cursor2.getInt(columnIndex);
                        }
                    }
                    if (cursor2 != null) {
                        cursor2.close();
                    }
                    // When i equals the current index, the second setTime below overwrites the
                    // group total, so that bean ends with the per-track time.
                    SdosMusicMainActivity.updateTimeTotal2(sdosMusicMainActivity, ltime2, i);
                    SdosMusicMainActivity.updateTimePart2(sdosMusicMainActivity, ltime, currentMusicIndex);
                    ((MusicBean) SdosMusicMainActivity.getPlayList(sdosMusicMainActivity).get(i)).setTime(ltime2);
                    ((MusicBean) SdosMusicMainActivity.getPlayList(sdosMusicMainActivity).get(currentMusicIndex)).setTime(ltime);
                }
                if (SdosMusicMainActivity.getMusicService(sdosMusicMainActivity).isPlaying()) {
                    int currentPosition = SdosMusicMainActivity.getMusicService(sdosMusicMainActivity).getPlayerManager().getCurrentPosition();
                    int duration = SdosMusicMainActivity.getMusicService(sdosMusicMainActivity).getPlayerManager().getDuration();
                    // The musicid comes from the activity's own play index, not the service's;
                    // ptime and alltime take the player's position and duration.
                    MusicDatabaseHelper.db.execSQL("update musicplay set musicid = ?, ptime = ?, alltime = ? where id = '1'", new Object[]{((MusicBean) SdosMusicMainActivity.getPlayList(sdosMusicMainActivity).get(SdosMusicMainActivity.getPlayIndex(sdosMusicMainActivity))).getMusicid(), currentPosition, duration});
                }
            } catch (Exception ignored) {
            }
        }
    }
}
