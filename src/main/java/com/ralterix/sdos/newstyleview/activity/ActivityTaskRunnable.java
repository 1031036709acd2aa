package com.ralterix.sdos.newstyleview.activity;

import android.app.Activity;

/**
 * Runs one of two tasks picked by mode, and the activity must be of the matching type or the cast
 * throws.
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

            // Polls once a second until the refresh flag clears or the thread is interrupted. It
            // sleeps, so it must not run on the main thread. A message is sent only when the
            // service exists, is playing and a handler is set.
            default:
                while (true) {
                    SdosMusicMainActivity activity2 = (SdosMusicMainActivity) activity;
                    if (!SdosMusicMainActivity.getRefreshFlag(activity2).get()) break;
                    if (SdosMusicMainActivity.getMusicService(activity2) == null || !SdosMusicMainActivity.getMusicService(activity2).isPlaying() || SdosMusicMainActivity.getRefreshHandler(activity2) == null) {
                    } else {
                        SdosMusicMainActivity.getRefreshHandler(activity2).obtainMessage().sendToTarget();
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ignored) {
                        break;
                    }
                }
                break;
        }
    }
}
