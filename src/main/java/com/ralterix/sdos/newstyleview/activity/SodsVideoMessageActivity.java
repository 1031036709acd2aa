/*
 * Shows a fixed web page in a WebView and supports fullscreen video. The chrome and view-client
 * dispatchers are built with this activity and mode 2, and they reach the private state through
 * the static helpers. showCustomView moves a fullscreen view over the window decor, hideCustomView
 * undoes it, and the customView field records which of the two states is current. Back presses
 * leave fullscreen first, then step back through web history, and only then finish. showVip builds
 * a confirm dialog whose buttons both use a VideoMessageDialogListener.
 */
package com.ralterix.sdos.newstyleview.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;


import app.webview.WebChromeDispatcher;
import app.webview.WebViewClientDispatcher;
import com.ralterix.sdos.R;
import com.ralterix.sdos.doctor.TouchBlockLayout;
import dialog.ConfirmDialog;

public class SodsVideoMessageActivity extends BaseFragmentActivity{

    private WebView webView;
    private TextView tvTitle;
    private ImageView ivBack;
    private FrameLayout fl_vip2;
    private ConfirmDialog VipTipDialog;
    private ScrollView fl_vip;
    /**
     * Static helpers give code outside the class access to the dialog, the WebView and the
     * fullscreen show and hide methods.
     */
    public static ConfirmDialog getVipTipDialog(SodsVideoMessageActivity activity) {
        return activity.VipTipDialog;
    }
    public static WebView getWebView(SodsVideoMessageActivity activity) {
        return activity.webView;
    }

    public static void hideCustomViewOf(SodsVideoMessageActivity activity) {
        activity.hideCustomView();
    }

    public static void showCustomViewOf(SodsVideoMessageActivity activity,View view, WebChromeClient.CustomViewCallback customViewCallback) {
        activity.showCustomView(view, customViewCallback);
    }

    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;//加入全屏时显示播放内容的view
    /**
     * One shared match-parent layout, used both for the fullscreen view inside its container and
     * for the container inside the decor.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Does nothing unless a fullscreen view is showing. It restores the status bar, removes the
     * container and clears both references, then notifies the stored callback so the WebView can
     * take its content back.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    //将全屏内容放大的fl中，并显示
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // When a view is already fullscreen, the new request is refused by telling its callback it
        // is hidden straight away.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        // The new container is a black TouchBlockLayout created with mode 1 and placed on top of
        // the decor view; the WebView itself is not hidden here.
        fullscreenContainer = new TouchBlockLayout(SodsVideoMessageActivity.this, 1);
        fullscreenContainer.setBackgroundColor(this.getResources().getColor(android.R.color.black));
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }
    /*
     * 全屏后隐藏状态栏
     */
    private void setStatusBarVisibility(boolean visible) {
        // The mask is always FLAG_FULLSCREEN, so a value of 0 clears the flag and shows the status
        // bar, while the flag value sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initControlUI() {

    }

    @Override
    public void initBaseData() {

    }

    /**
     * All setup is done here after super.onCreate, since initControlUI and initBaseData are empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdos_activity_video_message);
        webView = (WebView) findViewById(R.id.webview_vip_content);
        tvTitle = (TextView) findViewById(R.id.tv_head_title_content);
        ivBack  = (ImageView)  findViewById(R.id.iv_head_title_left);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new LoginClickListener(this,2));
        tvTitle.setText("科普专栏");
        initWeb();
        webView.loadUrl("https://bbs.appvendor.example/video_doctoer/doctorvideo.html");
    }


    public void initWeb() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // 判断图片是否从服务器获取
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        webSettings.setNeedInitialFocus(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        // Both dispatchers get this activity and mode 2, which links them to this screen's
        // fullscreen and dialog helpers.
        webView.setWebChromeClient(new WebChromeDispatcher(this, 2));
        WebViewClientDispatcher webviewClient = new WebViewClientDispatcher(this, 2);
        webView.setWebViewClient(webviewClient);
    }

    /**
     * Back is always consumed (returns true); other keys go to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyUp(keyCode, event);
        }
        if(customView != null){
            hideCustomView();
        }else if(webView.canGoBack()){
            webView.goBack();
        }else{
            finish();
        }
        return true;
    }

    /**
     * Builds a new dialog on each call, replacing the one the static getter returns; both buttons
     * share the same listener type.
     */
    public void showVip() {
        VipTipDialog = new ConfirmDialog(this, R.style.CatDialog);
        VipTipDialog.title = "耳鸣学员专享内容";
        VipTipDialog.message = "此功能为耳鸣学员专享功能，开通后即可收听国内权威耳鸣专家的科普讲座，带您认识全新的耳鸣世界！";
        VipTipDialog.setNegativeButton(
                "暂不开通", new VideoMessageDialogListener(this));
        VipTipDialog.setPositiveButton("前往开通", new VideoMessageDialogListener(this));
        VipTipDialog.show();
    }
}
