/*
 * Static one-call wrappers over media crypto patterns, notification remote input history, system
 * pointer icons and locale lists, holding no state.
 */
package app.compat;

import android.app.Notification;
import android.content.Context;
import android.media.MediaCodec;
import android.os.LocaleList;
import android.view.PointerIcon;

import java.util.Locale;

public abstract class PlatformCompat {
    public static void doNothing() {
    }

    public static MediaCodec.CryptoInfo.Pattern createEmptyCryptoPattern() {
        // Both block counts are zero, which is the same as calling createCryptoPattern(0, 0).
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public static MediaCodec.CryptoInfo.Pattern createCryptoPattern(int n, int n2) {
        return new MediaCodec.CryptoInfo.Pattern(n, n2);
    }

    public static void clearRemoteInputHistory(Notification.Builder builder) {
        builder.setRemoteInputHistory((CharSequence[]) null);
    }

    public static PointerIcon getSystemPointerIcon(Context context) {
        return PointerIcon.getSystemIcon(context, 1002);
    }

    public static Locale getFirstLocale(LocaleList localeList) {
        // Only the first, highest-priority locale in the list is returned.
        return localeList.get(0);
    }
}
