/*
 * Bound foreground Android service that plays a list of MusicBean tracks from Const.MUSICCACHE
 * through a MusicPlayerManager. Clients bind via MyBinder, hand over the list with setMusicDir,
 * then drive it with playOrPause, nextMusic, preMusic and play. MusicServicePlaybackListener feeds
 * completions back to pick the next track. While playing, a counter thread and a repeating Timer
 * run alongside, and the Timer's ticks go to MusicServiceTimeHandler. The static accessors at the
 * bottom give those helpers the list, index, player, token and current-track fields. Playback
 * calls do nothing until onCreate has created the player.
 */
package com.ralterix.sdos.service;

import core.DownloadExecutorHolder;
import util.ToastUtil;
import app.dispatch.DispatchTask;
import music.storage.MusicDatabaseHelper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosMainActivity;
import com.ralterix.sdos.bean.MusicBean;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.common.SPUtils;
import com.ralterix.sdos.weblogic.HttpUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class MusicService extends Service {
    private static final String TAG = "MusicService";

    private static final int UPLOAD_MSG = 0;

    /**
     * This field is static, so every instance shares it; the constructor overwrites it from the
     * "exittime" preference.
     */
    public static Long exittime = 0L;

    private static final String CHANNEL_ID = "notification_channel_id_02";
    private static final int NOTIFICATION_ID = 1;

    /**
     * These are the values of the "repeatmode" preference; MusicServicePlaybackListener advances
     * on 1 and replays the current track on anything else.
     */
    private static final int MODE_REPEATCURRENT = 0;
    private static final int MODE_REPEATALL = 1;

    /**
     * The service keeps its own list; setMusicDir clears and refills it, so later additions or
     * removals in the caller's list aren't seen.
     */
    private List<MusicBean> musicDir = new ArrayList<>();
    /**
     * The index is -1 until a track is chosen, and playOrPause treats a negative index as nothing
     * chosen yet.
     */
    private int musicIndex = -1;
    private MusicPlayerManager playerManager;
    private String token;

    private Notification notification;

    /**
     * The current track's date, id and play time are set and read only through the static
     * accessors below.
     */
    private String curData;

    private String curMusicId;

    private String curMusicName;

    private int curPlayTime;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The lock is handed out by getLock; nothing in this class synchronizes on it.
     */
    private final Object countLock = new Object();

    private Thread countThread;

    /**
     * Compare-and-set on this flag lets startTimeUp create at most one Timer and makes stopTimeUp
     * a no-op when no Timer runs.
     */
    private final AtomicBoolean uploadRunning = new AtomicBoolean(false);
    private Timer uploadTimer;
    private TimerTask uploadTimerTask;

    // Work run on the "MusicCountThread" started by countTime()
    private final Runnable countRunnable = new DispatchTask(this, 16);

    /**
     * Starts a new counter thread only when none exists or the previous one has ended. The method
     * is synchronized so two concurrent callers can't both start one.
     */
    private synchronized void countTime() {
        if (countThread == null || !countThread.isAlive()) {
            countThread = new Thread(countRunnable, "MusicCountThread");
            countThread.start();
        }
    }

    public class MyBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    /**
     * Uses ToastUtil.appContext because a Service's own Context isn't attached until after the
     * constructor, so that static context must be set before the service is created.
     */
    public MusicService() {
        SharedPreferences sharedPreferences = ToastUtil.appContext.getSharedPreferences("sdosCache", Context.MODE_PRIVATE);
        this.token = sharedPreferences.getString("token", "");
        exittime = sharedPreferences.getLong("exittime", 0L);
    }

    public final IBinder binder = new MyBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        // The player needs this service as its Context, so it is made here rather than in the
        // constructor. The saved "audio_mix" flag (default false) is applied before any playback.
        playerManager = new MusicPlayerManager(this);
        android.content.SharedPreferences prefs = getSharedPreferences("sdosCache", MODE_PRIVATE);
        playerManager.setMixWithOthers(prefs.getBoolean("audio_mix", false));
        playerManager.setPlaybackListener(new MusicServicePlaybackListener(this));
    }

    public int getRepeatMode() {
        return ToastUtil.appContext.getSharedPreferences("sdosCache", Context.MODE_PRIVATE).getInt("repeatmode", MODE_REPEATCURRENT);
    }

    public void saveRepeatMode(int mode) {
        ToastUtil.appContext.getSharedPreferences("sdosCache", Context.MODE_PRIVATE).edit().putInt("repeatmode", mode).apply();
    }

    /**
     * Sends one listening-time report as an HTTP PUT on the shared download executor, off the
     * caller's thread. The music id is first mapped through SPUtils and falls back to itself when
     * no mapping is stored.
     */
    public void puttime(String trainingDate, String token, int trainingTime, String musicId) {
        Runnable runnable = () -> {
            String mappedMusicId = SPUtils.getInstance().getString(musicId, musicId);
            HttpUtil.put(new StringBuilder().append(Const.SERVERIPV2).append("").toString()
                    + "?musicId=" + mappedMusicId + "&trainingDate=" + trainingDate + "&trainingTime=" + trainingTime + "&token=" + token);
        };
        DownloadExecutorHolder.executor.execute(runnable);
    }

    /**
     * When no musictime row matches the id and date pair, inserts one with a random UUID, that
     * pair and ltime 0. A null cursor counts as no match.
     */
    private void ensureMusicTimeRow(MusicDatabaseHelper helper, String musicId, String date) {
        String[] selectionArgs = {musicId, date};
        boolean exists = false;
        Cursor c = MusicDatabaseHelper.database.rawQuery("select 1 from musictime where musicid = ? and ldate = ?", selectionArgs);
        if (c != null) {
            exists = c.getCount() > 0;
            c.close();
        }

        if (!exists) {
            ContentValues newTimeValues = new ContentValues();
            newTimeValues.put("musicid", musicId);
            newTimeValues.put("id", UUID.randomUUID().toString());
            newTimeValues.put("ldate", date);
            newTimeValues.put("ltime", 0);
            MusicDatabaseHelper.insert("musictime", newTimeValues);
        }
    }

    private final MusicServiceTimeHandler uploadHandler = new MusicServiceTimeHandler(this);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        createNotification();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Creates the low-importance channel on API 26+ and builds a RemoteViews notification whose
     * root opens SdosMainActivity in a new task. It then posts the notification and promotes the
     * service to the foreground. onStartCommand repeats all of this on every start.
     */
    private void createNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "音乐播放", NotificationManager.IMPORTANCE_LOW));
        }

        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.view_music_notification);

        NotificationCompat.Builder builder;
        Intent intent = new Intent(this, SdosMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE exists from API 23, so older devices get the PendingIntent without it.
        remoteViews.setOnClickPendingIntent(R.id.rl_MusicNotifyRoot, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder = new NotificationCompat.Builder(this, CHANNEL_ID);

        builder.setContent(remoteViews);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setPriority(-1);
        notification = builder.build();
        if (notificationManager != null) {
            notificationManager.notify(NOTIFICATION_ID, notification);
        }

        // From API 34 a foreground service must give its type, here media playback.
        if (Build.VERSION.SDK_INT >= 34) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * The first tick comes 30 s after starting, then one every 60 s. Each tick posts message 0 to
     * uploadHandler through UploadTimerTask.
     */
    private void startTimeUp() {
        if (uploadRunning.compareAndSet(false, true)) {
            uploadTimer = new Timer("MusicUploadTimer");
            uploadTimerTask = new UploadTimerTask(this);

            uploadTimer.schedule(uploadTimerTask, 30000, 60000);
        }
    }

    /**
     * Also drops queued handler messages, so a tick posted just before cancel isn't handled after
     * the stop.
     */
    private void stopTimeUp() {
        if (uploadRunning.compareAndSet(true, false)) {
            if (uploadTimer != null) {
                uploadTimer.cancel();
                uploadTimer = null;
            }

            uploadHandler.removeCallbacksAndMessages(null);
        }
    }

    public void setMusicDir(List<MusicBean> dir) {
        setMusicDir(dir, true);
    }

    /**
     * Picks the last entry flagged by isPlayflag, or entry 0 if none is flagged; e.g. flags on
     * entries 1 and 3 of five select 3. Unless the player is in state 2, that file is loaded and
     * moved to its saved process position. It is started when startplay is true and only prepared
     * otherwise. A null or empty list changes nothing.
     */
    public void setMusicDir(List<MusicBean> dir, boolean startplay) {
        if (dir == null || dir.isEmpty()) return;

        try {
            musicDir.clear();
            int playFlag = 0;
            for (int i = 0; i < dir.size(); i++) {
                if (dir.get(i).isPlayflag()) {
                    playFlag = i;
                }

                musicDir.add(dir.get(i));
            }

            this.musicIndex = playFlag;

            // In state 2 the current sound keeps playing; only the list and the index change.
            if (playerManager != null && playerManager.isPlaying() != 2) {
                String playPath = Const.MUSICCACHE + musicDir.get(musicIndex).getMusicid();
                if (startplay) {
                    playerManager.play(playPath);
                    playerManager.seekTo(musicDir.get(musicIndex).getProcess());
                } else {
                    playerManager.prepareOnly(playPath);
                    playerManager.seekTo(musicDir.get(musicIndex).getProcess());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "setMusicDir error", e);
        }
    }

    /**
     * There is no range check here; the methods that read the index later either check it or catch
     * the exception.
     */
    public void setMusicIndex(int index) {
        this.musicIndex = index;
    }

    public int getMusicIndex() {
        return musicIndex;
    }

    /**
     * In state 2 this pauses, saves progress and stops the upload timer. Otherwise, with no index
     * chosen and more than one entry, it starts entry 1 from 0. With an index, it reloads or
     * resumes, then starts the counter thread and the upload timer. With no index and at most one
     * entry nothing happens.
     */
    public void playOrPause() {
        if (playerManager == null) return;
        if (playerManager.isPlaying() == 2) {
            playerManager.pause();
            savePlayProgress();
            stopTimeUp();
        } else {
            if (musicIndex < 0 && musicDir.size() > 1) {
                try {
                    musicIndex = 1;
                    String playPath = Const.MUSICCACHE + musicDir.get(musicIndex).getMusicid();
                    playerManager.play(playPath);
                    playerManager.seekTo(0);
                } catch (Exception e) {
                    Log.e(TAG, "playOrPause init error", e);
                }
            } else if (musicIndex >= 0) {
                int state = playerManager.isPlaying();
                // States 4 and 5 come from the completion and error listeners, and the error
                // listener has reset the player. So the file is loaded again, and a saved process
                // above 0 is restored.
                if (state == 5
                        || state == 4
                        || state == 0) {
                    try {
                        String playPath = Const.MUSICCACHE + musicDir.get(musicIndex).getMusicid();
                        playerManager.play(playPath);
                        int savedProcess = musicDir.get(musicIndex).getProcess();
                        if (savedProcess > 0) {
                            playerManager.seekTo(savedProcess);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "playOrPause reload after stop error", e);
                    }
                } else {
                    // Other states, such as 3 after a prepare-only load, resume the existing
                    // player.
                    playerManager.start();
                }
                countTime();
                startTimeUp();
            }
        }
    }

    /**
     * Moves to the next entry, wrapping from the last to 0, and plays it from the start. When
     * another entry follows, it steps over one entry with a null music id; e.g. four entries at
     * index 3 go to 0, then to 1 if entry 0 has no id. An orderid stored as 1 in SPUtils makes it
     * return after the player has already been stopped.
     */
    public void nextMusic() {
        if (playerManager == null) return;
        try {
            playerManager.stop();
            if (musicIndex == musicDir.size() - 1) {
                musicIndex = 0;
            } else {
                musicIndex++;
            }

            if (musicIndex < musicDir.size() && musicDir.get(musicIndex).getMusicid() == null) {
                if (musicIndex + 1 < musicDir.size()) {
                    musicIndex++;
                }
            }

            if (musicIndex >= musicDir.size()) {
                return;
            }

            String orderid = musicDir.get(musicIndex).getOrderid();
            if (SPUtils.getInstance().getInt(orderid) == 1) {
                return;
            }

            String playPath = Const.MUSICCACHE + musicDir.get(musicIndex).getMusicid();
            playerManager.play(playPath);
            playerManager.seekTo(0);

            startTimeUp();
        } catch (Exception e) {
            // A failed load flags the entry with setPlayerror and retries once via nextMusicAgain,
            // which steps one entry further and only logs its own failure.
            int backindex = musicIndex < 0 || musicIndex >= musicDir.size() ? musicIndex : musicIndex;
            if (backindex >= 0 && backindex < musicDir.size()) {
                musicDir.get(backindex).setPlayerror(true);
            }
            nextMusicAgain();
            Log.e(TAG, "nextMusic error", e);
        }
    }

    /**
     * Steps the same way as nextMusic but has no retry, so a run of failing files stops after one
     * extra attempt.
     */
    private void nextMusicAgain() {
        if (playerManager == null) return;
        try {
            playerManager.stop();
            if (musicIndex == musicDir.size() - 1) {
                musicIndex = 0;
            } else {
                musicIndex++;
            }

            if (musicIndex < musicDir.size() && musicDir.get(musicIndex).getMusicid() == null) {
                if (musicIndex + 1 < musicDir.size()) {
                    musicIndex++;
                }
            }

            if (musicIndex >= musicDir.size()) {
                return;
            }

            String orderid = musicDir.get(musicIndex).getOrderid();
            if (SPUtils.getInstance().getInt(orderid) == 1) {
                return;
            }

            String playPath = Const.MUSICCACHE + musicDir.get(musicIndex).getMusicid();
            playerManager.play(playPath);
            playerManager.seekTo(0);

            startTimeUp();
        } catch (Exception e) {
            Log.e(TAG, "nextMusicAgain error", e);
        }
    }

    /**
     * Replays the current entry from 0 for the non-advancing repeat mode. It checks orderid before
     * stopping the player and leaves the upload timer alone.
     */
    private void nextAgain() {
        if (playerManager == null) return;
        if (musicIndex < 0 || musicIndex >= musicDir.size()) return;
        try {
            String orderid = musicDir.get(musicIndex).getOrderid();
            if (SPUtils.getInstance().getInt(orderid) == 1) {
                return;
            }

            playerManager.stop();
            String playPath = Const.MUSICCACHE + musicDir.get(musicIndex).getMusicid();
            playerManager.play(playPath);
            playerManager.seekTo(0);
        } catch (Exception e) {
            Log.e(TAG, "nextAgain error", e);
        }
    }

    /**
     * Steps back one entry and plays it from 0. Index 1 wraps to the last entry, e.g. 1 becomes 4
     * with five entries. An entry with a null music id costs one more step back, and a result
     * below 0 returns with the player stopped.
     */
    public void preMusic() {
        if (playerManager == null) return;
        try {
            playerManager.stop();
            if (musicIndex == 1) {
                musicIndex = musicDir.size() - 1;
            } else {
                musicIndex = musicIndex - 1;
            }

            if (musicIndex >= 0 && musicDir.get(musicIndex).getMusicid() == null) {
                musicIndex--;
            }

            if (musicIndex < 0) {
                return;
            }

            String orderid = musicDir.get(musicIndex).getOrderid();
            if (SPUtils.getInstance().getInt(orderid) == 1) {
                return;
            }

            String playPath = Const.MUSICCACHE + musicDir.get(musicIndex).getMusicid();
            playerManager.play(playPath);
            playerManager.seekTo(0);

            startTimeUp();
        } catch (Exception e) {
            Log.e(TAG, "preMusic error", e);
        }
    }

    /**
     * Out-of-range positions and entries without a music id are ignored and keep the old index. A
     * failed load flags the entry with setPlayerror.
     */
    public void play(int position) {
        if (playerManager == null) return;
        if (position < 0 || position >= musicDir.size()) return;
        String itemMusicId = musicDir.get(position).getMusicid();
        if (itemMusicId == null || itemMusicId.isEmpty()) return;
        musicIndex = position;
        try {
            String playPath = Const.MUSICCACHE + musicDir.get(musicIndex).getMusicid();
            playerManager.stop();
            playerManager.play(playPath);
            playerManager.seekTo(0);
            startTimeUp();
        } catch (Exception e) {
            if (position >= 0 && position < musicDir.size()) {
                musicDir.get(position).setPlayerror(true);
            }
            Log.e(TAG, "play error", e);
            Toast.makeText(ToastUtil.appContext, "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops the player and the upload timer; the counter thread is left alone.
     */
    public void stop() {
        if (playerManager != null) {
            playerManager.stop();
        }
        stopTimeUp();
    }

    /**
     * True only in state 2, which PlayerPreparedListener sets when it starts playback.
     */
    public boolean isPlaying() {
        return playerManager != null && playerManager.isPlaying() == 2;
    }

    public void setMixWithOthers(boolean mix) {
        if (playerManager != null) playerManager.setMixWithOthers(mix);
    }

    public void applyMixMode() {
        if (playerManager != null) playerManager.applyMixMode();
    }

    public MediaPlayer getMediaPlayer() {
        return playerManager != null ? playerManager.getMediaPlayer() : null;
    }

    public MusicPlayerManager getPlayerManager() {
        return playerManager;
    }

    /**
     * Overwrites the musicplay row with id '1' with the current id, position and duration.
     * getInstance is called before the static database field is used. If no such row exists,
     * nothing is written.
     */
    private void savePlayProgress() {
        try {
            if (musicDir.isEmpty() || musicIndex < 0 || musicIndex >= musicDir.size()) return;
            if (playerManager == null) return;
            MusicDatabaseHelper.getInstance(ToastUtil.appContext);
            Object[] bindArgs = {musicDir.get(musicIndex).getMusicid(), playerManager.getCurrentPosition(), playerManager.getDuration()};
            MusicDatabaseHelper.database.execSQL("update musicplay set musicid = ?, ptime = ?, alltime = ? where id = '1'", bindArgs);
        } catch (Exception e) {
            Log.e(TAG, "savePlayProgress error", e);
        }
    }

    /**
     * Clears the handler again, because stopTimeUp clears it only when the timer was running.
     */
    @Override
    public void onDestroy() {
        stopTimeUp();
        if (playerManager != null) {
            playerManager.release();
            playerManager = null;
        }
        uploadHandler.removeCallbacksAndMessages(null);
        stopForeground(true);
        super.onDestroy();
    }

    // Static accessors used by the service's helper classes
    public static Object getLock(MusicService service) {
        return service.countLock;
    }

    public static String getCurData(MusicService service) {
        return service.curData;
    }

    public static String getCurMusicId(MusicService service) {
        return service.curMusicId;
    }

    public static int getCurPlayTime(MusicService service) {
        return service.curPlayTime;
    }

    public static SimpleDateFormat getDateFormat(MusicService service) {
        return service.dateFormat;
    }

    /**
     * Returns the live list, so helpers both see and change what the service plays.
     */
    public static List getPlaylist(MusicService service) {
        return service.musicDir;
    }

    public static int getCurrentIndex(MusicService service) {
        return service.musicIndex;
    }

    public static MusicPlayerManager getPlayer(MusicService service) {
        return service.playerManager;
    }

    public static String getToken(MusicService service) {
        return service.token;
    }

    public static MusicServiceTimeHandler getUploadHandler(MusicService service) {
        return service.uploadHandler;
    }

    public static void setPlayDate(MusicService service, String curData) {
        service.curData = curData;
    }

    public static void setMusicId(MusicService service, String curMusicId) {
        service.curMusicId = curMusicId;
    }

    public static void setMusicName(MusicService service, String curMusicName) {
        service.curMusicName = curMusicName;
    }

    public static void setListenTime(MusicService service, int curPlayTime) {
        service.curPlayTime = curPlayTime;
    }

    /**
     * MusicServicePlaybackListener calls this on each playback start.
     */
    public static void startCountTime(MusicService service) {
        service.countTime();
    }

    public static void ensureTimeRecord(MusicService service, MusicDatabaseHelper helper, String musicId, String date) {
        service.ensureMusicTimeRow(helper, musicId, date);
    }

    public static void callNextAgain(MusicService service) {
        service.nextAgain();
    }
}
