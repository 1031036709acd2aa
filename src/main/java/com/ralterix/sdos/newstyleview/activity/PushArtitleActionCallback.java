package com.ralterix.sdos.newstyleview.activity;

import android.content.Intent;

import dialog.ConfirmDialog;
import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;

/**
 * The target is a PushArtitleListActivity for its VIP dialog (mode 0 negative, mode 1 positive)
 * and the ConfirmDialog itself for CancellationActivity's negative button (mode 2).
 */
public final class PushArtitleActionCallback implements ConfirmDialogListener, DialogCancelListener {
    public final int mode;
    public final Object target;

    public PushArtitleActionCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onCancel() {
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
    public void onConfirm() {
        // The positive button gets the activity as its target.
        PushArtitleListActivity activity = (PushArtitleListActivity) target;
        PushArtitleListActivity.getVipTipDialog(activity).dismiss();
        activity.startActivity(new Intent(activity, MusicVipListActivity.class));
    }
}
