/*
 * Streams music in a foreground service. onCreate sets up a wake lock, a Wi-Fi lock, a disk cache
 * shared by the whole process, an ExoPlayer with a ServicePlayerListener, and an ongoing
 * notification, then enters the foreground. Clients bind to get the binder and then call play,
 * pause or toggleRepeatMode. Each of these reports its change to every PlaybackCallback in
 * listeners. play and pause rebuild the notification from isPlaying and repost it under id 1001,
 * the id passed to startForeground. onDestroy releases the locks, listeners and player.
 */
package com.ralterix.sdos.vippremusic;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.ralterix.sdos.CommonUtilities;
import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosMainActivity;
import com.ralterix.sdos.zhenduan.NotificationHelper;

import compat.ServiceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import v5.MusicItem;

import app.bridelor.callbacks.PlaybackCallback;
import app.bridelor.callbacks.ServiceBinder;
import app.bridelor.callbacks.ServicePlayerListener;

public class BrideLorService extends Service {
    /**
     * onBind returns this same binder for every bind, and the binder is built with a reference to
     * this service.
     */
    public final ServiceBinder binder = new ServiceBinder(this);
    /**
     * Static so one cache serves every instance in the process, and volatile so the double-checked
     * creation in onCreate publishes a fully built object to other threads.
     */
    public static volatile SimpleCache cache;
    /**
     * Acquired in play and released in pause or onDestroy.
     */
    public PowerManager.WakeLock wakeLock;
    public WifiManager.WifiLock wifiLock;

    /**
     * 播放列表
     */
    public ArrayList<MusicItem> mediaItems = new ArrayList<>();
    /**
     * Set to the position passed to play and never checked against the size of mediaItems.
     */
    public int currentIndex = 0;
    public ExoPlayer player;
    /**
     * createNotification reads this flag to pick the text, so it must be updated before each
     * notification rebuild.
     */
    public boolean isPlaying = false;
    /**
     * 循环模式
     */
    public int repeatMode = 0;
    /**
     *  播放来源
     */
    public int playSource = 0;

    // 回调列表
    public final CopyOnWriteArrayList<PlaybackCallback> listeners = new CopyOnWriteArrayList<>();

    @Override
    public final IBinder onBind(Intent intent) {
        // Every bind gets the same binder object.
        return binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // 初始化电源锁
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running with the screen off so playback continues.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "BrideLorService:WakeLock");
        // Without reference counting, one release frees the lock however many times it was
        // acquired.
        wakeLock.setReferenceCounted(false);

        // 初始化 WiFi 锁
        Context context = getApplicationContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // High-performance mode keeps Wi-Fi from throttling while audio streams.
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "BrideLorService:WifiLock");
        wifiLock.setReferenceCounted(false);

        // 读取系统与应用版本信息（结果未使用）
        Map<String, String> headers = new HashMap<>();
        int sdkInt = Util.SDK_INT;
        String packageName;
        String versionName;
        try {
            packageName = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        String androidVersion = Build.VERSION.RELEASE;

        // 双重检查锁定初始化缓存
        if (cache == null) {
            synchronized (BrideLorService.class) {
                if (cache == null) {
                    File cacheDir = new File(context.getExternalCacheDir(), "music_cache");
                    if (!cacheDir.exists()) cacheDir.mkdirs();
                    // NoOpCacheEvictor never deletes entries, so the cache keeps growing.
                    cache = new SimpleCache(
                            cacheDir,
                            new NoOpCacheEvictor(),
                            new StandaloneDatabaseProvider(context.getApplicationContext())
                    );
                }
            }
        }

        // 配置播放器构建参数
        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(context);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                .setUsage(C.USAGE_MEDIA)
                .build();
        // The player handles audio focus itself.
        playerBuilder.setAudioAttributes(audioAttributes, true);

        // 创建播放器
        player = playerBuilder.build();

        // 监听播放器状态
        ServicePlayerListener playerListener = new ServicePlayerListener(this);
        // The listener is given this service, so player events can reach the service's fields and
        // callbacks.
        player.addListener(playerListener);

        // 创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationHelper.createChannel();
            NotificationHelper.configureChannel(channel);
            NotificationManager manager = (NotificationManager) CommonUtilities.getNotificationManager(this);
            if (manager != null) manager.createNotificationChannel(channel);
        }
        Notification notification = createNotification();

        // 启动前台服务
        if (Build.VERSION.SDK_INT >= 34) {
            startForeground(1001, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(1001, notification);
        }

    }

    public final void play(final MusicItem music, final int position) {
        // Invalid input returns before any lock is taken or any state changes.
        if (music == null || music.url == null || music.url.isEmpty()) {
            Log.w("BrideLorService", "Invalid music item or URL");
            return;
        }

        // 获取电源锁和wifi锁
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        if (wifiLock != null && !wifiLock.isHeld()) {
            wifiLock.acquire();
        }

        // 设置当前索引
        currentIndex = position;

        // 设置播放器的媒体源
        player.setMediaItem(MediaItem.fromUri(music.url));

        // 准备播放
        player.prepare();

        // 开始播放
        player.play();

        // The flag is set as soon as play() is requested, not when audio actually starts. For
        // example, play(item, 3) sets currentIndex to 3, replaces the player's content with that
        // single URL, and calls onItemChanged(item, 3) on each listener.
        isPlaying = true;

        Log.d("BrideLorService", "分发切歌回调，pos=" + position + " source=" + playSource);


        // 通知所有注册的回调监听器
        for (PlaybackCallback listener : listeners) {
            // CopyOnWriteArrayList iterates over a snapshot, so a callback may add or remove
            // listeners during dispatch without an exception.
            listener.onItemChanged(music, position);
        }

        // 更新通知状态
        Notification notification = createNotification();
        NotificationManager manager = null;

        // The manager is fetched only on API 23 and above. On older devices the notification is
        // not updated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            manager = (NotificationManager) CommonUtilities.getNotificationManager(this);
        }
        if (manager != null) {
            // Reusing id 1001 replaces the foreground notification instead of adding a second one.
            manager.notify(1001, notification);
        }
    }


    public final void pause() {
        // Nothing happens unless player exists and is set to play. In that case the locks stay
        // held and no callback fires.
        if (player != null && player.getPlayWhenReady()) {

            // 暂停播放
            player.pause();

            isPlaying = false;
            // Listeners learn of the pause before the notification and locks are updated.
            dispatchPlayingState(false); // 分发播放状态

            // 更新通知状态
            Notification notification = createNotification();
            NotificationManager manager = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                manager = (NotificationManager) CommonUtilities.getNotificationManager(this);
            }
            if (manager != null) {
                manager.notify(1001, notification);
            }

            // 释放电源锁和WiFi锁
            if (wakeLock != null && wakeLock.isHeld()) {
                // Locks are released only on an actual pause, so playback that ends on its own
                // keeps them held.
                wakeLock.release();
            }
            if (wifiLock != null && wifiLock.isHeld()) {
                wifiLock.release();
            }
        }
    }

    /**
     * 切换循环播放模式
     */
    public final void toggleRepeatMode() {
        // 切换循环模式：如果当前是 0，则切换为 1；否则切换为 0
        repeatMode = (repeatMode == 0) ? 1 : 0;

        // For example, a repeatMode of 0 becomes 1 and listeners receive onIndexChanged(1); the
        // next call sends 0.
        int newRepeatMode = repeatMode;
        Log.d("BrideLorService", "分发循环模式切换：" + newRepeatMode);

        // 通知所有注册的回调监听器
        for (PlaybackCallback listener : listeners) {
            // The repeat mode value travels through onIndexChanged.
            listener.onIndexChanged(newRepeatMode);
        }
    }

    /**
     * 分发播放状态
     */
    public final void dispatchPlayingState(boolean isPlaying) {
        Log.d("BrideLorService", "分发播放状态：" + isPlaying);
        // The parameter shadows the isPlaying field, and this method does not change the field.
        for (PlaybackCallback listener : listeners) {
            listener.onPlayingChanged(isPlaying);
        }
    }

    /**
     * 创建通知
     */
    public final Notification createNotification() {
        // 点击通知时打开主界面
        Intent intent = new Intent(this, SdosMainActivity.class);
        // With request code 0 and FLAG_UPDATE_CURRENT, every call reuses one PendingIntent.
        // FLAG_IMMUTABLE is required when targeting API 31 and above.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        // 创建通知
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "MUSIC_SERVICE_CHANNEL");
        builder.setContentTitle("耳鸣试听音乐");
        builder.setContentText(isPlaying ? "正在播放..." : "已暂停");
        builder.setSmallIcon(R.drawable.live_ic);
        builder.setContentIntent(pendingIntent);
        // -1 is PRIORITY_LOW and 1 is VISIBILITY_PUBLIC, so the notification shows on the lock
        // screen without drawing attention.
        builder.setPriority(-1);
        builder.setCategory("service");
        builder.setVisibility(1);

        // Ongoing notifications cannot be swiped away while the service runs.
        builder.setOngoing(true);

        return builder.build();
    }

    /**
     * 当服务被销毁时调用：清理资源
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        // 释放电源锁和WiFi锁
        if (wakeLock != null && wakeLock.isHeld()) {
            // Each lock is released and cleared only if it is held; a lock that is not held stays
            // in its field.
            wakeLock.release();
            wakeLock = null;
        }
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
            wifiLock = null;
        }

        // 清除监听器
        listeners.clear();

        // 释放播放器资源
        if (player != null) {
            // The player is nulled after release so that later pause calls skip it through the
            // null check.
            player.release();
            player = null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ServiceHelper.attach(this);
        }
    }

}
