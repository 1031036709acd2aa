/*
 * Binds a phone number in two steps: first it requests a verification code, then it submits the
 * number with that code. Both steps go through QueryData with flag 1 or 2, and getData and
 * onSuccess branch on that same flag. The fields phoneno and volicode carry the inputs from
 * onClick to getData. On a successful bind it stores login state and the phone in the sdosCache
 * preferences, drops the cached music database helper and opens the main activity.
 */
package com.ralterix.sdos;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import callback.DataCallback;
import helper.EditTextUtils;
import music.storage.MusicDatabaseHelper;
import util.ToastUtil;

public class SdosBdPhoneActivity extends BaseActivity implements DataCallback{
	private EditText phone;
	private EditText code;
	private TextView btnCode;
	private String volicode,phoneno;
	/**
	 * Created lazily on the first code request and reused after that, then cancelled and cleared
	 * in onDestroy.
	 */
	private PhoneCodeCountDownTimer countDownTimer;

	/**
	 * Static accessor that exposes the private code button outside the class.
	 */
	public static TextView getBtnCode(SdosBdPhoneActivity activity) {
		return activity.btnCode;
	}

	@Override
	public void initControlUI() {
		setContentView(R.layout.sdos_bd_phone);
		setTitle("绑定手机号");
		clearEditText(R.id.et_phoneno,R.id.iv_phone);
		clearEditText(R.id.et_code,R.id.iv_code);
	}

	@Override
	public void initBaseData() {
		findViewById(R.id.tv_zhuce).setOnClickListener(this);
		findViewById(R.id.tv_getCode).setOnClickListener(this);
		findViewById(R.id.overflow_button).setOnClickListener(this);
        findViewById(R.id.overflow_button).setVisibility(View.VISIBLE);
		phone = (EditText) findViewById(R.id.et_phoneno);
		code = (EditText) findViewById(R.id.et_code);
		btnCode = (TextView) findViewById(R.id.tv_getCode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.overflow_button:
			this.finish();
			break;
		case R.id.tv_getCode:
			phoneno = EditTextUtils.getText(phone);
			// Only the length is checked, so any 11-character text passes, digits or not.
			if (phoneno.length() != 11) {
				ToastUtil.show("请输入正确的手机号");
				return;
			}
			if(countDownTimer==null) {
				countDownTimer = new PhoneCodeCountDownTimer(this);
			}
			// The countdown starts before the request is sent, so it runs whatever the request's
			// outcome.
			countDownTimer.start();
			new QueryData(1,this).getData();
			break;
		case R.id.tv_zhuce:
			phoneno = EditTextUtils.getText(phone);
			volicode = EditTextUtils.getText(code);
			// Binding checks only for empty fields, not the 11-character length used when
			// requesting a code.
			if("".equals(phoneno)){
				ToastUtil.show("请输入手机号");
				return;
			}
			if("".equals(volicode)){
				ToastUtil.show("请输入验证码");
				return;
			}
			new QueryData(2,this).getData();
			break;
		default:
			break;
		}
	}

	@Override
	public Object getData(int methodFlag) {
		// Every flag other than 1 is treated as the binding request; type and sid come from the
		// launching intent's extras.
		if(methodFlag == 1){
        	return DataLogic.getInstance().getCode(token, phoneno);
        }else {
        	String type = getIntent().getStringExtra("type");
        	String sid = getIntent().getStringExtra("sid");
        	return  DataLogic.getInstance().bindingForMobile(token, sid, type, phoneno, volicode);
		}
	}

	@Override
	public void onSuccess(int methodFlag, Object json) {
		// Results for flag 1 are not examined here; only the binding response is handled.
		if(methodFlag != 1){
			JsonVOM jasonObj = (JsonVOM) json;
			if(jasonObj.getResult()){
		    	SharedPreferences sharePreferences = getSharedPreferences("sdosCache", Activity.MODE_PRIVATE); 
		    	// These are two separate edit-and-commit calls, each a synchronous write to the
		    	// same preferences file.
		    	sharePreferences.edit().putBoolean("islogin", true).commit();
		    	sharePreferences.edit().putString("phone", phoneno).commit();
		    	// Reset the cached database helper
		    	MusicDatabaseHelper.getInstance(this).close();
		    	// Clearing both static fields after close leaves no reference to the closed helper
		    	// or its database.
		    	MusicDatabaseHelper.instance = null;
		    	MusicDatabaseHelper.database = null;
				Intent intent = new Intent();
				intent.setClass(SdosBdPhoneActivity.this, SdosMainActivity.class);
				startActivity(intent);
			}else {
				ToastUtil.show(jasonObj.getMsg());
			}
		}
	}

	@Override
	public void onDestroy() {
		// Cancelling stops further ticks once the activity is being destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroy();
	}

}
