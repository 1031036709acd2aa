/*
 * Shows the user's consultations as a paged pull-down list. initBaseData points a ConsultAdapter
 * at the shared orderlist and requests the first page. Pull-to-refresh resets page and list, and
 * load-more advances page, before repeating the same request. onSuccess appends the page, ends
 * both loading indicators, decides whether more pages exist and swaps between the list and the
 * empty view. getData uses the token field inherited from BaseActivity.
 */
package com.ralterix.sdos.myinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import app.adapter.ConsultAdapter;
import callback.DataCallback;
import ui.pulltorefresh.OnRefreshListener;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.ZxInfo;
import com.ralterix.sdos.pulldownlist.PullDownListView;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.util.ArrayList;

/**
 * 我的咨询列表
 */
public class SdosMyzxList extends BaseActivity implements  OnRefreshListener,
        DataCallback {

    private PullDownListView mPullDownView;
    ListView listview = null;
    ConsultAdapter adapter = null;
    /**
     * The adapter holds this same list object, so items added or cleared here appear after
     * notifyDataSetChanged. Reassigning the field would cut that link.
     */
    ArrayList<ZxInfo> orderlist = new ArrayList<ZxInfo>();
    /**
     * page is 1-based, and rows is both the page size requested and the threshold used to decide
     * whether another page may exist.
     */
    private int page = 1, rows = 10;

    @Override
    public void initControlUI() {
        setContentView(R.layout.sdos_myzx_list);
        setTitle("我的咨询");
        findViewById(R.id.backButton).setVisibility(View.VISIBLE);
        findViewById(R.id.backButton).setOnClickListener(this);
    }

    @Override
    public void initBaseData() {
        mPullDownView = (PullDownListView) findViewById(R.id.pull_refresh_list);
        mPullDownView.setRefreshListioner(this);
        listview = (ListView) findViewById(R.id.consult_list);
        adapter = new ConsultAdapter();
        adapter.context = this;
        adapter.items = orderlist;
        adapter.inflater = LayoutInflater.from(this);
        listview.setAdapter(adapter);
        new QueryData(1, this).getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMore() {// 加载更多

        // page is raised before the request because getData reads it when building the call.
        page = page + 1;
        new QueryData(1, this).getData();

    }

    @Override
    public void onRefresh() {// 刷新
        page = 1;
        // The old items are cleared and the adapter is told before reloading, so page 1 is not
        // appended after stale rows.
        orderlist.clear();
        adapter.notifyDataSetChanged();
        new QueryData(1, this).getData();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int type, Object data) {
        switch (type) {
            // 获取咨询列表
            case 1:
                ArrayList<ZxInfo> list = (ArrayList<ZxInfo>) data;
                for (ZxInfo info : list) {
                    orderlist.add(info);
                }
                // Both indicators are ended, because the same callback answers a refresh and a
                // load-more.
                mPullDownView.onRefreshComplete();
                mPullDownView.onLoadMoreComplete();
                adapter.notifyDataSetChanged();
                // A short page marks the end. With rows 10, a page of 7 disables loading more,
                // while exactly 10 keeps it on even if the next page is empty.
                if (list.size() < rows) {

                    mPullDownView.setMore(false);

                }
                else {
                    mPullDownView.setMore(true);
                }
                // The empty view wnr replaces the list only when no items have been loaded at all.
                if (orderlist.size() == 0) {
                    findViewById(R.id.pull_refresh_list).setVisibility(View.GONE);
                    findViewById(R.id.wnr).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.wnr).setVisibility(View.GONE);
                    findViewById(R.id.pull_refresh_list).setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public Object getData(int type) {
        // 后台获取我的咨询
        return DataLogic.getInstance().getMyConsultingList(token, page, rows);
    }
}
