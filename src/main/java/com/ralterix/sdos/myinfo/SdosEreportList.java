/*
 * Shows the user's tinnitus report orders and picks one of three layouts, depending on whether
 * orders exist and whether the user has member service. initBaseData attaches an adapter and sends
 * request 2 first. Its reply stores isMemberService and only then sends request 1, so the member
 * flag is known when the order list is handled. The et_1 to et_3 buttons open the matching,
 * hearing test and impact survey screens with an empty orderid, which those screens treat as
 * direct entry into diagnosis.
 */
package com.ralterix.sdos.myinfo;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import app.adapter.ExpertOrderAdapter;
import callback.DataCallback;
import util.ToastUtil;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.DdInfo;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.util.ArrayList;

/**
 * 我的耳鸣报告
 */
public class SdosEreportList extends BaseActivity implements DataCallback {

	private boolean isMemberService;
	ListView listview = null;
	ExpertOrderAdapter adapter = null;
	ArrayList<DdInfo> ddlist = new ArrayList<DdInfo>();
	/**
	 * 0 means no orders and no membership, 1 means no orders but a member, and 2 means orders
	 * exist; it is set only in the request 1 reply.
	 */
	private int status;

	@Override
	public Object getData(int type) {
		if(type==1){
			return DataLogic.getInstance().getOrderListForMyReport(token);
		}
		// Any type other than 1, which here is request 2, asks for member status.
		return DataLogic.getInstance().isMemberService(token);
	}

	@Override
	public void initBaseData() {
		listview = (ListView) findViewById(R.id.listview);
		adapter = new ExpertOrderAdapter(this, ddlist);

		findViewById(R.id.list_bottom_home).setOnClickListener(this);
		findViewById(R.id.list_bottom_back).setOnClickListener(this);
		listview.setAdapter(adapter);

		new QueryData(2, this).getData();
	}

	@Override
	public void initControlUI() {
		setContentView(R.layout.ear_reportlist);
		setTitle("我的耳鸣报告");
		findViewById(R.id.back_head).setVisibility(View.VISIBLE);
		findViewById(R.id.back_head).setOnClickListener(this);

		findViewById(R.id.et_1).setOnClickListener(this);
		findViewById(R.id.et_2).setOnClickListener(this);
		findViewById(R.id.et_3).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent off = new Intent();
		if (v.getId() == R.id.back_head) {
			finish();
		} else if (v.getId() == R.id.list_bottom_home) {
			finish();
			// Both the bottom home and back buttons set frtype to "3" before jumping home.
			frtype = "3";
			ToastUtil.jumpToHome();
		} else if (v.getId() == R.id.list_bottom_back) {
			finish();
			frtype = "3";
			ToastUtil.jumpToHome();
		} else if (v.getId() == R.id.et_1) {
			off.putExtra("orderid", "");
			off.setClass(this, SdosEmcxList.class);
			startActivity(off);
		} else if (v.getId() == R.id.et_2) {
			off=new Intent();
			off.putExtra("orderid", "");
			off.setClass(this, SdosEmtlcs.class);
			startActivity(off);
		} else if (v.getId() == R.id.et_3) {
			off=new Intent();
			off.putExtra("orderid", "");
			off.setClass(this, SdosErPgList.class);
			startActivity(off);
		}
	}
	@Override
	public void onSuccess(int type, Object data) {
		if(type==1){
			ArrayList<DdInfo> infos = (ArrayList<DdInfo>) data;
			if (infos != null) {
				for (DdInfo info : infos) {
					// Rows are appended to ddlist, which is never cleared, so each request 1 reply
					// adds to the rows already there.
					ddlist.add(info);
				}
				// Status 2 keeps the list visible. A member who has at least one report also gets an
				// extra entry with an empty id.
				if(infos.size()>0){
					status=2;
					if(isMemberService){
						DdInfo info=new DdInfo();
						info.setId("");
						info.setName("耳鸣学员");
						ddlist.add(info);
					}
				}
			}

			// A new adapter over ddlist replaces the one set in initBaseData.
			adapter = new ExpertOrderAdapter(SdosEreportList.this, ddlist);
			listview.setAdapter(adapter);
			if(infos==null||infos.size()==0){
				if(isMemberService){
					status=1;
				}else{
					status=0;
				}
			}
			// Status 1 shows doctorL and status 0 shows reportL; each hides both the list and
			// emptyList.
			if(1==status){
				listview.setVisibility(View.GONE); 
				findViewById(R.id.emptyList).setVisibility(View.GONE);
				findViewById(R.id.doctorL).setVisibility(View.VISIBLE); 
			}else if(status==0){
				listview.setVisibility(View.GONE); 
				findViewById(R.id.emptyList).setVisibility(View.GONE);
				findViewById(R.id.reportL).setVisibility(View.VISIBLE);
			}
		}else if(type==2){
			// Stored before request 1 is sent, so the member row and status both use it.
			isMemberService=(Boolean)data;
			new QueryData(1, this).getData();
		}		
	}
}
