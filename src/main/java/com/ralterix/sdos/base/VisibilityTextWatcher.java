/*
 * TextWatcher that hides a view (INVISIBLE, which keeps its layout space) while the watched text
 * is empty and shows it otherwise; BaseActivity uses it for a field's clear button.
 */
package com.ralterix.sdos.base;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public final class VisibilityTextWatcher implements TextWatcher {
	public final int mode;
	public final Activity activity;
	public final int viewId;

	public VisibilityTextWatcher(Activity activity, int viewId, int mode) {
		this.mode = mode;
		this.activity = activity;
		this.viewId = viewId;
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
		int currentMode = this.mode;
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count) {
		// Both values of mode give the same result. Only onTextChanged acts; the other two
		// callbacks do nothing.
		if (this.mode != 0) {
			Activity target;
			int id;
			if (text.length() == 0) {
				id = this.viewId;
				target = this.activity;
			 	target.findViewById(id).setVisibility(View.INVISIBLE);
			} else {
			 	id = this.viewId;
				target = this.activity;
			 	target.findViewById(id).setVisibility(View.VISIBLE);
			}

		} else {
			int id;
			Activity target;
			if (text.length() == 0) {
			 	id = this.viewId;
				target = this.activity;
			 	target.findViewById(id).setVisibility(View.INVISIBLE);
			} else {
			 	id = this.viewId;
				target = this.activity;
			 	target.findViewById(id).setVisibility(View.VISIBLE);
			}

		}
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		int currentMode = this.mode;
	}
}
