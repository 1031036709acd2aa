package com.ralterix.sdos;

import android.content.Intent;
import android.view.View;

import com.ralterix.sdos.myinfo.SdosWillDoSel;

import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;

/**
 * The main screen's to-do reminder: "ignore" closes the dialog; "OK" closes it and opens the
 * to-do list, as does a tap on the floating drag view.
 */
public final class AppInfoManager implements View.OnClickListener, ConfirmDialogListener,
    DialogCancelListener {
    public final SdosMainActivity activity;

    public AppInfoManager(SdosMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        SdosMainActivity.getTipDialog(activity).dismiss();
    }

    @Override
    public final void onConfirm() {
        SdosMainActivity.getTipDialog(activity).dismiss();
        openWillDo();
    }

    @Override
    public final void onClick(View view) {
        openWillDo();
    }

    private void openWillDo() {
        activity.startActivity(new Intent(activity, SdosWillDoSel.class));
    }
}
