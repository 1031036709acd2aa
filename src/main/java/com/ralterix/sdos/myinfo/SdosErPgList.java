/*
 * Lists the tinnitus impact survey entries for an order in a ListView. The text button checks
 * whether the order may still be edited before opening SdosZhenDuanMain with type "3".
 * initControlUI sends request 1 itself and initBaseData does nothing, so the list loads once at
 * start and again on each later resume. Each successful request 1 builds a new SurveyAdapter over
 * the returned list; a failed result shows the server message instead.
 */
package com.ralterix.sdos.myinfo;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.SurveyAdapter;
import callback.DataCallback;
import theme.ThemeColors;
import util.ToastUtil;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.bean.MySurvey;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;
import com.ralterix.sdos.zhenduan.SdosZhenDuanMain;

import java.util.ArrayList;

/**
 * 耳鸣影响评估界面列表
 */
public class SdosErPgList extends BaseActivity implements DataCallback,
		View.OnClickListener {
	
	ListView listview = null;
	SurveyAdapter adapter = null;
	/**
	 * Replaced by the server list on every successful request 1; the new adapter is given this
	 * same list object.
	 */
	ArrayList<MySurvey> mlist = new ArrayList<MySurvey>();
	private String orderid;
	private boolean isFirst=true;
	
	@Override
	public Object getData(int type) {
		if(type==1){
			// Reads orderid from the intent again; the orderid field holds the same extra.
			return DataLogic.getInstance().getTinnitusAssessList(
					token,getIntent().getStringExtra("orderid"));
		}else if(type==2){
			return DataLogic.getInstance().checkForReport(token, getIntent().getStringExtra("orderid"));
		}

		return null;
	}

	@Override
	public void initBaseData() {
		
	}

	@Override
	public void initControlUI() {
		setContentView(R.layout.medical_view);
		findViewById(R.id.back_head).setOnClickListener(this);
		findViewById(R.id.back_head).setVisibility(View.VISIBLE);
		findViewById(R.id.text).setOnClickListener(this);
		findViewById(R.id.text).setVisibility(View.VISIBLE);
		setTitle("耳鸣影响评估");
		orderid=getIntent().getStringExtra("orderid");
		new QueryData(1, this).getData();
		listview = (ListView) findViewById(R.id.listview);

	}

	@Override
	public void onClick(View v) {
		Intent off = null;
		if (v.getId() == R.id.back_head) {
			finish();
		}else if(v.getId()==R.id.text){
			// An empty orderid opens the diagnosis screen directly; any other value is checked
			// with request 2 first.
			if(!"".equals(orderid)){
				new QueryData(2,this).getData();
			}else{
				off = new Intent();
				off.putExtra("orderid", getIntent().getStringExtra("orderid"));
				off.putExtra("type", "3");
				off.setClass(this, SdosZhenDuanMain.class);
				startActivity(off);
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		//如果不是第一次进入，则去重新请求数据。
		if(!isFirst){
			// onSuccess replaces mlist with the server list anyway. A fresh list here leaves the
			// adapter's current rows in place while the reload runs.
			mlist = new ArrayList<MySurvey>();
			new QueryData(1, this).getData();
		}else{
			isFirst=false;
		}
	}

	@Override
	public void onSuccess(int type, Object data) {
	if(type==1){
		JsonVOM vo = (JsonVOM) data;
		if (vo.getResult()) {
			mlist = (ArrayList<MySurvey>) vo.getData();
			adapter = new SurveyAdapter();
			adapter.surveys = mlist;
			adapter.inflater = LayoutInflater.from(this);
			listview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// getEmptyView stays non-null after the first empty result, so the label is added to
			// the list's parent only once. It starts GONE, and the ListView shows it while the
			// adapter is empty.
			if (mlist.size() == 0 && listview.getEmptyView() == null) {
				TextView text = new TextView(this);
				text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				text.setText("暂无数据");
				text.setTextSize(20);
				text.setGravity(Gravity.CENTER);
				text.setTextColor(ThemeColors.emptyTextColor);
				text.setVisibility(View.GONE);
				((ViewGroup) listview.getParent()).addView(text);
				listview.setEmptyView(text);
			}
		} else {
			// On a false result the current list and adapter stay as they were.
			ToastUtil.show(vo.getMsg());
		}
	}else if(type==2){
		boolean edit=(Boolean)data;
		// true means the order may still be edited; false only shows a toast.
		if(edit){
			Intent off=new Intent();
			off.putExtra("orderid", getIntent().getStringExtra("orderid"));
			off.putExtra("type", "3");
			off.setClass(this, SdosZhenDuanMain.class);
			startActivity(off);
		}else{
			ToastUtil.show("您的耳鸣在线测评已经完成，不能再修改!");
		}
	}
	}
}
