/*
 * Sixty-second lock on CancellationActivity's resend-captcha view: each tick disables it and shows
 * the seconds left through resend_captcha_after, and finishing re-enables it with the
 * resend_captcha text.
 */
package com.ralterix.sdos.newstyleview.activity;

import android.os.CountDownTimer;

import com.ralterix.sdos.R;

public final class ResendCountdownTimer extends CountDownTimer {
    public final CancellationActivity activity;

    public ResendCountdownTimer(CancellationActivity activity) {
        super(60000, 1000);
        this.activity = activity;
    }

    public final void onFinish() {
        CancellationActivity activity = this.activity;
        CancellationActivity.getCaptchaView(activity).setEnabled(true);
        CancellationActivity.getCaptchaView(activity).setText(R.string.resend_captcha);
    }

    public final void onTick(long j) {
        CancellationActivity activity = this.activity;
        CancellationActivity.getCaptchaView(activity).setEnabled(false);
        // Integer division rounds down, so 59400 ms left shows 59.
        CancellationActivity.getCaptchaView(activity).setText(activity.getString(R.string.resend_captcha_after, String.valueOf(j / 1000)));
    }
}
