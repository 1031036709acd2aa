/*
 * Shows one article in a WebView under the title taken from the intent. A QueryData of type 1
 * starts the load, and getData builds the PageContentInfo. With no pageId it wraps the intent's
 * inline content as page type "0"; otherwise it fetches the page by pageId through DataLogic.
 * onSuccess renders type "0" as local HTML and loads the page's URL for any other type.
 */
package com.ralterix.sdos;

import android.app.ProgressDialog;
import android.view.View;
import android.webkit.WebView;

import callback.DataCallback;

import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.PageContentInfo;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

/**
 * 文章查看
 */
public class SdosViewArticle extends BaseActivity implements DataCallback {
	protected ProgressDialog proDialog;
	private WebView webview;

	// 传递参数的变量
	private String pageId = "";

	/**
	 * The page is header, style, ender, the article body and footer, joined in that order. header
	 * opens the style block and ender closes it and opens the article_list div. footer closes the
	 * div and the document.
	 */
	private String header = "<html><head><meta name='content-type' content='text/html; charset=utf-8'>"
			+ "\n"
			+ "<meta http-equiv='content-type' content='text/html;charset=utf-8'>"
			+ "<style>" + "\n";
	private String style = ".article_list{margin:0 0 .2rem;background-color:#ffffff;padding:.3rem .3rem .4rem; overflow: hidden;line-height:2em;font-size: .36rem;}"
			+ "\n"
			+ ".article_list h1{font-size:.50rem;color:#404040;padding:0 0 .2rem}"
			+ "\n"
			+ ".article_list p{text-align:justify;line-height:2em;padding:.3rem 0;font-size:.36rem;}"
			+ "\n"
			+ ".article_list h2{font-size:.22rem;color:#909090;font-weight:inherit}"
			+ "\n"
			+ ".article_list img{max-width:100%;display:block;margin:auto; }"
			+ "\n";
	private String ender = "</style></head>"
			+ "<body><div class='article_list'>";
	private String footer = "</div></body></html>";

	@Override
	public void initBaseData() {
		// 获取标题
		this.setTitle(this.getIntent().getStringExtra("title"));
		// getStringExtra returns null when the intent has no pageId, which replaces the empty
		// default and selects the inline-content branch in getData.
		pageId = this.getIntent().getStringExtra("pageId");

		this.findViewById(R.id.left_btn).setVisibility(View.VISIBLE);
		this.findViewById(R.id.left_btn).setOnClickListener(this);
		// The view lookup needs the layout set by initControlUI to be in place already.
		webview = (WebView) findViewById(R.id.webView);
		webview.getSettings().setDefaultTextEncodingName("utf-8");
		new QueryData(1, this).getData();

	}

	@Override
	public void initControlUI() {
		this.setContentView(R.layout.activity_view_article);
	}

	@Override
	public void onClick(View arg0) {
		this.finish();
	}

	@Override
	public Object getData(int type) {
		PageContentInfo info = null;
		if (pageId == null) {
			info = new PageContentInfo();
			info.setPageType("0");
			info.setMobileContent(this.getIntent().getStringExtra("content"));
		} else {
			info = DataLogic.getInstance().getPage(token, pageId);
		}

		return info;
	}

	@Override
	public void onSuccess(int type, Object result) {
		PageContentInfo info = (PageContentInfo) result;
		if ("0".equals(info.getPageType())) {
			webview.loadDataWithBaseURL(null, header + style + ender
					+ info.getMobileContent() + footer, "text/html", "utf-8",
					null);
		} else {
			if ("39".equals(info.getPageId())) {
				String url = info.getPageUrl();
				// Page "39" loads only a URL carrying the "redirect:" prefix. The 9-character
				// prefix is dropped and the rest appended to Const.SERVER, so "redirect:/a.html"
				// becomes Const.SERVER + "/a.html".
				if (url.startsWith("redirect:")) {
					String url2 = Const.SERVER + url.substring(9);
					webview.loadUrl(url2);
				}
			} else {
				webview.loadUrl(info.getPageUrl());
			}

		}
	}

}
