/*
 * Static wrappers around the Android notification and broadcast APIs: building and configuring
 * notification channels, setting a builder's group alert behaviour, starting a foreground service
 * and registering a receiver. Each method forwards directly to the platform call and adds no
 * checks. NotificationChannel needs API 26, and Context.RECEIVER_NOT_EXPORTED needs API 33.
 */
package com.ralterix.sdos.zhenduan;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class NotificationHelper {

    // 创建通知渠道
    public static NotificationChannel createChannel(int importance, String channel_id, String appName) {
        // The parameters come in a different order from the NotificationChannel constructor, which
        // takes id, name, importance.
        return new NotificationChannel(channel_id, appName, importance);
    }


    // 设置通知渠道属性
    public static void setLightsEnabled(NotificationChannel channel) {

        // Light and vibration settings take effect only if they are set before the channel is
        // registered with NotificationManager.
        channel.enableLights(true);
    }


    public static void enableVibration(NotificationChannel channel) {

        channel.enableVibration(true);
    }

    public static void disableVibration(NotificationChannel channel) {

        channel.enableVibration(false);
    }

    // 创建分组摘要使用的通知渠道
    public static NotificationChannel createGroupSummaryChannel(String groupSummaryChannelId) {
        // "group_summary" is the channel name that users see in system settings.
        return new NotificationChannel(groupSummaryChannelId, "group_summary", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel createChannel() {

        // Low importance shows the notification without making a sound.
        return new NotificationChannel("MUSIC_SERVICE_CHANNEL", "试听音乐播放服务", NotificationManager.IMPORTANCE_LOW);
    }

    // 设置音乐播放通知渠道的描述
    public static void configureChannel(NotificationChannel channel) {

        channel.setDescription("用于后台播放耳鸣试听音乐");
    }

    public static void setGroupAlertBehaviorCompat(Notification.Builder builder, int groupAlertBehavior)  {

        // The value is one of Notification.GROUP_ALERT_ALL, GROUP_ALERT_SUMMARY or
        // GROUP_ALERT_CHILDREN.
        builder.setGroupAlertBehavior(groupAlertBehavior);
    }

    public static void startForegroundServiceCompat(CountDownTaskActivity activity, Intent intent)  {
        // The started service must call startForeground soon after it starts, or the system stops
        // it.
        activity.startForegroundService(intent);
    }

    // 以不导出的方式注册广播接收器
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver,
                                                IntentFilter filter, String permission) {

        // With a null scheduler, onReceive runs on the main thread. Only broadcasts from senders
        // holding the given permission are delivered. The return value is the current sticky
        // intent that matches the filter, or null.
        return context.registerReceiver(receiver, filter,
                permission, null,
                Context.RECEIVER_NOT_EXPORTED);

    }

}
