/*
 * Handler that applies changes to fragment state on its own thread. kind 0 finishes loading a
 * track, and any other kind shows the carousel page stored in the fragment.
 */
package com.ralterix.sdos;

import android.os.Handler;
import android.os.Message;

public final class MainHandler extends Handler {
    public final int kind;
    public final SdosMainFragment fragment;

    public MainHandler(SdosMainFragment sdosMainFragment, int kind) {
        this.kind = kind;
        this.fragment = sdosMainFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.kind) {
            case 0: {
                SdosMainFragment sdosMainFragment = this.fragment;
                // updateUIStatus for temp runs only while the loading dialog is showing; a message
                // that arrives with no visible dialog does nothing.
                if (sdosMainFragment.proDialog != null && sdosMainFragment.proDialog.isShowing()) {
                    sdosMainFragment.proDialog.dismiss();
                    SdosMainFragment.updateUIStatus(sdosMainFragment, sdosMainFragment.temp);
                }
                return;
            }
            default: {
                SdosMainFragment sdosMainFragment = this.fragment;
                SdosMainFragment.getViewPager(sdosMainFragment).setCurrentItem(SdosMainFragment.getCurrentItem(sdosMainFragment));
                return;
            }
        }
    }
}
