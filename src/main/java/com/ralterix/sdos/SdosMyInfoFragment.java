/*
 * Shows the "my info" screen: a profile header, login and register links, and entries that open
 * the user's lists and settings. Views are found in onViewCreated, and listeners and the title are
 * set in onActivityCreated. Each onResume rereads login and doctor flags from the sdosCache
 * preferences, switches the logged-in and logged-out panels, and, when logged in, runs two
 * QueryData requests whose answers onSuccess writes into the name, membership and task-count
 * views. Taps on most entries go to the login page while logged out. showSettingDialog builds a
 * separate sleep-timer dialog driven by a seek bar.
 */
package com.ralterix.sdos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.UserBean;
import com.ralterix.sdos.myinfo.SdosAdressListActivity;
import com.ralterix.sdos.myinfo.SdosDdList;
import com.ralterix.sdos.myinfo.SdosEreportList;
import com.ralterix.sdos.myinfo.SdosKfzzList;
import com.ralterix.sdos.myinfo.SdosMicList;
import com.ralterix.sdos.myinfo.SdosSettingMain;
import com.ralterix.sdos.myinfo.SdosWillDoSel;
import com.ralterix.sdos.myinfo.SdosYhList;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import callback.DataCallback;
import theme.ThemeColors;
import util.ToastUtil;

/**
 * 
  * 类名称：SdosMyInfoFragment
  * 类描述：个人信息模块主界面
 */
public class SdosMyInfoFragment extends Fragment implements DataCallback,
		View.OnClickListener {
	private TextView tvTitle;

	private Activity activity = null;

	private View img1,  img3, img4, img5, img6, img7, img9,img12,
			img_personal;

	private TextView num,barRight_icon;
	
	private TextView tvLogin, tvRegist, tv_name, tv_time, tv_vip;
	
	private LinearLayout ll_login,ll_logout;
	
	AlertDialog dialog;

	private String token;
	
	/**
	 * Refreshed on each resume; onClick uses it to send logged-out users to SdosLoginActivity.
	 */
	private boolean islogin;
	
	/**
	 * Controls whether the img12 entry is visible, so only doctors see it.
	 */
	private boolean isDoctor;
	/**
	 * 
	 * 方法名称：initView 方法描述：初始化视图界面 参数： 参数说明
	 */
	private void initView(View view) {
		tvTitle = (TextView) view.findViewById(R.id.title);
		img1 = view.findViewById(R.id.img1);
		img3 = view.findViewById(R.id.img3);
		img4 = view.findViewById(R.id.img4);
		img5 = view.findViewById(R.id.img5);
		img6 = view.findViewById(R.id.img6);
		img7 = view.findViewById(R.id.img7);
		img9 = view.findViewById(R.id.img9);
		img12 = view.findViewById(R.id.img12);
		img_personal = view.findViewById(R.id.img_personal);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		tv_vip = (TextView) view.findViewById(R.id.tv_vip);

		num = (TextView) view.findViewById(R.id.new_task_tv);

		tvLogin = (TextView) view.findViewById(R.id.text_loginclick);
		tvRegist = (TextView) view.findViewById(R.id.text_registclick);
		
		barRight_icon = (TextView) view.findViewById(R.id.tb_rig_icon);
		
		ll_login = (LinearLayout) view.findViewById(R.id.ll_login);
		ll_logout = (LinearLayout) view.findViewById(R.id.ll_logout);
	}

	/**
	 * 
	 * 方法名称：initViewData 方法描述：初始化视图界面数据 参数： 参数说明
	 */
	private void initViewData() {
		SharedPreferences sp_ = activity.getSharedPreferences("sdosCache", Activity.MODE_PRIVATE);
		token = sp_.getString("token", "");
		islogin=sp_.getBoolean("islogin", false);
		isDoctor=sp_.getBoolean("isdoctor", false);
		if(isDoctor){
			img12.setVisibility(View.VISIBLE);
		}else{
			img12.setVisibility(View.GONE);
		}
		if(islogin){
			ll_logout.setVisibility(View.GONE);
			ll_login.setVisibility(View.VISIBLE);
			new QueryData(1,this).getData();
			new QueryData(2,this).getData();
		}else{
			ll_logout.setVisibility(View.VISIBLE);
			ll_login.setVisibility(View.GONE);
		}
		
	}

	/**
	 * 
	 * 方法名称：initViewListener 方法描述：初始化视图界面监听 参数： 参数说明
	 */
	private void initViewListener() {
		img1.setOnClickListener(this);
			img3.setOnClickListener(this);
			img4.setOnClickListener(this);
			img5.setOnClickListener(this);
			img6.setOnClickListener(this);
			img7.setOnClickListener(this);
			img9.setOnClickListener(this);
			img12.setOnClickListener(this);
			img_personal.setOnClickListener(this);
		barRight_icon.setOnClickListener(this);
			tvLogin.setOnClickListener(this);
			tvRegist.setOnClickListener(this);

	}

	// 获取数据
	@Override
	public Object getData(int type) {
		if(type==1){
			return DataLogic.getInstance().getUserInfo(token);
		}else{
			return DataLogic.getInstance().getMyTakenNum(token);
		}
	}

	// 数据返回
	@Override
	public void onSuccess(int type, Object data) {
		try {
			if(type==1){
				UserBean ub=(UserBean) data;
				String name=ub.getName();
				// The name falls back to the mobile number when it is null or empty.
				if(name==null || "".equals(name)){
					name = ub.getMobile();
				}
				tv_name.setText(name);
				// Concatenating with "" turns the overdue value into a string, so 1 and "1" both
				// mark a member, who sees the expiry date; everyone else sees the registration
				// date.
				if("1".equals(ub.getOverdue()+"")){
					tv_vip.setText("耳鸣学员");
					tv_time.setText("到期日期："+BaseActivity.getStrTimeByS(ub.getEffDate()));
				}else{
					tv_vip.setText("普通用户");
					tv_time.setText("注册日期："+BaseActivity.getStrTimeByS(ub.getCreateDate()));
				}
			}else{
				// The badge is hidden for null, "" or "0"; any other value, e.g. 3, is shown
				// through its toString.
				if(data==null || "".equals(data) || "0".equals(data)){
					num.setVisibility(View.GONE);
				}else{
					num.setVisibility(View.VISIBLE);
					num.setText(data.toString());
				}
			}
		}catch(Exception e){
			Log.e("SdosMyInfoFragment", "onSuccess failed for type " + type, e);
			
		}
	}
	
	@Override  
    public void onActivityCreated(Bundle savedInstanceState) {  
        super.onActivityCreated(savedInstanceState);  
		activity = getActivity();
		// 初始化监听
		initViewListener();
		barRight_icon.setVisibility(View.VISIBLE);
		tvTitle.setText("我的");

	}

	// 初始化视图
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 初始化视图
		initView(view);
	}

	// 设置视图
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View sdosMyInfoView = inflater.inflate(R.layout.sdos_my_info,
				container, false);
		return sdosMyInfoView;
	}

	// 页面跳转，未登录时跳转到登录页
	@Override
	public void onClick(View v) {
		// Most entries open their page only when logged in, and the login page otherwise. The
		// settings, login, register and doctor entries ignore the login state.
		Intent infointent = new Intent();
		switch (v.getId()) {
		case R.id.img1:
			infointent.setClass(activity, islogin? SdosAdressListActivity.class :SdosLoginActivity.class);  
			startActivity(infointent);	
			break;
		case R.id.img12:
			infointent.setClass(activity,SdosZjMainActivity.class);
			startActivity(infointent);
			break;
		case R.id.img3:
			infointent.setClass(activity,islogin ? SdosYhList.class :SdosLoginActivity.class);
			startActivity(infointent);
			break;
		case R.id.img4:
			infointent.putExtra("isAll", true);
			infointent.setClass(activity,islogin ? SdosDdList.class :SdosLoginActivity.class);
			startActivity(infointent);
			break;
		case R.id.img5:
			infointent.putExtra("isAll", true);
			infointent.setClass(activity,islogin ? SdosMicList.class :SdosLoginActivity.class);
			startActivity(infointent);
			break;
		case R.id.img6:
			infointent.setClass(activity,islogin ? SdosKfzzList.class :SdosLoginActivity.class);
			startActivity(infointent);
			break;
		case R.id.img7:
			// 我的报告
			infointent.setClass(activity,islogin ? SdosEreportList.class :SdosLoginActivity.class);  
			startActivity(infointent);	
			break;
		case R.id.img9:
			infointent.setClass(activity,islogin ? SdosWillDoSel.class :SdosLoginActivity.class);
			startActivity(infointent);
			break;
		case R.id.img_personal:
			infointent.setClass( activity,SdosSettingMain.class);
			startActivity(infointent);
			break;
		case R.id.tb_rig_icon:
			infointent.setClass( activity,SdosSettingMain.class);
			startActivity(infointent);
			break;	
		case R.id.text_loginclick:
			infointent.setClass( activity,SdosLoginActivity.class);
			startActivity(infointent);
			break;
		case R.id.text_registclick:
			infointent.setClass( activity,SdosRegistActivity.class);
			startActivity(infointent);
			break;
		default:
			break;
		}

	}

	@Override
	public void onResume() {
		initViewData();
		super.onResume();
	}
	
	/**
	 * Sleep-timer dialog state, package-visible so the listener objects built with this fragment
	 * can reach it. seektime starts at 30 to match the message.
	 */
	TextView setInfo;
	int seektime;
	/**
	 * Builds the sleep-timer dialog: the seek bar spans 0 to 120, confirm and cancel go to
	 * SleepTimerClickListener with 0 and 1, and bar moves go to SeekTimeChangeListener. The 30 in
	 * the message is shown in the theme color.
	 */
	public void showSettingDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		View view = View.inflate(activity, R.layout.sdos_positive_training, null);
		builder.setView(view);
		builder.setCancelable(true);
		setInfo = (TextView) view.findViewById(R.id.testset_text);
		setInfo.setText(Html.fromHtml("将在<font color='"+ThemeColors.getThemeColor(activity)+"'>30</font>分钟后停止播放并退出耳鸣小助手"));
		seektime=30;
		final Button buttonSubmit = (Button) view.findViewById(R.id.testset_yes);
		final Button buttonCancel=(Button) view.findViewById(R.id.testset_cancel);
		SeekBar seekbar =(SeekBar)view.findViewById(R.id.setSeekBar);
		seekbar.setMax(120);
		dialog = builder.create();
		dialog.show();
		// Width is set after show(). The integer division rounds down before multiplying, e.g.
		// 1080 px gives 108*9 = 972, and 1075 px gives 107*9 = 963.
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = ToastUtil.getScreenWidth()/10*9; // 宽度设置为屏幕宽度的十分之九
		dialog.getWindow().setAttributes(p);
		buttonCancel.setOnClickListener(new SleepTimerClickListener(this, 1));
		buttonSubmit.setOnClickListener(new SleepTimerClickListener(this, 0));
		seekbar.setOnSeekBarChangeListener(new SeekTimeChangeListener(this));
		
		
	}
	
	/**
	 * Returns the cached host activity, which is null before onActivityCreated runs.
	 */
	public static Activity getHostActivity(SdosMyInfoFragment activity) {
		return activity.activity;
	}
	
	
	
}
