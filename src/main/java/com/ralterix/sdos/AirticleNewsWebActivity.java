/*
 * Shows one article in a WebView. onCreate inflates the layout, reads the TinnitusArticeBean
 * passed as the Serializable extra "info", configures the WebView and only then loads the article,
 * so settings and clients are in place before the first request. The hardware back key first steps
 * back through the page history and leaves the screen only when no history is left. The back arrow
 * closes the screen at once, and onDestroy tears down the WebView.
 */
package com.ralterix.sdos;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.webview.WebChromeDispatcher;

import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.TinnitusArticeBean;

import java.io.Serializable;

public class AirticleNewsWebActivity extends BaseActivity {
    private static final String TAG = "AirticleNewsWeb";

    private TextView tvTitle;

    private ImageView ivBack;

    private WebView webView;

    private TinnitusArticeBean bean;

    /**
     * Static entry point that forwards to the private back handler, which finishes the activity.
     */
    public static void handleBackClick(AirticleNewsWebActivity activity, View view) {
        activity.onBackClick(view);
    }

    /**
     * Static accessor for the WebView field; it returns null once onDestroy has run.
     */
    public static WebView getWebView(AirticleNewsWebActivity activity) {
        return activity.webView;
    }

    private void initWeb() {
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // -1 is WebSettings.LOAD_DEFAULT, the normal cache policy.
        settings.setCacheMode(-1);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        this.webView.setWebViewClient(new AirticleWebViewClient(this));
        this.webView.setWebChromeClient(new WebChromeDispatcher(this, 1));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void loadArticle() {
        String toweburl;
        if (this.bean == null) {
            Log.e(TAG, "TinnitusArticeBean 为空，无法加载文章");
            return;
        }
        // A non-empty toweburl wins. Otherwise fileid 0 means there is no article, and any other
        // id builds the page path from the host: fileid 42 gives host + /wxhealthy/file42.html.
        // The host comes from the sdos.articlePageHost system property or its default.
        if (!TextUtils.isEmpty(this.bean.getToweburl())) {
            toweburl = this.bean.getToweburl();
        } else if (this.bean.getFileid() == 0) {
            Log.e(TAG, "既无 toweburl 也无有效 fileid，无法加载文章");
            return;
        } else {
            StringBuilder sb = new StringBuilder(System.getProperty("sdos.articlePageHost", "https://bbs.article-host.example") + "/wxhealthy/file");
            sb.append(this.bean.getFileid());
            sb.append(".html");
            toweburl = sb.toString();
        }
        this.webView.loadUrl(toweburl);
    }

    @Override
    public void initBaseData() {
    }

    @Override
    public void initControlUI() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_airticle_news_web);
        this.webView = (WebView) findViewById(R.id.aan_web);
        this.tvTitle = (TextView) findViewById(R.id.tv_header_title);
        this.ivBack = (ImageView) findViewById(R.id.iv_header_back);
        this.tvTitle.setText("知识角");
        this.ivBack.setVisibility(View.VISIBLE);
        this.ivBack.setOnClickListener(new MultiClickListener(this, 0));
        Serializable serializableExtra = getIntent().getSerializableExtra("info");
        this.bean = (TinnitusArticeBean) serializableExtra;
        initWeb();
        loadArticle();
    }

    @Override
    public void onDestroy() {
        if (this.webView != null) {
            // The page is blanked and the history cleared before destroy. The field is then set to
            // null, so the null check in onKeyDown skips the WebView afterwards.
            this.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            this.webView.clearHistory();
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // 4 is KeyEvent.KEYCODE_BACK; the key is used up here for as long as the WebView can go
        // back.
        if (i == 4 && this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }
}
