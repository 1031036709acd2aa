/*
 * Closes the dialog returned by getCheckForTinnitusDialog on either button; confirming also sends
 * a QueryData request with code 2 for SdosMyQuestionActivity.
 */
package com.ralterix.sdos.myinfo;

import com.ralterix.sdos.weblogic.QueryData;

import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;

public final class TinnitusConfirmListener implements ConfirmDialogListener, DialogCancelListener {
	public final SdosMyQuestionActivity activity;

	public TinnitusConfirmListener(SdosMyQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// The dialog is dismissed before the request starts, so it is gone while the request is
		// running.
		SdosMyQuestionActivity.getCheckForTinnitusDialog(activity).dismiss();
		new QueryData(2, activity).getData();
	}

	@Override
	public void onCancel() {
		SdosMyQuestionActivity.getCheckForTinnitusDialog(activity).dismiss();
	}
}
