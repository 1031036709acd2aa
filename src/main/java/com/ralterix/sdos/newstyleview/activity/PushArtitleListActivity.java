/*
 * Shows the user's article notices as a pull-down list, loaded page by page through QueryData,
 * with page and rows sent to DataLogic.getAritcle. initControlUI must run before initBaseData,
 * because initBaseData sets a listener on next_to_login, which initControlUI looks up. A refresh
 * returns to page 1 and clears the list, a load-more appends the next page, and onSuccess switches
 * the load-more indicator and the empty view. Item clicks, the login link and the VIP dialog
 * buttons are handled by ArtitleItemClickListener, LoginClickListener and
 * PushArtitleActionCallback.
 */
package com.ralterix.sdos.newstyleview.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.ArticleAdapter;
import callback.DataCallback;
import dialog.ConfirmDialog;
import ui.pulltorefresh.OnRefreshListener;
import util.ToastUtil;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.Article;
import com.ralterix.sdos.bean.UserBean;
import com.ralterix.sdos.pulldownlist.PullDownListView;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.util.ArrayList;

public class PushArtitleListActivity extends BaseFragmentActivity implements OnRefreshListener, DataCallback {
    ListView listview = null;
    ArticleAdapter adapter = null;
    /**
     * Rows accumulate here across pages; the adapter holds this same list.
     */
    ArrayList<Article> orderlist = new ArrayList<Article>();
    Article orderbean = new Article();
    private PullDownListView mPullDownView;

    boolean isLogin;
    private ConfirmDialog VipTipDialog;
    private int page = 1;
    /**
     * Page size sent with each request, and also the threshold for whether more pages exist.
     */
    private int rows = 10;
    private TextView next_to_login;

    /**
     * Lets the helper callback classes reach the dialog to close it.
     */
    public static ConfirmDialog getVipTipDialog(PushArtitleListActivity activity) {
        return activity.VipTipDialog;
    }

    @Override
    public Object getData(int datatype) {
        // Datatype 1 fetches the current page with the inherited token; 2 fetches user info.
        if (datatype == 1) {
            return DataLogic.getInstance().getAritcle(token, page, rows);
        } else if (datatype == 2) {
            return DataLogic.getInstance().getUserInfo(token);
        }
        return null;
    }

    @Override
    public void initBaseData() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        mPullDownView = (PullDownListView) findViewById(R.id.pulldown_listview);
        mPullDownView.setRefreshListioner(this);

        listview = (ListView) findViewById(R.id.artitle_listview);
        adapter = new ArticleAdapter(this, orderlist);
        listview.setAdapter(adapter);

        new QueryData(1, this).getData();
        listview.setOnItemClickListener(new ArtitleItemClickListener(this));
        next_to_login.setOnClickListener(new LoginClickListener(this, 1));
    }

    @Override
    public void initControlUI() {
        setContentView(R.layout.activity_artitle_listview);
        TextView mTitle = findViewById(R.id.tv_title);
        mTitle.setText("我的通知");
        next_to_login = findViewById(R.id.next_to_login);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 101 reloads the list from page 1, replacing the old rows.
        if (requestCode == 101) {
            onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        int id = v.getId();
        if (id == R.id.btn_back) {
            this.finish();
        }
    }

    @Override
    public void onLoadMore() {
        // Page is advanced before the request, and onSuccess appends the result to the rows
        // already shown.
        page++;
        new QueryData(1, this).getData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Cleared before the request so the fresh page 1 is not appended to the old rows.
        orderlist.clear();
        adapter.notifyDataSetChanged();
        new QueryData(1, this).getData();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onSuccess(int datatype, Object result) {

        if (datatype == 1) {
            ArrayList<Article> temp = (ArrayList<Article>) result;
            for (Article list : temp) {
                orderlist.add(list);
            }
            mPullDownView.onRefreshComplete();
            mPullDownView.onLoadMoreComplete();
            adapter.notifyDataSetChanged();
            // A short page means it was the last: 7 of 10 turns load-more off, while exactly 10
            // leaves it on even if the next page turns out empty.
            if (temp.size() < rows) {
                mPullDownView.setMore(false);
            } else {
                mPullDownView.setMore(true);
            }
            // Swaps the list for the empty view when no rows have been loaded at all.
            if (orderlist.size() == 0) {
                findViewById(R.id.pulldown_listview).setVisibility(View.GONE);
                findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.empty_view).setVisibility(View.GONE);
                findViewById(R.id.pulldown_listview).setVisibility(View.VISIBLE);
            }
        } else if (datatype == 2) {
            UserBean bb = (UserBean) result;
            // Overdue "1" marks the user as a member; otherwise the flag is cleared and a toast
            // says access is missing.
            if ("1".equals(bb.getOverdue())) {
                BaseActivity.isHy = true;
            } else {
                BaseActivity.isHy = false;
                ToastUtil.show("耳鸣学员可以查看该文章，您还未获得权限");
            }
        }
    }

    public void showVip() {
        // A new dialog is built on each call; its buttons use PushArtitleActionCallback with codes
        // 0 and 1.
        VipTipDialog = new ConfirmDialog(this, R.style.RoundCornerDialog);
        VipTipDialog.title = "提醒";
        VipTipDialog.message = "该文章只有耳鸣学员可查看，是否开通耳鸣学员体验服务";
        VipTipDialog.setNegativeButton("暂不开通", new PushArtitleActionCallback(this, 0));
        VipTipDialog.setPositiveButton("前往了解", new PushArtitleActionCallback(this, 1));
        VipTipDialog.show();
    }
}
