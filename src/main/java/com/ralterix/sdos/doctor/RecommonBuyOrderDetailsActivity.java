/*
 * Lists solution orders for a time range. onCreate reads the startTime and endTime extras and the
 * cached token, connects an OrderListAdapter to an empty list and starts request 1. getData(1)
 * fetches the orders from DataLogic, and onSuccess gives the result to the adapter, showing either
 * the list or an empty-state text.
 */
package com.ralterix.sdos.doctor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import callback.DataCallback;
import app.orders.OrderListAdapter;

import com.ralterix.sdos.R;
import com.ralterix.sdos.bean.DdInfo;
import com.ralterix.sdos.newstyleview.activity.BaseFragmentActivity;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.util.ArrayList;
import java.util.List;

public class RecommonBuyOrderDetailsActivity extends BaseFragmentActivity implements android.view.View.OnClickListener, DataCallback{
	
	private String token;
	private List<DdInfo> mData;
	private ListView mListView;
	private TextView tvEmpty;

	private String startTime;
	private String endTime;
	
	private OrderListAdapter mAdapter;
	private TextView tvTitle;
	private ImageView ivBack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_recommon_buy_order_details);
		tvEmpty = findViewById(R.id.tv_empty);
		
		mListView = findViewById(R.id.listview);
		tvTitle = findViewById(R.id.tv_title);
		ivBack = findViewById(R.id.iv_back);
		
		// Either extra may be null; it is passed to DataLogic as given.
		startTime = getIntent().getStringExtra("startTime");
		endTime = getIntent().getStringExtra("endTime");
		
		token = getSharedPreferences("sdosCache", 0).getString("token", "");
		
		ivBack.setVisibility(View.VISIBLE);
		tvTitle.setText("订单列表");
		ivBack.setOnClickListener(this);
		
		
		mData = new ArrayList<DdInfo>();
		
		mAdapter = new OrderListAdapter();
		// The adapter's fields are set directly before setAdapter, since its constructor takes no
		// arguments.
		mAdapter.mDataList = mData;
		mAdapter.mInflater = LayoutInflater.from(this);
		mListView.setAdapter(mAdapter);
		
		//查询订单
		QueryData paramsCheckListOrder = new QueryData(1, this);
		paramsCheckListOrder.getData();
	}
	
	@Override
	public void initBaseData() {
		
	}

	@Override
	public void initControlUI() {
		
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; only the back icon is acted on here.
		super.onClick(v);
		if (v.getId() == R.id.iv_back) {
			finish();
		}
	}

	@Override
	public void onSuccess(int requestId, Object result) {
		if(requestId==1){
			// Zero orders or a null result hide the list and show tvEmpty; otherwise the list is
			// shown with the new data.
			mData = (List<DdInfo>) result;
			if (mData!=null&&mData.size()>0) {
				mListView.setVisibility(View.VISIBLE);
				tvEmpty.setVisibility(View.GONE);
				// The adapter gets the new list object before being told to redraw.
				mAdapter.mDataList = mData;
				mAdapter.notifyDataSetChanged();
			}else{
				mListView.setVisibility(View.GONE);
				tvEmpty.setVisibility(View.VISIBLE);
			}

		}
	}

	@Override
	public Object getData(int requestId) {
		if (requestId==1) {
			return DataLogic.getInstance().getSolutionOrders(this.token, startTime, endTime);
		}else {
			return null;
		}
	}

}
