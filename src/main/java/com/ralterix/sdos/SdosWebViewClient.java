package com.ralterix.sdos;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of a page inside its own WebView instead of handing them to a browser. The
 * mode names the screen: 0 FPWebViewContent, 1 SdosXieYiNewActivity, 2 SdosYinLianPay,
 * 3 CancellationActivity, 4 NewArtitleActivity, 5 SdosKFYLActivity; all of them load a link in
 * place.
 */
public final class SdosWebViewClient extends WebViewClient {
    public final int mode;

    public SdosWebViewClient(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
