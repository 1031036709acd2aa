/*
 * Lists user consultations in two tabs with pull-to-refresh and load-more paging. isWfh picks the
 * tab: true maps to query type 1 (getConsultingListForNoReply), false to type 2
 * (getConsultingListForReply). page, rows and the shared list hold the paging state. The first
 * load, tab clicks, refresh, load-more and resume each set page, then start a QueryData with the
 * current tab's type. onSuccess appends the returned items, rebuilds the adapter on page 1, and
 * toggles load-more and the empty view.
 */
package com.ralterix.sdos;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.adapter.ConsultAdapter2;
import callback.DataCallback;
import ui.pulltorefresh.OnRefreshListener;
import theme.ThemeColors;

import com.ralterix.sdos.bean.ZxInfo;
import com.ralterix.sdos.pulldownlist.PullDownListView;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.util.ArrayList;
import java.util.List;

public class SdosYhzxFragment extends Fragment implements OnRefreshListener,
		DataCallback, View.OnClickListener {
	private PullDownListView mPullDownView;
	private Activity activity;
	/**
	 * Created anew in onSuccess whenever page 1 arrives, so it stays null until the first result;
	 * the null checks before notifyDataSetChanged cover that window.
	 */
	ConsultAdapter2 adapter = null;
	ListView listview = null;
	private List<ZxInfo> list = new ArrayList<ZxInfo>();
	// 记录页号
	private int page = 1;
	// 记录每页加载数量
	private int rows = 10;

	/**
	 * true selects type 1 for every query; only onClick changes it.
	 */
	private boolean isWfh = true;

	private String token;

	/**
	 * Lets onResume skip its reload once, since onActivityCreated has already started the first
	 * query.
	 */
	private boolean isFirst = true;

	@Override
	public Object getData(int type) {
		if (type == 1)
			return DataLogic.getInstance().getConsultingListForNoReply(token,
					page, rows);
		else if (type == 2)
			return DataLogic.getInstance().getConsultingListForReply(token,
					page, rows);
		else
			return null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = this.getActivity();
		TextView title = (TextView) activity.findViewById(R.id.title);
		title.setText("用户咨询");

		// 取缓存 ，token
		SharedPreferences cache = activity.getSharedPreferences("sdosCache",
				Activity.MODE_PRIVATE);
		// Empty string when no token has been cached yet; it is read once here and used for every
		// later query.
		token = cache.getString("token", "");

		activity.findViewById(R.id.btn_left).setOnClickListener(this);
		activity.findViewById(R.id.btn_right).setOnClickListener(this);

		mPullDownView = (PullDownListView) activity
				.findViewById(R.id.pull_refresh_list);
		mPullDownView.setRefreshListioner(this);

		listview = (ListView) activity.findViewById(R.id.dataItem);

		// 取得数据
		new QueryData(1, this).getData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.activity_consult_list, container,
				false);
	}

	@Override
	public void onLoadMore() {

		try {
			// page is advanced before the query so getData requests the next block of rows, e.g.
			// page 2 after the first 10 items.
			page = page + 1;
			if (isWfh) {
				new QueryData(1, this).getData();
			} else {
				new QueryData(2, this).getData();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onRefresh() {
		try {
			// Resetting to page 1 and clearing the list makes onSuccess rebuild the adapter
			// instead of appending.
			page = 1;
			list.clear();
			if (adapter != null)
				adapter.notifyDataSetChanged();
			if (isWfh) {
				new QueryData(1, this).getData();
			} else {
				new QueryData(2, this).getData();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isFirst) {
			page = 1;
			list.clear();
			if (adapter != null)
				adapter.notifyDataSetChanged();
			if (isWfh) {
				new QueryData(1, this).getData();
			} else {
				new QueryData(2, this).getData();
			}
		} else
			isFirst = false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int type, Object result) {
		ArrayList<ZxInfo> list2 = null;
		// Results for the tab that is no longer shown are ignored.
		if (type != (isWfh ? 1 : 2))
			return;
		if (type == 1) {

			try {
				list2 = (ArrayList<ZxInfo>) result;
				// On page 1 the adapter is recreated over list and set on the ListView; later
				// pages only append and notify.
				if (page == 1) {
					list.clear();
					adapter = new ConsultAdapter2(activity, list);
					listview.setAdapter(adapter);
				}

				for (ZxInfo o : list2) {
					list.add(o);
				}
                mPullDownView.onRefreshComplete();
                mPullDownView.onLoadMoreComplete();
                adapter.notifyDataSetChanged();

				// A short page ends paging. With rows at 10, a result of 7 items turns load-more
				// off, while exactly 10 keeps it on even if the next page comes back empty.
				if (list2.size() < rows) {
					mPullDownView.setMore(false);
				} else {
					mPullDownView.setMore(true);
				}
				// The empty view replaces the list only when no items have accumulated across all
				// loaded pages.
				if (list.size() == 0) {
					activity.findViewById(R.id.pull_refresh_list).setVisibility(
							View.GONE);
					activity.findViewById(R.id.nodata).setVisibility(
							View.VISIBLE);
				} else {
					activity.findViewById(R.id.nodata)
							.setVisibility(View.GONE);
					activity.findViewById(R.id.pull_refresh_list).setVisibility(
							View.VISIBLE);
				}

			} catch (Exception e) {
			}

		} else if (type == 2) {
			// Type 2 follows the same steps as type 1, for the replied list.
			try {
				list2 = (ArrayList<ZxInfo>) result;
				if (page == 1) {
					list.clear();
					adapter = new ConsultAdapter2(activity, list);
					listview.setAdapter(adapter);
				}

				for (ZxInfo o : list2) {
					list.add(o);
				}
                mPullDownView.onRefreshComplete();
                mPullDownView.onLoadMoreComplete();
				adapter.notifyDataSetChanged();

				if (list2.size() < rows) {
					mPullDownView.setMore(false);
				} else {
					mPullDownView.setMore(true);
				}
				if (list.size() == 0) {
					activity.findViewById(R.id.pull_refresh_list).setVisibility(
							View.GONE);
					activity.findViewById(R.id.nodata).setVisibility(
							View.VISIBLE);
				} else {
					activity.findViewById(R.id.nodata)
							.setVisibility(View.GONE);
					activity.findViewById(R.id.pull_refresh_list).setVisibility(
							View.VISIBLE);
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// Each tab button recolours both tab backgrounds, sets isWfh, resets to page 1 and clears
		// the list before querying its own type.
		case R.id.btn_left:
			activity.findViewById(R.id.wfh_back).setBackgroundColor(
					ThemeColors.colorSelected);
			activity.findViewById(R.id.yfh_back).setBackgroundColor(
					ThemeColors.colorUnselected);

			isWfh = true;
			page = 1;
			list.clear();
			if (adapter != null)
				adapter.notifyDataSetChanged();
			new QueryData(1, this).getData();
			break;
		case R.id.btn_right:
			activity.findViewById(R.id.wfh_back).setBackgroundColor(
					ThemeColors.colorUnselected);
			activity.findViewById(R.id.yfh_back).setBackgroundColor(
					ThemeColors.colorSelected);

			isWfh = false;
			page = 1;
			list.clear();
			if (adapter != null)
				adapter.notifyDataSetChanged();
			new QueryData(2, this).getData();
			break;
		}
	}

}
