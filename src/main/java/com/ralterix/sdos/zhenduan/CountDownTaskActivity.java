/*
 * Keeps a countdown length in seconds, 60 until set, and one CountDownTimer. The three buttons
 * share one listener class told apart by kind 0, 1 or 2, and the static methods give outside code
 * the input view, the new length and the start.
 */
package com.ralterix.sdos.zhenduan;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.ralterix.sdos.R;

/**
 * Countdown screen: the number typed in is set as the countdown in seconds, start counts it down
 * on screen, close leaves.
 */
public class CountDownTaskActivity extends Activity {
	private int countdown = 60;
	private TextView tvCountdown;
	private TextView etCountdown;
	private CountDownTimer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.count_down_task);
		tvCountdown = (TextView) findViewById(R.id.tv_countdown);
		etCountdown = (TextView) findViewById(R.id.et_countdown);
		tvCountdown.setText(countdown + "");
		findViewById(R.id.btn_countdown_start).setOnClickListener(new CountDownClickListener(this, 0));
		findViewById(R.id.btn_countdown_close).setOnClickListener(new CountDownClickListener(this, 1));
		findViewById(R.id.btn_countdown_set).setOnClickListener(new CountDownClickListener(this, 2));
	}

	@Override
	public void onDestroy() {
		// Stops the ticks, which would otherwise keep writing to this screen's view after it is
		// gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	public static void startCountdown(CountDownTaskActivity activity) {
		// A second start cancels the running timer first, so two timers never write the same view.
		if (activity.timer != null) {
			activity.timer.cancel();
		}
		final TextView view = activity.tvCountdown;
		activity.timer = new CountDownTimer(activity.countdown * 1000L, 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Rounds up: 2400 ms left shows 3, and the first tick, just under 60000 ms, shows
				// 60.
				view.setText((millisUntilFinished + 999) / 1000 + "");
			}

			@Override
			public void onFinish() {
				// The last tick can still show 1, so the finish sets the display to zero.
				view.setText("0");
			}
		};
		activity.timer.start();
	}

	public static TextView getInputView(CountDownTaskActivity activity) {
		return activity.etCountdown;
	}

	public static void setCountdown(CountDownTaskActivity activity, Integer countdown) {
		// A null Integer throws here on unboxing. A new length does not change a running timer; it
		// applies at the next start.
		activity.countdown = countdown;
		activity.tvCountdown.setText(countdown + "");
	}
}
