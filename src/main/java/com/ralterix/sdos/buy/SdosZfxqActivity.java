/*
 * Shows the payment-result screen, with its message and visible buttons chosen by the Intent's
 * type ("0" to "3") and price. Most button presses set the shared static flags BaseActivity.frtype
 * and BaseActivity.isHy and then call ToastUtil.closeAll(). Type "3" also sets frtype to "3" on
 * entry, which changes what the retry button does. Back key presses skip the default Activity
 * handling.
 */
package com.ralterix.sdos.buy;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.myinfo.SdosDdActivity;
import com.ralterix.sdos.myinfo.SdosKfzzList;

import util.ToastUtil;

public class SdosZfxqActivity extends BaseActivity{
	private String type;
	private String orderid;

	@Override
	public void initControlUI() {
		setContentView(R.layout.activity_sdos_zfxq);
		setTitle("支付详情");
		
	}

	@Override
	public void initBaseData() {
		findViewById(R.id.sdos_img_left).setOnClickListener(this);
		findViewById(R.id.sdos_img_left).setVisibility(View.VISIBLE);	
		findViewById(R.id.sdos_qrzf_btn_sy).setOnClickListener(this);
		findViewById(R.id.sdos_zfxq_btnagain).setOnClickListener(this);
		findViewById(R.id.ks_qry_dialog_btn_cancel).setOnClickListener(this);
		findViewById(R.id.sdos_zfxq_z).setOnClickListener(this);
		String price=getIntent().getStringExtra("price");
		type=getIntent().getStringExtra("type");
		orderid=getIntent().getStringExtra("orderid");
		
		if ("0".equals(type)) {
			((TextView)findViewById(R.id.sdos_zfxq_tv_msg)).setText("您已成功支付会员购买费用"+price+"元");
			((TextView)findViewById(R.id.sdos_zfxq_tv)).setText("您已成为耳鸣学员，已经可以去做耳鸣在线测评测试。建议您先去购买音乐，才可享受音乐套餐服务。");
		}else if ("1".equals(type)) {
			((TextView)findViewById(R.id.sdos_zfxq_tv_msg)).setText("您已成功支付音乐定制套餐购买费用"+price+"元");

			((TextView)findViewById(R.id.sdos_zfxq_tv)).setText("您已经可以去做耳鸣在线测评，享受音乐套餐服务。");
			// Types other than "0" hide the cancel button, so it can only be pressed on the
			// type-"0" screen.
			findViewById(R.id.ks_qry_dialog_btn_cancel).setVisibility(View.GONE);
		
		} else if ("2".equals(type)) {
			((TextView)findViewById(R.id.sdos_zfxq_tv_msg)).setText("您已成功支付配套商品购买费用"+price+"元");

			findViewById(R.id.sdos_zfxq_tv).setVisibility(View.GONE);
			findViewById(R.id.ks_qry_dialog_btn_cancel).setVisibility(View.GONE);
			findViewById(R.id.sdos_zfxq_btnagain).setVisibility(View.GONE);
		
		} else if ("3".equals(type)) {
			BaseActivity.frtype="3";
			((TextView)findViewById(R.id.sdos_zfxq_btnagain)).setText("耳鸣回访测试");
			((TextView)findViewById(R.id.sdos_zfxq_tv_msg)).setText("您已成功支付随访服务套餐购买费用"+price+"元");
			((TextView)findViewById(R.id.sdos_zfxq_tv)).setText("您已经可以去做耳鸣随访测试，享受耳鸣随访管理服务。");
			findViewById(R.id.ks_qry_dialog_btn_cancel).setVisibility(View.GONE);
			findViewById(R.id.sdos_zfxq_ly_sf).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sdos_img_left) {
			// For type "3" the left button just finishes this screen. Otherwise it resets frtype
			// to "1" before calling closeAll.
			if ("3".equals(type)) {
				finish();
			}else{
			    BaseActivity.frtype="1";
				ToastUtil.closeAll();
			}
		} else if (v.getId() == R.id.sdos_qrzf_btn_sy) {
			BaseActivity.frtype="1";
			BaseActivity.isHy=true;
			ToastUtil.closeAll();
		}else if (v.getId() == R.id.sdos_zfxq_btnagain) {
			// frtype is "3" when it was set on entry for type "3" or by the cancel button. In that
			// case this button opens SdosKfzzList; otherwise it sets isHy and frtype "2".
			if(BaseActivity.frtype!=null&&BaseActivity.frtype.equals("3")){
				startActivity(new Intent(SdosZfxqActivity.this,
						SdosKfzzList.class));
				ToastUtil.closeAll();
			}else{
			BaseActivity.isHy=true;
			BaseActivity.frtype="2";
			ToastUtil.closeAll();}
		}else if (v.getId() == R.id.ks_qry_dialog_btn_cancel) {
			BaseActivity.frtype="3";
			ToastUtil.closeAll();
		}else if (v.getId() == R.id.sdos_zfxq_z) {
			ToastUtil.closeAll();
			Intent intent=new Intent();
		    // The order id from the launching Intent is passed straight on to SdosDdActivity.
		    intent.putExtra("orderid", orderid);
			intent.setClass(SdosZfxqActivity.this, SdosDdActivity.class);
			startActivity(intent);
	      
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so the default Activity back handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		} else
			return super.onKeyDown(keyCode, event);

	}


}
