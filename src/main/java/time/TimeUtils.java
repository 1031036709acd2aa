/*
 * Forwards to EventBridge.formatDuration, which does the formatting.
 */
package time;

import app.display.EventBridge;

public class TimeUtils {

    /** Seconds as HH:MM:SS. */
    public static String formatDuration(int seconds) {
        return EventBridge.formatDuration(seconds);
    }
}
