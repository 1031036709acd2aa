/*
 * Handles link navigation in DoctorVertigoActivity's WebView by loading each requested URL into
 * that WebView explicitly.
 */
package com.ralterix.sdos.doctor;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UrlOverrideClient extends WebViewClient {
    public final int kind;
    public final DoctorVertigoActivity activity;

    public UrlOverrideClient(DoctorVertigoActivity doctorVertigoActivity, int i) {
        this.kind = i;
        this.activity = doctorVertigoActivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Kind 0 returns false, so the WebView also carries on with the load itself. Other kinds
        // return true, which marks the request as handled after the explicit loadUrl.
        switch (this.kind) {
            case 0:
                DoctorVertigoActivity.getWebView(this.activity).loadUrl(url);
                return false;
            default:
                DoctorVertigoActivity.getWebView(this.activity).loadUrl(url);
                return true;
        }
    }
}
