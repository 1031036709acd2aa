/*
 * Dialog key listener that consumes the back key so it cannot dismiss the dialog, and lets every
 * other key pass on.
 */
package com.ralterix.sdos.newstyleview.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true; // 阻止返回
        }
        return false;
    }
}
