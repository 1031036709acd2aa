/*
 * Closes the order list screen's dialog on either button; confirming also starts a QueryData
 * request with code 2 that has the list as its target.
 */
package com.ralterix.sdos.myinfo;

import com.ralterix.sdos.weblogic.QueryData;

import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;

public final class DdListDialogListener implements ConfirmDialogListener, DialogCancelListener {
	public final SdosDdList list;
	public DdListDialogListener(SdosDdList list) {
		this.list = list;
	}
	@Override
	public void onConfirm() {
		SdosDdList.getDialog(list).dismiss();
		new QueryData(2, list).getData();
	}

	@Override
	public void onCancel() {
		SdosDdList.getDialog(list).dismiss();
	}
}
