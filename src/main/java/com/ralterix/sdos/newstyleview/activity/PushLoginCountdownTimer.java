/*
 * Sixty-second cooldown for PushLoginActivity's code button: each tick disables it with the
 * seconds left, and finishing re-enables it with the getcode label.
 */
package com.ralterix.sdos.newstyleview.activity;

import android.os.CountDownTimer;

import com.ralterix.sdos.R;

public final class PushLoginCountdownTimer extends CountDownTimer {
    public final PushLoginActivity activity;

    public PushLoginCountdownTimer(PushLoginActivity activity) {
        super(60000L, 1000L);
        this.activity = activity;
    }

    public final void onFinish() {
        PushLoginActivity activity = this.activity;
        PushLoginActivity.getBtnCode(activity).setEnabled(true);
        PushLoginActivity.getBtnCode(activity).setText(R.string.getcode);
    }

    public final void onTick(long secondsLeft) {
        PushLoginActivity activity = this.activity;
        PushLoginActivity.getBtnCode(activity).setEnabled(false);
        // The value is milliseconds until finish divided by 1000 and passed as a long, unlike the
        // String the other timers pass; 42500 ms gives 42.
        PushLoginActivity.getBtnCode(activity).setText(activity.getString(R.string.timeRemain, secondsLeft / 1000));
    }
}
