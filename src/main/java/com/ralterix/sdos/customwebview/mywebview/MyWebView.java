package com.ralterix.sdos.customwebview.mywebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ralterix.sdos.SdosWebChromeClient;

/**
 * A WebView that keeps its SdosWebChromeClient at hand, so the screen can answer the page's file
 * chooser from onActivityResult.
 */
public class MyWebView extends WebView {
    private SdosWebChromeClient myWebChromeClient;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
        myWebChromeClient = client instanceof SdosWebChromeClient ? (SdosWebChromeClient) client : null;
    }

    public SdosWebChromeClient getMyWebChromeClient() {
        return myWebChromeClient;
    }
}
