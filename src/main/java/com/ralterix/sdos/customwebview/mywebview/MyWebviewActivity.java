/*
 * Shows the page at the webUrl extra in a MyWebView with JavaScript enabled, and closes when the
 * back icon is tapped.
 */
package com.ralterix.sdos.customwebview.mywebview;

import android.view.View;
import android.webkit.WebViewClient;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;

/**
 * A page that a product description links to (extra webUrl), shown inside the app.
 */
public class MyWebviewActivity extends BaseActivity {
    /**
     * Simple class name; within this class it is read only by getLogTag.
     */
    private static final String TAG = MyWebviewActivity.class.getSimpleName();
    private MyWebView webView;

    public static String getLogTag() {
        return TAG;
    }

    @Override
    public void initControlUI() {
        setContentView(R.layout.activity_my_webview);
        webView = (MyWebView) findViewById(R.id.my_web_view);
        findViewById(R.id.iv_back_sdos_1615).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back_sdos_1615).setOnClickListener(this);
    }

    @Override
    public void initBaseData() {
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps the links the page follows inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("webUrl"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back_sdos_1615) {
            finish();
        }
    }
}
