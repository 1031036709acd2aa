/*
 * Handles the save prompt of SdosEwmActivity: cancel only closes it, while confirm closes it and
 * saves the image view's drawing cache as a picture.
 */
package com.ralterix.sdos.myinfo;

import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;

public final class EwmDialogListener implements ConfirmDialogListener, DialogCancelListener {
	public final SdosEwmActivity activity;

	public EwmDialogListener(SdosEwmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		SdosEwmActivity.getChecksaveDialog(activity).dismiss();
	}

	@Override
	public void onConfirm() {
		SdosEwmActivity.getChecksaveDialog(activity).dismiss();
		// The cache must be enabled here so that getDrawingCache builds the bitmap that is passed
		// to savePicture.
		SdosEwmActivity.getIvEwm(activity).setDrawingCacheEnabled(true);
		SdosEwmActivity.savePicture(activity, SdosEwmActivity.getIvEwm(activity).getDrawingCache());
	}
}
