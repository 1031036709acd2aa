/*
 * Shows one article in a WebView, taken from one of three sources: an "advertHref" URL loaded
 * directly, raw HTML passed in the "content" extra, or a page fetched by pageId with the cached
 * token. For the last two sources, initBaseData starts QueryData, getData builds or fetches a
 * PageContentInfo, and onSuccess decides how to display it. Pages of type "0" are wrapped in the
 * fixed HTML shell; page "39" goes through a redirect rewrite; any other page loads its URL.
 */
package com.ralterix.sdos.newstyleview.activity;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;


import com.ralterix.sdos.R;
import com.ralterix.sdos.bean.PageContentInfo;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import callback.DataCallback;

public class ShowWebArticleActivity extends BaseFragmentActivity implements DataCallback {
    private static final String TAG = "ShowWebArticleActivity";
    private WebView mWebView;
    private String mReceivedTitle = "";
    private String mReceivedPageId = "";
    private String adverHref = "";//广告位链接
    /**
     * Opens a style block that mWebEnder closes straight away, so the shell carries no styles.
     * Content is always concatenated as header, ender, content, footer, which places it inside the
     * article_list div.
     */
    private String mWebHeader = "<html><head><meta name='content-type' content='text/html; charset=utf-8'>\n" +
            "<meta http-equiv='content-type' content='text/html;charset=utf-8'>"
            + "<style>\n";

    private String mWebEnder = "</style></head><body><div class='article_list'>";
    private String mWebFooter = "</div></body></html>";

    /**
     * Read from the "sdosCache" preferences, where PushLoginActivity stores it; it is empty when
     * nothing has been saved.
     */
    private String token;

    @Override
    public void initControlUI() {
        setContentView(R.layout.activity_showweb);

        mReceivedTitle = getIntent().getStringExtra("title");
        mReceivedPageId = getIntent().getStringExtra("pageId");
        adverHref = getIntent().getStringExtra("advertHref");

        SharedPreferences sharedPreferences = getSharedPreferences("sdosCache", MODE_PRIVATE);
        token = sharedPreferences.getString("token", "");

        showHeaderTitle(mReceivedTitle);
        mWebView = (WebView) findViewById(R.id.web_v);
        showWebHeaderBack(true, mWebView);
    }

    @Override
    public void initBaseData() {
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // An advert link skips the page request entirely, so getData and onSuccess never run in
        // that case.
        if (!TextUtils.isEmpty(adverHref)){
            //加载广告
            mWebView.loadUrl(adverHref);
        }else{
            QueryData q = new QueryData(1, this);
            q.getData();
        }
        // The client is set after loading has already started in both branches.
        mWebView.setWebViewClient(new ActivityWebViewClient(this,0));
    }

    /**
     * Without a pageId, nothing is fetched: the raw "content" extra is wrapped as a type "0" page,
     * so onSuccess renders it through the same HTML shell.
     */
    @Override
    public Object getData(int flag) {
        // 请求题目地址
        if (TextUtils.isEmpty(mReceivedPageId)) {
            PageContentInfo i = new PageContentInfo();
            i.setPageType("0");
            i.setMobileContent(getIntent().getStringExtra("content"));
            return i;
        } else {
            return DataLogic.getInstance().getPage(token, mReceivedPageId);
        }
    }

    @Override
    public void onSuccess(int flag, Object result) {
        // Assumes getData produced a PageContentInfo and dismisses the progress dialog before
        // rendering.
        PageContentInfo info = (PageContentInfo) result;
        Log.i(TAG, "info =" + info);
        dismissProgressDialog(ShowWebArticleActivity.this);
        if ("0".equals(info.getPageType())) {
            String toshowmobileContent;
            // mobileContent is preferred, with pageContent as the fallback when it is empty.
            if (!TextUtils.isEmpty(info.getMobileContent())) {
                toshowmobileContent = mWebHeader + mWebEnder + info.getMobileContent() + mWebFooter;
            }else{
                toshowmobileContent = mWebHeader + mWebEnder + info.getPageContent() + mWebFooter;
            }

            // 用户协议页面使用pageContent
            if ("93".equals("" + mReceivedPageId)) {
                // Prefixing with "" turns a null pageId into "null", so this comparison cannot
                // throw.
                toshowmobileContent = mWebHeader + mWebEnder + info.getPageContent() + mWebFooter;
            }
            // A null base URL makes relative links in the content resolve against no page.
            mWebView.loadDataWithBaseURL(null, toshowmobileContent, "text/html", "utf-8", null);
        } else if ("39".equals(info.getPageId())) {//直接使用网站内url
            String urlFromWeb = info.getPageUrl();

            // The prefix "redirect:" is 9 characters, so substring(9) keeps only the path. For
            // example, "redirect:a/b.html" becomes the host followed by "a/b.html".
            if (urlFromWeb.startsWith("redirect:")) {
                // The system property sdos.pageHost, when set, replaces the host (runs and tests
                // point it at the stand-in server), as sdos.baseApi does for the base address.
                String realURL = System.getProperty("sdos.pageHost", "http://www.appvendor.example/") + urlFromWeb.substring(9);
                mWebView.loadUrl(realURL);
            }
        } else {
            mWebView.loadUrl(info.getPageUrl());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
