package listener;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

/**
 * A click listener for several screens; kind says which, owner is the screen or adapter and data
 * what the click acts on.
 */
public final class MemberClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;
    public final Object data;

    public MemberClickListener(Object owner, int kind, Object data) {
        this.owner = owner;
        this.kind = kind;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 7:
                // BaseFragmentActivity header back on a web page: back in the page's history,
                // else leave the screen.
                WebView webView = (WebView) data;
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    ((Activity) owner).finish();
                }
                break;
        }
    }
}
