package com.ralterix.sdos;

import theme.ThemeListener;

/** Recreates the main screen when the theme changes, so its views take the new theme. */
public final class AppInfo implements ThemeListener {
    public final SdosMainActivity activity;

    public AppInfo(SdosMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void recreateActivity() {
        activity.recreate();
    }
}
