/*
 * A Handler that clears the isExit flag of its host screen on any message it gets. Type 0 treats
 * the host as SdosChangePwd, and any other type treats it as SdosSettingInfoMain.
 */
package com.ralterix.sdos.myinfo;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

public final class ExitResetHandler extends Handler {
	public final int type;
	public final FragmentActivity activity;

	public ExitResetHandler(FragmentActivity activity, int type) {
		this.type = type;
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (type) {
			case 0: { //SdosChangePwd
				super.handleMessage(msg);
				// The cast throws ClassCastException if the activity passed with type 0 is not a
				// SdosChangePwd.
				SdosChangePwd targetContext = (SdosChangePwd) activity;
				targetContext.isExit = false;
				break;
			}
			default: { //SdosSettingInfoMain
				super.handleMessage(msg);
				SdosSettingInfoMain targetContext = (SdosSettingInfoMain) activity;
				targetContext.isExit = false;
			}
		}
	}
}
