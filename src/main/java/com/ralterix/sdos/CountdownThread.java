/*
 * Each tick disables the button and shows the remaining whole seconds. onFinish enables it again
 * with the re-get label.
 */
package com.ralterix.sdos;

import android.os.CountDownTimer;

/** SdosGetCodeActivity's get-code button: disabled for 60 s while it counts down (PhoneCodeCountDownTimer's twin). */
public final class CountdownThread extends CountDownTimer {

    public final SdosGetCodeActivity activity;

    public CountdownThread(SdosGetCodeActivity activity) {
        // Runs 60000 ms in total, with a tick every 1000 ms.
        super(60000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        SdosGetCodeActivity.getBtnCode(this.activity).setEnabled(true);
        SdosGetCodeActivity.getBtnCode(this.activity).setText(R.string.reget);
    }

    @Override
    public final void onTick(long j) {
        SdosGetCodeActivity.getBtnCode(this.activity).setEnabled(false);
        // Integer division drops the fraction: j = 59850 shows 59.
        SdosGetCodeActivity.getBtnCode(this.activity).setText(this.activity.getString(R.string.phonecodetime, Long.valueOf(j / 1000L)));
    }
}
