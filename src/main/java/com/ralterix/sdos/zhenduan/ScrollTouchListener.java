/*
 * Whenever the listened view is touched, lets the parent of the fragment's child scroll view
 * intercept touches again. Returning false leaves the event to the view's normal handling.
 */
package com.ralterix.sdos.zhenduan;

import android.view.MotionEvent;
import android.view.View;

public final class ScrollTouchListener implements View.OnTouchListener {
    public final SdosEmcxFragment fragment;

    public ScrollTouchListener(SdosEmcxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SdosEmcxFragment.getChildScroll(this.fragment).getParent().requestDisallowInterceptTouchEvent(false);
        return false;
    }
}
