/*
 * Routes link taps in the article WebView. URLs with one of seven app schemes go to the system as
 * a VIEW intent, and every other non-empty URL is loaded into the same WebView. Page start, page
 * finish and error events are only logged, under the tag "AirticleNewsWeb". Both
 * shouldOverrideUrlLoading overloads go through handleUrl, so the older string callback and the
 * request-based one behave the same.
 */
package com.ralterix.sdos;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class AirticleWebViewClient extends WebViewClient {

    public final AirticleNewsWebActivity activity;

    public AirticleWebViewClient(AirticleNewsWebActivity airticleNewsWebActivity) {
        this.activity = airticleNewsWebActivity;
    }

    // Hands app schemes (phone, mail, maps, stores, payment apps) to the system; loads all else in the WebView
    public final boolean handleUrl(WebView webView, String str) {
        // An empty or null URL returns false, which leaves the navigation to the WebView itself.
        if (TextUtils.isEmpty(str)) {
            return false;
        }


        if ((str.startsWith("tel:") || str.startsWith("mailto:") || str.startsWith("sms:") ||
                str.startsWith("geo:") || str.startsWith("market:") || str.startsWith("weixin:") ||
                str.startsWith("alipays:"))) {
            // If no installed app accepts the scheme, startActivity throws. The error is logged
            // and the link still counts as handled, so the WebView never tries to load it.
            try {
                this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
            } catch (Exception e2) {
                Log.e("AirticleNewsWeb", "无法处理协议链接: " + str, e2);
            }
            return true;
        }
        // Loads the URL explicitly and returns true, so this client rather than the WebView
        // default handles http and every other scheme.
        webView.loadUrl(str);
        return true;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        Log.d("AirticleNewsWeb", "加载结束: " + str);
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        Log.d("AirticleNewsWeb", "开始加载: " + str);
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String description2) {
        super.onReceivedError(webView, errorCode, description, description2);
        Log.e("AirticleNewsWeb", "加载错误 " + errorCode + " " + description + " -> " + description2);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        return handleUrl(webView, str);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        return handleUrl(webView, webResourceRequest.getUrl().toString());
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // Failures of subresources such as images or scripts are ignored, and only main-frame
        // errors are logged.
        if (webResourceRequest.isForMainFrame()) {
            Log.e("AirticleNewsWeb", "加载错误: " + webResourceError.getErrorCode() + " " + webResourceError.getDescription());
        }
    }
}
