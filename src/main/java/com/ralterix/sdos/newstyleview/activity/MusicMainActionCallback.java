/*
 * Dialog callback for SdosMusicMainActivity whose mode picks which static activity method each
 * button runs.
 */
package com.ralterix.sdos.newstyleview.activity;

import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;

public final class MusicMainActionCallback implements ConfirmDialogListener, DialogCancelListener {
    public final int mode;
    public final SdosMusicMainActivity activity;

    public MusicMainActionCallback(SdosMusicMainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Mode 0 runs the play-list dismiss here; every other mode runs the music dismiss.
        switch (mode) {
            case 0:
                SdosMusicMainActivity.dismissDeleteFromPlayListDialog(activity);
                break;

            default:
                SdosMusicMainActivity.dismissDeleteMusicDialog(activity);
                break;
        }
    }

    @Override
    public void onCancel() {
        // The mode test differs from onConfirm's: mode 1 runs confirmDeleteFromPlayList and every
        // other mode, mode 0 included, runs confirmDeleteMusic.
        switch (mode) {
            case 1:
                SdosMusicMainActivity.confirmDeleteFromPlayList(activity);
                break;

            default:
                SdosMusicMainActivity.confirmDeleteMusic(activity);
                break;
        }
    }
}
