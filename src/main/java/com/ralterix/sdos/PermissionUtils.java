package com.ralterix.sdos;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class PermissionUtils {

    /** Asks for the permissions; the answer comes to onRequestPermissionsResult with code 0. */
    public static void requestPermissions(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, 0);
    }
}
