/*
 * Handles the cancel and confirm buttons of two prompt dialogs owned by DoctorTinnitusActivity: a
 * login prompt and a VIP prompt, picked by kind. Each button first dismisses its dialog. Confirm
 * then opens the login screen or the VIP list.
 */
package com.ralterix.sdos.doctor;

import android.content.Intent;

import com.ralterix.sdos.SdosLoginActivity;
import com.ralterix.sdos.newstyleview.activity.MusicVipListActivity;

import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;

public final class TinnitusDialogListener implements DialogCancelListener, ConfirmDialogListener {
    public final int kind;
    public final DoctorTinnitusActivity activity;

    public TinnitusDialogListener(DoctorTinnitusActivity doctorTinnitusActivity, int i) {
        this.kind = i;
        this.activity = doctorTinnitusActivity;
    }

    @Override
    public void onCancel() {
        // On cancel, kind 1 means the VIP dialog and every other kind means the login dialog.
        switch (this.kind) {
            case 1:
                DoctorTinnitusActivity.getVipTipDialog(this.activity).dismiss();
                return;
            default:
                DoctorTinnitusActivity.getLoginTipDialog(this.activity).dismiss();
                return;
        }
    }

    @Override
    public void onConfirm() {
        Intent intent;
        // On confirm, kind 0 means login and every other kind means VIP. Kinds 0 and 1 therefore
        // act on the same dialog in both methods, while any other value does not.
        switch (this.kind) {
            case 0:
                DoctorTinnitusActivity.getLoginTipDialog(this.activity).dismiss();
                intent = new Intent();
                intent.setClass(this.activity, SdosLoginActivity.class);
                this.activity.startActivity(intent);
                return;
            default:
                DoctorTinnitusActivity.getVipTipDialog(this.activity).dismiss();
                intent = new Intent();
                // The VIP list receives the activity's buy id under the extra key "id".
                intent.putExtra("id", DoctorTinnitusActivity.getBuyId(this.activity));
                intent.setClass(this.activity, MusicVipListActivity.class);
                this.activity.startActivity(intent);
                return;
        }
    }
}
