/*
 * Thin static wrappers that each forward one call to an Android notification, media codec or audio
 * API and hold no state of their own. Callers pass in a builder or format object, and each method
 * either changes that object or returns a newly built platform object.
 */
package app.compat;

import android.app.Notification;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaCodecInfo;

public abstract class MediaCompat {
    public static void doNothing() {
    }

    /**
     * Passing null removes any bubble metadata already set on the builder.
     */
    public static void clearBubbleMetadata(Notification.Builder builder) {
        builder.setBubbleMetadata((Notification.BubbleMetadata) null);
    }

    public static void setContextualActionsAllowed(Notification.Builder builder, boolean b) {
        builder.setAllowSystemGeneratedContextualActions(b);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int i, int i2, int i3) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(i, i2, i3);
    }

    public static void setCapturePolicy(AudioAttributes.Builder builder, int n) {
        builder.setAllowedCapturePolicy(n);
    }

    public static boolean isDirectPlaybackSupported(AudioFormat audioFormat) {
        // Support is judged against ExoPlayer's default attributes, never against caller-supplied
        // attributes.
        return AudioTrack.isDirectPlaybackSupported(audioFormat,
                com.google.android.exoplayer2.audio.AudioAttributes.DEFAULT.getAudioAttributesV21().audioAttributes);
    }
}
