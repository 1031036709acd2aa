/*
 * Handles the buttons of the address list screen's two dialogs. type picks which of the screen's
 * dialogs is closed, and confirming also starts a QueryData request for that screen.
 */
package com.ralterix.sdos.myinfo;

import com.ralterix.sdos.weblogic.QueryData;

import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;

public final class DialogButtonListener implements ConfirmDialogListener, DialogCancelListener {
	public final int type;
	public final SdosAdressListActivity activity;

	public DialogButtonListener(SdosAdressListActivity activity, int type) {
		this.type = type;
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		// Type 0 closes the delete dialog; any other value closes the default-address dialog.
		switch (type) {
			case 0: { //delDialog
				SdosAdressListActivity.getShowdeleteAddressDialog(activity).dismiss();
				break;
			}
			default: { //setDialog
				SdosAdressListActivity.getChangeDefultAddressDialog(activity).dismiss();
				break;
			}
		}
	}

	@Override
	public void onConfirm() {
		// Type 1 closes the delete dialog and sends request 2; any other type, 0 included, closes
		// the default-address dialog and sends request 3.
		switch (type) {
			case 1: { //delDialog
				SdosAdressListActivity.getShowdeleteAddressDialog(activity).dismiss();
				new QueryData(2, activity).getData();
				break;
			}
			default: { //setDialog
				SdosAdressListActivity.getChangeDefultAddressDialog(activity).dismiss();
				new QueryData(3, activity).getData();
				break;
			}
		}
	}
}
