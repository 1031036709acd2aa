/*
 * Lists recommended users for the start and end bounds carried by the launching intent. onCreate
 * reads the bounds and the cached token, attaches a UserListAdapter backed by an empty list, then
 * starts one QueryData request of type 1. getData maps that type to DataLogic.getRecommendUser.
 * onSuccess either shows the returned ConfigCache list or replaces it with the empty-state text.
 */
package com.ralterix.sdos.doctor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import adapter.UserListAdapter;
import callback.DataCallback;
import app.display.ConfigCache;

import com.ralterix.sdos.R;
import com.ralterix.sdos.newstyleview.activity.BaseFragmentActivity;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐用户数据统计->推荐用户详情列表
 * 
 * 
 */
public class RecommonUserDetailsActivity extends BaseFragmentActivity
		implements View.OnClickListener, DataCallback {

	private TextView tvTitle, tvEmpty;
	private ImageView ivBack;
	private ListView mListView;
	/**
	 * These empty defaults are overwritten in onCreate by the intent extras, which are null if the
	 * launcher did not set them.
	 */
	private String startTime="";
	private String endTime="";
	private List<ConfigCache> mData;
	private UserListAdapter mAdapter;
	private String token;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommon_user_details);
		tvEmpty = (TextView) findViewById(R.id.tv_empty);
		mListView = (ListView) findViewById(R.id.lv_list);
		tvTitle = (TextView) findViewById(R.id.title_layout_name);
		ivBack = (ImageView) findViewById(R.id.title_layout_back);
		startTime = getIntent().getStringExtra("startTime");
		endTime = getIntent().getStringExtra("endTime");
		SharedPreferences sp = getSharedPreferences("sdosCache",
				Context.MODE_PRIVATE);
		token = sp.getString("token", "");
		
		ivBack.setVisibility(View.VISIBLE);
		tvTitle.setText("用户列表");
		ivBack.setOnClickListener(this);
		// The adapter gets its list and inflater by direct field assignment, before it is attached
		// to the ListView.
		mData = new ArrayList<>();
		mAdapter = new UserListAdapter();
		mAdapter.mData = mData;
		mAdapter.mInflater = LayoutInflater.from(this);
		mListView.setAdapter(mAdapter);
		new QueryData(1,this).getData();
	}
	

	/**
	 * The base class's onClick runs first. Then the back arrow finishes this screen.
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		int i = view.getId();
		if (i == R.id.title_layout_back) {
			finish();

		}
	}

	@Override
	public Object getData(int type) {
		switch (type) {
		case 1:
			return DataLogic.getInstance().getRecommendUser(token,startTime ,
					endTime);
		default:
			break;
		}
		return null;
	}

	@Override
	public void onSuccess(int type, Object result) {
		switch (type) {
		case 1:
			// The unchecked cast expects a List of ConfigCache. A non-empty result replaces both
			// the activity's and the adapter's list reference instead of copying into the list
			// made in onCreate.
			mData = (List<ConfigCache>)result;
			if (mData!=null && mData.size()>0) {
				mListView.setVisibility(View.VISIBLE);
				tvEmpty.setVisibility(View.GONE);
				mAdapter.mData = mData;
				mAdapter.notifyDataSetChanged();
			}else{
				mListView.setVisibility(View.GONE);
				tvEmpty.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}


	@Override
	public void initControlUI() {
		
	}


	@Override
	public void initBaseData() {
		
	}

}
