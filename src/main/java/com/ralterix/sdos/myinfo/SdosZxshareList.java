/*
 * Shows a pull-to-refresh list of consultations, 10 per page. initBaseData connects the list view
 * and adapter to orderlist and sends the first request. onRefresh restarts from page 1 with an
 * empty list, and onLoadMore asks for the next page. onSuccess appends the results, ends both
 * refresh states, and switches to the empty layout when there is nothing to show.
 */
package com.ralterix.sdos.myinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import app.adapter.ConsultAdapter3;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.ZxInfo;
import com.ralterix.sdos.pulldownlist.PullDownListView;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import callback.DataCallback;
import ui.pulltorefresh.OnRefreshListener;

import java.util.ArrayList;

public class SdosZxshareList extends BaseActivity implements
		OnRefreshListener, DataCallback {

	private PullDownListView mPullDownView;
	ListView listview = null;
	ConsultAdapter3 adapter = null;
	ArrayList<ZxInfo> orderlist = new ArrayList<ZxInfo>();
	private int page = 1;
	private int rows = 10;

	@Override
	public Object getData(int requestCode) {
		return DataLogic.getInstance().getConsultingList(token, page, rows);
	}

	@Override
	public void initBaseData() {
		mPullDownView = (PullDownListView) findViewById(R.id.manage_list);
		mPullDownView.setRefreshListioner(this);
		listview = (ListView) findViewById(R.id.consult_list);
		adapter = new ConsultAdapter3();
		adapter.items = orderlist;
		adapter.inflater = LayoutInflater.from(this);
		listview.setAdapter(adapter);
		new QueryData(1, this).getData();

	}

	@Override
	public void initControlUI() {
		setContentView(R.layout.sdos_zxshare_list);
		setTitle("咨询分享");
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_back) {
			finish();
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		// The list is cleared and redrawn before the request, so old rows do not stay next to page
		// 1's new results.
		this.orderlist.clear();
		adapter.notifyDataSetChanged();
		new QueryData(1, this).getData();

	}

	@Override
	public void onLoadMore() {
		// The request uses the incremented page: after page 1, a pull-up asks for page 2.
		page++;
		new QueryData(1, this).getData();

	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
		case 1:
			ArrayList<ZxInfo> tlist = (ArrayList<ZxInfo>) result;
			for (ZxInfo info : tlist) {
				orderlist.add(info);
			}
			mPullDownView.onRefreshComplete();
			mPullDownView.onLoadMoreComplete();
			adapter.notifyDataSetChanged();
			// A page shorter than rows is treated as the last one: 7 results with rows 10 turns
			// load-more off. Exactly 10 results leave it on, even if no more follow.
			if (tlist.size() < rows) {
				mPullDownView.setMore(false);
			} else {
				mPullDownView.setMore(true);
			}
			// With no items at all, the list is hidden and summary_add_lay is shown in its place.
			if (orderlist.size() == 0) {
				findViewById(R.id.manage_list).setVisibility(View.GONE);
				findViewById(R.id.summary_add_lay).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.summary_add_lay).setVisibility(View.GONE);
				findViewById(R.id.manage_list).setVisibility(View.VISIBLE);
			}
			break;
		}
	}

}
