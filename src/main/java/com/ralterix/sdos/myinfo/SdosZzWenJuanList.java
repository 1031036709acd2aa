/*
 * Lists a user's unfinished surveys for the order id passed in the starting intent under orderid.
 * Each response replaces mlist with the returned data and builds a new SurveyTrackListAdapter
 * labelled with that order id. A failed result shows the server's message as a toast. onResume
 * reloads on every return after the first, because initControlUI sends the first load.
 */
package com.ralterix.sdos.myinfo;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.SurveyTrackListAdapter;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.bean.MySurvey;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import callback.DataCallback;
import theme.ThemeColors;
import util.ToastUtil;

import java.util.ArrayList;

/**
 * 查看
 *
 */
public class SdosZzWenJuanList extends BaseActivity implements DataCallback,
		View.OnClickListener {

	ListView listview = null;
	SurveyTrackListAdapter adapter = null;
	ArrayList<MySurvey> mlist = new ArrayList<MySurvey>();

	// 是否是首次进入本页面
	private boolean isFirst=true;

	@Override
	public Object getData(int requestCode) {
		String orderId = getIntent().getStringExtra("orderid");
		// The order id is read from the intent on every request, so reloads use the same order.
		return DataLogic.getInstance().getMySurveyForUnfinished(token, orderId);
	}

	@Override
	public void initControlUI() {
		setContentView(R.layout.sdos_zzwj_list);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		setTitle("我的追踪测试");
		new QueryData(1, this).getData();
		listview = (ListView) findViewById(R.id.consult_list);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_back) {
			finish();
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		JsonVOM vom = (JsonVOM) result;
		if (vom.getResult()) {
			// mlist is replaced, not filled, so the list that onResume clears is the one from the
			// previous response.
			this.mlist = (ArrayList<MySurvey>) vom.getData();
			String orderId = getIntent().getStringExtra("orderid");
			adapter = new SurveyTrackListAdapter();
			adapter.context = SdosZzWenJuanList.this;
			adapter.items = this.mlist;
			adapter.label = orderId;
			adapter.inflater = LayoutInflater.from(SdosZzWenJuanList.this);
			listview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// The empty view is added only once: after the first empty response the ListView
			// already has one, and later empty responses reuse it. It starts GONE, and
			// setEmptyView lets the ListView show it while the adapter is empty.
			if (this.mlist.size() == 0 && listview.getEmptyView() == null) {
				TextView tv = new TextView(this);
				tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				tv.setText("暂无数据");
				tv.setTextSize(25f);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(ThemeColors.emptyTextColor);
				tv.setVisibility(View.GONE);
				((ViewGroup) listview.getParent()).addView(tv);
				listview.setEmptyView(tv);
			}
		} else
			ToastUtil.showToast(vom.getMsg());
	}

	@Override
	public void onResume() {
		super.onResume();
		// The first onResume follows initControlUI's load, so it only clears isFirst. Later ones,
		// such as after returning from another screen, clear the list and fetch it again.
		if (!isFirst) {
			this.mlist.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			new QueryData(1, this).getData();
		} else {
			isFirst = false;
		}
	}

	@Override
	public void initBaseData() {
	}

}
