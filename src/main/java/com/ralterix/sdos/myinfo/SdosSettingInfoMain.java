/*
 * Hosts a personal-info screen whose content area holds one fragment at a time, swapped by three
 * tab rows and by public changeFragment methods. onCreate applies the theme, registers a theme
 * listener that onDestroy removes from ThemeColors.listeners, shows SdosMyXxFragment first and
 * wires the click handler. onClick recolours three indicator views so the tapped row uses
 * selected_color and the other two unselected_color, then replaces the fragment. The back key goes
 * through exit, a two-press pattern driven by isExit and a delayed handler message.
 */
package com.ralterix.sdos.myinfo;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ralterix.sdos.R;

import theme.ThemeColors;
import theme.ThemeListener;
import util.ToastUtil;

/**
 * 用户信息
 */
public class SdosSettingInfoMain extends FragmentActivity implements View.OnClickListener {
	/**
	 * Only exit sets this here; while it is true, the next back press takes the dismiss branch
	 * instead of showing the toast again.
	 */
	boolean isExit;
	private final ThemeListener mThemeListener = new RecreateCallback(this);
	private Handler mHandler = new ExitResetHandler(this, 1);

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView so the inflated views, and the
		// selected_color and unselected_color attributes read later, resolve against it.
		setTheme(R.style.MyTheme);
		super.onCreate(savedInstanceState);
		ThemeColors.addListener(mThemeListener);
		setContentView(R.layout.actiivty_setting);
		ToastUtil.register(this);

		FragmentManager fm = getSupportFragmentManager();
		// The first tab's fragment is shown on start, while the indicator colours keep whatever
		// the layout defines until a row is tapped.
		fm.beginTransaction().replace(R.id.content, new SdosMyXxFragment(), null).commit();
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);

		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.layout_myxx).setOnClickListener(this);
		findViewById(R.id.layout_m).setOnClickListener(this);
		findViewById(R.id.layout_phone).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("个人信息");
	}

	/**
	 * The three changeFragment methods swap the content without touching the tab indicator
	 * colours, and no addToBackStack is called, so back does not return to the previous fragment.
	 */
	public void changeFragment() {
		FragmentManager fm = getSupportFragmentManager();
		fm.beginTransaction().replace(R.id.content, new SdosCPwdScFragment(), null).commit();
	}

	public void changeFragment1() {
		FragmentManager fm = getSupportFragmentManager();
		fm.beginTransaction().replace(R.id.content, new SdosMyxxScFragment(), null).commit();
	}

	public void changeFragment2() {
		FragmentManager fm = getSupportFragmentManager();
		fm.beginTransaction().replace(R.id.content, new SdosCPhoneScFragment(), null).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.layout_myxx:
			findViewById(R.id.myxx_i).setBackgroundColor(ThemeColors.getColor(this, R.attr.selected_color));
			findViewById(R.id.gzsz_i).setBackgroundColor(ThemeColors.getColor(this, R.attr.unselected_color));
			findViewById(R.id.xxsz_i).setBackgroundColor(ThemeColors.getColor(this, R.attr.unselected_color));
			FragmentManager fm = getSupportFragmentManager();
			fm.beginTransaction().replace(R.id.content, new SdosMyXxFragment(), null).commit();
			break;
		// The row-to-fragment pairing is not by name: layout_m opens SdosResetPhoneFragment and
		// layout_phone opens SdosChangePwdFragment.
		case R.id.layout_m:
			findViewById(R.id.myxx_i).setBackgroundColor(ThemeColors.getColor(this, R.attr.unselected_color));
			findViewById(R.id.gzsz_i).setBackgroundColor(ThemeColors.getColor(this, R.attr.selected_color));
			findViewById(R.id.xxsz_i).setBackgroundColor(ThemeColors.getColor(this, R.attr.unselected_color));
			FragmentManager fm2 = getSupportFragmentManager();
			fm2.beginTransaction().replace(R.id.content, new SdosResetPhoneFragment(), null).commit();
			break;
		case R.id.layout_phone:
			findViewById(R.id.myxx_i).setBackgroundColor(ThemeColors.getColor(this, R.attr.unselected_color));
			findViewById(R.id.gzsz_i).setBackgroundColor(ThemeColors.getColor(this, R.attr.unselected_color));
			findViewById(R.id.xxsz_i).setBackgroundColor(ThemeColors.getColor(this, R.attr.selected_color));
			FragmentManager fm3 = getSupportFragmentManager();
			fm3.beginTransaction().replace(R.id.content, new SdosChangePwdFragment(), null).commit();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// ThemeColors keeps the listener in a shared list, so removing it here stops that list
		// from referencing this activity after it is destroyed.
		if (mThemeListener != null) ThemeColors.listeners.remove(mThemeListener);
		super.onDestroy();
	}

	/**
	 * Example: a first back press at 0 s sets isExit, shows the toast and posts message 0 to
	 * arrive 2000 ms later; a second press while isExit is still true calls ToastUtil.dismiss
	 * instead.
	 */
	public void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			// 利用handler延迟发送更改状态信息
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			ToastUtil.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key exit runs and super.onKeyDown is skipped, so the default back handling
		// is not started from here; every other key goes to the superclass.
		if (keyCode == event.KEYCODE_BACK) {
				exit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
