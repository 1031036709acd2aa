/*
 * Message handler whose mode selects the owning activity type: mode 0 expects SdosZjMainActivity
 * and any other mode expects HomeNewsArticlesActivity. A mismatch throws ClassCastException when
 * the first message arrives.
 */
package com.ralterix.sdos;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.util.List;

public final class SdosActivityHandler extends Handler {
    public final int mode;
    public final Activity activity;

    public SdosActivityHandler(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Mode 0 ignores what and obj, so any message it receives clears the flag.
        switch (this.mode) {
            case 0:
                // Delayed message that clears the "press back again to exit" state
                super.handleMessage(msg);
                ((SdosZjMainActivity) this.activity).isExit = false;
                return;
            default:
                // Only message 8214 is acted on. Its obj must be a List, which is stored on the
                // activity before initNewsData runs so that call sees the new list.
                if (msg.what == 8214) {
                    HomeNewsArticlesActivity articlesActivity = (HomeNewsArticlesActivity) this.activity;
                    HomeNewsArticlesActivity.setArticleslist(articlesActivity, (List) msg.obj);
                    articlesActivity.initNewsData();
                }
                super.handleMessage(msg);
                return;
        }
    }
}
