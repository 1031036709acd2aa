/*
 * Picks its behavior from the type passed with the activity: type 1 opens popup windows and logs
 * progress and titles, and type 2 hands fullscreen video to the activity. Any callback a type does
 * not handle falls back to the WebChromeClient default. Type 2 requires the activity to be a
 * SodsVideoMessageActivity, because its branches cast it.
 */
package app.webview;

import android.app.Activity;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ralterix.sdos.ChildWebViewClient;
import com.ralterix.sdos.newstyleview.activity.SodsVideoMessageActivity;

public final class WebChromeDispatcher extends WebChromeClient {

    public final int type;
    public final Activity activity;

    public WebChromeDispatcher(final Activity activity, final int type) {
        super();

        this.type = type;
        this.activity = activity;
    }

    @Override
    public View getVideoLoadingProgressView() {

        switch (type) {
            case 2:
                // Type 2 returns an empty FrameLayout that fills its parent (-1 is MATCH_PARENT),
                // so no loading indicator shows while video buffers.
                final FrameLayout frameLayout = new FrameLayout(
                        (SodsVideoMessageActivity) activity);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                return frameLayout;
            default:
                return super.getVideoLoadingProgressView();
        }
    }

    @Override
    public boolean onCreateWindow(final WebView view, final boolean dialog, final boolean userGesture,
                                  final Message resultMsg) {

        switch (type) {
            case 1:
                // The popup gets a fresh WebView on the same context, with a ChildWebViewClient
                // built from this dispatcher and type 2.
                final WebView webView = new WebView(view.getContext());
                webView.setWebViewClient(new ChildWebViewClient(this, 2));
                ((WebView.WebViewTransport) resultMsg.obj).setWebView(webView);
                // The WebView uses the new view only after resultMsg is sent, and returning true
                // tells it that a window was created.
                resultMsg.sendToTarget();
                return true;
            default:
                return super.onCreateWindow(view, dialog, userGesture, resultMsg);
        }
    }

    @Override
    public void onHideCustomView() {

        switch (type) {
            case 2:
                // For type 2, both show and hide forward to static helpers on the activity.
                SodsVideoMessageActivity.hideCustomViewOf((SodsVideoMessageActivity) activity);
                break;
            default:
                super.onHideCustomView();
                break;
        }
    }

    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {

        switch (type) {
            case 1:
                super.onProgressChanged(view, newProgress);

                // Logging runs after the default handling, and only for type 1.
                Log.d("AirticleNewsWeb", "加载进度: " + newProgress + "%");
                break;

            default:
                super.onProgressChanged(view, newProgress);
                break;
        }
    }

    @Override
    public void onReceivedTitle(final WebView view, final String title) {

        switch (type) {
            case 1:
                super.onReceivedTitle(view, title);

                Log.d("AirticleNewsWeb", "网页标题: " + title);
                break;
            default:
                super.onReceivedTitle(view, title);
                break;
        }
    }

    @Override
    public void onShowCustomView(final View view, final CustomViewCallback callback) {

        switch (type) {
            case 2:
                SodsVideoMessageActivity.showCustomViewOf((SodsVideoMessageActivity) activity, view, callback);
                break;
            default:
                super.onShowCustomView(view, callback);
                break;
        }
    }
}
