/*
 * Displays one of several agreement pages in a WebView, chosen by the intent's integer urlIndex.
 * initControlUI inflates the layout, binds the views, reads urlIndex (default 0) and sets the
 * default title. initBaseData then builds the page URL from the index, retitles where the index
 * calls for it, configures the WebView and loads the page. setTitle is overridden to write into
 * the layout's own title TextView.
 */
package com.ralterix.sdos;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralterix.sdos.base.BaseActivity;

public class SdosXieYiNewActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTitle;
    private WebView webView;
    private String url;
    private int urlIndex = 0;

    @Override
    public void initBaseData() {
        // Indexes 0 and 2 keep the "服务声明" title set in initControlUI; index 1 loads the same page
        // as 0.
        // The system property sdos.agreementHost, when set, replaces the pages' host (runs and
        // tests point the app at the stand-in server with it).
        String host = System.getProperty("sdos.agreementHost", "https://bbs.vendor.example");
        if (urlIndex == 0) {
            url = host + "/Regulation/emxzs/ProductAgreement.html";
        } else if (urlIndex == 1) {
            url = host + "/Regulation/emxzs/ProductAgreement.html";
            setTitle("服务声明");
        } else if (urlIndex == 2) {
            // Index 2 points at a page outside the /Regulation/emxzs path used by the other
            // indexes.
            url = host + "/wzmxuanyuntk.html";
        } else if (urlIndex == 3) {
            url = host + "/Regulation/emxzs/PrivacyAgreement.html";
            setTitle("隐私条款");
        } else if (urlIndex == 4) {
            url = host + "/Regulation/emxzs/userinfoqingdan.html";
            setTitle("用户信息清单");
        } else if (urlIndex == 5) {
            url = host + "/Regulation/emxzs/sdkinfoqingdan.html";
            setTitle("SDK信息清单");
        }
        // DOM storage, JavaScript, automatic image loading and script-opened windows are all
        // turned on before the clients are attached and the URL is loaded.
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        webView.setWebViewClient(new SdosWebViewClient(1));
        webView.setWebChromeClient(new SdosWebChromeClient(0));
        webView.loadUrl(url);
    }

    @Override
    public void initControlUI() {
        this.setContentView(R.layout.activity_sdos_xieyi_new);
        webView = (WebView) findViewById(R.id.webview);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        urlIndex=getIntent().getIntExtra("urlIndex",0);
        setTitle("服务声明");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }

    }

    /**
     * This override writes to tvTitle, so any setTitle call before initControlUI binds tvTitle
     * would throw a NullPointerException.
     */
    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
