package com.ralterix.sdos.common;

import android.content.Context;

/**
 * Holds the application context, set first thing in AppApplication.onCreate, for code that has
 * no context of its own (Const, SPUtils).
 */
public class ContextUtils {

    private static Context context;

    public static void setContext(Context context) {
        ContextUtils.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
