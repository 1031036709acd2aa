/*
 * Handles the buttons of the exit dialog in SdosZhenDuanMain: both buttons close the dialog, and
 * only confirm goes on to finish an activity.
 */
package com.ralterix.sdos.zhenduan;

import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;
import util.ToastUtil;

public final class ExitDialogCallback implements ConfirmDialogListener, DialogCancelListener {
    public final SdosZhenDuanMain main;

    public ExitDialogCallback(SdosZhenDuanMain zhenDuanMain) {
        this.main = zhenDuanMain;
    }

    @Override
    public void onCancel() {
        SdosZhenDuanMain.getShowOnKeyDownDialog(this.main).dismiss();
    }

    @Override
    public void onConfirm() {
        SdosZhenDuanMain.getShowOnKeyDownDialog(this.main).dismiss();
        // The activity finished here is the one held statically by ToastUtil, not the main field.
        ToastUtil.activity.finish();
    }
}
