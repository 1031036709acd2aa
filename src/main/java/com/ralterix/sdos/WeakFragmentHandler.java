/*
 * Handler that holds only a weak reference to the music fragment. For any message it calls
 * runHandleMessage, but only if the fragment has not been collected and is still added; otherwise
 * the message is dropped, and its content is never read.
 */
package com.ralterix.sdos;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class WeakFragmentHandler extends Handler {
    /**
     * The weak reference keeps queued messages from holding the fragment in memory.
     */
    public final WeakReference fragmentRef;

    public WeakFragmentHandler(SdosMusicFragment fragment) {
        this.fragmentRef = new WeakReference(fragment);
    }

    @Override
    public final void handleMessage(Message msg) {
        SdosMusicFragment fragment = (SdosMusicFragment) this.fragmentRef.get();
        if (fragment != null) {
            if (fragment.isAdded()) {
                SdosMusicFragment.runHandleMessage(fragment);
            }
        }
    }
}
