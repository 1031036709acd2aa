package com.ralterix.sdos.newstyleview.activity;

import com.ralterix.sdos.weblogic.QueryData;

import dialog.ConfirmDialog;
import dialog.ConfirmDialogListener;

/**
 * The "确定" button of CancellationActivity's last question: closes it and sends the SMS code
 * that confirms the cancellation.
 */
public final class CancelAccountConfirmListener implements ConfirmDialogListener {
    public final CancellationActivity activity;
    public final ConfirmDialog dialog;

    public CancelAccountConfirmListener(CancellationActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        new QueryData(CancellationActivity.CONFIERMCANCELCODE, activity).getData();
    }
}
