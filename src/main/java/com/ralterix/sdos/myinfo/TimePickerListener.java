package com.ralterix.sdos.myinfo;

import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.weblogic.QueryData;

import java.text.SimpleDateFormat;
import java.util.Date;

import ui.pulltorefresh.OnRefreshListener;
import widget.OnTimeSelectListener;

public final class TimePickerListener implements OnTimeSelectListener, OnRefreshListener {
	public final Object target;

	public TimePickerListener(Object target) {
		this.target = target;
	}

	@Override
	public void onTimeSelect(Date date) {
		// Writes the picked date as zero-padded year-month-day into birth, the field the form
		// reads. target must be an SdosMyXxFragment.
		SimpleDateFormat    formatter   =   new    SimpleDateFormat    ("yyyy-MM-dd");
		TextView textView = (TextView) SdosMyXxFragment.getHostActivity((SdosMyXxFragment) target).findViewById(R.id.birth);
		textView.setText(formatter.format(date));
	}

	@Override
	public void onRefresh() {
		// SdosZjzxList's pull down: back to page 1 and an emptied list, as the search does.
		SdosZjzxList targetContext = (SdosZjzxList) target;
		SdosZjzxList.setPage(targetContext, 1);
		SdosZjzxList.getList(targetContext).clear();
		new QueryData(1, targetContext).getData();
	}

	@Override
	public void onLoadMore() {
		// SdosZjzxList's pull up: the next page, appended by onSuccess.
		SdosZjzxList targetContext = (SdosZjzxList) target;
		SdosZjzxList.setPage(targetContext, SdosZjzxList.getPage(targetContext) + 1);
		new QueryData(1, targetContext).getData();
	}
}
