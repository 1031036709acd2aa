/*
 * Lists the user's unfinished follow-up questionnaires, fetched through request 1 from DataLogic
 * with the inherited token. onSuccess wraps the returned list in a new HfwjOrderAdapter each time
 * and sets it on the ListView. The first onResume is skipped because initBaseData already fetched;
 * each later resume fetches again.
 */
package com.ralterix.sdos.myinfo;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.HfwjOrderAdapter;
import callback.DataCallback;
import theme.ThemeColors;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.HfwjInfo;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.util.ArrayList;
import java.util.List;

/**
 * 未完成回访问卷
 */
public class SdosWhfwjList extends BaseActivity implements DataCallback {

	HfwjOrderAdapter adapter = null;
	private ListView mLvYh;
	private List<HfwjInfo> wsylist = new ArrayList<HfwjInfo>();
	/**
	 * True until the first onResume, which only clears it instead of fetching.
	 */
	private boolean isFirst = true;

	@Override
	public void initControlUI() {
		setContentView(R.layout.payment_order);
		setTitle("未完成的回访问卷");
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_back).setOnClickListener(this);// 返回键
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isFirst) {
			// A new list replaces the field before the query returns, so the current adapter keeps
			// its rows until onSuccess installs a new one.
			wsylist = new ArrayList<HfwjInfo>();
			new QueryData(1, SdosWhfwjList.this).getData();
		} else {
			isFirst = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void initBaseData() {
		mLvYh = (ListView) this.findViewById(R.id.lv_ol);
		// mLvYh must be looked up before the request is sent so onSuccess has a list to fill.
		new QueryData(1, SdosWhfwjList.this).getData();
	}

	@Override
	public Object getData(int what) {
		Object rst = null;
		switch (what) {
		case 1:
			// Request ids other than 1 return null.
			rst = DataLogic.getInstance().getMySurveyListForUn(token);
			break;
		default:
			break;
		}
		return rst;

	}

	@Override
	public void onSuccess(int what, Object value) {
		switch (what) {
		case 1:
			// The old list is not cleared here; the field simply points to the new result, which
			// becomes the new adapter's items.
			wsylist = (List<HfwjInfo>) value;
			HfwjOrderAdapter orderAdapter = new HfwjOrderAdapter();
			orderAdapter.context = this;
			orderAdapter.items = wsylist;
			orderAdapter.inflater = LayoutInflater.from(this);
			adapter = orderAdapter;
			mLvYh.setAdapter(adapter);
			// On the first empty result a hidden TextView is added to the parent and set as the
			// ListView's empty view; later results reuse it.
			if (wsylist.size() == 0 && mLvYh.getEmptyView() == null) {
				TextView tv = new TextView(this);
				tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
				tv.setText("暂无数据");
				tv.setTextSize(25);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(ThemeColors.defaultTextColor);
				tv.setVisibility(View.GONE);
				((ViewGroup) mLvYh.getParent()).addView(tv);
				mLvYh.setEmptyView(tv);
			}
			break;
		default:
			break;
		}

	}
}
