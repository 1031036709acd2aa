/*
 * Routes WebView page events by the type given with the activity. Type 1 logs page start and
 * finish and, for each URL, either opens it in MyWebviewActivity or loads it in place. Other types
 * either load the URL in the activity's WebView or call showVip, depending on BaseActivity.isHy.
 * Type 1 needs an SdosYyxqActivity and other types need a SodsVideoMessageActivity, because the
 * URL branches cast the activity.
 */
package app.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.buy.SdosYyxqActivity;
import com.ralterix.sdos.customwebview.mywebview.MyWebviewActivity;
import com.ralterix.sdos.newstyleview.activity.SodsVideoMessageActivity;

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
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {

        switch (type) {
            case 1:
                Log.d("SampleDev", "Url：" + url);

                // contains matches the poll address anywhere in the URL. A match starts
                // MyWebviewActivity with the URL as the webUrl extra; otherwise the same view
                // loads it.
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

                    // Loads the URL into the activity's WebView and returns false, so the WebView
                    // that raised this callback also carries on with the navigation itself.
                    SodsVideoMessageActivity.getWebView((SodsVideoMessageActivity) activity)
                            .loadUrl(url);

                    return false;
                }
                ((SodsVideoMessageActivity) activity).showVip();

                return true;
        }
        // Reached only from type 1, so every type 1 navigation is reported as handled here.
        return true;
    }
}
