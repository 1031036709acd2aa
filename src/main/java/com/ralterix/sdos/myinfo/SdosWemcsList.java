/*
 * Lists the user's unfinished tests in a ListView. initBaseData sends request 1, getData answers
 * it by asking DataLogic for unfinished tests with the inherited token, and onSuccess builds a
 * fresh ReportOrderAdapter around the returned list. Every resume after the first fetches again,
 * so returning to this screen refreshes the list.
 */
package com.ralterix.sdos.myinfo;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.ReportOrderAdapter;
import callback.DataCallback;
import theme.ThemeColors;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.EmzdInfo;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.util.ArrayList;
import java.util.List;

/**
 * 未完成测试
 */
public class SdosWemcsList extends BaseActivity implements DataCallback {

	ReportOrderAdapter adapter = null;
	private ListView mLvYh;
	private List<EmzdInfo> wsylist = new ArrayList<EmzdInfo>();
	/**
	 * Lets the first onResume skip fetching, since initBaseData already sends the first request.
	 */
	private boolean isFirst = true;

	@Override
	public void initControlUI() {
		setContentView(R.layout.payment_order);
		setTitle("未完成的测试");
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_back).setOnClickListener(this);// 返回键
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isFirst) {
			new QueryData(1, SdosWemcsList.this).getData();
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
		// The ListView is looked up before the request so onSuccess has a view to fill.
		new QueryData(1, SdosWemcsList.this).getData();
	}

	@Override
	public Object getData(int what) {
		Object rst = null;
		switch (what) {
		case 1:
			// Only request id 1 is answered; any other id returns null.
			rst = DataLogic.getInstance().getTinnitusForUnfinished(token);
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
			// The previous list, which the current adapter still holds as its items, is emptied
			// before the field points to the new result.
			wsylist.clear();
			wsylist = (List<EmzdInfo>) value;
			// Each result gets a new adapter rather than updating the old one, so the list is
			// rebuilt from the new data every time.
			ReportOrderAdapter orderAdapter = new ReportOrderAdapter();
			orderAdapter.context = this;
			orderAdapter.items = wsylist;
			orderAdapter.inflater = LayoutInflater.from(this);
			adapter = orderAdapter;
			mLvYh.setAdapter(adapter);
			// The first empty result adds a hidden TextView to the ListView's parent, and
			// setEmptyView makes the list show it while it has no items.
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
