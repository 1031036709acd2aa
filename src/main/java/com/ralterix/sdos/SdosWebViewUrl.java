/*
 * Opens the URL from the intent's "url" extra in a JavaScript-enabled WebView under the intent's
 * title, with a back button that finishes the activity.
 */
package com.ralterix.sdos;

import android.app.ProgressDialog;
import android.view.View;
import android.webkit.WebView;

import com.ralterix.sdos.base.BaseActivity;

/**
 * webview Activity
 */
public class SdosWebViewUrl extends BaseActivity {
	protected ProgressDialog proDialog;
	private WebView webview;

	@Override
	public void initBaseData() {
		// 获取标题
		this.setTitle(this.getIntent().getStringExtra("title"));

		// webview is assigned in initControlUI, which must therefore run before this method.
		webview.getSettings().setJavaScriptEnabled(true);

		webview.loadUrl(this.getIntent().getStringExtra("url"));

		webview.setWebViewClient(new ChildWebViewClient(this, 1));

	}

	@Override
	public void initControlUI() {
		this.setContentView(R.layout.activity_sdos_web_view);
		webview = (WebView) findViewById(R.id.webView);

		this.findViewById(R.id.left_btn).setVisibility(View.VISIBLE);
		this.findViewById(R.id.left_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		this.finish();
	}

}
