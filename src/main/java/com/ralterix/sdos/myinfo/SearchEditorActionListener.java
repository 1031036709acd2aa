/*
 * On the keyboard's search action it restarts SdosZjzxList's doctor list at page 1, empties it and
 * requests again. Other actions return false, so the editor handles them as usual.
 */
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
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			SdosZjzxList.setPage(activity, 1);
			SdosZjzxList.getList(activity).clear();
			new QueryData(1, activity).getData();
			return true;
		}
		return false;
	}
}
