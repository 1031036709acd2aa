/*
 * Handles the buttons of two dialogs owned by SdosBuyFragment, and the mode decides which one. In
 * mode 0 it serves the check-tip dialog: confirm dismisses it and opens SdosQrddActivity with
 * price, id, style, name and type taken from the fragment's olbean, while cancel only dismisses
 * it. In mode 1 it serves the kang-fu dialog: confirm dismisses it and starts QueryData with code
 * 5, while cancel only dismisses it. Any other mode confirms like mode 1 but cancels like mode 0.
 */
package com.ralterix.sdos;

import android.content.Intent;

import com.ralterix.sdos.buy.SdosQrddActivity;
import com.ralterix.sdos.weblogic.QueryData;

import java.math.BigDecimal;

import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;

public final class BuyDialogCallback implements DialogCancelListener, ConfirmDialogListener {

    public final int mode;
    public final SdosBuyFragment fragment;

    public BuyDialogCallback(SdosBuyFragment sdosBuyFragment, int mode) {
        this.mode = mode;
        this.fragment = sdosBuyFragment;
    }

    @Override
    public void onCancel() {
        // Only mode 1 dismisses the kang-fu dialog, and every other mode, including 0, dismisses
        // the check-tip dialog.
        switch (this.mode) {
            case 1:
                SdosBuyFragment.fetchShowKangFuDialog(this.fragment).dismiss();
                return;
            default:
                SdosBuyFragment.fetchCheckTipDialog(this.fragment).dismiss();
                return;
        }
    }

    @Override
    public void onConfirm() {
        switch (this.mode) {
            case 0:
                Intent pojoIntent = new Intent();
                SdosBuyFragment.fetchCheckTipDialog(fragment).dismiss();

                // Type "0" charges price times member validity, multiplied with BigDecimal, so a
                // price of 12 with validity 3 gives "36". Types "1", "2" and "3" pass the price as
                // is, and any other type adds no price extra.
                if ("0".equals(SdosBuyFragment.fetchType(this.fragment))) {
                    pojoIntent.putExtra("price", "" + new BigDecimal(SdosBuyFragment.fetchOlbean(this.fragment).getPrice()).multiply(new BigDecimal(SdosBuyFragment.fetchOlbean(this.fragment).getMemberValid())));
                } else if ("1".equals(SdosBuyFragment.fetchType(this.fragment))) {
                    pojoIntent.putExtra("price", SdosBuyFragment.fetchOlbean(this.fragment).getPrice());
                } else if ("2".equals(SdosBuyFragment.fetchType(this.fragment))) {
                    pojoIntent.putExtra("price", SdosBuyFragment.fetchOlbean(this.fragment).getPrice());
                } else if ("3".equals(SdosBuyFragment.fetchType(this.fragment))) {
                    pojoIntent.putExtra("price", SdosBuyFragment.fetchOlbean(this.fragment).getPrice());
                }
                // These four extras are set for every type, even when no price extra was added.
                pojoIntent.putExtra("id", SdosBuyFragment.fetchOlbean(this.fragment).getId());
                pojoIntent.putExtra("style", SdosBuyFragment.fetchOlbean(this.fragment).getStyle());
                pojoIntent.putExtra("name", SdosBuyFragment.fetchOlbean(this.fragment).getName());
                pojoIntent.putExtra("type", SdosBuyFragment.fetchType(this.fragment));
                pojoIntent.setClass(SdosBuyFragment.fetchActivity(this.fragment), SdosQrddActivity.class);
                // The intent's context is the fragment's activity, but the launch goes through the
                // fragment.
                this.fragment.startActivity(pojoIntent);
                return;
            default:
                SdosBuyFragment.fetchShowKangFuDialog(this.fragment).dismiss();
                // The dialog is closed first, then a QueryData fetch built from code 5 and this
                // fragment begins.
                new QueryData(5, this.fragment).getData();
                return;
        }
    }
}
