/*
 * Shows the vertigo section as a web page in a WebView that supports fullscreen video. onCreate
 * turns on hardware acceleration, configures the WebView through initWeb, which installs
 * VideoChromeClient and UrlOverrideClient in mode 0, and then loads xyindex.html. showCustomView
 * puts a video view in a black TouchBlockLayout over the window's decor view, and hideCustomView
 * removes it. customView, fullscreenContainer and customViewCallback carry that state between the
 * two calls, and the static wrappers expose them to helper classes. The back key first leaves
 * fullscreen, then steps back in web history, then closes the screen.
 */
package com.ralterix.sdos.doctor;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralterix.sdos.R;

public class DoctorVertigoActivity extends Activity {
	private ImageView ivBack;
	private TextView tvTitle;
	private WebView webView;


	/**
	 * WebView
	 * @return
	 */
	public static WebView getWebView(DoctorVertigoActivity activity) {
		return activity.webView;
	}

	/**
	 * 退出全屏
	 * @param activity
	 */
	public static void hideCustomView(DoctorVertigoActivity activity) {
		activity.hideCustomView();
	}

	/**
	 * 全屏播放
	 * @param activity
	 * @param customView
	 * @param customViewCallback
	 */
	public static void showCustomView(DoctorVertigoActivity activity, View customView, CustomViewCallback customViewCallback) {
		activity.showCustomView(customView, customViewCallback);
	}

	private FrameLayout fullscreenContainer;
	private View customView;
	private CustomViewCallback customViewCallback;
	/**
	 * One match-parent parameter object, shared by the container and the video view so both fill
	 * the window.
	 */
	protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

	/**
	 * 退出全屏
	 */
	private void hideCustomView() {
		// Not in fullscreen, so there is nothing to undo.
		if (customView == null) {
			return;
		}
		setStatusBarVisibility(true);
		FrameLayout decor = (FrameLayout) getWindow().getDecorView();
		decor.removeView(fullscreenContainer);
		fullscreenContainer = null;
		customView = null;
		// The callback is told only after the container is detached; the web view is then shown
		// again.
		customViewCallback.onCustomViewHidden();
		webView.setVisibility(View.VISIBLE);
	}
	/**
	 * 是否是全屏
	 * @param hide true 退出全屏  false 全屏
	 */
	private void setStatusBarVisibility(boolean hide) {
		// FLAG_FULLSCREEN is the mask, so only that bit changes: hide true writes 0 and clears it,
		// false sets it.
		int flag = hide ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	/**
	 * 全屏显示 customView
	 * @param view
	 * @param callback
	 */
	private void showCustomView(View view, CustomViewCallback callback) {
		// While a view is already fullscreen, the new one is refused and its callback is told at
		// once that it is hidden.
		if (customView != null) {
			callback.onCustomViewHidden();
			return;
		}
		getWindow().getDecorView();
		FrameLayout decor = (FrameLayout) getWindow().getDecorView();
		fullscreenContainer = new TouchBlockLayout(this, 0);
		fullscreenContainer .setBackgroundColor(getResources().getColor(android.R.color.black));
		fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
		// Added to the decor view so it covers the whole window, above the title bar and web view.
		decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
		customView = view;
		setStatusBarVisibility(false);
		customViewCallback = callback;
	}
	
	public void initWeb() {
		WebSettings webSettings = webView.getSettings();
		int currentapiVersion = Build.VERSION.SDK_INT;

		if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
			// setMixedContentMode exists only from API 21, hence the version check.
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		webSettings.setBlockNetworkImage(false);// 起用图片载入
		webSettings.setLoadWithOverviewMode(true);// 设置放大缩小页面内容
		webSettings.setGeolocationEnabled(true);// 允许定位
		webSettings.setUseWideViewPort(true);// 支持封装
		// 允许加载插件(flash等)
		webSettings.setPluginState(PluginState.ON);
		webSettings.setDefaultTextEncodingName("utf-8");// 默认编码
		webSettings.setJavaScriptEnabled(true);// 允许使用脚本
		webSettings.setSupportZoom(false);// 不允许缩放
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.supportMultipleWindows();
		webSettings.setNeedInitialFocus(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setRenderPriority(RenderPriority.HIGH);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// Lets scripts in file URLs read content from any origin.
		webSettings.setAllowUniversalAccessFromFileURLs(true);
		webView.canGoBack();

		// 重写 WebChromeClient
		webView.setWebChromeClient(new VideoChromeClient(this, 0));

		UrlOverrideClient mc = new UrlOverrideClient(this, 0);

		webView.setWebViewClient(mc);
	}
	
	
	/**
	 * Mode-1 setup; the plain WebChromeClient set here is replaced by VideoChromeClient further
	 * down, so only the latter stays installed.
	 */
	public void initWebView() {
		WebChromeClient wvcc = new WebChromeClient();
		WebSettings settings = webView.getSettings();
		// 允许应用执行JavaScript脚本
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);// 支持封装
		// 允许在存在于网络的中加载文件网络文件。
		settings.setAllowFileAccess(true);
		//设置是否支持缩放
		settings.setSupportZoom(true);
		//设置此设置将使WebView中的页面加载到适合屏幕上的内容大小
		settings.setLoadWithOverviewMode(true);
		//设置基于缓存的内容是否应该被使用
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebChromeClient(wvcc);
		
		UrlOverrideClient mc = new UrlOverrideClient(this, 1);
		
		webView.setWebViewClient(mc); 
		webView.setWebChromeClient(new VideoChromeClient(this, 1));
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		// Fullscreen HTML5 video in a WebView needs a hardware-accelerated window.
		window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		setContentView(R.layout.doctor_vertigo_activity);
		webView = (WebView) findViewById(R.id.course);
		
		tvTitle = findViewById(R.id.tv_title);
		ivBack = findViewById(R.id.iv_back);
		
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new FinishClickListener(this, 0));
		tvTitle.setText("眩晕版块");

		initWeb();
		// The system property sdos.vertigoHost, when set, replaces the page's host (runs and tests
		// point it at the stand-in server with it), as sdos.baseApi does for the base address.
		String url = System.getProperty("sdos.vertigoHost", "https://community.example") + "/xyindex.html";
		
		webView.loadUrl(url);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The event is consumed in all three back cases; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (customView != null) {// 隐藏全屏
				hideCustomView();
			} else {// 回退网页
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					this.finish();
				}
			}
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	
	
}
