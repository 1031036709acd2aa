package com.ralterix.sdos.newstyleview.activity;

import android.app.Activity;

/**
 * Runs the task picked by mode, and the activity must be of the matching type or the cast throws.
 */
public final class ActivityTaskRunnable implements Runnable {
    public final int mode;
    public final Activity activity;

    public ActivityTaskRunnable(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            // Mode 0 needs a CancellationActivity.
            case 0:
                ((CancellationActivity) activity).logout();
                break;
        }
    }
}
