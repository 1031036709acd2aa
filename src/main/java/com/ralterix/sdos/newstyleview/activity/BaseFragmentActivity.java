/*
 * Base activity that resets the font scale, applies the theme, loads login state from the
 * "sdosCache" preferences into static fields, and then hands setup to the two abstract hooks.
 * Subclasses also get shared helpers for the header bar, a single reusable progress dialog, a
 * clear button for text fields and date formatting. The theme listener is added in onCreate and
 * removed in onDestroy, and ToastUtil registration follows the same pairing.
 */
package com.ralterix.sdos.newstyleview.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.ralterix.sdos.base.ThemeChangeListener;
import com.ralterix.sdos.base.VisibilityTextWatcher;

import listener.MemberClickListener;
import app.compat.MultiTask;
import theme.ThemeColors;
import theme.ThemeListener;
import util.ToastUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;
import com.ralterix.sdos.R;

public abstract class BaseFragmentActivity
        extends FragmentActivity
        implements View.OnClickListener
{
	public abstract void initControlUI();
	public abstract void initBaseData();
	public Context mContext = null;
	private final ThemeListener mThemeListener = new ThemeChangeListener(this);
	private ImageView mHeaderBack = null; 
	private TextView mHeaderTitle = null; 
	private ImageView mHeaderSettings = null;
	/**
	 * These are static, so every instance shares one value. Each onCreate overwrites token, phone,
	 * islogin and isdoctor from preferences, while wxCode, isHy and frtype are not written in this
	 * class.
	 */
	public static String token;
	public static String phone;
	public static String wxCode;
	public static boolean islogin;
	public static boolean isdoctor;
	public static boolean isHy;
	public static String frtype;
	/**
	 * 禁止字体跟随系统字体大小
	 */
	@Override
	public Resources getResources() {
		// Any font scale other than 1 makes the resources adopt a default Configuration, whose
		// fontScale is 1. Its other fields are defaults too, not copies of the current ones.
		Resources resources = super.getResources();
		if (resources.getConfiguration().fontScale !=1){
			Configuration configuration = new Configuration();
			configuration.setToDefaults();
			resources.updateConfiguration(configuration,resources.getDisplayMetrics());
		}
		return resources;
	}

	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Re-applies the reset through getResources when the system font scale changes while the
		// activity is alive.
		if (newConfig.fontScale != 1){
			getResources();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
        CopyOnWriteArrayList localCopyOnWriteArrayList = ThemeColors.themeListeners;
        // The theme is set before super.onCreate so that every view created from here on uses it.
        setTheme(R.style.AppTheme);
        ThemeColors.applyTheme(this);
        ThemeColors.applyFontScale(this);
        ThemeColors.addListener(this.mThemeListener);
        super.onCreate(savedInstanceState);
        ToastUtil.register(this);
		SharedPreferences sp = getSharedPreferences("sdosCache", MODE_PRIVATE);

		token = sp.getString("token", "");
		islogin = sp.getBoolean("islogin",false);
		phone = sp.getString("phone","");
 		isdoctor =  sp.getBoolean("isdoctor",false);
		long time = sp.getLong("exittime",0L);



		// These hooks run at the end of this onCreate. In a subclass that calls super.onCreate
		// first, they therefore run before the rest of that subclass's onCreate, including any
		// setContentView there.
		this.initControlUI();
		this.initBaseData();
	}

	@Override
	public void onDestroy()
	{
		if (this.mThemeListener != null){
			ThemeColors.themeListeners.remove(this.mThemeListener);
		}else{
			CopyOnWriteArrayList localCopyOnWriteArrayList = ThemeColors.themeListeners;
		}

        super.onDestroy();
			ToastUtil.activityStack.removeActivity(this);

	}

	public void onClick(View v)
	{
	}

	public void clearEditText(final int inputid, int btnid)
	{
		// Both ids must exist in the current layout, because findViewById results are used without
		// a check. The click listener clears whatever text the field holds at click time.
		final EditText editText = ((EditText)findViewById(inputid));
		findViewById(btnid).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				editText.getText().clear();
			}
		});
		editText.addTextChangedListener(new VisibilityTextWatcher(this, btnid, 1));
	}

	/**
	 * Returns true only when a dialog exists and was showing, so a caller can tell whether
	 * anything was closed.
	 */
	public Boolean dismissProgressDialog() {
		if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
		{
			this.progressDialog.dismiss();
			return Boolean.valueOf(true);
		}
		return Boolean.valueOf(false);
	}

	public Boolean dismissProgressDialog(Activity paramActivity)
	{
		// While the given activity is finishing, this returns false without touching the dialog.
		if (!paramActivity.isFinishing()) {
			if ((this.progressDialog != null) && (this.progressDialog.isShowing())){
				this.progressDialog.dismiss();
				return Boolean.valueOf(true);
			}
		}
		return Boolean.valueOf(false);
	}

	public void showHeaderBack(boolean isShow)
	{  //isShow=true 为显示返回按钮
		// The view is looked up on each call, so this works with whichever layout is current, and
		// a layout without header_back makes it a no-op. Hiding uses INVISIBLE, which keeps the
		// button's space in the header.
		this.mHeaderBack = ((ImageView)findViewById(R.id.header_back));

		if (this.mHeaderBack != null)
		{
			if (isShow)
			{
				this.mHeaderBack.setVisibility(View.VISIBLE);
				this.mHeaderBack.setOnClickListener(new LoginClickListener(this, 0));
				return;
			}
			this.mHeaderBack.setVisibility(View.INVISIBLE);
		}
	}

	public void showHeaderSettings(boolean isShow)
	{
		this.mHeaderSettings = ((ImageView)findViewById(R.id.header_settings));

		if (this.mHeaderSettings != null) {
			if (isShow) {
				this.mHeaderSettings.setVisibility(View.VISIBLE);
				return;
			}
			this.mHeaderSettings.setVisibility(View.INVISIBLE);
		}
	}

	public void showHeaderTitle(int title)
	{
		this.mHeaderTitle = ((TextView)findViewById(R.id.header_title));
		if (this.mHeaderTitle != null) {
			this.mHeaderTitle.setText(title);

		}
	}

	public void showProgressDialog(Activity paramActivity,String paramString)
	{
		if (!paramActivity.isFinishing()){
			// One dialog is created lazily and reused, so later calls only change its message.
			// Style 0 is the spinner style.
			if (this.progressDialog == null)
			{
				this.progressDialog = new ProgressDialog(paramActivity);
				this.progressDialog.setProgressStyle(0);
			}
			this.progressDialog.setMessage(paramString);
			// The dialog is not cancelable and gets a key listener, so a back press goes to
			// BackKeyListener instead of closing it.
			this.progressDialog.setCancelable(false);
			this.progressDialog.show();
			this.progressDialog.setOnKeyListener(new BackKeyListener());
			// Each call posts a new task on the current thread's looper to run after 60 seconds
			// (1000 ms × 60), whether or not the dialog has been dismissed by then.
			new Handler().postDelayed(new MultiTask(this, paramActivity, 19, false), 1000L * 60);
		}
	}

	/**
	 * Shared by showProgressDialog and both dismissProgressDialog overloads; it stays null until
	 * the first show.
	 */
	private ProgressDialog progressDialog;
	public void showToast(String toastText)
	{
		// Duration 0 is Toast.LENGTH_SHORT.
		Toast.makeText(this, toastText, 0).show();
	}

	public void showWebHeaderBack(boolean isShow,WebView webview)
	{  //isShow=true 为显示返回按钮
		this.mHeaderBack = ((ImageView)findViewById(R.id.header_back));

		if (this.mHeaderBack != null)
		{
			if (isShow)
			{
				this.mHeaderBack.setVisibility(View.VISIBLE);
				this.mHeaderBack.setOnClickListener(new MemberClickListener(this, 7,webview));
				return;
			}
			this.mHeaderBack.setVisibility(View.INVISIBLE);
		}
	}

	public void showHeaderTitle(String title)
	{
		this.mHeaderTitle = ((TextView)findViewById(R.id.header_title));
		if (this.mHeaderTitle != null) {
			this.mHeaderTitle.setText(title);

		}
	}
	public static String getStrDate(String date)
	{
		// Parses yyyy-MM-dd in the device's default time zone and returns that day's midnight as
		// epoch milliseconds in decimal text. Null, empty or unparseable input gives "".
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String timeStr = "";
		try {
			if (date != null && !"".equals(date)) {
				timeStr = sdf.parse(date).getTime()+"";
			}
		} catch (ParseException e)
		{
		}
		return timeStr;
	}
	public static String getStrTime(long date)
	{
		String timeStr = "";
		// Zero and negative values give "" rather than a formatted day.
		if(date > 0){
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date currentTimestamp = new Date(date);
			timeStr = sdf.format(currentTimestamp);
		}
		return timeStr;
	}
	public static String getStrTime(String date)
	{
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String timeStr = "";
		// Unlike the long overload, "0" is formatted here, as the epoch's day in the local zone.
		// Text that is not a whole number makes Long.valueOf throw NumberFormatException.
		if(date != null && !"".equals(date)){
			long lo = Long.valueOf(date);
			Date currentTimestamp = new Date(lo);
			timeStr = sdf.format(currentTimestamp);
		}
		return timeStr;
	}
	public static String getStrTimeByS(String date)
	{
		// The input is milliseconds since the epoch, read as in getStrTime; only the output adds
		// hours, minutes and seconds.
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String timeStr = "";
		if(date != null && !"".equals(date)){
			long lo = Long.valueOf(date);
			Date currentTimestamp = new Date(lo);
			timeStr = sdf.format(currentTimestamp);
		}
		return timeStr;
	}

}
