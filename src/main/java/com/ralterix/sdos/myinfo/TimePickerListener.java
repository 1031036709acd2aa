package com.ralterix.sdos.myinfo;

import android.widget.TextView;

import com.ralterix.sdos.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import pulltorefresh.OnDateSetListener;
import widget.OnTimeSelectListener;

public final class TimePickerListener implements OnTimeSelectListener, OnDateSetListener {
	public final Object target;

	public TimePickerListener(Object target) {
		this.target = target;
	}

	@Override
	public void onTimeSelect(Date date) {
		// Writes the picked date as zero-padded year-month-day into user_xx_csrq. target must be
		// an SdosMyXxFragment.
		SimpleDateFormat    formatter   =   new    SimpleDateFormat    ("yyyy-MM-dd");
		TextView textView = (TextView) SdosMyXxFragment.getFragmentActivity((SdosMyXxFragment) target).findViewById(R.id.user_xx_csrq);
		textView.setText(formatter.format(date));
	}
}
