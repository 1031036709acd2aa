/*
 * Shows a loading progress dialog on the SdosMyTlshowFragment while its WebView loads a page, and
 * closes it when loading ends.
 */
package com.ralterix.sdos.zhenduan;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ProgressWebViewClient extends WebViewClient {
    public final SdosMyTlshowFragment fragment;

    public ProgressWebViewClient(SdosMyTlshowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageFinished(WebView view, String str) {
        super.onPageFinished(view, str);
        // The dismiss is skipped once the fragment is no longer added.
        if (fragment.isAdded()) {
            this.fragment.proDialog.dismiss();
        }
    }

    @Override
    public final void onPageStarted(WebView view, String str, Bitmap bitmap) {
        super.onPageStarted(view, str, bitmap);
        // Any dialog from an earlier load is closed first, so page starts in quick succession
        // leave only one dialog open.
        if (fragment.proDialog != null) {
            fragment.proDialog.dismiss();
        }
        // The dialog is indeterminate and cancelable with an empty title, and it is stored on the
        // fragment so onPageFinished can close it.
        fragment.proDialog = ProgressDialog.show(SdosMyTlshowFragment.peekActivity(fragment), "", "正在加载，请稍候...", true, true);
    }
}
