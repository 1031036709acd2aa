/*
 * Handles the confirmation to delete one EmcsInfo entry from a SdosEmcxFragment, after closing the
 * confirm dialog.
 */
package com.ralterix.sdos.zhenduan;

import com.ralterix.sdos.bean.EmcsInfo;
import com.ralterix.sdos.weblogic.QueryData;

import dialog.ConfirmDialogListener;

public final class DeleteConfirmCallback implements ConfirmDialogListener {
    public final SdosEmcxFragment fragment;
    public final EmcsInfo emcsInfo;

    public DeleteConfirmCallback(SdosEmcxFragment fragment, EmcsInfo emcsInfo) {
        this.fragment = fragment;
        this.emcsInfo = emcsInfo;
    }

    @Override
    public final void onConfirm() {
        SdosEmcxFragment.getCheckdeleteDialog(this.fragment).dismiss();
        // An entry found in the finish list is not removed here; it is stored as delbean and
        // QueryData request 4 is issued instead. Any other entry is dropped from plist and the
        // result view is rebuilt with invokeAddResult.
        if (SdosEmcxFragment.getFinishlist(this.fragment).size() > 0 && SdosEmcxFragment.getFinishlist(this.fragment).contains(this.emcsInfo)) {
            SdosEmcxFragment.setDelbean(this.fragment, this.emcsInfo);
            new QueryData(4, this.fragment).getData();
            return;
        }
        SdosEmcxFragment.getPlist(this.fragment).remove(this.emcsInfo);
        SdosEmcxFragment.invokeAddResult(this.fragment);
    }
}
