package com.ralterix.sdos;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0, posted 2 s after the first back press, clears SdosMainActivity's "press back again to
 * exit" state.
 */
public final class MainHandler2 extends Handler {
    public final SdosMainActivity activity;

    public MainHandler2(SdosMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            activity.isExit = false;
        }
    }
}
