package com.ralterix.sdos.myinfo;

import com.ralterix.sdos.weblogic.QueryData;

import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;

/**
 * Handles the buttons of the address screen's delete and set dialogs.
 */
public final class DialogButtonListener implements ConfirmDialogListener, DialogCancelListener {
	public final int type;
	public final SdosAdressListActivity activity;

	public DialogButtonListener(SdosAdressListActivity activity, int type) {
		this.type = type;
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		// On cancel, type 0 closes the delete dialog and any other type closes the set dialog.
		switch (type) {
			case 0: { //delDialog
				SdosAdressListActivity targetContext = activity;
				SdosAdressListActivity.getShowdeleteAddressDialog(targetContext).dismiss();
				break;
			}
			default: { //setDialog
				SdosAdressListActivity targetContext = activity;
				SdosAdressListActivity.getChangeDefultAddressDialog(targetContext).dismiss();
				break;
			}
		}
	}

	@Override
	public void onConfirm() {
		// On confirm, type 1 closes the delete dialog and sends request 2. Any other type closes
		// the set dialog and sends request 3.
		switch (type) {
			case 1: { //delDialog
				SdosAdressListActivity targetContext = activity;
				SdosAdressListActivity.getShowdeleteAddressDialog(targetContext).dismiss();
				new QueryData(2, targetContext).getData();
				break;
			}
			default: { //setDialog
				SdosAdressListActivity targetContext = activity;
				SdosAdressListActivity.getChangeDefultAddressDialog(targetContext).dismiss();
				new QueryData(3, targetContext).getData();
				break;
			}
		}
	}
}
