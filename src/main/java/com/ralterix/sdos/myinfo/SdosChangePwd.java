/*
 * Sets its theme before super.onCreate, puts SdosChangePwdFragment in R.id.content, and wires the
 * title bar's back button to finish. changeFragment swaps SdosCPwdScFragment into the same
 * container. The hardware back key goes to exit(), which uses isExit and mHandler as a two-second
 * double-press window.
 */
package com.ralterix.sdos.myinfo;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.ralterix.sdos.R;

import util.ToastUtil;

/**
 * 修改密码 (doctor settings): hosts SdosChangePwdFragment, then SdosCPwdScFragment.
 */
public class SdosChangePwd extends FragmentActivity implements View.OnClickListener {
	/**
	 * Package-visible; ExitResetHandler clears it once the delayed message arrives.
	 */
	boolean isExit;
	private Handler mHandler = new ExitResetHandler(this, 0);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.MyTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sdos_change_pwd_activity);
		ToastUtil.register(this);
		// Replace, not add: after a recreate, any restored fragment in the container gives way to
		// a new form.
		getSupportFragmentManager().beginTransaction().replace(R.id.content, new SdosChangePwdFragment(), null).commit();
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("修改密码");
	}

	public void changeFragment() {
		// This transaction is not added to the back stack, so pressing back never returns to the
		// form.
		getSupportFragmentManager().beginTransaction().replace(R.id.content, new SdosCPwdScFragment(), null).commit();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}

	/** As in SdosSettingInfoMain: the first back press warns, ExitResetHandler clears isExit. */
	public void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			// Message 0 arrives after 2000 ms; a second press before then takes the else branch.
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			ToastUtil.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back never reaches super.onKeyDown; only exit() handles it.
			exit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
