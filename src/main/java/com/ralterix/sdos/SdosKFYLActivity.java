/*
 * Shows the training-principle content in a WebView created in code. initBaseData attaches the
 * WebView to ll_all and starts query 1. getData fetches the module list with the stored token, and
 * onSuccess turns each module into an image and a paragraph of HTML.
 */
package com.ralterix.sdos;

import android.app.ProgressDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.Modular;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.util.ArrayList;

import callback.DataCallback;

public class SdosKFYLActivity extends BaseActivity implements DataCallback {
    protected ProgressDialog proDialog;
    private WebView webview;
    @Override
    public void initControlUI() {
        setContentView(R.layout.layout_webview);
        setTitle("训练原理");
    }

    @Override
    public void initBaseData() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        LinearLayout llll = (LinearLayout) findViewById(R.id.ll_all);
        // The WebView is created here rather than in the layout, and it fills ll_all in both
        // directions.
        webview = new WebView(this);
        LinearLayout.LayoutParams yss = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webview.setLayoutParams(yss);
        llll.addView(webview);
        webview.setWebViewClient(new SdosWebViewClient(5));

        QueryData queryData = new QueryData(1, this);
        queryData.getData();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    public Object getData(int queryId) {
        Object result = DataLogic.getInstance().getKFYL(token);
        return result;
    }

    @Override
    public void onSuccess(int queryId, Object result) {
        ArrayList<Modular> mlist = (ArrayList<Modular>) result;
        String strData = "";
        for(Modular modular : mlist) {
            // Each module adds a full-width img tag and a p tag with its description, so two
            // modules give two image-paragraph pairs. An empty list loads an empty page.
            strData += "<img src='"+ Const.SERVER_RES + modular.getModularFile() + ".shtml' width='100%' />";
            strData += "<p>" + modular.getModularDesc() + "</p>";
        }
        // The base URL and history URL are null, so the image addresses are used exactly as built
        // from SERVER_RES.
        webview.loadDataWithBaseURL(null, strData, "text/html", "utf-8", null);
    }
}
