/*
 * Handles the buttons of the confirm dialog in SdosMyTlPicFragment: both close it, and confirm
 * then issues QueryData request 1 for the fragment.
 */
package com.ralterix.sdos.zhenduan;

import com.ralterix.sdos.weblogic.QueryData;

import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;

public final class PicDialogCallback implements ConfirmDialogListener, DialogCancelListener {
    public final SdosMyTlPicFragment fragment;

    public PicDialogCallback(SdosMyTlPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        SdosMyTlPicFragment.getCheckForTinnitusDialog(fragment).dismiss();
    }

    @Override
    public void onConfirm() {
        SdosMyTlPicFragment.getCheckForTinnitusDialog(fragment).dismiss();
        // The dialog is already dismissed before the request starts.
        new QueryData(1, fragment).getData();
    }
}
