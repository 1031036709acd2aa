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
		// Cancel only closes the dialog.
		SdosEwmActivity targetContext = activity;
		SdosEwmActivity.getChecksaveDialog(targetContext).dismiss();
	}

	@Override
	public void onConfirm() {
		SdosEwmActivity targetContext = activity;
		SdosEwmActivity.getChecksaveDialog(targetContext).dismiss();
		// Caching must be on before getDrawingCache, otherwise no bitmap is built and nothing is
		// saved.
		SdosEwmActivity.getIvEwm(targetContext).setDrawingCacheEnabled(true);
		SdosEwmActivity.savePicture(targetContext, SdosEwmActivity.getIvEwm(targetContext).getDrawingCache());
	}
}
