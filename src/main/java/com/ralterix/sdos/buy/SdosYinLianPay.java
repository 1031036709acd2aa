/*
 * Fetches payment HTML for the order id in the intent and shows it. initControlUI issues a single
 * query, getData fetches the page from DataLogic, and onSuccess loads the returned HTML into the
 * WebView.
 */
package com.ralterix.sdos.buy;

import android.app.ProgressDialog;
import android.view.View;
import android.webkit.WebView;

import callback.DataCallback;

import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosWebViewClient;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

/**
 * 银联支付
 */
public class SdosYinLianPay extends BaseActivity implements DataCallback {

	private WebView webview;
	private String orderId;
	/**
	 * 加载框
	 */
	protected ProgressDialog proDialog;
	
	@Override
	public Object getData(int id) {
		// Ignores id; every query fetches the page for orderId.
		return DataLogic.getInstance().getYinLian(token, orderId);
	}

	@Override
	public void initBaseData() {
		// Uses webview, so it must run after initControlUI has assigned it.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new SdosWebViewClient(2));
	}

	@Override
	public void initControlUI() {
		setContentView(R.layout.activity_sdos_yinlian_pay);
		webview = (WebView) findViewById(R.id.web_interest);
		findViewById(R.id.iv_back_sdos_1615).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_back_sdos_1615).setOnClickListener(this);
		orderId = getIntent().getStringExtra("orderid");
		setTitle("银联支付");
		new QueryData(1, this).getData();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back_sdos_1615) {//返回
			finish();
		}
	}

	@Override
	public void onSuccess(int queryId, Object data) {
		JsonVOM vom = (JsonVOM) data;
		
		// The payload's toString is loaded as HTML with no base URL.
		String html = vom.getData().toString();
		webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		
	}

}
