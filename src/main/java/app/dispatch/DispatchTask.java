/*
 * Runs one of three deferred jobs, picked by the kind code. Kind 13 refreshes an adapter's rows
 * from the download status stored in the music table. Kind 16 adds per-day listening time for the
 * service's current track. Any other kind submits queued downloads to a shared executor. Every
 * branch obtains the helper instance before using its static database field. Kind 13 reposts
 * itself on the adapter's handler, while kind 16 loops in place on the calling thread until
 * playback stops, the index leaves the playlist, or the thread is interrupted.
 */
package app.dispatch;

import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import app.adapter.MicDetailAdapter;
import app.task.ArgDispatchTask;
import core.DownloadExecutorHolder;
import util.ToastUtil;

import com.ralterix.sdos.bean.MicDetail;
import com.ralterix.sdos.bean.MusicBean;
import com.ralterix.sdos.service.MusicService;
import com.ralterix.sdos.update.DownLoadMusic;

import music.storage.MusicDatabaseHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Runs one of several deferred actions on its target, chosen by {@code kind}.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run: 13 and 16 have their own cases, and every other value falls to
     * the download-queue branch.
     */
    public final int kind;
    /**
     * Cast in run to the type the chosen branch expects: MicDetailAdapter for 13, MusicService for
     * 16, DownLoadMusic otherwise; a mismatched pairing fails with ClassCastException.
     */
    public final Object target;

    public DispatchTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 13:
                MicDetailAdapter micDetailAdapter = (MicDetailAdapter) this.target;
                // When the adapter's scheduled flag is false, the task does nothing and is not
                // reposted.
                if (micDetailAdapter.scheduled) {
                    MusicDatabaseHelper statusHelper = MusicDatabaseHelper.getInstance(micDetailAdapter.context);
                    String[] noArgs = new String[0];
                    statusHelper.getClass();
                    Cursor statusCursor = MusicDatabaseHelper.database.rawQuery("select musicid, status, process from music where status = 1 or status = 2", noArgs);
                    // Maps each musicid to {status, process}; a missing column reads as 0, rows
                    // without an id are skipped, and a repeated id overwrites the earlier entry.
                    HashMap<String, int[]> map = new HashMap<>();
                    if (statusCursor != null && statusCursor.getCount() > 0) {
                        while (statusCursor.moveToNext()) {
                            String musicId = statusCursor.getColumnIndex("musicid") != -1 ? statusCursor.getString(statusCursor.getColumnIndex("musicid")) : null;
                            if (musicId != null) {
                                map.put(musicId, new int[]{statusCursor.getColumnIndex("status") != -1 ? statusCursor.getInt(statusCursor.getColumnIndex("status")) : 0, statusCursor.getColumnIndex("process") != -1 ? statusCursor.getInt(statusCursor.getColumnIndex("process")) : 0});
                            }
                        }
                    }
                    // The cursor is closed even when the query matched no rows.
                    if (statusCursor != null) {
                        statusCursor.close();
                    }
                    boolean hasDownloading = false;
                    boolean completed = false;
                    String completedName = null;
                    // Items are matched by their file value against musicid; items with no file or
                    // no stored row keep their current state. Stored status 1 copies the stored
                    // progress, status 2 forces progress to 100, and any other stored status
                    // leaves the item unchanged.
                    for (MicDetail micDetail : (List<MicDetail>) micDetailAdapter.items) {
                        String file = micDetail.getFile();
                        if (file != null) {
                            int[] stored = map.get(file);
                            if (stored == null) {
                                continue;
                            } else {
                                int storedStatus = stored[0];
                                int storedProgress = stored[1];
                                int status = micDetail.getStatus();
                                if (storedStatus != 1) {
                                    if (storedStatus == 2) {
                                        micDetail.setStatus(2);
                                        micDetail.setDownloadProgress(100);
                                        // Only a change into status 2 counts as newly completed;
                                        // if several items complete in one pass, only the last
                                        // one's name reaches the toast.
                                        if (status != 2) {
                                            completedName = micDetail.getName();
                                            completed = true;
                                        }
                                    }
                                } else {
                                    micDetail.setStatus(1);
                                    micDetail.setDownloadProgress(storedProgress);
                                    hasDownloading = true;
                                }
                            }
                        }
                    }
                    // The list is refreshed once after all items are updated rather than once per
                    // item.
                    micDetailAdapter.notifyDataSetChanged();
                    if (completed && completedName != null) {
                        Toast.makeText(micDetailAdapter.context, "\"" + completedName + "\" 下载完成，已添加到播放列表", 0).show();
                    }
                    // Keep polling while any download is still running.
                    if (hasDownloading) {
                        micDetailAdapter.handler.postDelayed(this, 1000L);
                        break;
                    } else {
                        // Once nothing is in progress, the flag is cleared and no further run is
                        // posted.
                        micDetailAdapter.scheduled = false;
                        break;
                    }
                }
                break;
            case 16:
                MusicDatabaseHelper timeHelper = MusicDatabaseHelper.getInstance(ToastUtil.context);
                // The service lock is held for the whole playback loop, not per tick, so other
                // code synchronizing on it waits until this loop ends.
                synchronized (MusicService.getLock((MusicService) this.target)) {
                    // Count listening time once per second while the player is playing.
                    while (MusicService.getPlayer((MusicService) this.target) != null && MusicService.getPlayer((MusicService) this.target).isPlaying() == 2) {
                        try {
                            long tickStart = System.currentTimeMillis();
                            // An index outside the playlist ends the loop; for example, index 5 on
                            // a 5-track list stops counting.
                            if (MusicService.getCurrentIndex((MusicService) this.target) < 0 || MusicService.getCurrentIndex((MusicService) this.target) >= MusicService.getPlaylist((MusicService) this.target).size()) {
                                break;
                            }
                            MusicBean musicBean = (MusicBean) MusicService.getPlaylist((MusicService) this.target).get(MusicService.getCurrentIndex((MusicService) this.target));
                            // The date is recomputed on each tick so that time played across
                            // midnight is booked under the new day.
                            String today = MusicService.getDateFormat((MusicService) this.target).format(new Date());
                            MusicService.setPlayDate((MusicService) this.target, today);
                            MusicService.ensureTimeRecord((MusicService) this.target, timeHelper, musicBean.getMusicid(), today);
                            timeHelper.getClass();
                            // Each pass adds exactly 1 to ltime for the row matching both the
                            // track id and today's date.
                            MusicDatabaseHelper.database.execSQL("update musictime set ltime = ltime + 1 where musicid = ? and ldate = ?", new Object[]{musicBean.getMusicid(), today});
                            // Once the current time passes a positive exittime, the saved value is
                            // removed from preferences and the static field is reset to 0, so this
                            // only fires once.
                            if (MusicService.exittime > 0 && tickStart > MusicService.exittime) {
                                ToastUtil.context.getSharedPreferences("sdosCache", 0).edit().remove("exittime").apply();
                                MusicService.exittime = 0L;
                            }
                            // Sleeps for the rest of the second so that ticks stay about 1000 ms
                            // apart: work taking 120 ms leads to an 880 ms sleep, and work over
                            // 1000 ms skips the sleep.
                            long spent = System.currentTimeMillis() - tickStart;
                            if (1000 > spent) {
                                Thread.sleep(1000 - spent);
                            }
                            String[] timeArgs = {musicBean.getMusicid(), today};
                            // Reads the updated total back after the sleep and publishes it; if no
                            // row is found, the previous listen time stays in place.
                            Cursor timeCursor = MusicDatabaseHelper.database.rawQuery("select ltime from musictime where musicid = ? and ldate = ?", timeArgs);
                            if (timeCursor != null && timeCursor.getCount() > 0 && timeCursor.moveToFirst()) {
                                MusicService.setListenTime((MusicService) this.target, timeCursor.getColumnIndex("ltime") != -1 ? timeCursor.getInt(timeCursor.getColumnIndex("ltime")) : 0);
                            }
                            if (timeCursor != null) {
                                timeCursor.close();
                            }
                            MusicService.setMusicName((MusicService) this.target, musicBean.getMusicname());
                            MusicService.setMusicId((MusicService) this.target, musicBean.getMusicid());
                        } catch (InterruptedException e) {
                            // Restores the interrupt status before leaving the loop so that the
                            // caller can still see it.
                            Thread.currentThread().interrupt();
                            break;
                        } catch (Exception e) {
                            // Other failures are logged with their full stack trace, and the loop
                            // retries after a one-second pause instead of ending.
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            e.printStackTrace(new PrintStream(byteArrayOutputStream));
                            Log.e("MusicService", byteArrayOutputStream.toString());
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException ie) {
                                Thread.currentThread().interrupt();
                                break;
                            }
                        }
                    }
                }
                break;
            default:
                DownLoadMusic downLoadMusic = (DownLoadMusic) this.target;
                MusicDatabaseHelper queueHelper = MusicDatabaseHelper.getInstance(ToastUtil.context);
                Cursor pendingCursor = null;
                try {
                    String[] queryArgs = new String[0];
                    queueHelper.getClass();
                    // Rows come in ascending downtime order, so downloads are submitted oldest
                    // first.
                    pendingCursor = MusicDatabaseHelper.database.rawQuery("select musicid from music where status = 1 order by downtime asc", queryArgs);
                    if (pendingCursor != null) {
                        // Start every queued download that is not already running.
                        while (pendingCursor.moveToNext()) {
                            int columnIndex = pendingCursor.getColumnIndex("musicid");
                            String pendingId = pendingCursor.getString(columnIndex);
                            // Ids already in the active set are skipped, so running this branch
                            // again does not submit a second task for them; null or empty ids are
                            // ignored.
                            if (pendingId != null && !pendingId.isEmpty() && !DownLoadMusic.getActiveDownloads(downLoadMusic).contains(pendingId)) {
                                DownloadExecutorHolder.executor.execute(new ArgDispatchTask(downLoadMusic, 2, pendingId));
                            }
                        }
                    }
                } catch (Exception e) {
                    // Query or submission failures are only logged, and the finally block still
                    // closes the cursor.
                    Log.e("DownLoadMusic", "downMusic query error", e);
                } finally {
                    if (pendingCursor != null) {
                        pendingCursor.close();
                    }
                }
                return;
        }
    }
}
