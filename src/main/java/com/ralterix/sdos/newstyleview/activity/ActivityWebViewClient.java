/*
 * Manages the loading dialog and link routing for a WebView, with mode choosing which of two
 * activities it works for. A page start shows a dialog, and a page finish or a load error
 * dismisses it. In mode 0 the activity shows and hides its own dialog. In other modes the
 * ProgressDialog is created here and kept on the activity through static accessors, so the finish
 * and error callbacks find the same instance.
 */
package com.ralterix.sdos.newstyleview.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import util.ToastUtil;

public final class ActivityWebViewClient extends WebViewClient {
    /**
     * Every callback casts this to the type that mode selects, so an activity of the wrong type
     * fails with ClassCastException at the first page event.
     */
    public final BaseFragmentActivity activity;
    // 0 serves ShowWebArticleActivity, any other value ShowWebUrlActivity
    public final int mode;

    public ActivityWebViewClient(BaseFragmentActivity activity2, int mode2) {
        this.mode = mode2;
        this.activity = activity2;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView view, String url) {
        switch(this.mode) {
            case 0:
                ShowWebArticleActivity activity2 = (ShowWebArticleActivity) this.activity;
                activity2.dismissProgressDialog(activity2);
                super.onPageFinished(view, url);
                return;
            default:
                super.onPageFinished(view, url);
                ShowWebUrlActivity activity3 = (ShowWebUrlActivity) this.activity;
                // The isShowing check skips a dialog that the user has already cancelled.
                if (ShowWebUrlActivity.getProDialog(activity3) != null && ShowWebUrlActivity.getProDialog(activity3).isShowing()) {
                    ShowWebUrlActivity.getProDialog(activity3).dismiss();
                    return;
                }
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch(this.mode) {
            case 0:
                super.onPageStarted(view, url, favicon);
                ShowWebArticleActivity activity2 = (ShowWebArticleActivity) this.activity;
                activity2.showProgressDialog(activity2, "");
                return;
            default:
                super.onPageStarted(view, url, favicon);
                ShowWebUrlActivity activity3 = (ShowWebUrlActivity) this.activity;
                // Closing any earlier dialog first means a new page start does not leave one open
                // whose reference is about to be overwritten.
                if (ShowWebUrlActivity.getProDialog(activity3) != null) {
                    ShowWebUrlActivity.getProDialog(activity3).dismiss();
                }
                // The dialog is indeterminate and cancelable, so the user can close it with the
                // back key.
                ShowWebUrlActivity.setProDialog(activity3, ProgressDialog.show(activity3, "", "正在加载，请稍候...", true, true));
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        switch(this.mode) {
            case 0:
                super.onReceivedError(view, request, error);
                ((ShowWebArticleActivity) this.activity).dismissProgressDialog();
                return;
            default:
                super.onReceivedError(view, request, error);
                ShowWebUrlActivity activity2 = (ShowWebUrlActivity) this.activity;
                // The toast appears only if a dialog was still open when the error arrived.
                if (ShowWebUrlActivity.getProDialog(activity2) != null && ShowWebUrlActivity.getProDialog(activity2).isShowing()) {
                    ShowWebUrlActivity.getProDialog(activity2).dismiss();
                    ToastUtil.show("");
                    return;
                }
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        switch(this.mode) {
            case 0:
                String nextStr = request.getUrl().toString();
                if (nextStr.contains("aa")) {
                    String msg = nextStr.split("//")[1];
                    ShowWebArticleActivity activity2 = (ShowWebArticleActivity) this.activity;
                    Intent intent = new Intent(activity2, MusicVipListActivity.class);
                    intent.putExtra("", msg);
                    activity2.startActivity(intent);
                } else {
                    view.loadUrl(nextStr);
                }
                // Both branches return true, so the WebView never loads the URL on its own; a URL
                // without the marker is loaded explicitly in the same view.
                return true;
            default:
                return super.shouldOverrideUrlLoading(view, request);
        }
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch(this.mode) {
            case 1:
                // Returning true cancels marker URLs with no other action. The default request
                // overload delegates to this String overload, so mode 1 also gets this check on
                // newer platforms.
                return url.contains("aa");
            default:
                return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
