/*
 * Screen with a WebView and a visible "more" button, and any click on the screen closes it.
 * initBaseData uses the webview field that initControlUI assigns, so initControlUI must run first
 * or the field is still null.
 */
package com.ralterix.sdos;

import android.app.ProgressDialog;
import android.view.View;
import android.webkit.WebView;

import com.ralterix.sdos.base.BaseActivity;

public class FPWebViewContent extends BaseActivity {
    protected ProgressDialog proDialog;
    private WebView webview;

    @Override
    public void initBaseData() {
        this.webview.setWebViewClient(new SdosWebViewClient(0));
    }

    @Override
    public void initControlUI() {
        setContentView(R.layout.fpwebview);
        this.webview = (WebView) findViewById(R.id.web);
        findViewById(R.id.more).setVisibility(View.VISIBLE);
        findViewById(R.id.more).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
