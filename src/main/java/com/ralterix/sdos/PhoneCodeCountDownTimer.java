/*
 * Runs a 60-second countdown that ticks once a second. On each tick it keeps the activity's code
 * button disabled and shows the seconds left, and at the end it re-enables the button with the
 * "reget" text.
 */
package com.ralterix.sdos;

import android.os.CountDownTimer;

public final class PhoneCodeCountDownTimer extends CountDownTimer {

    public final SdosBdPhoneActivity activity;

    public PhoneCodeCountDownTimer(SdosBdPhoneActivity phoneActivity) {
        super(60000L, 1000L);
        this.activity = phoneActivity;
    }

    @Override
    public final void onFinish() {
        SdosBdPhoneActivity.getBtnCode(this.activity).setEnabled(true);
        SdosBdPhoneActivity.getBtnCode(this.activity).setText(R.string.reget);
    }

    @Override
    public final void onTick(long j) {
        SdosBdPhoneActivity.getBtnCode(this.activity).setEnabled(false);
        // The value j is milliseconds left and integer division truncates, so 45,800 ms shows 45.
        SdosBdPhoneActivity.getBtnCode(this.activity).setText(this.activity.getString(R.string.phonecodetime, Long.valueOf(j / 1000L)));
    }
}
