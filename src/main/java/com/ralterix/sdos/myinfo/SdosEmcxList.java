/*
 * Shows the ear and result of each tinnitus sound matching entry for an order, and decides whether
 * the user may re-enter the diagnosis flow. initControlUI reads orderid from the intent,
 * initBaseData sends request 1, and later resumes send it again. The request type given to
 * QueryData selects the branch in both getData and onSuccess. Request 1 fills the list, and
 * request 2 asks the server whether the report can still be edited before SdosZhenDuanMain is
 * opened with type "1".
 */
package com.ralterix.sdos.myinfo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import callback.DataCallback;
import util.ToastUtil;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.EmcsInfo;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;
import com.ralterix.sdos.zhenduan.SdosZhenDuanMain;

import java.util.ArrayList;
import java.util.List;

/**
 * 耳鸣音匹配测试列表
 */
public class SdosEmcxList extends BaseActivity implements DataCallback{


	private String orderid;
	/**
	 * The first onResume sets this to false, so only later resumes reload; the first load comes
	 * from initBaseData.
	 */
	private boolean isFirst=true;
	
	
	@Override
	public Object getData(int type) {
		if(type==1){
			return DataLogic.getInstance().getTinnitusMatchingList(token,orderid);
		}else if(type==2){
			return DataLogic.getInstance().checkForReport(token,orderid);
		}		
		return null;
	}

	@Override
	public void initBaseData() {
		new QueryData(1, this).getData(); 
	}

	@Override
	public void initControlUI() {
		setContentView(R.layout.ear_emcx_list);
		setTitle("耳鸣音匹配测试");
		findViewById(R.id.back_head).setVisibility(View.VISIBLE);
		findViewById(R.id.back_head).setOnClickListener(this);
		orderid=getIntent().getStringExtra("orderid");
		findViewById(R.id.text).setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		Intent off=null;
		if(v.getId()==R.id.back_head){
			finish();
		}else if(v.getId()==R.id.text){
			// An empty orderid, which SdosEreportList passes, skips the server check and opens the
			// diagnosis screen at once; any other value is checked with request 2 first.
			if(!"".equals(orderid)){
				new QueryData(2,this).getData();
			}else{
				off=new Intent();
				off.putExtra("orderid", orderid);
				off.putExtra("type", "1");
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
			new QueryData(1, this).getData(); 
		}else{
			isFirst=false;
		}
	}
	
	@Override
	public void onSuccess(int type, Object data) {
		if(type==1){
			List<EmcsInfo> infos = (ArrayList<EmcsInfo>) data;
			LinearLayout pl = (LinearLayout) findViewById(R.id.emcx_pl);
			// Cleared first so that a reload on resume replaces the rows instead of adding to
			// them.
			pl.removeAllViews();
			if(infos.size()>0){
				for (int i = 0; i < infos.size(); i++) {
					LinearLayout il = (LinearLayout) LayoutInflater.from(
							SdosEmcxList.this).inflate(R.layout.ear_emcx_item, null);
					String ear="";
					EmcsInfo info = infos.get(i);
					// Ear codes other than left, right or both leave the label blank.
					if("left".equals(info.getEar())){
						ear="左耳";
					}else if("right".equals(info.getEar())){
						ear="右耳";
					}else if("both".equals(info.getEar())){
						ear="双耳";
					}
					((TextView) il.findViewById(R.id.lable)).setText(ear);
					((TextView) il.findViewById(R.id.cont)).setText("0".equals(info.getIsMatching())? info.getTinnType():info.getDesc());
					pl.addView(il);
				}
			}
		}else if(type==2){
			// true means the report may still be changed, so the diagnosis screen opens; false
			// only shows a toast.
			boolean edit=(Boolean)data;
			if(edit){
				Intent off=new Intent();
				off.putExtra("orderid", orderid);
				off.putExtra("type", "1");
				off.setClass(this, SdosZhenDuanMain.class);
				startActivity(off);
			}else{
				ToastUtil.show("您的耳鸣在线测评已经完成，不能再修改!");
			}
		}
		
	}
}
