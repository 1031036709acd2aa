/*
 * Dialog click listener that cancels the SdosMusicFragment timer through its static cancelTimerOf;
 * the button argument is ignored, so any button does this.
 */
package com.ralterix.sdos;

import android.content.DialogInterface;

public final class ConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    public final SdosMusicFragment fragment;

    public ConfirmClickListener(SdosMusicFragment sdosMusicFragment) {
        this.fragment = sdosMusicFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SdosMusicFragment.cancelTimerOf(this.fragment);
    }
}
