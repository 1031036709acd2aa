/*
 * Shows the training history survey records for an order in a ListView, or a "暂无数据" label when
 * there are none. initControlUI reads orderid before initBaseData finds the list and sends the
 * single request. The reply is copied into miclist and handed to a SurveyRecordListAdapter.
 */
package com.ralterix.sdos.myinfo;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.SurveyRecordListAdapter;
import callback.DataCallback;
import theme.ThemeColors;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.KfhisInfo;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练历史记录列表
 */
public class SdosKfhisList extends BaseActivity implements DataCallback{


	private String orderid;
	ListView listview = null;
	SurveyRecordListAdapter adapter = null;
	ArrayList<KfhisInfo> miclist = new ArrayList<KfhisInfo>();
	
	@Override
	public Object getData(int type) {
		// Only one request type exists, so type is ignored; orderid has already been read by
		// initControlUI.
		return DataLogic.getInstance().getMySurveyListForHistory(token, orderid);
	}

	@Override
	public void initBaseData() {
		// Assigned before the request goes out, because onSuccess uses listview.
		listview = (ListView) findViewById(R.id.listview);
		new QueryData(1, this).getData();
	}

	@Override
	public void initControlUI() {
		setContentView(R.layout.ear_kfhis_list);
		setTitle("训练历史记录");
		findViewById(R.id.back_head).setVisibility(View.VISIBLE);
		findViewById(R.id.back_head).setOnClickListener(this);
		orderid=getIntent().getStringExtra("orderid");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_head) {
			finish();
		}
	}

	@Override
	public void onSuccess(int type, Object data) {
		if(type==1){
			List<KfhisInfo> infos = (ArrayList<KfhisInfo>) data;
			// Appended to miclist, which starts empty and is never cleared.
			for (KfhisInfo info : infos) {
				miclist.add(info);
			}
			// With no records no adapter is set. The label starts GONE, and the ListView shows it
			// as its empty view.
			if (miclist.size() == 0) {
				TextView text = new TextView(this);
				text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				text.setText("暂无数据");
				text.setTextSize(25);
				text.setGravity(Gravity.CENTER);
				text.setTextColor(ThemeColors.emptyTextColor);
				text.setVisibility(View.GONE);
				((ViewGroup) listview.getParent()).addView(text);
				listview.setEmptyView(text); 
			}else{
				adapter = new SurveyRecordListAdapter();
				adapter.context = this;
				adapter.items = miclist;
				adapter.inflater = LayoutInflater.from(this);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged(); 
			}			
		}
		
	}
}
