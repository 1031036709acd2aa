/*
 * Handler whose message handling depends on mode: 0 dismisses the progress dialog of a
 * SdosEmcxFragment owner, and any other mode clears isExit on a SdosZhenDuanMain owner.
 */
package com.ralterix.sdos.zhenduan;

import android.os.Handler;
import android.os.Message;

public final class DialogDismissHandler extends Handler {
    /**
     * The owner's class must match this mode, because handleMessage casts it without checking.
     */
    public final int mode;
    public final Object owner;

    public DialogDismissHandler(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (mode) {
            case 0:
                ((SdosEmcxFragment) owner).proDialog.dismiss();
                break;
            default:
                super.handleMessage(message);
                ((SdosZhenDuanMain) owner).isExit = false;
                break;
        }
    }
}
