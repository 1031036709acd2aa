/*
 * Shows a hearing test for an order, either as a server image or as per-ear values drawn by a web
 * page. Request 1 loads an EmtlcsInfo. Type "0" shows the image block and loads the hearing file
 * image; any other type builds comma-separated value strings for both ears and loads one of them
 * into the WebView. The ltab and rtab tabs set flag and reload the page with that ear's values, so
 * the strings show data only after request 1 succeeds. The text button uses the same edit check as
 * the other test screens and opens SdosZhenDuanMain with type "2".
 */
package com.ralterix.sdos.myinfo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import helper.EditTextUtils;
import callback.DataCallback;
import task.ImageLoadTask;
import theme.ThemeColors;
import util.ToastUtil;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.EmtlcsInfo;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;
import com.ralterix.sdos.zhenduan.SdosZhenDuanMain;

/**
 * 听力测试
 */
public class SdosEmtlcs extends BaseActivity implements DataCallback {
	/**
	 * setWebView reads this to choose both the page's flag parameter and which ear's values it
	 * gets; the screen starts on the right ear.
	 */
	private int flag = 1; // 0:左耳，1:右耳
	/**
	 * Built in onSuccess from eight readings per ear; until then a tab switch sends an empty vals
	 * parameter.
	 */
	private String leftvals = "";
	private String rightvals = "";
	private WebView webview;
	private String orderid;
	/**
	 * Lets onResume skip its first call, since initBaseData has already sent request 1.
	 */
	private boolean isFirst = true;
	protected ProgressDialog proDialog;

	@Override
	public Object getData(int type) {
		if (type == 1) {
			return DataLogic.getInstance().getTinnitusTest(token, orderid);
		} else if (type == 2) {
			return DataLogic.getInstance().checkForReport(token, orderid);
		}
		return null;
	}

	@Override
	public void initBaseData() {
		new QueryData(1, this).getData();
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void initControlUI() {
		setContentView(R.layout.ear_emtlcs);
		setTitle("听力测试");
		findViewById(R.id.back_head).setVisibility(View.VISIBLE);
		findViewById(R.id.back_head).setOnClickListener(this);

		findViewById(R.id.ltab).setOnClickListener(this);
		findViewById(R.id.rtab).setOnClickListener(this);
		orderid = getIntent().getStringExtra("orderid");
		findViewById(R.id.text).setOnClickListener(this);
		webview = (WebView) findViewById(R.id.reset_webView);
		// 可以使用js
		webview.getSettings().setJavaScriptEnabled(true);
	}

	public void onClick(View v) {
		Intent off = null;
		if (v.getId() == R.id.back_head) {
			finish();
		} else if (v.getId() == R.id.ltab) {
			// Each tab highlights its own underline, dims the other, and reloads the page for that
			// ear.
			flag = 0;
			findViewById(R.id.line1).setBackgroundColor(
					ThemeColors.selectedColor);
			findViewById(R.id.line2).setBackgroundColor(
					ThemeColors.unselectedColor);
			setWebView();
		} else if (v.getId() == R.id.rtab) {
			flag = 1;
			findViewById(R.id.line2).setBackgroundColor(
					ThemeColors.selectedColor);
			findViewById(R.id.line1).setBackgroundColor(
					ThemeColors.unselectedColor);
			setWebView();
		} else if (v.getId() == R.id.text) {
			if (!"".equals(orderid)) {
				new QueryData(2, this).getData();
			} else {
				off = new Intent();
				off.putExtra("orderid", orderid);
				off.putExtra("type", "2");
				off.setClass(this, SdosZhenDuanMain.class);
				startActivity(off);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 如果不是第一次进入，则去重新请求数据。
		if (!isFirst) {
			new QueryData(1, this).getData();
		} else {
			isFirst = false;
		}
	}

	@Override
	public void onSuccess(int type, Object data) {
		if (type == 1) {
			EmtlcsInfo info = (EmtlcsInfo) data;
			if ("0".equals(info.getType())) {
				findViewById(R.id.xj).setVisibility(View.VISIBLE);
				ImageView iv = (ImageView) findViewById(R.id.road_image);
				// A placeholder drawable shows until ImageLoadTask replaces it with the image from
				// the server path built from hearingFile.
				iv.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.zwt));
				new ImageLoadTask(iv, Const.SERVER_RES
						+ info.getHearingFile() + ".shtml").execute();
			} else {
				findViewById(R.id.zdy).setVisibility(View.VISIBLE);
				// Each of the eight readings goes through check, so the string holds eight
				// comma-terminated entries, e.g. "20,-10,35,..." when the second reading is
				// missing.
				leftvals = check(info.getLeft_1());
				leftvals += check(info.getLeft_2());
				leftvals += check(info.getLeft_3());
				leftvals += check(info.getLeft_4());
				leftvals += check(info.getLeft_5());
				leftvals += check(info.getLeft_6());
				leftvals += check(info.getLeft_7());
				leftvals += check(info.getLeft_8());
				if (leftvals.length() > 0) {
					leftvals = EditTextUtils.formatValues(1, 0, leftvals);
				}
				rightvals = check(info.getRight_1());
				rightvals += check(info.getRight_2());
				rightvals += check(info.getRight_3());
				rightvals += check(info.getRight_4());
				rightvals += check(info.getRight_5());
				rightvals += check(info.getRight_6());
				rightvals += check(info.getRight_7());
				rightvals += check(info.getRight_8());
				if (rightvals.length() > 0) {
					rightvals = EditTextUtils.formatValues(1, 0, rightvals);
				}
				setWebView();
			}
		} else if (type == 2) {
			boolean edit = (Boolean) data;
			if (edit) {
				Intent off = new Intent();
				off.putExtra("orderid", orderid);
				off.putExtra("type", "2");
				off.setClass(this, SdosZhenDuanMain.class);
				startActivity(off);
			} else {
				ToastUtil.show("您的耳鸣在线测评已经完成，不能再修改!");
			}
		}
	}
	
	/**
	 * Trims a reading and appends a comma; null or blank readings become "-10,". For example " 25
	 * " gives "25," and null gives "-10,".
	 */
	private String check(String v) {
		if (v != null && !"".equals(v.trim())) {
			return v.trim() + ",";
		}
		return "-10,";
	}
	
	/**
	 * The URL is rebuilt from flag on every call. For example, flag 0 gives Const.SERVER +
	 * "/tinnitusTest/index.html?flag=0&needSound=0&vals=" followed by leftvals. With the cache
	 * off, each tab switch fetches the page again.
	 */
	private void setWebView() {
		// 不使用缓存，只从网络获取数据
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.loadUrl(Const.SERVER
				+ "/tinnitusTest/index.html?flag=" + flag
				+ "&needSound=0&vals=" + (flag == 0 ? leftvals : rightvals));
		webview.setWebViewClient(new ProgressWebViewClient(this, 0));
	}

	
}
