package com.ralterix.sdos.buy;

import android.content.Intent;

import com.ralterix.sdos.bean.ProductInfo;

import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;

/**
 * The two buttons of SdosYyxqActivity's check tip (the server's note on a product the user has
 * bought before): cancel closes it, confirm closes it and goes on to the order confirmation.
 */
public final class ChecktipsDialogListener implements ConfirmDialogListener, DialogCancelListener {
    public final SdosYyxqActivity activity;

    public ChecktipsDialogListener(SdosYyxqActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        SdosYyxqActivity.getChecktipsDialog(activity).dismiss();
    }

    @Override
    public void onConfirm() {
        SdosYyxqActivity.getChecktipsDialog(activity).dismiss();
        ProductInfo proInfo = SdosYyxqActivity.getProInfo(activity);
        Intent intent = new Intent();
        intent.putExtra("id", proInfo.getId());
        intent.putExtra("name", proInfo.getName());
        intent.putExtra("type", SdosYyxqActivity.getType(activity));
        intent.putExtra("style", proInfo.getStyle());
        intent.putExtra("price", proInfo.getPrice());
        intent.setClass(activity, SdosQrddActivity.class);
        activity.startActivity(intent);
    }
}
