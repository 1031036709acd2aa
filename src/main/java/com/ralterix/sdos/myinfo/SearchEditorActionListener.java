package com.ralterix.sdos.myinfo;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ralterix.sdos.weblogic.QueryData;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
	public final SdosZjzxList activity;

	public SearchEditorActionListener(SdosZjzxList adapter) {
		this.activity = adapter;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the search key is handled and consumed. Other actions return false so they get
		// default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			SdosZjzxList targetContext = activity;
			// Page 1 and a cleared list make the results replace the ones shown, because onSuccess
			// appends.
			SdosZjzxList.setPage(targetContext, 1);
			SdosZjzxList.getList(targetContext).clear();
			new QueryData(1, targetContext).getData();
			return true;
		}
		return false;
	}
}
