/*
 * Shows a cancelable loading dialog while a WebView page loads, on SdosEmtlcs for type 0 or on
 * SdosKfzt for any other type. The dialog is kept in the activity's proDialog field, so both
 * callbacks share it. onPageStarted replaces it with a new one and onPageFinished dismisses it.
 */
package com.ralterix.sdos.myinfo;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralterix.sdos.base.BaseActivity;

public final class ProgressWebViewClient extends WebViewClient {
	public final int type;
	public final BaseActivity activity;

	public ProgressWebViewClient(BaseActivity activity, int type) {
		this.type = type;
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		switch (type) {
			case 0: { //SdosEmtlcs
				super.onPageFinished(view, url);
				SdosEmtlcs targetContext = (SdosEmtlcs) activity;
				// The dismiss is skipped once the activity is destroyed, because its window is
				// gone by then.
				if (!targetContext.isDestroyed()) {
					targetContext.proDialog.dismiss();
				}
				break;
			}
			default: { //SdosKfzt
				super.onPageFinished(view, url);
				SdosKfzt targetContext = (SdosKfzt) activity;
				if (!targetContext.isDestroyed()) {
					targetContext.proDialog.dismiss();
				}
			}
		}
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		switch (type) {
			case 0: { //SdosEmtlcs
				super.onPageStarted(view, url, favicon);
				SdosEmtlcs targetContext = (SdosEmtlcs) activity;
				// Each page start dismisses the previous dialog and shows a new one. The
				// dialog is cancelable, so the user can close it.
				if (targetContext.proDialog != null) {
					targetContext.proDialog.dismiss();
				}
				// Arguments: empty title, the loading message, indeterminate true, cancelable
				// true.
				targetContext.proDialog = ProgressDialog.show(targetContext, "", "正在加载，请稍候...", true, true);
				break;
			}
			default: { //SdosKfzt
				super.onPageStarted(view, url, favicon);
				SdosKfzt targetContext = (SdosKfzt) activity;
				if (targetContext.proDialog != null) {
					targetContext.proDialog.dismiss();
				}
				// Same dialog as in the type 0 branch, stored on SdosKfzt.
				targetContext.proDialog = ProgressDialog.show(targetContext, "", "正在加载，请稍候...", true, true);
			}
		}
	}
}
