/*
 * Handles both buttons of the activity's tip dialog, and each one closes the dialog first. Confirm
 * then starts query 3 with the activity as its callback, while cancel opens SdosZhenDuanMain
 * carrying the activity's order id.
 */
package com.ralterix.sdos.newstyleview.activity;

import android.content.Intent;

import com.ralterix.sdos.weblogic.QueryData;
import com.ralterix.sdos.zhenduan.SdosZhenDuanMain;

import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;

public final class TinnitusTestDialogListener implements ConfirmDialogListener, DialogCancelListener {
    public final TinitusTestOnlineActivity activity;
    
    public TinnitusTestDialogListener(TinitusTestOnlineActivity activity2) {
        this.activity = activity2;
    }
    
    @Override
    public void onConfirm() {
        TinitusTestOnlineActivity.getTipDialog(this.activity).dismiss();
        // The results of request 3 go to the activity, not to this listener.
        new QueryData(3, this.activity).getData();
    }
    
    @Override
    public void onCancel() {
        TinitusTestOnlineActivity.getTipDialog(this.activity).dismiss();
        Intent intent = new Intent();
        intent.putExtra("orderid", TinitusTestOnlineActivity.getOrderId(this.activity));
        intent.putExtra("type", "");
        intent.setClass(this.activity, SdosZhenDuanMain.class);
        this.activity.startActivity(intent);
    }
}
