/*
 * Shows a chart page for one order in a web view, built from the order's status groups.
 * initBaseData reads the order id and starts query 1; getData(1) fetches the groups for that id,
 * and onSuccess turns them into a JSON array that setWebView appends to the address of a bundled
 * HTML page. Each group becomes a map with title, scoreStyle and a detail list of name/data points
 * taken from its surveys' push times and scores.
 */
package com.ralterix.sdos.myinfo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.MyKfStatus;
import com.ralterix.sdos.bean.MySurvey;
import com.ralterix.sdos.bean.Survey;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import callback.DataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class SdosKfzt extends BaseActivity implements DataCallback {
	/**
	 * Accumulates the chart groups; onSuccess appends with addAll rather than replacing, so each
	 * successful result adds its groups after any already held.
	 */
	JSONArray json = new JSONArray();
	private WebView webview;
	protected ProgressDialog proDialog;
	private List<Survey> slist = new ArrayList<Survey>();
	private String orderid;

	private void setWebView() {
		// Cache is off, so each load builds the page again with the data in the current address.
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		Log.e("1223", "file:///android_asset/hdas.html?" + json.toJSONString());
		// The data travels only in the query string, for example
		// hdas.html?[{"title":…,"scoreStyle":…,"detail":[{"name":…,"data":…}]}].
		webview.loadUrl("file:///android_asset/hdas.html?"
				+ json.toJSONString());
		webview.setWebViewClient(new ProgressWebViewClient(SdosKfzt.this, 1));
	}

	@Override
	public Object getData(int type) {
		switch (type) {
		case 1:
			// Only type 1 is handled; any other type falls through and returns null.
			return DataLogic.getInstance().getSurveyListForGraph(token, orderid);
		default:
			break;
		}
		return null;
	}

	@Override
	public void initBaseData() {
		findViewById(R.id.top_btn_return).setOnClickListener(this);

		findViewById(R.id.top_btn_return).setVisibility(View.VISIBLE);
		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		// Must be read before the query starts, because getData(1) passes it to the request.
		orderid=getIntent().getStringExtra("orderid");
		new QueryData(1, this).getData();

	}

	@Override
	public void initControlUI() {
		setContentView(R.layout.activity_sdos_hdzt);
		this.setTitle("我的训练状态");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_btn_return) {
			finish();
		}
	}

	@Override
	public void onSuccess(int type, Object obj) {
		try {
			// An empty list leaves the page unloaded; a null or wrongly typed result throws, and
			// the catch below drops it with no output.
			List<MyKfStatus> mylist = (List<MyKfStatus>) obj;
			if (mylist.size() > 0) {
				List<Map<String, Object>> glist = new ArrayList<Map<String, Object>>();
				for (MyKfStatus ms : mylist) {
					List<Map<String, Object>> mlist = new ArrayList<Map<String, Object>>();
					Map<String, Object> gmap = new HashMap<String, Object>();

					gmap.put("title", ms.getTitle());
					gmap.put("scoreStyle", ms.getScoreStyle());

					for (MySurvey survey : ms.getMySurveyList()) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", survey.getPushTimes());
						map.put("data", survey.getScore());
						mlist.add(map);
					}

					gmap.put("detail", mlist);
					glist.add(gmap);
				}
				// Two groups with three surveys each give a two-element array whose detail lists
				// each hold three points.
				json.addAll(glist);
				setWebView();
			}
		} catch (Exception e) {

		}

	}

}
