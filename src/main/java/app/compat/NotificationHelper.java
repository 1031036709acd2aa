/*
 * Static helpers for building notifications and notification channels: they create channels,
 * groups and builders, and set or clear single fields on them. The only state they share is one
 * fixed group id string, which both setChannelGroup and createChannelGroup write. Channels placed
 * in the group therefore match the group created here only while the two literals agree, so a
 * change to one must be made to the other.
 */
package app.compat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;

public abstract class NotificationHelper {
    public static void doNothing() {
    }

    public static void noOp() {
    }

    public static Notification.Builder clearSettingsText(Notification.Builder builder) {
        return builder.setSettingsText(null);
    }

    public static NotificationChannel createChannel(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }

    public static void setSound(NotificationChannel notificationChannel, Uri uri) {
        notificationChannel.setSound(uri, (AudioAttributes) null);
    }

    public static void clearSound(NotificationChannel notificationChannel) {
        // Nulling both the uri and the attributes clears the channel's sound, unlike setSound,
        // which keeps the caller's uri.
        notificationChannel.setSound((Uri) null, (AudioAttributes) null);
    }

    public static void setChannelId(Notification.Builder builder, String str) {
        builder.setChannelId(str);
    }

    public static void setGroupAlertBehavior(Notification.Builder builder) {
        // The behavior value is fixed at 0 rather than taken from the caller.
        builder.setGroupAlertBehavior(0);
    }

    public static void setChannelGroup(NotificationChannel notificationChannel) {
        notificationChannel.setGroup("JIGUANG_CHANNEL_GROUP");
    }

    public static NotificationChannelGroup createChannelGroup(String str) {
        return new NotificationChannelGroup("JIGUANG_CHANNEL_GROUP", str);
    }

    public static Notification.Builder createBuilder(Context context, String str) {
        return new Notification.Builder(context, str);
    }

    public static Notification.Builder clearShortcutId(Notification.Builder builder) {
        return builder.setShortcutId((String) null);
    }

    public static Notification.Builder clearTimeout(Notification.Builder builder) {
        return builder.setTimeoutAfter(0L);
    }

    public static Notification.Builder disableBadgeIcon(Notification.Builder builder) {
        return builder.setBadgeIconType(0);
    }
}
