package com.ralterix.sdos;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.webview.WebChromeDispatcher;

/**
 * Loads links in place. Mode 1: SdosWebViewUrl's page (owner is the activity). Mode 2: the window
 * a page of AirticleNewsWebActivity opens (owner is its WebChromeDispatcher); the link goes to the
 * activity's own WebView.
 */
public final class ChildWebViewClient extends WebViewClient {
    public final Object owner;
    public final int mode;

    public ChildWebViewClient(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (mode) {
            case 2:
                AirticleNewsWebActivity activity =
                        (AirticleNewsWebActivity) ((WebChromeDispatcher) owner).activity;
                AirticleNewsWebActivity.getWebView(activity).loadUrl(url);
                return true;
            default:
                view.loadUrl(url);
                return true;
        }
    }
}
