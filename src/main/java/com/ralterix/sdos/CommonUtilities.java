/*
 * Gets the system notification service from the given context and casts it to NotificationManager.
 */
package com.ralterix.sdos;

import android.app.NotificationManager;
import android.content.Context;

public final class CommonUtilities {

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
