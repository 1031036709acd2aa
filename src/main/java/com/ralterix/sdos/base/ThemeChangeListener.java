/*
 * ThemeListener that recreates its activity when the theme changes. It skips activities that are
 * already finishing, so a closing screen is not rebuilt.
 */
package com.ralterix.sdos.base;

import android.app.Activity;

import theme.ThemeListener;

public final class ThemeChangeListener implements ThemeListener {

    public final Activity activity;

    public ThemeChangeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void recreateActivity() {
        Activity target = this.activity;
        if (!target.isFinishing()) {
            target.recreate();
        }
    }
}
