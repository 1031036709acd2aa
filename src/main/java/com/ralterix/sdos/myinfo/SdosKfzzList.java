/*
 * Lists the user's orders for tracking. initBaseData binds an OrderSummaryAdapter over ddlist and
 * starts query 1; onSuccess appends the fetched orders, binds a new adapter over the same list,
 * and, if the list is still empty, attaches an empty view so the ListView has something to show in
 * place of rows.
 */
package com.ralterix.sdos.myinfo;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.OrderSummaryAdapter;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.DdInfo;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import callback.DataCallback;
import theme.ThemeColors;

import java.util.ArrayList;

public class SdosKfzzList extends BaseActivity implements DataCallback {
	ListView listview = null;
	OrderSummaryAdapter adapter = null;
	/**
	 * Backing list shared by every adapter this screen creates; results are appended, never
	 * cleared.
	 */
	ArrayList<DdInfo> ddlist = new ArrayList<DdInfo>();

	public Object getData(int type) {
		// Ignores the type, so any query number fetches the same order list.
		return DataLogic.getInstance().getOrderListForMyTracking(token);
	}

	public void initBaseData() {
		listview = (ListView) findViewById(R.id.listview);

		adapter = new OrderSummaryAdapter(this, ddlist);
		listview.setAdapter(adapter);
		new QueryData(1, this).getData();
	}

	public void initControlUI() {
		setContentView(R.layout.activity_kfzz);
		this.setTitle("我的训练追踪");

		this.findViewById(R.id.top_btn_return).setVisibility(View.VISIBLE);
		this.findViewById(R.id.top_btn_return).setOnClickListener(this);

	}

	public void onClick(View v) {
		if (v.getId() == R.id.top_btn_return) {
			finish();
		}
	}

	public void onSuccess(int type, Object obj) {
		if (type == 1) {
			ArrayList<DdInfo> list = (ArrayList<DdInfo>) obj;
			// A null result leaves the list and adapter untouched and adds no empty view.
			if (list != null) {
				for (DdInfo d : list) {
					ddlist.add(d);
				}

				// A fresh adapter is set in place of notifying the old one, which has the same
				// effect since both wrap ddlist.
				adapter = new OrderSummaryAdapter(this, ddlist);
				listview.setAdapter(adapter);
				// The empty view is made only when no orders exist after this result.
				if (ddlist.size() == 0) {
					TextView nullview = new TextView(this);
					nullview.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT));
					nullview.setText("");
					nullview.setTextSize(25);
					nullview.setGravity(Gravity.CENTER);
					nullview.setTextColor(ThemeColors.defaultTextColor);
					// Starting it as GONE is safe because setEmptyView lets the ListView itself
					// switch the view on while the adapter has no rows.
					nullview.setVisibility(View.GONE);
					((ViewGroup) (listview.getParent())).addView(nullview);
					// The view was first added to the ListView's parent, since the ListView only
					// toggles an empty view's visibility and does not place it in the layout.
					listview.setEmptyView(nullview);
				}
			}
		}
	}

}
