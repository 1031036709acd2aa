/*
 * Handles the activity's VIP tip dialog: both buttons close it, and only confirm goes on to open
 * MusicVipListActivity.
 */
package com.ralterix.sdos.newstyleview.activity;

import android.content.Intent;

import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;

public final class VideoMessageDialogListener implements ConfirmDialogListener, DialogCancelListener {
    public final SodsVideoMessageActivity activity;
    
    public VideoMessageDialogListener(SodsVideoMessageActivity activity2) {
        this.activity = activity2;
    }
    
    @Override
    public void onCancel() {
        SodsVideoMessageActivity.getVipTipDialog(this.activity).dismiss();
    }
    
    @Override
    public void onConfirm() {
        // getVipTipDialog must return the live dialog, because both paths dismiss it before doing
        // anything else.
        SodsVideoMessageActivity.getVipTipDialog(this.activity).dismiss();
        Intent intent = new Intent();
        intent.setClass(this.activity, MusicVipListActivity.class);
        this.activity.startActivity(intent);
    }
}
