package app.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.jiguang.analytics.android.view.BuryWebActivity;

import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.buy.SdosYyxqActivity;
import com.ralterix.sdos.customwebview.mywebview.MyWebviewActivity;
import com.ralterix.sdos.newstyleview.activity.SodsVideoMessageActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class WebViewClientDispatcher extends WebViewClient {

    public final int type;
    public final Activity activity;

    public WebViewClientDispatcher(final Activity activity, final int type) {
        super();

        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {

        switch (type) {
            case 1:
                super.onPageFinished(view, url);

                Log.d("SampleDev", "加载结束");
                break;
            default:
                super.onPageFinished(view, url);
                break;
        }
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {

        switch (type) {
            case 1:
                super.onPageStarted(view, url, favicon);

                Log.d("SampleDev", "开始加载");
                break;
            default:
                super.onPageStarted(view, url, favicon);
                break;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {

        switch (type) {
            case 0:
                try {
                    if (url.startsWith("https://localhost/img")) {

                        final File file = new File(url.replaceFirst("https://localhost/img", ""));

                        try {
                            final FileInputStream fileInputStream = new FileInputStream(file);
                            return new WebResourceResponse("image/jpg", "UTF-8", fileInputStream);
                        } catch (final FileNotFoundException e) {
                        }
                    }
                } catch (final Throwable ignored) {
                }
                break;
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {

        switch (type) {
            case 0:
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);

                    BuryWebActivity.b((BuryWebActivity) activity).stopLoading();
                    return true;
                }
                return false;
            case 1:
                Log.d("SampleDev", "Url：" + url);

                if (url.contains("http://poll.vendor.example/")) {
                    final Intent intent = new Intent((SdosYyxqActivity) activity, MyWebviewActivity.class);
                    intent.putExtra("webUrl", url);
                    ((SdosYyxqActivity) activity).startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                break;
            default:
                if (BaseActivity.isHy) {

                    Log.i("ishy", "ishy");

                    SodsVideoMessageActivity.getWebView((SodsVideoMessageActivity) activity)
                            .loadUrl(url);

                    return false;
                }
                ((SodsVideoMessageActivity) activity).showVip();

                return true;
        }
        return true;
    }
}
