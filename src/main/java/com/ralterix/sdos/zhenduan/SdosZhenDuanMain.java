/*
 * Runs a four-step tinnitus assessment: profile, tinnitus sound matching, hearing test and impact
 * questionnaire. Each step is shown by replacing the fragment in one container. stepnum holds the
 * current step; the back and next buttons and the four status icons change it, and initView
 * redraws the header and fragment to match. onCreate starts two QueryData requests whose numbers
 * match the cases in getData and onSuccess: 1 loads the step statuses into the static statusMap,
 * which drives the icons and the jump to the first unfinished step, and 2 loads user info, which
 * sets BaseActivity.isHy. Other fragments swap sub-pages into the container through the public
 * change methods.
 */
package com.ralterix.sdos.zhenduan;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.EmcsInfo;
import com.ralterix.sdos.bean.TinStatus;
import com.ralterix.sdos.bean.UserBean;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import callback.DataCallback;
import dialog.ConfirmDialog;
import theme.ThemeColors;
import util.ToastUtil;

public class SdosZhenDuanMain extends FragmentActivity implements DataCallback, View.OnClickListener {
	/**
	 * Maps the step keys "user", "tinnitusMatching", "tinnitusTest" and "tinnitusAssess" to a
	 * status, where 0 means not done. The map is static, so its values outlive this activity
	 * instance.
	 */
	static HashMap<String,Integer> statusMap = new HashMap<>();
	/**
	 * Ranges from 1 to 4. initView treats any value outside 1 to 3 as step 4.
	 */
	int stepnum = 1;
	String type;
	String token;
	TextView step,info;
	ImageView stepimg;
	AlertDialog dialog;
	boolean isExit;
	/**
	 * The no-argument Handler binds to the looper of the creating thread, here the main thread.
	 * Message 1 clears isExit.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					isExit = false;
					break;
			}
		}
	};
	// 根据各步骤的完成状态刷新状态图标
	public void initStatus()
	{
		for(String key : statusMap.keySet())
		{
			// A key other than the four step names falls back to the first icon and overwrites its
			// image.
			int id = R.id.iv_zd_status1;
			if(key.equals("user"))
			{
				id = R.id.iv_zd_status1;
			}
			if(key.equals("tinnitusMatching"))
			{
				id = R.id.iv_zd_status2;
			}
			if(key.equals("tinnitusTest"))
			{
				id = R.id.iv_zd_status3;
			}
			if(key.equals("tinnitusAssess"))
			{
				id = R.id.iv_zd_status4;
			}

			// A status of 0 shows the unchecked icon; any other value, including 2, shows the
			// success icon.
			if(statusMap.get(key) == 0)
			{
				((ImageView)findViewById(id)).setImageResource(R.drawable.s_notchecked);
			}else{
				((ImageView)findViewById(id)).setImageResource(R.drawable.t_suc_bg);
			}

		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sdoszhenduanmain);
		ToastUtil.init(this);
		findViewById(R.id.bt_zd_back).setOnClickListener(this);
		findViewById(R.id.bt_zd_next).setOnClickListener(this);
		findViewById(R.id.iv_zd_status1).setOnClickListener(this);
		findViewById(R.id.iv_zd_status2).setOnClickListener(this);
		findViewById(R.id.iv_zd_status3).setOnClickListener(this);
		findViewById(R.id.iv_zd_status4).setOnClickListener(this);
		step = (TextView)findViewById(R.id.tv_zd_step);
		stepimg = (ImageView)findViewById(R.id.iv_zd_step);
		info = (TextView)findViewById(R.id.tv_zd_info);
		// orderid is static, so each new instance overwrites it; getData reads it for the status
		// request.
		this.orderid = getIntent().getStringExtra("orderid");
		this.type = getIntent().getStringExtra("type");
		SharedPreferences sp = getSharedPreferences("sdosCache", MODE_PRIVATE);
		// The token defaults to an empty string when none is cached.
		token = sp.getString("token","");
		FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)findViewById(R.id.fl_zd_status).getLayoutParams();
		// Each side margin is one eighth of the screen width; for example, a 1080 px screen gives
		// 135 px.
		param.leftMargin = ToastUtil.getScreenWidth() / 8;
		param.rightMargin = ToastUtil.getScreenWidth() / 8;
		findViewById(R.id.fl_zd_status).setLayoutParams(param);
		QueryData queryData = new QueryData(1,this);
		queryData.getData();
		if(!"".equals(type))
		{
			// The type extra is zero-based; for example, "2" opens step 3.
			stepnum = Integer.parseInt(type) + 1;
		}
		queryData = new QueryData(2,this);
		queryData.getData();
		// Shows the starting step at once; a later type 1 result may move to another step.
		initView();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.bt_zd_back:
				// Back on step 1 closes the activity; on any later step it goes back one step.
				if(stepnum == 1){
					finish();
				}else{
					stepnum--;
					initView();
				}

				break;
			case R.id.bt_zd_next:
				// Next stops at 4, but initView still runs, so pressing next on step 4 replaces
				// the questionnaire with a fresh fragment.
				if(stepnum < 4){
					stepnum++;
				}
				initView();
				break;
			case R.id.iv_zd_status1:
				stepnum = 1;
				initView();
				break;
			case R.id.iv_zd_status2:
				stepnum = 2;
				initView();
				break;
			case R.id.iv_zd_status3:
				stepnum = 3;
				initView();
				break;
			case R.id.iv_zd_status4:
				stepnum = 4;
				initView();
				break;
		}
	}
	private void initView()
	{
		// Each branch sets the back label, step image, header text in the theme colour and info
		// text, then replaces the container with a new fragment instance, so any state held in the
		// old fragment is lost.
		if(stepnum == 1)
		{
			findViewById(R.id.bt_zd_back).setVisibility(View.VISIBLE);
			findViewById(R.id.bt_zd_next).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.bt_zd_back)).setText("<返回");
			stepimg.setImageResource(R.drawable.image_step1);
			((TextView)findViewById(R.id.tv_zd_step)).setText(Html.fromHtml("测试第一步<font color='"+ ThemeColors.getThemeColor(this) +"'>完善耳鸣档案</font>"));
			((TextView)findViewById(R.id.tv_zd_info)).setText("建立您的耳鸣健康档案，以便接收定制音乐。");
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.fl_zd_container,new SdosMyFragment());
			ft.commit();
		}else if(stepnum == 2){
			findViewById(R.id.bt_zd_back).setVisibility(View.VISIBLE);
			findViewById(R.id.bt_zd_next).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.bt_zd_back)).setText("上一步");
			stepimg.setImageResource(R.drawable.image_step2);
			((TextView)findViewById(R.id.tv_zd_step)).setText(Html.fromHtml("测试第二步<font color='"+ ThemeColors.getThemeColor(this) +"'>耳鸣音匹配测试</font>"));
			((TextView)findViewById(R.id.tv_zd_info)).setText("请您确认自己的耳鸣音是哪种。");
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.fl_zd_container,new SdosEmcxFragment());
			ft.commit();
		}else if(stepnum == 3){
			findViewById(R.id.bt_zd_back).setVisibility(View.VISIBLE);
			findViewById(R.id.bt_zd_next).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.bt_zd_back)).setText("上一步");
			stepimg.setImageResource(R.drawable.image_step3);
			((TextView)findViewById(R.id.tv_zd_step)).setText(Html.fromHtml("测试第三步<font color='"+ ThemeColors.getThemeColor(this) +"'>听力水平测试</font>"));
			((TextView)findViewById(R.id.tv_zd_info)).setText("听力测试有三种方式，请您选择其中一种方式进行测试。");
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.fl_zd_container,new SdosTinnitusFragment());
			ft.commit();
		}else{
			findViewById(R.id.bt_zd_back).setVisibility(View.VISIBLE);
			// Only step 4 hides next; the other branches make it visible again.
			findViewById(R.id.bt_zd_next).setVisibility(View.INVISIBLE);
			((TextView)findViewById(R.id.bt_zd_back)).setText("上一步");
			stepimg.setImageResource(R.drawable.image_step4);
			((TextView)findViewById(R.id.tv_zd_step)).setText(Html.fromHtml("测试第四步<font color='"+ ThemeColors.getThemeColor(this) +"'>耳鸣影响评估测试</font>"));
			((TextView)findViewById(R.id.tv_zd_info)).setText("请您完成下面的调查问卷。");
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.fl_zd_container,new SdosWenJuanList());
			ft.commit();
		}
	}
	@Override
	public void onRestart(){
		super.onRestart();
		// Redraws the icons from the cached statusMap only; no new data is requested here.
		initStatus();
	}
	@Override
	public void onSuccess(int type, Object data) {
		if(type == 1){
			ArrayList<TinStatus> list = (ArrayList<TinStatus>)data;
			for(TinStatus ts : ((ArrayList<TinStatus>)data))
			{
				// Statuses are merged into the static map, so keys from earlier loads stay unless
				// the new list overwrites them.
				statusMap.put(ts.getName(),ts.getStatus());
			}
			initStatus();
			// 未指定步骤时跳到第一个未完成的步骤
			if("".equals(this.type))
			{
				// The list is checked in server order, and the first of the four steps with status
				// 0 wins; for example, user:1 followed by tinnitusMatching:0 opens step 2. If no
				// step has status 0, the current step stays.
				for(TinStatus ts : ((ArrayList<TinStatus>)data))
				{
					if("user".equals(ts.getName()) && ts.getStatus() == 0)
					{
						stepnum = 1;
						initView();
						break;
					}
					if("tinnitusMatching".equals(ts.getName()) && ts.getStatus() == 0)
					{
						stepnum = 2;
						initView();
						break;
					}
					if("tinnitusTest".equals(ts.getName()) && ts.getStatus() == 0)
					{
						stepnum = 3;
						initView();
						break;
					}
					if("tinnitusAssess".equals(ts.getName()) && ts.getStatus() == 0)
					{
						stepnum = 4;
						initView();
						break;
					}
					statusMap.put(ts.getName(),ts.getStatus());
				}
			}
		}else if(type == 2){
			// Only an overdue value of "1" sets isHy; any other value, including null, clears it.
			if("1".equals(((UserBean)data).getOverdue()))
			{
				BaseActivity.isHy = true;
			}else{
				BaseActivity.isHy = false;
			}
		}
	}
	private ConfirmDialog showOnKeyDownDialog;

	/**
	 * Gives other classes the dialog created by the last back press; it is null until back has
	 * been pressed.
	 */
	public static ConfirmDialog getShowOnKeyDownDialog(SdosZhenDuanMain main) {
		return main.showOnKeyDownDialog;
	}

	public static String orderid;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always shows an exit confirmation instead of leaving. super.onKeyDown is
		// skipped, so the default back handling does not run. Both buttons share
		// ExitDialogCallback, which decides the outcome.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			{
				showOnKeyDownDialog = new ConfirmDialog(this, R.style.func);
				showOnKeyDownDialog.message = "确定退出在线测评，返回上一画面吗?";
				showOnKeyDownDialog.setNegativeButton("取消",new ExitDialogCallback(this));
				showOnKeyDownDialog.setPositiveButton("确定",new ExitDialogCallback(this));
				showOnKeyDownDialog.show();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * These sub-page swaps change only the fragment; stepnum, the header and the buttons keep
	 * their current state.
	 */
	public  void changeFragment()
	{
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fl_zd_container,new SdosMySubFragment());
		ft.commit();
	}
	public  void changeCxshow()
	{
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fl_zd_container,new SdosMyCxsubFragment());
		ft.commit();
	}
	/**
	 * Shows step two's header and fragment.
	 */
	public void changeMysub()
	{
		// Unlike initView, this leaves the back label and button visibility unchanged.
		stepnum = 2;
		stepimg.setImageResource(R.drawable.image_step2);
		((TextView)findViewById(R.id.tv_zd_step)).setText(Html.fromHtml("测试第二步<font color='"+ ThemeColors.getThemeColor(this) +"'>耳鸣音匹配测试</font>"));
		((TextView)findViewById(R.id.tv_zd_info)).setText("请您确认自己的耳鸣音是哪种。");
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fl_zd_container,new SdosEmcxFragment());
		ft.commit();
	}
	/**
	 * Same as changeMysub for step three.
	 */
	public void changeCxsub()
	{
		stepnum = 3;
		stepimg.setImageResource(R.drawable.image_step3);
		((TextView)findViewById(R.id.tv_zd_step)).setText(Html.fromHtml("测试第三步<font color='"+ ThemeColors.getThemeColor(this) +"'>听力水平测试</font>"));
		((TextView)findViewById(R.id.tv_zd_info)).setText("听力测试有三种方式，请您选择其中一种方式进行测试。");
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fl_zd_container,new SdosTinnitusFragment());
		ft.commit();
	}
	/**
	 * Like changeFragment, these swaps leave stepnum and the header as they are.
	 */
	public void changeTlshow() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fl_zd_container,new SdosMyTlsubFragment());
		ft.commit();
	}
	public void changeTlsel() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fl_zd_container,new SdosMyTlshowFragment());
		ft.commit();
	}
	public void changeTlsel2() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fl_zd_container,new SdosMyTlPicFragment());
		ft.commit();
	}
	/**
	 * Shows step four's header and questionnaire; next keeps its current visibility.
	 */
	public void changeTlsub() {
		stepnum = 4;
		stepimg.setImageResource(R.drawable.image_step4);
		((TextView)findViewById(R.id.tv_zd_step)).setText(Html.fromHtml("测试第四步<font color='"+ ThemeColors.getThemeColor(this) +"'>耳鸣影响评估测试</font>"));
		((TextView)findViewById(R.id.tv_zd_info)).setText("请您完成下面的调查问卷。");
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fl_zd_container,new SdosWenJuanList());
		ft.commit();
	}
	@Override
	public Object getData(int i) {
		// Numbers other than 1 and 2 return null.
		switch (i)
		{
			case 1:
				return DataLogic.getInstance().getTinnitusForStatus(token,orderid);
			case 2:
				return DataLogic.getInstance().getUserInfo(token);
		}
		return null;
	}
	public void showHead(boolean isShow)
	{
		// GONE also frees the header's layout space, unlike INVISIBLE.
		findViewById(R.id.fl_zd_head).setVisibility(isShow ? View.VISIBLE : View.GONE);
	}
	public boolean checkFinish()
	{
		// Needs all three keys in statusMap, which a type 1 result fills; a missing key fails when
		// its null value is unboxed to int. The user step is not checked.
		int status1 = statusMap.get("tinnitusMatching");
		int status2 = statusMap.get("tinnitusTest");
		int status3 = statusMap.get("tinnitusAssess");
		// Only a status of exactly 1 counts here, so a status of 2 shows the success icon in
		// initStatus yet makes this return false.
		if(status1 == 1 && status2 == 1 && status3 == 1)
		{
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Static, so these values are shared by every instance for the life of the process.
	 */
	static String needSound;
	static List<EmcsInfo> plist = new ArrayList<>();
}
