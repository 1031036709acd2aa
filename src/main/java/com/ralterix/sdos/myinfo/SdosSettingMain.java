/*
 * Shows the settings menu: each row starts another activity, four of them the same agreement
 * screen with a different urlIndex extra, and the profile row opens the info screen or login
 * depending on the inherited islogin flag. The logout button, visible only when logged in, clears
 * the cached login flags and sends request 1. getData answers it with a token from DataLogic, and
 * onSuccess opens login, stores a non-empty token and closes this screen.
 */
package com.ralterix.sdos.myinfo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import callback.DataCallback;

import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosLoginActivity;
import com.ralterix.sdos.SdosXieYiNewActivity;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.newstyleview.activity.PermissionSetActivity;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

/**
 * 设置
 */
public class SdosSettingMain extends BaseActivity implements DataCallback {
	
	@Override
	public void initControlUI() {
		// initBaseData looks up views in this layout, so it relies on initControlUI having set the
		// content first.
		setContentView(R.layout.activity_sdos_setting);
		setTitle("设置");
		findViewById(R.id.rl_permission).setOnClickListener(this);
		findViewById(R.id.rl_help).setOnClickListener(this);
		findViewById(R.id.rl_tyxy).setOnClickListener(this);
		// islogin is read once at UI setup, so the logout button's visibility reflects the login
		// state at that moment.
		if (islogin) {
			findViewById(R.id.btn_exit).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.btn_exit).setVisibility(View.GONE);
		}
	}

	@Override
	public void initBaseData() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.all_orders).setOnClickListener(this);
		findViewById(R.id.all_cjtest).setOnClickListener(this);
		findViewById(R.id.all_znfc).setOnClickListener(this);
		findViewById(R.id.flsm).setOnClickListener(this);
		findViewById(R.id.fwyM).setOnClickListener(this);
		findViewById(R.id.btn_exit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.all_orders:
			intent.setClass(SdosSettingMain.this, 
					islogin ? SdosSettingInfoMain.class : SdosLoginActivity.class);
			startActivity(intent);
			break;
		case R.id.all_cjtest:
			intent.setClass(SdosSettingMain.this, SdosSetting.class);
			startActivity(intent);
			break;
		case R.id.all_znfc:
			intent.setClass(SdosSettingMain.this, SdosContact.class);
			startActivity(intent);
			break;
		case R.id.flsm:
			intent.setClass(SdosSettingMain.this, SdosXieYiNewActivity.class);
			// urlIndex picks the page SdosXieYiNewActivity shows; this screen passes 5, 4, 3 and 1
			// from four different rows.
			intent.putExtra("urlIndex", 5);
			this.startActivity(intent);
			break;
		case R.id.fwyM:
			intent.setClass(SdosSettingMain.this, SdosXieYiNewActivity.class);
			intent.putExtra("urlIndex", 4);
			this.startActivity(intent);
			break;
		case R.id.rl_tyxy:
			intent.setClass(SdosSettingMain.this, SdosXieYiNewActivity.class);
			intent.putExtra("urlIndex", 3);
			this.startActivity(intent);
			break;
		case R.id.rl_help:
			intent.setClass(SdosSettingMain.this, SdosXieYiNewActivity.class);
			intent.putExtra("urlIndex", 1);
			this.startActivity(intent);
			break;
		case R.id.btn_exit:
			// Both flags are written with separate synchronous commits before the request is sent,
			// so the logged-out state is stored whether or not onSuccess ever runs.
			SharedPreferences sp = getSharedPreferences("sdosCache", Activity.MODE_PRIVATE);
			sp.edit().putBoolean("islogin", false).commit();
			sp.edit().putBoolean("isdoctor", false).commit();
			new QueryData(1, SdosSettingMain.this).getData();
			break;
		case R.id.rl_permission://权限设置
			intent.setClass(SdosSettingMain.this, PermissionSetActivity.class);
			startActivity(intent);
			break;
		default:
			break;

		}
	}

	@Override
	public Object getData(int what) {
		// The request id is ignored, so any id yields a token from DataLogic.
		return DataLogic.getInstance().getToken();
	}

	@Override
	public void onSuccess(int what, Object value) {
		Intent intent = new Intent();
		intent.setClass(SdosSettingMain.this, SdosLoginActivity.class);
		startActivity(intent);
		// An empty value leaves the stored token as it was; any other value replaces it in
		// sdosCache.
		if (value.toString().length() > 0) {
			getSharedPreferences("sdosCache", Activity.MODE_PRIVATE).edit()
					.putString("token", value.toString()).commit();
		}
		// The login screen is started before this one finishes, so the user lands on login.
		finish();
	}

}
