/*
 * Dialog callback for PreMusicListActivity whose mode selects which static forwarding method each
 * button calls.
 */
package com.ralterix.sdos.newstyleview.activity;

import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;

public final class PreMusicActionCallback implements ConfirmDialogListener, DialogCancelListener {
    public final int mode;
    public final PreMusicListActivity activity;

    public PreMusicActionCallback(PreMusicListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Mode 0 goes to forwardVipCancel; every other mode to forwardLoginCancel.
        switch (mode) {
            case 0:
                PreMusicListActivity.forwardVipCancel(activity);
                break;

            default:
                PreMusicListActivity.forwardLoginCancel(activity);
                break;
        }
    }

    @Override
    public void onCancel() {
        // Here mode 1 selects forwardVipConfirm and every other mode, mode 0 included, selects
        // forwardLoginConfirm, so the two callbacks split modes differently.
        switch (mode) {
            case 1:
                PreMusicListActivity.forwardVipConfirm(activity);
                break;

            default:
                PreMusicListActivity.forwardLoginConfirm(activity);
                break;
        }
    }
}
