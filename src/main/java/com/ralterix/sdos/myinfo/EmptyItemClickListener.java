/*
 * An item click listener whose handler does nothing, so tapping a row has no effect.
 */
package com.ralterix.sdos.myinfo;

import android.view.View;
import android.widget.AdapterView;

public final class EmptyItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
}
