/*
 * Counts down six seconds on CancellationActivity's next button in one-second ticks, keeping it
 * disabled with the seconds left shown, then enables it with the agree label.
 */
package com.ralterix.sdos.newstyleview.activity;

import android.os.CountDownTimer;

import com.ralterix.sdos.R;

public final class AgreeCountdownTimer extends CountDownTimer {
    public final CancellationActivity activity;

    public AgreeCountdownTimer(CancellationActivity activity) {
        super(6000, 1000);
        this.activity = activity;
    }

    public final void onFinish() {
        CancellationActivity activity = this.activity;
        CancellationActivity.getNextButton(activity).setEnabled(true);
        CancellationActivity.getNextButton(activity).setText("我已阅读并同意");
    }

    public final void onTick(long j) {
        CancellationActivity activity = this.activity;
        CancellationActivity.getNextButton(activity).setEnabled(false);
        // Remaining milliseconds are truncated to whole seconds, so 4990 ms left shows 4.
        CancellationActivity.getNextButton(activity).setText(activity.getString(R.string.findpw_next, String.valueOf(j / 1000)));
    }
}
