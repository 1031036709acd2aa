/*
 * Counts down 60 seconds in 1-second ticks for SdosResetPhoneFragment's code button. While it runs
 * the button is disabled and shows the seconds left; at the end the button is enabled with the
 * reget text.
 */
package com.ralterix.sdos.myinfo;

import android.os.CountDownTimer;

import com.ralterix.sdos.R;

public final class SmsCountDownTimer extends CountDownTimer {
	public final SdosResetPhoneFragment fragment;

	public SmsCountDownTimer(SdosResetPhoneFragment fragment) {
		super(60000, 1000);
		this.fragment = fragment;
	}

	@Override
	public final void onFinish() {
		SdosResetPhoneFragment.getButtonCode(fragment).setEnabled(true);
		SdosResetPhoneFragment.getButtonCode(fragment).setText(R.string.reget);
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		try {
			SdosResetPhoneFragment.getButtonCode(fragment).setEnabled(false);
			// Integer division truncates, so 59,400 ms shows as 59.
			SdosResetPhoneFragment.getButtonCode(fragment).setText(fragment.getString(R.string.regetcodetime, millisUntilFinished / 1000));
		} catch (Exception e) {
		}
	}
}
