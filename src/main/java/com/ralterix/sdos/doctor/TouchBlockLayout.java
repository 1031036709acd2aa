/*
 * A FrameLayout whose onTouchEvent consumes every touch event it receives, so views beneath it do
 * not get those touches.
 */
package com.ralterix.sdos.doctor;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public final class TouchBlockLayout extends FrameLayout {
    public final int kind;

    public TouchBlockLayout(Context context, int i) {
        super(context);
        this.kind = i;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Both branches return true, so kind does not change behavior.
        switch (this.kind) {
            case 0:
                return true;
            default:
                return true;
        }
    }
}
