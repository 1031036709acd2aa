/*
 * Reacts to the buttons of the two dialogs of TabFwListFragment. Confirming the ShowKangFu dialog
 * closes it and runs query 5 with the fragment. Confirming the check-tip dialog closes it and
 * opens SdosQrddActivity with the selected item's id, style and name, the fragment's type, and a
 * price chosen by that type. Cancelling only closes the matching dialog.
 */
package com.ralterix.sdos.newstyleview.fragment;

import android.content.Intent;

import com.ralterix.sdos.buy.SdosQrddActivity;
import com.ralterix.sdos.weblogic.QueryData;

import java.math.BigDecimal;

import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;

/**
 * Serves both dialogs of TabFwListFragment: modes 1 (confirm) and 2 (cancel) are the ShowKangFu
 * dialog, any other mode the check-tip dialog. Mode 0 only carries the fragment to ComboAdapter.
 */
public final class TabFwDialogListener implements ConfirmDialogListener, DialogCancelListener {
    public final int mode;
    public final TabFwListFragment fragment;

    public TabFwDialogListener(TabFwListFragment tabFwListFragment, int i) {
        this.mode = i;
        this.fragment = tabFwListFragment;
    }

    @Override
    public final void onConfirm() {
        switch (this.mode) {
            case 1:
                TabFwListFragment tabFwListFragment2 = this.fragment;
                TabFwListFragment.getShowKangFuDialog(tabFwListFragment2).dismiss();
                // The fragment is passed to the query as its target.
                new QueryData(5, tabFwListFragment2).getData();
                break;
            default:
                TabFwListFragment tabFwListFragment = this.fragment;
                TabFwListFragment.getCheckTipDialog(tabFwListFragment).dismiss();
                Intent intent = new Intent();
                // Type "0" sends price times memberValid as a BigDecimal string, so a price of 30
                // with 12 gives "360". Types "1" and "2" send the price as stored, and any other
                // type sends no price at all.
                if ("0".equals(TabFwListFragment.getType(tabFwListFragment))) {
                    intent.putExtra("price", "" + new BigDecimal(TabFwListFragment.getCurrentolbean(tabFwListFragment).getPrice())
                            .multiply(new BigDecimal(TabFwListFragment.getCurrentolbean(tabFwListFragment).getMemberValid())));
                } else if ("1".equals(TabFwListFragment.getType(tabFwListFragment))) {
                    intent.putExtra("price", TabFwListFragment.getCurrentolbean(tabFwListFragment).getPrice());
                } else if ("2".equals(TabFwListFragment.getType(tabFwListFragment))) {
                    intent.putExtra("price", TabFwListFragment.getCurrentolbean(tabFwListFragment).getPrice());
                }
                // These extras are sent for every type and are read from the fragment's current
                // selection.
                intent.putExtra("id", TabFwListFragment.getCurrentolbean(tabFwListFragment).getId());
                intent.putExtra("style", TabFwListFragment.getCurrentolbean(tabFwListFragment).getStyle());
                intent.putExtra("name", TabFwListFragment.getCurrentolbean(tabFwListFragment).getName());
                intent.putExtra("type", TabFwListFragment.getType(tabFwListFragment));
                intent.setClass(tabFwListFragment.getActivity(), SdosQrddActivity.class);
                tabFwListFragment.startActivity(intent);
                break;
        }
    }

    @Override
    public final void onCancel() {
        switch (this.mode) {
            case 2:
                TabFwListFragment.getShowKangFuDialog(this.fragment).dismiss();
                break;
            default:
                TabFwListFragment.getCheckTipDialog(this.fragment).dismiss();
                break;
        }
    }
}
