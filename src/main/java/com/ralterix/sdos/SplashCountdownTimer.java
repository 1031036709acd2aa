/*
 * Splash countdown that ticks every 500 ms to update the skip label with the whole seconds left,
 * and calls finishSplash on the activity when time runs out.
 */
package com.ralterix.sdos;

import android.os.CountDownTimer;
import android.widget.TextView;

public final class SplashCountdownTimer extends CountDownTimer {
    public final SdosOpenActivity activity;

    public SplashCountdownTimer(SdosOpenActivity activity, long durationMs) {
        super(durationMs, 500L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        SdosOpenActivity.finishSplash(activity);
    }

    @Override
    public final void onTick(long ms) {
        // The cast applies to ms before the division, which rounds down; for example, 2600 ms
        // shows 2, and any value under one second shows 1 instead of 0.
        int seconds = (int) ms / 1000;
        int remaining;
        if (seconds > 0) {
            remaining = seconds;
        } else {
            remaining = 1;
        }
        TextView skipView = SdosOpenActivity.getSkipViewOf(activity);
        skipView.setText("跳过广告(" + remaining + "S)");
    }
}
