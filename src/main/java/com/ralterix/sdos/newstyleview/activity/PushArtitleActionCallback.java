package com.ralterix.sdos.newstyleview.activity;

import android.content.Intent;

import dialog.ConfirmDialog;
import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;

/**
 * In mode 0 the target is a PushArtitleListActivity; in every other mode it is a ConfirmDialog.
 */
public final class PushArtitleActionCallback implements ConfirmDialogListener, DialogCancelListener {
    public final int mode;
    public final Object target;

    public PushArtitleActionCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onConfirm() {
        switch (mode) {
            case 0:
                PushArtitleListActivity.getVipTipDialog((PushArtitleListActivity) target).dismiss();
                break;

            default:
                ((ConfirmDialog) target).dismiss();
                break;
        }
    }

    @Override
    public void onCancel() {
        // onCancel casts to the activity in every mode.
        PushArtitleListActivity activity = (PushArtitleListActivity) target;
        PushArtitleListActivity.getVipTipDialog(activity).dismiss();
        activity.startActivity(new Intent());
    }
}
