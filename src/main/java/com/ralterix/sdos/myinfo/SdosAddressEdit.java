/*
 * Form for adding a shipping address or editing one passed in. initControlUI reads the "addflag"
 * and "info" extras; in edit mode it fills the fields, keeps the address id in sid and takes
 * isDefault from the record. Pressing title_left_btn runs doCheck, which copies the field texts
 * into the member fields. Only after that does it start QueryData action 1, whose getData sends
 * those fields to editShAddress. On a true result the activity sets result code 10001 and
 * finishes.
 */
package com.ralterix.sdos.myinfo;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosSelectLocation;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.bean.ShAddress;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import callback.DataCallback;
import helper.EditTextUtils;
import theme.ThemeColors;
import util.ToastUtil;

public class SdosAddressEdit extends BaseActivity implements DataCallback{
	private String name;
	private String phone;
	private String area;
	private String address;
	private String code;
	private boolean addflag;
	/**
	 * Stays null when adding, since only edit mode sets it.
	 */
	private Long sid;
	private ShAddress info;
	private int isDefault=1;
	@Override
	public Object getData(int actionCode) {
		return DataLogic.getInstance().editShAddress(BaseActivity.token, sid,name,
				phone, area, address,code,isDefault,addflag);
	}

	@Override
	public void initBaseData() {
		findViewById(R.id.title_left_btn).setOnClickListener(this);
		findViewById(R.id.pick_address).setOnClickListener(this);
		findViewById(R.id.title_bar_up).setOnClickListener(this);
		findViewById(R.id.title_bar_up).setVisibility(View.VISIBLE);
		findViewById(R.id.sh_default).setOnClickListener(this);
	}

	@Override
	public void initControlUI() {
		setContentView(R.layout.layout_sdos_address_edit);
		addflag=getIntent().getBooleanExtra("addflag", false);
		info=(ShAddress) getIntent().getSerializableExtra("info");
		if(addflag)
			setTitle("新增收货地址");
		else{
			setTitle("编辑收货地址");
			// Edit mode needs the "info" extra. addflag defaults to false, so a launch that passes
			// only "info" lands here.
			sid=info.getAddrId();
			((EditText)findViewById(R.id.sh_name)).setText(info.getName());
			((EditText)findViewById(R.id.sh_tel)).setText(info.getMobile());
			((TextView)findViewById(R.id.pick_address)).setText(info.getArea());
			((TextView)findViewById(R.id.pick_address)).setTextColor(ThemeColors.primaryColor);
			((EditText)findViewById(R.id.sh_address)).setText(info.getDetailAddr());
			((EditText)findViewById(R.id.sh_code)).setText(info.getZipCode());
			isDefault=info.getIsDefault();
		}
		initDefault();
	}
	
	private void initDefault(){
		
		// isDefault 0 draws bb and any other value draws cb.
		Drawable leftDrawable=getResources().getDrawable(isDefault==0?R.drawable.bb:R.drawable.cb);
		// setCompoundDrawables needs bounds, so the drawable's minimum size is applied first.
		leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());  
		((TextView)findViewById(R.id.sh_default)).setCompoundDrawables(leftDrawable, null, null, null);
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.title_bar_up){
			finish();
		}else if(v.getId()==R.id.pick_address){
			Intent intent =new Intent();
			intent.setClass(this, SdosSelectLocation.class);
			startActivityForResult(intent, 10001);
		}else if(v.getId()==R.id.sh_default){
			// Toggles between 0 and 1; any non-zero value taken from the record becomes 0 on the
			// first press.
			isDefault=isDefault==0?1:0;
			initDefault();
		}else if(v.getId()==R.id.title_left_btn){
			if(doCheck()){
				new QueryData(1,this).getData();
			}
		}
	}
	private boolean doCheck(){
		name=EditTextUtils.getTextValue((EditText)findViewById(R.id.sh_name));
		phone=EditTextUtils.getTextValue((EditText)findViewById(R.id.sh_tel));
		area=((TextView)findViewById(R.id.pick_address)).getText().toString().trim();
		address=EditTextUtils.getTextValue((EditText)findViewById(R.id.sh_address));
		code=EditTextUtils.getTextValue((EditText)findViewById(R.id.sh_code));
		// Checks stop at the first failure and show its toast. The area must differ from the
		// picker's prompt text, and the zip code is checked by length 6 only.
		if("".equals(name)){
			ToastUtil.show("请输入收货人");
			return false;
		}else if(phone.length()!= 11 || !isMobileNO(phone)){
			ToastUtil.show("请输入正确的手机号码");
			return false;
		}else if("选择所在地区".equals(area)){
			ToastUtil.show("请选择区域");
			return false;
		}else if("".equals(address)){
			ToastUtil.show("请输入详细地址");
			return false;
		}else if(code.length()!=6){
			ToastUtil.show("请输入正确的邮编");
			return false;
		}
		return true;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {	
		// This tests the result code, not the request code, so the picker must return 10001 with
		// the "seladdress" extra.
		if(resultCode==10001){
			((TextView)findViewById(R.id.pick_address)).setText(data.getStringExtra("seladdress"));
			((TextView)findViewById(R.id.pick_address)).setTextColor(ThemeColors.primaryColor);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	public static boolean isMobileNO(String mobiles) {
		 // Accepts eleven digits starting with 13, 15 (but not 154), 17 or 18. For example
		 // 13812345678 passes and 15412345678 fails.
		 Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9]))\\d{8}$");
		 Matcher m = p.matcher(mobiles);

		 return m.matches();
	}
	@Override
	public void onSuccess(int actionCode, Object result) {
		JsonVOM vom = (JsonVOM) result;
		if(vom.getResult()){
			ToastUtil.show("操作成功");
			// 10001 is the result code that SdosAdressListActivity checks before reloading its
			// list.
			setResult(10001, null);
			finish();
		}else{
			ToastUtil.show(vom.getMsg());
		}
	}
}
