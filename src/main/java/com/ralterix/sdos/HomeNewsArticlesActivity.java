/*
 * Lists related articles. onCreate builds the header, then starts GetAndParseJson with mHandler,
 * an SdosActivityHandler of kind 1. articleslist is assigned only through the static
 * setArticleslist, and initNewsData puts it on screen. Tapping a row goes through
 * ItemClickListener kind 3, whose default branch opens AirticleNewsWebActivity for that bean.
 */
package com.ralterix.sdos;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.ArticleListAdapter;

import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.TinnitusArticeBean;
import com.ralterix.sdos.common.GetAndParseJson;

import java.util.List;

public class HomeNewsArticlesActivity extends BaseActivity {
    private List<TinnitusArticeBean> articleslist;

    private ArticleListAdapter mAticlesAdapter = null;
    /**
     * Field initializers run before onCreate, so the handler already exists when it is handed to
     * GetAndParseJson.
     */
    Handler mHandler = new SdosActivityHandler(this, 1);

    private TextView tvTitle;

    private ImageView ivBack;

    private ListView lv_articles;

    /**
     * Static accessors let ItemClickListener and other classes reach the private list.
     */
    public static List getArticleslist(HomeNewsArticlesActivity activity) {
        return activity.articleslist;
    }

    public static void setArticleslist(HomeNewsArticlesActivity activity, List articleslist) {
        activity.articleslist = articleslist;
    }

    @Override
    public void initBaseData() {
    }

    @Override
    public void initControlUI() {
    }

    public void initNewsData() {
        // A null or empty list leaves the ListView with no adapter and no click listener.
        if (this.articleslist != null && this.articleslist.size() > 0) {
            ArticleListAdapter articleListAdapter = new ArticleListAdapter(this, this.articleslist);
            this.mAticlesAdapter = articleListAdapter;
            this.lv_articles.setAdapter(this.mAticlesAdapter);
            // The listener looks up articleslist by row position, so the adapter must be built
            // from this same list.
            this.lv_articles.setOnItemClickListener(new ItemClickListener(this, 3));
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home_news_articles);
        this.ivBack = (ImageView) findViewById(R.id.iv_header_back);
        this.tvTitle = (TextView) findViewById(R.id.tv_header_title);
        this.lv_articles = (ListView) findViewById(R.id.lv_articles);
        this.ivBack.setVisibility(View.VISIBLE);
        this.tvTitle.setText("相关文章");
        this.ivBack.setOnClickListener(new SdosNavClickListener(this, 0));
        GetAndParseJson getAndParseJson = new GetAndParseJson(this.mHandler);
        getAndParseJson.getJsonFromInternet();
    }
}
