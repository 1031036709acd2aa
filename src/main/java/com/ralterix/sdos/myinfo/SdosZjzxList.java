/*
 * Shows a pageable grid of doctors with a search box. Loads are started through QueryData with
 * request code 1. getData builds the request for the current page and rows, and onSuccess appends
 * what comes back to list, the same list DoctorAdapter draws. Search and pull-down reset page to 1
 * and clear list before loading, and pull-up moves to the next page. The helper listeners reach
 * these fields through the static accessors.
 */
package com.ralterix.sdos.myinfo;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import app.adapter.DoctorAdapter;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.DoctorInfo;
import com.ralterix.sdos.pulldownlist.PullToRefreshGridView;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import callback.DataCallback;
import ui.pulltorefresh.RefreshMode;
import theme.ThemeColors;

import java.util.ArrayList;
import java.util.List;

public class SdosZjzxList extends BaseActivity implements DataCallback{
	
	private PullToRefreshGridView mPullRefreshGridView;
	private GridView mGridView;
	private DoctorAdapter adapter;
	private List<DoctorInfo> list = new ArrayList<DoctorInfo>();
	private EditText mEtSearch;
	/**
	 * isFirst stays true until the first response arrives; until then getData sends an empty
	 * doctor name instead of reading the search box.
	 */
	private boolean isFirst = true;
	private int page = 1;
	/**
	 * Each request asks for 10 doctors of the current page, and page starts at 1.
	 */
	private int rows = 10;

	// Accessors used by SearchEditorActionListener
	public static List<DoctorInfo> getList(SdosZjzxList activity) {
		return activity.list;
	}

	public static int getPage(SdosZjzxList activity) {
		return activity.page;
	}

	public static void setPage(SdosZjzxList activity, int page) {
		activity.page = page;
	}

	@Override
	public Object getData(int requestCode) {
		String doctorName = null;
		if (!isFirst) {
			doctorName = mEtSearch.getText().toString();
		}
		return DataLogic.getInstance()
				.getDoctorList(token, doctorName == null ? "" : doctorName, page, rows);
	}

	@Override
	public void initBaseData() {
		mEtSearch = (EditText) findViewById(R.id.et_search);
		// Pressing the keyboard's search action restarts the list at page 1 with the typed name.
		mEtSearch.setOnEditorActionListener(new SearchEditorActionListener(this));
	}

	@Override
	public void initControlUI() {
		setContentView(R.layout.sdos_zjzx_list);
		setTitle("专家咨询");
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_back).setOnClickListener(this);
		mPullRefreshGridView = findViewById(R.id.mPullRefreshGridView);
		mGridView = mPullRefreshGridView.getRefreshableView();
		// TimePickerListener is the pull listener here: pulling down reloads page 1, and pulling
		// up fetches the next page.
		mPullRefreshGridView.setOnRefreshListener(new TimePickerListener(this));
		adapter = new DoctorAdapter();
		adapter.context = this;
		// The adapter holds this same list object, so new rows appear by appending to list and
		// calling notifyDataSetChanged; reassigning list would detach it from the grid.
		adapter.items = list;
		adapter.inflater = LayoutInflater.from(this);
		mGridView.setAdapter(adapter);
		// First load, sent while isFirst is still true, so no search text is used.
		new QueryData(1, this).getData();
		mGridView.setOnItemClickListener(new EmptyItemClickListener());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_back) {
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The title names the mode a tap switches to: with BOTH active it offers pull-down only.
		menu.add(0, 0, 0, mPullRefreshGridView.getMode() == RefreshMode.BOTH
				? "Change to MODE_PULL_DOWN"
				: "Change to MODE_PULL_BOTH");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(0);
		item.setTitle(mPullRefreshGridView.getMode() == RefreshMode.BOTH
				? "Change to MODE_PULL_FROM_START"
				: "Change to MODE_PULL_BOTH");

		return super.onPrepareOptionsMenu(menu);
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == 0) {
			// Switches between BOTH and PULL_FROM_START.
			mPullRefreshGridView
					.setMode(mPullRefreshGridView.getMode() == RefreshMode.BOTH
							? RefreshMode.PULL_FROM_START
							: RefreshMode.BOTH);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		List<DoctorInfo> templist= (List<DoctorInfo>) result;
		// Results are appended, not replaced, so loading page 2 adds up to 10 more doctors below
		// the first 10.
		for (DoctorInfo info : templist) {
			list.add(info);
		}
		isFirst = false;
		adapter.notifyDataSetChanged();
		if (mPullRefreshGridView.isRefreshing()) {
			mPullRefreshGridView.onRefreshComplete();
		}
		// The empty-state text is attached only when nothing has loaded at all. A new TextView is
		// made for each such response.
		if(list.size() == 0) {
			TextView tv = new TextView(SdosZjzxList.this);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(ThemeColors.contentTextColor);
			tv.setTextSize(20f);
			tv.setText("暂无专家信息");
			mPullRefreshGridView.setEmptyView(tv);
		}
	}
}
