/*
 * Holds the content URI for the config path of a system push configuration provider, parsed once
 * when the class loads.
 */
package app.push4;

import android.net.Uri;

public abstract class SystemPushConfigUris {
    public static final Uri CONFIG_URI = Uri.parse("content://com.vivo.push.sdk.service.SystemPushConfig/config");

    static {
        Uri.parse("content://com.vivo.push.sdk.service.SystemPushConfig/permission");
        Uri.parse("content://com.vivo.push.sdk.service.SystemPushConfig/clientState");
        Uri.parse("content://com.vivo.push.sdk.service.SystemPushConfig/debugInfo");
    }
}
