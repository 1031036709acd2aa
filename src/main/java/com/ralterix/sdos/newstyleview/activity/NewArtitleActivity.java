/*
 * Shows one article, passed in through the intent, in a WebView. initControlUI sets the layout and
 * reads the Article from the "info" extra, and initBaseData fills the title and date views and
 * builds the page. To build the page, the article's mobile content is wrapped in fixed HTML
 * strings and passed through getUrlNewData. That method uses Jsoup to restyle images, iframes and
 * image paragraphs to fit the screen before the page is loaded.
 */
package com.ralterix.sdos.newstyleview.activity;

import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosWebViewClient;
import com.ralterix.sdos.bean.Article;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import util.ToastUtil;

import java.text.SimpleDateFormat;

public class NewArtitleActivity extends BaseFragmentActivity {
    // 页面一个webview
    private WebView mWebView;
    // 文章动态的数据
    private Article aInfo;
    /**
     * mWebHeader opens a style element and mWebEnder closes it with nothing in between, so the
     * page has no stylesheet. mWebEnder then opens the article_list div that mWebFooter closes.
     */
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
        Document doc = Jsoup.parse(data);
        //获取网页图片元素
        // All three queries run against the same parsed doc. Paragraphs that contain an image are
        // handled before the images themselves.
        Elements elements = doc.select("p:has(img)");
        for (Element element : elements) {
            element.attr("style","text-align:center");
            // The screen width is read again for each paragraph. If ToastUtil.getScreenWidth
            // returns 1080, the paragraph gets the plain attribute max-width="1080px". The style
            // set just above replaces any style the paragraph had, so centering is its only CSS.
            int webViewWidth = ToastUtil.getScreenWidth();
            element.attr("max-width",String.valueOf(webViewWidth+"px"));
            element.attr("height","auto");
        }
        // Both the img and the iframe selections are made before either loop runs. Each element
        // gets an inline style that limits its width to its container and keeps its height
        // automatic. This overwrites any existing style, such as a fixed width from the content.
        Elements imgElements = doc.select("img");
        Elements moveElements = doc.select("iframe");
        for (Element element : imgElements) {
            element.attr("max-width","100%");
            element.attr("height","auto");
            element.attr("style","max-width:100%;height:auto");
        }

        for (Element element : moveElements) {
            element.attr("max-width","100%");
            element.attr("height","auto");
            element.attr("style","max-width:100%;height:auto");
        }
        // outerHtml returns the whole document, including the html and head elements that Jsoup
        // keeps or adds.
        return doc.outerHtml();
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
        // The article content is put raw between the wrapper strings and then rewritten before
        // loading. Because the base URL is null, the WebView treats the page as about:blank.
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
        // If the "info" extra is missing or is not an Article, aInfo stays null and initBaseData
        // fails on its first use of aInfo.
        aInfo = (Article)getIntent().getSerializableExtra("info");
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ll_backim){
            finish();
        }
    }
}
