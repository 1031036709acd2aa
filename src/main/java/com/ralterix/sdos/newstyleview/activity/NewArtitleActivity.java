package com.ralterix.sdos.newstyleview.activity;

import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosWebViewClient;
import com.ralterix.sdos.bean.Article;

import i6.A_2;
import i6.C_2;
import i6.D_2;
import i6.G_2;
import i6.K_2;
import i6.N_2;

import util.ToastUtil;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NewArtitleActivity extends BaseFragmentActivity {
    // 页面一个webview
    private WebView mWebView;
    // 文章动态的数据
    private Article aInfo;
    private String mWebHeader = "<html><head><meta name='content-type' content='text/html; charset=utf-8'>\n" +
            "<meta http-equiv='content-type' content='text/html ;charset=utf-8'><style>\n";
    String js = "<script type='text/javascript'>var imgs = document.getElementsByTagName('img');" +
            "for(var i = 0; i<imgs.length; i++){" +
            "imgs[i].style.width = '100%';" +
            "imgs[i].style.height = 'auto';" +
            "}</script>\n";
    private String mWebEnder = "</style></head><body><div class='article_list'>";

    private String mWebFooter = "</div></body></html>";
    // 解析HTML并调整图片和iframe的样式
    private String getUrlNewData(String data){
        // 解析HTML文档
        i6.b_2 treeBuilder = new i6.b_2();
        StringReader reader = new StringReader(data);
        x5.a_2 parser = new x5.a_2(treeBuilder);
        (treeBuilder.d = new h6.h_2()).j = parser;
        treeBuilder.a = parser;
        treeBuilder.h = D_2.c;
        treeBuilder.b = new i6.a_2(reader, 32768);
        treeBuilder.g = null;
        treeBuilder.c = new N_2(treeBuilder.b, (C_2) parser.b);
        treeBuilder.e = new ArrayList<>(32);
        treeBuilder.f = "";
        treeBuilder.k = A_2.Initial;
        treeBuilder.l = null;
        treeBuilder.m = false;
        treeBuilder.n = null;
        treeBuilder.o = null;
        treeBuilder.p = new ArrayList<>();
        treeBuilder.q = new ArrayList<>();
        treeBuilder.r = new K_2();
        treeBuilder.s = true;
        treeBuilder.t = false;
        E3.a_2 token;
        // Repeats until a token whose b equals 6 has been passed to treeBuilder.x, so that token
        // is the last one processed.
        do {
            N_2 tokeniser = treeBuilder.c;
            while (!tokeniser.e) {
                tokeniser.c.e(tokeniser, tokeniser.a);
            }
            StringBuilder charsBuilder = tokeniser.g;
            int length = charsBuilder.length();
            G_2 charPending = tokeniser.l;
            token = charPending;
            // Characters collected in tokeniser.g take priority over tokeniser.f. Either one is
            // placed on charPending and passed on as a single token.
            if (length > 0) {
                String chars = charsBuilder.toString();
                // The buffer is emptied and tokeniser.f cleared, so the same text is not passed on
                // again on the next pass.
                charsBuilder.delete(0, charsBuilder.length());
                tokeniser.f = null;
                charPending.c = chars;
            } else {
                String pendingString = tokeniser.f;
                if (pendingString != null) {
                    charPending.c = pendingString;
                    tokeniser.f = null;
                } else {
                    // When no text is pending, tokeniser.d is passed on instead, and e is reset so
                    // the inner loop runs again next time.
                    tokeniser.e = false;
                    token = tokeniser.d;
                }
            }
            treeBuilder.x(token);
            token.m();
        } while (token.b != 6);
        h6.h_2 doc = treeBuilder.d;
        //获取网页图片元素
        Q1.a_2.j0("p:has(img)");
        j6.n imgParentEvaluator = j6.p_2.h("p:has(img)");
        Q1.a_2.l0(imgParentEvaluator);
        // All three queries run against the same parsed doc. Paragraphs that contain an image are
        // handled before the images themselves.
        j6.d_2 elements = new j6.d_2();
        Y5.a_2.r(new G2.h_2(doc, elements, imgParentEvaluator), doc);
        for (Object item : elements) {
            h6.k_2 element = (h6.k_2) item;
            element.c("style","text-align:center");
            int webViewWidth = ToastUtil.getScreenWidth();
            // Width in pixels with a "px" suffix. For example, a width of 1080 gives "1080px".
            element.c("max-width",String.valueOf(webViewWidth+"px"));
            element.c("height","auto");
        }
        Q1.a_2.j0("img");
        j6.n imgEvaluator = j6.p_2.h("img");
        Q1.a_2.l0(imgEvaluator);
        j6.d_2 imgElements = new j6.d_2();
        Y5.a_2.r(new G2.h_2(doc, imgElements, imgEvaluator), doc);
        Q1.a_2.j0("iframe");
        j6.n iframeEvaluator = j6.p_2.h("iframe");
        Q1.a_2.l0(iframeEvaluator);
        j6.d_2 moveElements = new j6.d_2();
        Y5.a_2.r(new G2.h_2(doc, moveElements, iframeEvaluator), doc);
        // Images and iframes get identical values.
        for (Object item : imgElements) {
            h6.k_2 element = (h6.k_2) item;
            element.c("max-width","100%");
            element.c("height","auto");
            element.c("style","max-width:100%;height:auto");
        }

        for (Object item : moveElements) {
            h6.k_2 element = (h6.k_2) item;
            element.c("max-width","100%");
            element.c("height","auto");
            element.c("style","max-width:100%;height:auto");
        }
        // The page text that initBaseData passes to the WebView.
        return doc.p();
    }

    @Override
    public V.b_2 getDefaultViewModelCreationExtras() {
        return V.a_2.b;
    }

    @Override
    public void initBaseData() {
        findViewById(R.id.ll_backim).setOnClickListener(this);
        findViewById(R.id.ll_backim).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.tv_article_title)).setText(aInfo.getArticleTitle());
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWebView = (WebView) findViewById(R.id.new_artitle_webview);
        ((TextView)findViewById(R.id.tv_teacherName)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(aInfo.getCreateDate()));
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // The header opens a style block that mWebEnder closes straight away, so that block is
        // empty. The article body sits inside div.article_list, and the footer closes div, body
        // and html.
        String htmlData = mWebHeader+mWebEnder+aInfo.getMobileContent()+mWebFooter;
        String htmlData2 = getUrlNewData(htmlData);
        mWebView.loadDataWithBaseURL(null, htmlData2, "text/html" ,"utf-8", null);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings()
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);//适配
        mWebView.setWebViewClient(new SdosWebViewClient(4));
    }

    @Override
    public void initControlUI() {
        setContentView(R.layout.activity_new_artitle);
        ((TextView)findViewById(R.id.txt_headtitle)).setText("我的通知");
        // initBaseData reads aInfo, so it depends on this having run first. Without an "info"
        // extra, aInfo is null.
        aInfo = (Article)getIntent().getSerializableExtra("info");
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ll_backim){
            finish();
        }
    }
}
