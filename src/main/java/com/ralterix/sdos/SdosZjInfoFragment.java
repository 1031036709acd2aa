/*
 * Hosts the personal-info screen and routes its two header buttons by the islogin flag in the
 * sdosCache preferences. When the host activity is created, a missing flag sends the user straight
 * to SdosLoginActivity. Each click re-reads the flag, so a login stored later, as
 * RegistResponseCallback2 does, takes effect without recreating the fragment.
 */
package com.ralterix.sdos;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralterix.sdos.myinfo.SdosEwmActivity;
import com.ralterix.sdos.myinfo.SdosSettingActivity;

/**
 * 我的个人资料
 */
public class SdosZjInfoFragment extends Fragment implements View.OnClickListener {
	private Activity activity;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = this.getActivity();
		TextView title = (TextView) activity.findViewById(R.id.title);
		title.setText("我的");
		activity.findViewById(R.id.btn_left).setOnClickListener(this);
		activity.findViewById(R.id.btn_right).setOnClickListener(this);

		// 取缓存 ，判断跳转页面
		SharedPreferences cache = activity.getSharedPreferences("sdosCache",
				Activity.MODE_PRIVATE);
		// islogin defaults to false, so a fresh install with no stored flag counts as logged out.
		boolean islogin = cache.getBoolean("islogin", false);
		if (!islogin) {
			Intent intent = new Intent();
			// 跳转到登录页面
			intent.setClass(activity, SdosLoginActivity.class);
			this.startActivity(intent);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.activity_info, container, false);
	}

	@Override
	public void onClick(View arg0) {
		// 取缓存 ，判断跳转页面
		SharedPreferences cache = activity.getSharedPreferences("sdosCache",
				Activity.MODE_PRIVATE);
		boolean islogin = cache.getBoolean("islogin", false);

		// One Intent serves both buttons; each case sets its target class, the login screen when
		// logged out.
		Intent intent = new Intent();
		switch (arg0.getId()) {
		case R.id.btn_left:
			if (!islogin) {
				// 跳转到登录页面
				intent.setClass(activity, SdosLoginActivity.class);
			} else {
				intent.setClass(activity, SdosEwmActivity.class);
			}
			this.startActivity(intent);
			break;
		// The right button leads to SdosSettingActivity when logged in, the left one to
		// SdosEwmActivity.
		case R.id.btn_right:
			if (!islogin) {
				// 跳转到登录页面
				intent.setClass(activity, SdosLoginActivity.class);
			} else {
				intent.setClass(activity, SdosSettingActivity.class);
			}
			this.startActivity(intent);
			break;
		}
	}

}
