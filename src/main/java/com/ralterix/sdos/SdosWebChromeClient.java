package com.ralterix.sdos;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The WebChromeClient of the app's web pages. The mode names the screen: 0 SdosXieYiNewActivity,
 * 1 SdosYyxqActivity, 2 CancellationActivity, 3 ShowWebUrlActivity. Only mode 1 picks files for
 * the page: a file input opens the gallery with request 2222, and SdosYyxqActivity answers the
 * waiting callback from onActivityResult.
 */
public final class SdosWebChromeClient extends WebChromeClient {
    public final int mode;
    /** The single-file callback of WebViews below Android 5.0; the app starts at 5.0, so it stays null. */
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageAboveL;

    public SdosWebChromeClient(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        switch (mode) {
            case 1:
                uploadMessageAboveL = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                ((Activity) webView.getContext()).startActivityForResult(intent, 2222);
                return true;
            default:
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }
}
