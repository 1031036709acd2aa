/*
 * Handles the storage permission dialog's buttons for SdosMicList. Type 0 closes the dialog and
 * shows a toast saying music cannot be downloaded without the permission. Any other type closes it
 * and starts the permission request.
 */
package com.ralterix.sdos.myinfo;

import android.content.DialogInterface;
import android.widget.Toast;

public final class StoragePermissionDialogListener implements DialogInterface.OnClickListener {
	public final int type;
	public final SdosMicList list;

	public StoragePermissionDialogListener(SdosMicList list, int type) {
		this.type = type;
		this.list = list;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (type) {
			case 0: {
				dialog.dismiss();
				Toast.makeText(list, "未授予存储权限，无法下载音乐", Toast.LENGTH_SHORT).show();
				break;
			}
			default: {
				dialog.dismiss();
				SdosMicList.startStoragePermissionRequest(list);
			}
		}
	}
}
