/*
 * Runs a foreground music service that holds a playlist and a current index and drives a
 * MusicPlayerManager to play them. onCreate stores a weak static reference, builds the player with
 * a playback listener and shows a low-importance notification. Clients bind through MyBinder, set
 * the list and index, then call play, playOrPause, preMusic or nextMusic, which all end in
 * prePlay. prePlay plays a cached ".done" file when one exists, or else plays the URL and starts a
 * download. firePlayComplete applies the repeat mode kept in shared preferences.
 */
package com.ralterix.sdos.service;

import util.ToastUtil;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.ralterix.sdos.bean.MusicInfo;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.update.DownLoadSyMusic;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import com.ralterix.sdos.R;

/*
 *播放音乐的服务
 * */
public class MusicSTService extends Service {
    private static final String CHANNEL_ID = "MUSIC_ST_SERVICE";
    private static final int NOTIFICATION_ID = 1002;
    /**
     * Lets the static stopIfPlaying reach the running instance without keeping it alive.
     */
    private static WeakReference<MusicSTService> sActiveInstance;
    private List<MusicInfo> musicDir = new ArrayList<>(); //音乐列表
    /**
     * -1 means no track is chosen: prePlay ignores it, and playOrPause starts from the first
     * track.
     */
    private int musicIndex = -1;

    /**
     * Repeat-mode values saved under "premode"; 0 is also the value read when nothing was saved.
     */
    public static final int PRE_NO_REPEATALL = 0;
    public static final int PRE_REPEATALL = 1;
    public static final int PRE_SINGLE = 2;

    private MusicPlayerManager playerManager;

    public final IBinder binder = new MyBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sActiveInstance = new WeakReference<>(this);
        playerManager = new MusicPlayerManager(this);
        playerManager.setPlaybackListener(new MusicSTPlaybackListener(this));
        initForegroundChannel();
        // The channel must exist first on Android O and later, because the notification is posted
        // on CHANNEL_ID.
        startForeground(NOTIFICATION_ID, createNotification());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playerManager != null) {
            playerManager.release();
            playerManager = null;
        }
        // Clears the reference only if it still points here, so a newer instance's registration
        // survives.
        if (sActiveInstance != null && sActiveInstance.get() == this) {
            sActiveInstance.clear();
        }
        stopForeground(true);
    }

    private void initForegroundChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "试听音乐", NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * 创建前台服务通知
     */
    private Notification createNotification() {
        Intent intent = getPackageManager()
                .getLaunchIntentForPackage(getPackageName());
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            pendingIntent = PendingIntent.getActivity(this, 0, intent, flags);
        } else {
            pendingIntent = PendingIntent.getActivity(
                    this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setContentTitle("音乐播放中");
        builder.setContentText("耳鸣康复音乐");
        builder.setSmallIcon(R.drawable.notification_music);
        builder.setContentIntent(pendingIntent);
        // -1 is NotificationCompat.PRIORITY_LOW, matching the low-importance channel on versions
        // without channels.
        builder.setPriority(-1);
        return builder.build();
    }

    public class MyBinder extends Binder {

        public MusicSTService getService() {
            return MusicSTService.this;
        }
    }

    /**
     * A null list is ignored and the old one kept; musicIndex is not reset, so callers should set
     * it too.
     */
    public void setMusicDir(List<MusicInfo> musicInfos) {
        if (musicInfos != null) {
            musicDir = musicInfos;
        }
    }

    public void setMusicIndex(int musicIndex) {
        this.musicIndex = musicIndex;
    }

    public List<MusicInfo> getMusicDir() {
        return musicDir;
    }

    public int getMusicIndex() {
        return musicIndex;
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        MusicPlayerManager manager = getActivePlayerManager();
        // The manager reports a state code rather than a boolean, and only code 2 counts as
        // playing here.
        return manager != null && manager.isPlaying() == 2;
    }

    /**
     * Plays one URL outside the playlist and leaves musicIndex unchanged.
     */
    public void playType(String url) {
        try {
            MusicPlayerManager manager = getActivePlayerManager();
            if (manager != null) {
                manager.playAsync(getFilePath(url));
            }
        } catch (Exception e) {
            Log.e("MusicSTService", "playType 失败: " + e.getMessage());
        }
    }

    public void play(int position) {
        musicIndex = position;
        prePlay();
    }

    public void playOrPause() {
        MusicPlayerManager manager = getActivePlayerManager();
        if (manager == null) {
            return;
        }
        // With index -1 and three tracks, the index becomes 0 and the first track plays; with an
        // empty list nothing happens.
        if (isPlaying()) {
            manager.pause();
        } else if (musicIndex < 0) {
            if (!musicDir.isEmpty()) {
                musicIndex = 0;
                prePlay();
            }
        } else if (manager.isPlaying() == MusicPlayerManager.STATE_PAUSED) {
            manager.start();
        } else {
            // stop() leaves the player reset, so the current track is loaded again.
            prePlay();
        }
    }

    public void preMusic() {
        musicIndex = preMusicIndex();
        prePlay();
    }

    public int preMusicIndex() {
        int index = musicIndex;
        // Wraps backwards: index 0 of four tracks gives 3. Index -1 stays -1, so prePlay then does
        // nothing.
        if (index == 0) {
            index = musicDir.size() - 1;
        } else if (index > 0) {
            index = index - 1;
        }
        return index;
    }

    public void nextMusic() {
        musicIndex = nextMusicIndex();
        prePlay();
    }

    public int nextMusicIndex() {
        int index = musicIndex;
        // Wraps forwards: index 3 of four tracks gives 0. An empty list makes -1 equal size-1,
        // giving 0, which prePlay then rejects.
        if (index == musicDir.size() - 1) {
            index = 0;
        } else {
            index = index + 1;
        }
        return index;
    }

    /**
     * 停止播放音乐
     */
    public void stop() {
        MusicPlayerManager manager = getActivePlayerManager();
        if (manager != null) {
            manager.stop();
        }
    }

    /**
     * Static so code without a binding can stop playback; it does nothing when no live instance is
     * registered.
     */
    public static void stopIfPlaying() {
        MusicSTService service = getActiveInstance();
        if (service != null) {
            service.stop();
        }
    }

    /**
     * 获取音乐总时长
     */
    public int getDuration() {
        MusicPlayerManager manager = getActivePlayerManager();
        return manager != null ? manager.getDuration() : 0;
    }

    /**
     * 获取当前音乐的播放时间
     */
    public int getCurrentPosition() {
        MusicPlayerManager manager = getActivePlayerManager();
        return manager != null ? manager.getCurrentPosition() : 0;
    }

    private static MusicSTService getActiveInstance() {
        return sActiveInstance != null ? sActiveInstance.get() : null;
    }

    private MusicPlayerManager getActivePlayerManager() {
        // Falls back to the registered instance's player when this one's is null, as it is after
        // onDestroy.
        if (playerManager != null) {
            return playerManager;
        }
        MusicSTService service = getActiveInstance();
        return service != null ? service.playerManager : null;
    }

    /**
     * 获取缓存文件路径，如果缓存不存在则使用原始 URL 并触发下载
     */
    private String getFilePath(String url) {
        // For ".../songs/track.mp3" the cache name is the MUSICCACHE prefix plus "track", and the
        // file checked is that plus ".done". A URL without "." makes substring throw, and both
        // callers catch it and log.
        String cacheName = Const.MUSICCACHE + url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
        File doneFile = new File(cacheName + ".done");
        if (doneFile.exists()) {
            return doneFile.getAbsolutePath();
        }
        // This play streams the URL while the download runs; later plays use the ".done" file once
        // it exists.
        DownLoadSyMusic.getInstance().downMusic(url);
        return url;
    }

    private void prePlay() {
        // Rejects out-of-range indexes, so play with a bad position is ignored without error.
        if (musicDir.isEmpty() || musicIndex < 0 || musicIndex >= musicDir.size()) {
            return;
        }
        try {
            String url = musicDir.get(musicIndex).getMusicFile();
            String path = getFilePath(url);
            MusicPlayerManager manager = getActivePlayerManager();
            if (manager != null) {
                manager.playAsync(path);
            }
        } catch (Exception e) {
            Log.e("MusicSTService", "播放失败: " + e.getMessage());
        }
    }

    /**
     * 播放完成后的处理
     */
    private void handlePlayComplete() {
        // PRE_NO_REPEATALL and any unknown value stop playback.
        int premode = getRepeatMode();
        if (premode == PRE_SINGLE) {
            single();
        } else if (premode == PRE_REPEATALL) {
            sequence();
        } else {
            playerManager.stop();
        }
    }

    /**
     * Static entry for completion; service must not be null.
     */
    public static void firePlayComplete(MusicSTService service) {
        service.handlePlayComplete();
    }

    private void sequence() {
        // With three tracks, index 2 becomes 3 and wraps to 0.
        musicIndex++;
        if (musicIndex >= musicDir.size()) {
            musicIndex = 0;
        }
        prePlay();
    }

    private void single() {
        // Replays the current index.
        prePlay();
    }

    public int getRepeatMode() {
        // Needs ToastUtil.context to be set; it reads the same preferences key that saveRepeatMode
        // writes.
        return ToastUtil.context.getSharedPreferences("sdosCache", Context.MODE_PRIVATE).getInt("premode", 0);
    }

    public void saveRepeatMode(int prem) {
        // apply writes to disk in the background, and the next getRepeatMode already sees the new
        // value.
        ToastUtil.context.getSharedPreferences("sdosCache", Context.MODE_PRIVATE).edit().putInt("premode", prem).apply();
    }
	
}
