/*
 * Handles the two buttons of the online fragment's dialog, and both dismiss it first. Cancel opens
 * SdosZhenDuanMain with the fragment's order id and an empty type extra. Confirm starts a
 * QueryData request with flag 3 on the fragment.
 */
package com.ralterix.sdos;

import android.content.Intent;

import com.ralterix.sdos.weblogic.QueryData;
import com.ralterix.sdos.zhenduan.SdosZhenDuanMain;

import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;

public final class OnlineOrderCallback implements ConfirmDialogListener, DialogCancelListener {
    public final SdosOnlineFragment fragment;

    public OnlineOrderCallback(SdosOnlineFragment host) {
        this.fragment = host;
    }

    @Override
    public void onCancel() {
        SdosOnlineFragment.getDialogOf(fragment).dismiss();
        Intent intent = new Intent();
        intent.putExtra("orderid", SdosOnlineFragment.getOrderIdOf(fragment));
        intent.putExtra("type", "");
        // The host activity serves as the intent's context because a Fragment is not itself a
        // Context.
        intent.setClass(SdosOnlineFragment.getActivityOf(fragment), SdosZhenDuanMain.class);
        fragment.startActivity(intent);
    }

    @Override
    public void onConfirm() {
        SdosOnlineFragment.getDialogOf(fragment).dismiss();
        new QueryData(3, this.fragment).getData();
    }
}
