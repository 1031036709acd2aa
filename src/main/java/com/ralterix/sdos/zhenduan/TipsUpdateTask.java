/*
 * Stores one result string in a SdosMyTlshowFragment, alternating between the left and right
 * slots.
 */
package com.ralterix.sdos.zhenduan;

import util.ToastUtil;

public final class TipsUpdateTask implements Runnable {
    public final SdosMyTlshowFragment fragment;
    public final String value;

    public TipsUpdateTask(SdosMyTlshowFragment fragment, String str) {
        this.fragment = fragment;
        this.value = str;
    }

    @Override
    public final void run() {
        // After the first run, flag picks the slot and is then flipped: 0 fills left and sets 1,
        // and 1 fills right and sets 0, so two runs fill both sides. checkTips runs only when
        // needSound is empty, and then the web view is refreshed.
        if (SdosMyTlshowFragment.peekIsShow(this.fragment)) {
            if (SdosMyTlshowFragment.peekFlag(this.fragment) == 0) {
                SdosMyTlshowFragment.setLeftResult(this.fragment, this.value);
                SdosMyTlshowFragment.setFlag(this.fragment, 1);
            } else {
                SdosMyTlshowFragment.setRightResult(this.fragment, this.value);
                SdosMyTlshowFragment.setFlag(this.fragment, 0);
            }
            if ("".equals(SdosZhenDuanMain.needSound)) {
                this.fragment.checkTips();
            }
            SdosMyTlshowFragment.invokeSetWebView(this.fragment);
            return;
        }
        // The first run marks the fragment shown and fills the slot for the current flag without
        // flipping it. It then shows the tips when either side holds text, and a toast when both
        // are empty.
        SdosMyTlshowFragment.markShown(this.fragment);
        if (SdosMyTlshowFragment.peekFlag(this.fragment) == 0) {
            SdosMyTlshowFragment.setLeftResult(this.fragment, this.value);
        } else {
            SdosMyTlshowFragment.setRightResult(this.fragment, this.value);
        }
        if ("".equals(SdosMyTlshowFragment.peekLeftResult(this.fragment)) && "".equals(SdosMyTlshowFragment.peekRightResult(this.fragment))) {
            ToastUtil.showToast("");
        } else {
            this.fragment.tipsShow();
        }
    }
}
