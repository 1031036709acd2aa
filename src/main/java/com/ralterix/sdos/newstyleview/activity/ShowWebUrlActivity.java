/*
 * Shows the URL passed in the "url" extra in a WebView with JavaScript and wide viewport turned
 * on. When an "advertHref" extra is present, it instead hands that link to an external ACTION_VIEW
 * handler and finishes. The static progress-dialog accessors let code outside the class read or
 * replace the private dialog.
 */
package com.ralterix.sdos.newstyleview.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;


import com.ralterix.sdos.SdosWebChromeClient;
import com.ralterix.sdos.R;

public class ShowWebUrlActivity extends BaseFragmentActivity {
	private static final String TAG = "ShowWebUrlActivity";
	private WebView mWebView;
	private String mReceivedTitle;
	private String mReceivedPageURL = "";
	private String adverHref;
	private ProgressDialog mProDialog;

	/**
	 * Static getter and setter pair for the private dialog field, taking the owning activity as an
	 * argument.
	 */
	public static ProgressDialog getProDialog(ShowWebUrlActivity otherActivity) {
		return otherActivity.mProDialog;
	}

	public static void setProDialog(ShowWebUrlActivity otherActivity, ProgressDialog mProDialog) {
		otherActivity.mProDialog = mProDialog;
	}

	@Override
	public void initControlUI() {
		setContentView(R.layout.activity_web);


		mReceivedTitle = getIntent().getStringExtra("title");
		mReceivedPageURL = getIntent().getStringExtra("url");
		adverHref = getIntent().getStringExtra("advertHref");
		showHeaderBack(true);
		showHeaderTitle(mReceivedTitle);
		mWebView = (WebView)findViewById(R.id.web_v1);
	}

	/**
	 * Any click registered to this activity closes it.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}
	@Override
	public void initBaseData() {
		mWebView.getSettings().setJavaScriptEnabled(true);
    	WebSettings settings = mWebView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
		if (!TextUtils.isEmpty(adverHref)){
			//加载广告
			Uri uri = Uri.parse(adverHref);
//url是你想要访问的网页地址
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);

			// The advert path finishes right after launching the external viewer, so the WebView
			// never loads anything.
			startActivity(intent);
			finish();
		}else{
			// The client with mode 1 is only installed in the normal path, after loading has
			// started.
			mWebView.loadUrl(mReceivedPageURL);
			mWebView.setWebViewClient(new ActivityWebViewClient(this,1));
		}
        // The chrome client is set in both paths, even after finish in the advert case.
        mWebView.setWebChromeClient(new SdosWebChromeClient(3));
	}


}
