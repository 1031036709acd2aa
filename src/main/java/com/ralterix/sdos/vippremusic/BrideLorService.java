package com.ralterix.sdos.vippremusic;

import A3.i_2;
import A3.m_2;

import B.o_2;

import B3.f_2;

import D3.c_2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer2.A_2;
import com.google.android.exoplayer2.B_2;
import com.google.android.exoplayer2.E_2;
import com.google.android.exoplayer2.H0_2;
import com.google.android.exoplayer2.J_2;
import com.google.android.exoplayer2.P_2;
import com.google.android.exoplayer2.S_2;
import com.google.android.exoplayer2.U_2;
import com.google.android.exoplayer2.V_2;
import com.google.android.exoplayer2.W_2;
import com.google.android.exoplayer2.Y_2;
import com.google.android.exoplayer2.Z_2;
import com.google.android.exoplayer2.e0_2;
import com.google.android.exoplayer2.g0_2;
import com.google.android.exoplayer2.q0_2;
import com.google.android.exoplayer2.q_2;
import com.google.android.exoplayer2.w0_2;
import com.google.common.collect.I_2;
import com.google.common.collect.a0_2;
import com.ralterix.sdos.CommonUtilities;
import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosMainActivity;
import com.ralterix.sdos.zhenduan.NotificationHelper;

import compat.ServiceHelper;

import e4.a_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import music.MusicItem;

import app.bridelor.callbacks.PlaybackCallback;
import app.bridelor.callbacks.ServiceBinder;
import app.bridelor.callbacks.ServicePlayerListener;

import s4.s_2;

import t4.l_2;
import t4.n;

import u4.C_2;
import u4.G_2;
import u4.b_2;

public class BrideLorService extends Service {
    public final ServiceBinder binder = new ServiceBinder(this);
    /**
     * Static, so one cache is shared by every instance in the process. Volatile, so the
     * double-checked locking in onCreate publishes a fully built object.
     */
    public static volatile n cache;
    public PowerManager.WakeLock wakeLock;
    public WifiManager.WifiLock wifiLock;

    /**
     * 播放列表
     */
    public ArrayList<MusicItem> mediaItems = new ArrayList<>();
    public int currentIndex = 0;
    public B_2 player;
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
        return binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // 初始化电源锁
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "BrideLorService:WakeLock");
        // Not reference counted: one release frees the lock no matter how many acquire calls came
        // before.
        wakeLock.setReferenceCounted(false);

        // 初始化 WiFi 锁
        Context context = getApplicationContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "BrideLorService:WifiLock");
        wifiLock.setReferenceCounted(false);

        // 读取系统与应用版本信息（结果未使用）
        Map<String, String> headers = new HashMap<>();
        int sdkInt = G_2.a;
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
                    cache = new n(
                            cacheDir,
                            new l_2(),
                            new c_2(context.getApplicationContext(), "exoplayer_internal.db", null, 1)
                    );
                }
            }
        }

        // 配置播放器构建参数
        q_2 playerBuilder = new q_2(context);
        f_2 loadControl = new f_2(2, 0, 1, 1, 0);
        b_2.j(!playerBuilder.u);
        playerBuilder.j = loadControl;
        playerBuilder.k = true;
        b_2.j(!playerBuilder.u);
        // The builder fields are written while u is still false, and u is set true last.
        playerBuilder.u = true;

        // 创建播放器
        player = new B_2(playerBuilder);

        // 监听播放器状态
        ServicePlayerListener playerListener = new ServicePlayerListener(this);
        player.l.a(playerListener);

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
            okhttp3.internal.platform.a_2.d(this, notification);
        } else {
            // Id 1001 is also used by notify in play and pause, so those updates replace this
            // foreground notification.
            startForeground(1001, notification);
        }

    }

    public final void play(final MusicItem music, final int position) {
        // Invalid items return before any lock is taken, so a rejected call leaves no lock held.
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

        e0_2 mediaItem = e0_2.g;

        S_2 extractorFactory = new S_2();
        V_2 drmCallback = new V_2();
        List streamKeys = Collections.emptyList();
        a0_2 subtitles = a0_2.e;

        com.google.android.exoplayer2.a0_2 builtTrackParameters = com.google.android.exoplayer2.a0_2.c;
        Uri uri = Uri.parse(music.url);

        b_2.j(drmCallback.b == null || drmCallback.a != null);
        Z_2 localConfiguration =
                uri != null
                        ? new Z_2(uri,
                null,
                drmCallback.a != null ? new W_2(drmCallback) : null,
                null,
                streamKeys,
                null,
                subtitles,
                null)
                // 如果 uri 为 null，则 localConfiguration 也为 null
                : null;

        U_2 mediaSourceFactory = new U_2(extractorFactory);
        Y_2 liveConfiguration = new Y_2(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38F, -3.4028235E38F);
        g0_2 mediaMetadata = g0_2.I;
        mediaItem = new e0_2(
                "",
                mediaSourceFactory,
                localConfiguration,
                liveConfiguration,
                mediaMetadata,
                builtTrackParameters);

        // 设置播放器的媒体源
        a0_2 itemList = I_2.q(mediaItem);
        player.b0();
        ArrayList mediaSources = new ArrayList<>();
        for (int index = 0; index < itemList.d; index++) {
            e0_2 item = (e0_2) itemList.get(index);
            mediaSources.add(player.q.c(item));
        }
        player.b0();
        player.D(player.g0);
        player.z();
        player.G++;

        // 清空原有列表，并同步更新随机顺序
        ArrayList holders = player.o;
        if (!holders.isEmpty()) {
            int size = holders.size();
            // Removal runs from the back so each remaining index stays valid while the list
            // shrinks.
            for (int index = size - 1; index >= 0; index--) {
                holders.remove(index);
            }
            e4.Y_2 shuffleOrder = player.L;
            int[] indices = shuffleOrder.b;
            int[] newIndices = new int[indices.length - size];
            int removedCount = 0;
            for (int index = 0; index < indices.length; index++) {
                int value = indices[index];
                if (value >= 0 && value < size) {
                    removedCount++;
                } else {
                    int target = index - removedCount;
                    if (value >= 0) {
                        value -= size;
                    }
                    newIndices[target] = value;
                }
            }
            // The new order's Random is seeded from the old one's nextLong, so it continues the
            // old random sequence.
            player.L = new e4.Y_2(newIndices, new Random(shuffleOrder.a.nextLong()));
        }

        ArrayList newHolders = new ArrayList<>();
        for (int index = 0; index < mediaSources.size(); index++) {
            q0_2 holder = new q0_2((a_2) mediaSources.get(index), player.p);
            newHolders.add(holder);
            holders.add(index, new A_2(holder.b, holder.a.o));
        }
        // L is extended by exactly the number of new holders after the old ones were cleared,
        // keeping it the same length as holders.
        player.L = player.L.a(newHolders.size());
        H0_2 timeline = new H0_2(holders, player.L);
        boolean isEmpty = timeline.q();
        int windowCount = timeline.d;
        if (!isEmpty && -1 >= windowCount) {
            throw new P_2(timeline);
        }
        int startIndex = timeline.a(player.F);
        // The same long constant is used again as the start position at 305.
        w0_2 playbackInfo = player.J(player.g0, timeline, player.K(timeline, startIndex, -9223372036854775807L));
        int defaultChangeReason = 2;
        int playbackState = playbackInfo.e;
        // State is set to 2 only when the start index is valid, the timeline is non-empty and the
        // index is in range. Otherwise it is 4, unless the state was already 1 or the index is -1.
        if (startIndex != -1 && playbackState != 1) {
            if (!timeline.q() && startIndex < windowCount) {
                playbackState = 2;
            } else {
                playbackState = 4;
            }
        }
        w0_2 newPlaybackInfo = playbackInfo.g(playbackState);
        long startPositionUs = G_2.F(-9223372036854775807L);
        e4.Y_2 shuffleOrder = player.L;
        player.k.h.a(17, new E_2(newHolders, shuffleOrder, startIndex, startPositionUs)).b();
        player.Z(newPlaybackInfo, 0, 1, !player.g0.b.a.equals(newPlaybackInfo.b.a) && !player.g0.a.q(), 4,
                player.A(newPlaybackInfo), -1, false);

        // 准备播放
        player.M();

        // 开始播放
        player.b0();
        int focusResult = player.A.d(player.F(), true);
        // When focusResult is not 1, the reason falls back to defaultChangeReason (2).
        player.Y(focusResult, true, focusResult == 1 ? 1 : defaultChangeReason);

        // isPlaying is set before createNotification below, so the notification text reads as
        // playing.
        isPlaying = true;

        Log.d("BrideLorService", "分发切歌回调，pos=" + position + " source=" + playSource);


        // 通知所有注册的回调监听器
        for (PlaybackCallback listener : listeners) {
            listener.onItemChanged(music, position);
        }

        // 更新通知状态
        Notification notification = createNotification();
        NotificationManager manager = null;

        // Below API 23 no manager is fetched, so the notification is not refreshed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            manager = (NotificationManager) CommonUtilities.getNotificationManager(this);
        }
        if (manager != null) {
            manager.notify(1001, notification);
        }
    }


    public final void pause() {
        // Nothing happens unless player exists and player.g() is true. In that case the locks stay
        // held and no callback fires.
        if (player != null && player.g()) {

            // 暂停播放
            player.b0();
            player.Y(player.A.d(player.F(), false), false, 1);

            // Cleared before createNotification so the text reads as paused.
            isPlaying = false;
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

        int newRepeatMode = repeatMode;
        Log.d("BrideLorService", "分发循环模式切换：" + newRepeatMode);

        // 通知所有注册的回调监听器
        for (PlaybackCallback listener : listeners) {
            // The new repeat mode is delivered through onIndexChanged.
            listener.onIndexChanged(newRepeatMode);
        }
    }

    /**
     * 分发播放状态
     */
    public final void dispatchPlayingState(boolean isPlaying) {
        Log.d("BrideLorService", "分发播放状态：" + isPlaying);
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
        // FLAG_UPDATE_CURRENT refreshes any existing PendingIntent with request code 0.
        // FLAG_IMMUTABLE is required when targeting API 31 and above.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        // 创建通知
        o_2 builder = new o_2(this, "MUSIC_SERVICE_CHANNEL");
        builder.e = o_2.b("耳鸣试听音乐");
        builder.f = o_2.b(isPlaying ? "正在播放..." : "已暂停");
        Notification notification = builder.p;
        notification.icon = R.drawable.live_ic;
        builder.g = pendingIntent;
        builder.i = -1;
        builder.k = "service";
        builder.m = 1;

        // An ongoing notification cannot be swiped away by the user.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;

        return builder.a();
    }

    /**
     * 当服务被销毁时调用：清理资源
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        // 释放电源锁和WiFi锁
        if (wakeLock != null && wakeLock.isHeld()) {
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
            StringBuilder builder = new StringBuilder("Release ")
                    .append(Integer.toHexString(System.identityHashCode(player))).append(" [ExoPlayerLib/2.19.1] [")
                    .append(G_2.e).append("] [");
            HashSet modules = J_2.a;
            String modulesText;
            synchronized (J_2.class) {
                modulesText = J_2.b;
            }
            b_2.w("ExoPlayerImpl", builder.append(modulesText).append("]").toString());
            player.b0();
            // The AudioTrack field is released here only below API 21.
            if (G_2.a < 21) {
                AudioTrack track = player.O;
                if (track != null) {
                    track.release();
                    player.O = null;
                }
            }
            player.z.e();
            com.google.android.exoplayer2.d_2 focusManager = player.A;
            focusManager.c = null;
            focusManager.a();
            if (!player.k.x()) {
                player.l.e(10, new i_2(27));
            }
            player.l.d();
            player.i.a.removeCallbacksAndMessages(null);

            // 移除分析收集器注册的事件处理
            s4.e_2 eventSource = player.t;
            m_2 collector = player.r;
            CopyOnWriteArrayList<s4.d_2> handlers = (CopyOnWriteArrayList<s4.d_2>) ((s_2) eventSource).b.b;
            // Removing inside the loop is allowed because the iterator of a CopyOnWriteArrayList
            // works on a snapshot.
            for (s4.d_2 handler : handlers) {
                if (handler.b == collector) {
                    handler.c = true;
                    handlers.remove(handler);
                }
            }

            w0_2 currentInfo = player.g0;
            if (currentInfo.o) {
                player.g0 = currentInfo.a();
            }
            // g0 is reassigned at each step, so each later call works on the result of the one
            // before.
            w0_2 idleInfo = player.g0.g(1);
            player.g0 = idleInfo;
            w0_2 resetInfo = idleInfo.b(idleInfo.b);
            player.g0 = resetInfo;
            resetInfo.p = resetInfo.r;
            player.g0.q = 0L;

            m_2 collectorToRelease = player.r;
            C_2 collectorHandler = collectorToRelease.h;
            b_2.k(collectorHandler);
            collectorHandler.c(new A3.d_2(collectorToRelease, 0));
            player.h.a();
            player.O();
            Surface surface = player.Q;
            if (surface != null) {
                surface.release();
                player.Q = null;
            }
            player.b0 = g4.c_2.b;
            // With player null, a later pause() does nothing.
            player = null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ServiceHelper.attach(this);
        }
    }

}
