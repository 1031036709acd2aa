package compat;

import android.app.Service;

/**
 * API 24+ service helpers.
 */
public final class ServiceHelper {

    /** Takes the service out of the foreground and removes its notification. */
    public static void attach(Service service) {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }
}
