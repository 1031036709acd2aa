/*
 * Lets the user set a new password. The two fields must hold the same non-empty text before
 * request 1 sends it with the cached login token. getData picks the doctor or user endpoint
 * through BaseActivity.isdoctor. onSuccess then either asks the host activity to swap in its next
 * fragment or shows the server's message. pwd is kept in a field because the check in onClick and
 * the request in getData run at different times.
 */
package com.ralterix.sdos.myinfo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import callback.DataCallback;
import helper.EditTextUtils;
import util.ToastUtil;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

/**
 * 修改密码: the password tab of SdosSettingInfoMain, and the doctor's SdosChangePwd. On success
 * the host shows SdosCPwdScFragment.
 */
public class SdosChangePwdFragment extends Fragment implements DataCallback, View.OnClickListener {

	private Activity activity;
	private EditText password, repassword;
	private String pwd, token;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are found through the host activity, not through the fragment's own view, and the
		// token comes from the private sdosCache preferences.
		activity = getActivity();
		activity.findViewById(R.id.btn_change_pwd).setOnClickListener(this);
		password = (EditText) activity.findViewById(R.id.password);
		repassword = (EditText) activity.findViewById(R.id.repassword);
		SharedPreferences info = activity.getSharedPreferences("sdosCache", Activity.MODE_PRIVATE);
		token = info.getString("token", "");
	}

	public void onClick(View v) {
		if (v.getId() == R.id.btn_change_pwd) {
			pwd = EditTextUtils.getText(password);
			if ("".equals(pwd)) {
				ToastUtil.show("请输入新密码");
				return;
			}
			// Both fields are read through EditTextUtils the same way, so "abc" against "abd"
			// shows the mismatch toast and sends nothing.
			if (!pwd.equals(EditTextUtils.getText(repassword))) {
				ToastUtil.show("两次输入的密码不一致");
				return;
			}
			new QueryData(1, SdosChangePwdFragment.this).getData();
		}
	}

	@Override
	public Object getData(int type) {
		// A doctor's password goes to the doctor endpoint, a user's to the user endpoint.
		return DataLogic.getInstance().changePwd(token, pwd, BaseActivity.isdoctor);
	}

	@Override
	public void onSuccess(int type, Object data) {
		JsonVOM msg = (JsonVOM) data;
		if (msg.getResult()) {
			// Any host that is not SdosChangePwd is cast to SdosSettingInfoMain; each of them owns
			// the changeFragment that swaps in the next page.
			if (getActivity() instanceof SdosChangePwd) {
				((SdosChangePwd) getActivity()).changeFragment();
			} else {
				((SdosSettingInfoMain) getActivity()).changeFragment();
			}
		} else {
			ToastUtil.show(msg.getMsg());
		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.sdos_change_pwd, container, false);
	}
}
