/*
 * Shows the tinnitus section: an advert banner, links to article pages and a list of training
 * tracks played through a bound MusicSTService. Each QueryData is built with a request id and this
 * callback; getData maps the id to a DataLogic call and onSuccess branches on the same id (1
 * adverts, 2 music list, 3 purchase options). Requests 3 and 1 start in onCreate, and request 2
 * starts on every onResume behind a spinner. The play, previous and next buttons first pass
 * isCanListen, which may open a login or membership dialog instead. The playback work then runs in
 * TinnitusTaskRunnable on a new thread behind a loading dialog, and changeUIStatus brings the list
 * highlight and play icon in line with the service. The static accessors give the helper listener,
 * handler and connection classes access to private state.
 */
package com.ralterix.sdos.doctor;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.LocalMusicAdapter;
import callback.DataCallback;
import dialog.ConfirmDialog;

import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosAboutUsActivity;
import com.ralterix.sdos.SdosKFYLActivity;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.Advert;
import com.ralterix.sdos.bean.MusicInfo;
import com.ralterix.sdos.bean.OlBuy;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.newstyleview.activity.BaseFragmentActivity;
import com.ralterix.sdos.newstyleview.activity.ShowWebArticleActivity;
import com.ralterix.sdos.newstyleview.activity.ShowWebUrlActivity;
import com.ralterix.sdos.newstyleview.view.NoScrollListView;
import com.ralterix.sdos.service.MusicSTService;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class DoctorTinnitusActivity extends BaseFragmentActivity implements
		DataCallback, View.OnClickListener, OnBannerListener {
	private static final String TAG = "DoctorTinnitusActivity";
	private View rootView;
	private TextView img1;
	private TextView img2;
	private TextView img3;
	private TextView img4;
	private TextView zxkf;
	private ImageView left;
	private ImageView play;
	private ImageView right;
	private TextView buy;
	private String token;
	/**
	 * Loading dialog shown on the UI thread just before each play, previous or next task thread
	 * starts.
	 */
	protected ProgressDialog proDialog = null;
	NoScrollListView listview = null;
	LocalMusicAdapter adapter = null;
	/**
	 * Shared with the adapter and handed to the service with setMusicDir; each music-list result
	 * clears and refills this same object so the adapter keeps its reference.
	 */
	ArrayList<MusicInfo> mlist = new ArrayList<MusicInfo>();
	private MusicSTService musicService;
	private int BIND_AUTO_CREATE = 0;
	/**
	 * False between onPause and onResume; onSuccess drops any result that arrives in that window.
	 */
	private boolean showflag = true;
	private Context mContext;
	private ConfirmDialog LoginTipDialog = null;
	private ConfirmDialog VipTipDialog = null;
	private ArrayList<String> mImageList;
	private List<Advert> mAdvertImageInfoList;
	private Banner mImageBanner = null;
	private List<OlBuy> hylist = new ArrayList<OlBuy>();
	private boolean islogin;
	
	private ImageView ivBack;
	private TextView tvTitle;
	
	private ProgressDialog progressDialog = null;
	/**
	 * Id of the last entry in the request-3 result, read by helpers through getBuyId.
	 */
	private String buyId;

	/**
	 * The index is a banner position, which matches mAdvertImageInfoList because mImageList is
	 * built from it in the same order; display type "1" opens the inline article content and any
	 * other value opens the advert's link.
	 */
	@Override
	public void OnBannerClick(int index) {
		Intent intent = new Intent();
		intent.putExtra("title", mAdvertImageInfoList.get(index).getAdvertTitle());
		if ("1".equals(mAdvertImageInfoList.get(index).getDisplayType())) {
			intent.putExtra("content", mAdvertImageInfoList.get(index).getMobileContent());
			intent.setClass(DoctorTinnitusActivity.this, ShowWebArticleActivity.class);
		} else {
			intent.putExtra("url", mAdvertImageInfoList.get(index).getAdvertHref());
			intent.setClass(DoctorTinnitusActivity.this, ShowWebUrlActivity.class);
		}
		startActivity(intent);
	}

	// 轮播图参数设置
	private void initBannerView() {
		mImageBanner = (Banner) findViewById(R.id.banner);
		mImageBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
		mImageBanner.setImageLoader(new GlideImageLoader(this));
		mImageBanner.setIndicatorGravity(BannerConfig.CENTER);
		mImageBanner.setViewPagerIsScroll(true);
		mImageBanner.isAutoPlay(true);
		// Pages change every 2000 ms (2 s).
		mImageBanner.setDelayTime(2000);
		mImageBanner.setIndicatorGravity(BannerConfig.CENTER);
	}
	

	/**
	 * Static accessors let the dialog listener class reach the dialogs, which are private and
	 * rebuilt on each refusal.
	 */
	public static ConfirmDialog getLoginTipDialog(DoctorTinnitusActivity context) {
		return context.LoginTipDialog;
	}
	
	public static ConfirmDialog getVipTipDialog(DoctorTinnitusActivity context) {
		return context.VipTipDialog;
	}

	private void initData() {
		// Request 3 asks DataLogic.getOlBuy with type "3"; onSuccess keeps the last returned id in
		// buyId.
		QueryData data = new QueryData(3, DoctorTinnitusActivity.this);

		data.getData();

	}

	/**
	 * Marks only the track at position as current; a position outside 0..size-1, such as -1,
	 * clears every flag.
	 */
	private void initMusicStatus(int position) {
		for (int i = 0; i < mlist.size(); i++) {
			if (i == position) {
				mlist.get(i).setStatus(true);
			} else {
				mlist.get(i).setStatus(false);
			}
		}
	}

	private void initView() {
		initBannerView();
		initViewAndListener();
	}

	private void initViewAndListener() {
		img1 = (TextView) findViewById(R.id.img1);
		img2 = (TextView) findViewById(R.id.img2);
		img3 = (TextView) findViewById(R.id.img3);
		img4 = (TextView) findViewById(R.id.img4);
		zxkf = (TextView) findViewById(R.id.zxkf);
		left = (ImageView) findViewById(R.id.left);
		play = (ImageView) findViewById(R.id.play);
		right = (ImageView) findViewById(R.id.right);
		buy = (TextView) findViewById(R.id.buy);
		listview = (NoScrollListView) findViewById(R.id.lv_music);
		
		tvTitle = findViewById(R.id.tv_title);
		ivBack = findViewById(R.id.iv_back);
		ivBack.setOnClickListener(this);
		
		img1.setOnClickListener(this);
		img2.setOnClickListener(this);
		img3.setOnClickListener(this);
		img4.setOnClickListener(this);
		zxkf.setOnClickListener(this);
		left.setOnClickListener(this);
		play.setOnClickListener(this);
		right.setOnClickListener(this);
		buy.setOnClickListener(this);
	}

	/**
	 * Index that the play button passes to isCanListen; as an int field it starts at 0.
	 */
	int temp;

	
	// 判断指定曲目是否可以播放，未登录或非会员时弹出提示框
	private boolean isCanListen(int index) {

		// An index past the end returns false with no dialog, e.g. with 5 tracks index 5 fails
		// here.
		if (mlist != null && index <= mlist.size() - 1) {
			if (islogin) {

				if (mlist.size() > 0) {
					// Tracks of music type "0" play for any logged-in user without a membership
					// check.
					if ("0".equals(mlist.get(index).getMusicType())) {
						return true;
					}
				}

				// isdoctor is this screen's own copy, read from the login state in onCreate.
				if (BaseActivity.isHy||isdoctor) {
					return true;
				} else {
					// A new dialog is built on each refusal; the two buttons get
					// TinnitusDialogListener codes 1 and 2, and the listener reaches this dialog
					// through getVipTipDialog.
					VipTipDialog = new ConfirmDialog(DoctorTinnitusActivity.this, R.style.dialog);
					VipTipDialog.title = "提醒";
					VipTipDialog.message = "您需要开通耳鸣学员才能播放VIP音乐";
					VipTipDialog.setNegativeButton("暂不开通", new TinnitusDialogListener(this, 1));
					VipTipDialog.setPositiveButton("前往了解", new TinnitusDialogListener(this, 2));
					VipTipDialog.show();
					return false;
				}
			} else {

				LoginTipDialog = new ConfirmDialog(
						DoctorTinnitusActivity.this, R.style.dialog);
				LoginTipDialog.message = "您还未登录，请前往登录。";
				LoginTipDialog.setNegativeButton("暂不登录", new TinnitusDialogListener(this, 3));
				LoginTipDialog.setPositiveButton("立即登录", new TinnitusDialogListener(this, 0));
				LoginTipDialog.show();
				return false;
			}
		}
		// Also reached when mlist is null.
		return false;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.buy:
			// Only records frtype "3" in BaseActivity; no screen is opened here.
			BaseActivity.frtype = "3";
			break;
		case R.id.img1:// 康复原理
			intent.putExtra("title", "训练原理");
			intent.setClass(DoctorTinnitusActivity.this,
					SdosKFYLActivity.class);
			startActivity(intent);
			break;
		case R.id.img2:// 听音乐方法
			intent.putExtra("title", "听音乐方法");
			intent.putExtra("pageId", "27");
			intent.setClass(DoctorTinnitusActivity.this,
					ShowWebArticleActivity.class);
			startActivity(intent);
			break;
		case R.id.img3:// 疑问解答
			intent.putExtra("title", "疑问解答");
			intent.putExtra("pageId", "20");
			intent.setClass(DoctorTinnitusActivity.this,
					ShowWebArticleActivity.class);
			startActivity(intent);
			break;
		case R.id.img4:// 关于我们
			intent.putExtra("title", "关于我们");
			intent.setClass(DoctorTinnitusActivity.this,
					SdosAboutUsActivity.class);			
			startActivity(intent);
			break;
		case R.id.zxkf:// 线下体验店
			intent.setClass(this, ShowWebArticleActivity.class);
			intent.putExtra("title", "线下体验店");
			intent.putExtra("pageId", "39");
			startActivity(intent);
			break;
		case R.id.left: // 上一首
		{
			if (musicService != null) {
				// The target index is checked on the UI thread, since the check may show a dialog;
				// only then does task mode 0 run on a new thread.
				if (isCanListen(musicService.preMusicIndex() )) {
					proDialog = ProgressDialog.show(this, "", "正在加载...", true, false);
					new Thread(new TinnitusTaskRunnable(this, 0)).start();
				}
			}
		}
			break;
		case R.id.play: {
				if (isCanListen(temp)) {
					proDialog = ProgressDialog.show(this, "", "正在加载...", true,
							false);
					// Task mode 1 performs play or pause off the UI thread.
					new Thread(new TinnitusTaskRunnable(this, 1)).start();
				}
		}
			break;
		case R.id.right: // 下一首
		{
			if (musicService != null) {				
				if (isCanListen(musicService.nextMusicIndex() )) {
					proDialog = ProgressDialog.show(this, "", "正在加载...", true,
							false);
					// Task mode 2 moves to the next track off the UI thread.
					new Thread(new TinnitusTaskRunnable(this, 2)).start();
				}
			}
		}
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler phandler = new TinnitusProgressHandler(DoctorTinnitusActivity.this);

	/**
	 * Passed to bindService and unbindService; the connection class can replace musicService
	 * through setMusicService.
	 */
	private ServiceConnection serviceConnection = new TinnitusServiceConnection(
			DoctorTinnitusActivity.this);

	
	public static void setMusicService(DoctorTinnitusActivity activity, MusicSTService service){
		activity.musicService = service;
	}
	
	
	public static MusicSTService getMusicService(DoctorTinnitusActivity activity){
		return activity.musicService;
	}
	
	public static Handler getHandler(DoctorTinnitusActivity activity){
		return activity.phandler;
	}
	
	public static void updateUIStatus(DoctorTinnitusActivity activity, int position){
		activity.changeUIStatus(position);
	}
	
	public static boolean checkCanListen(DoctorTinnitusActivity activity, int index){
		return activity.isCanListen( index);
	}
	
	public static String getBuyId(DoctorTinnitusActivity activity){
		return activity.buyId;
	}

	// 启动并绑定音乐播放服务
	private void bindServiceConnection() {
		Intent intent = new Intent(this, MusicSTService.class);
		// The service is started as well as bound, so by Android's rules it keeps running after
		// the unbind in onDestroy.
		this.startService(intent);
		bindService(intent, this.serviceConnection, BIND_AUTO_CREATE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_tinitus);

		// An absent token reads as the empty string; every DataLogic call in getData uses it.
		token = getSharedPreferences("sdosCache", 0).getString("token", "");
		islogin = true;
		// initView must run before the next lines, which use ivBack, tvTitle and listview that it
		// looks up.
		initData();
		initView();
		
		ivBack.setVisibility(View.VISIBLE);
		tvTitle.setText("耳鸣板块");
		QueryData data = new QueryData(1, this);
		data.getData();
		listview.setOnItemClickListener(new TinnitusItemClickListener(this));
		// The adapter wraps mlist directly, so later in-place changes show after
		// notifyDataSetChanged.
		adapter = new LocalMusicAdapter(DoctorTinnitusActivity.this, mlist);
		listview.setAdapter(adapter);
		
		musicService = new MusicSTService();
		bindServiceConnection();	
	}

	// 刷新列表选中状态和播放按钮图标
	private void changeUIStatus(int index) {
		// Any exception from the list update or the service query is swallowed, leaving the icon
		// as it was.
		try {
			initMusicStatus(index);
			adapter.notifyDataSetChanged();
			// The icon follows the service's current playing state, not the button that was
			// pressed.
			if (musicService.isPlaying()) {
				Log.i("===m3", musicService.isPlaying() + "isPlaying");
				play.setImageResource(R.drawable.doctor_zt_bf);
			} else {
				play.setImageResource(R.drawable.doctor_bf_zt);
				Log.i("===m4", musicService.isPlaying() + "isPlaying");
			}
		} catch (Exception e) {
			
		}
 
	}

	@Override
	public void onDestroy() {
		// Unbinding before super.onDestroy releases the connection while the activity is still
		// valid.
		unbindService(serviceConnection);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		showflag = false;
		super.onPause();
	}

	@Override
	public void onResume() {
		// The current musicService reference is kept. The music list is
		// requested again and the spinner is shown on every resume.
		if (musicService != null && musicService.isPlaying()
				&& musicService != null) {
			Log.i("===m1", musicService.isPlaying() + "isPlaying");
		} else if (musicService != null) {
			Log.i("===m2", musicService.isPlaying() + "");
		}
		showflag = true;
		super.onResume();
		// The music list is fetched on each resume; the spinner closes when the request-2 result
		// arrives.
		QueryData data = new QueryData(2, this);
		data.getData();
		showProgressDialog();
	}

	@Override
	public void onSuccess(int requestId, Object result) {
		// While paused the result is discarded, so for request 2 the spinner stays up until the 60
		// s task runs.
		if (!showflag) {
			return;
		}
		try{
			if (requestId == 1) {
				mAdvertImageInfoList = (List<Advert>) result;
				mImageList = new ArrayList<>();
				Log.i(TAG, "=====mAdvertImageInfoList size=="+mAdvertImageInfoList.size());
				for (Advert str : mAdvertImageInfoList) {
					//对图片的url进行处理
					str.getAdvertFile();
					// Image URLs are Const.SERVER_RES + file + ".shtml", e.g. a file "a1" becomes
					// SERVER_RES + "a1.shtml".
					String tempLink = Const.SERVER_RES
							+str.getAdvertFile()
							+ ".shtml";
					mImageList.add(tempLink);
					Log.i(TAG, "tempLink = "+tempLink);
				}
				
				// Images and the click listener are set before start so the first page shown is
				// clickable.
				mImageBanner.setImages(mImageList);
				mImageBanner.setOnBannerListener(this);
				mImageBanner.start();
				
			}else if(requestId == 2) {
				dismissProgressDialog();
				if (mlist != null) {
					// Cleared in place rather than replaced, keeping the list shared with the
					// adapter and the service.
					mlist.clear();
				}

				for (MusicInfo mInfo : (ArrayList<MusicInfo>) result) {		
					// Track files are rewritten to full URLs in the same SERVER_RES + name +
					// ".shtml" form.
					mInfo.setMusicFile(Const.SERVER_RES
							+ mInfo.getMusicFile() + ".shtml");
					mlist.add(mInfo);
				}
				adapter.notifyDataSetChanged();
				musicService.setMusicDir(mlist);
				if (musicService != null) {
					// Re-applies the service's current index so the highlight survives the list
					// reload.
					changeUIStatus(musicService.getMusicIndex());
				}
				
			}else{
				// Any other id, here 3: hylist is replaced, and the loop leaves buyId at the last
				// entry's id; an empty list leaves buyId unchanged.
				hylist.clear();
				hylist = (List<OlBuy>) result;
				for (OlBuy olBuy : hylist) {
					buyId = olBuy.getId();
				}
			}
		}catch (Exception e) {
		}
	}

	@Override
	public Object getData(int requestId) {
		if(requestId == 1){
			return DataLogic.getInstance().getAdvert(this.token);
		}else if (requestId == 2) {
			return DataLogic.getInstance().getStMusic(this.token);
		}else if(requestId == 3){
			return DataLogic.getInstance().getOlBuy(this.token,"3");
		}
		return null;
	}
	
	/**
	 * 显示转圈框
	 */
	public void showProgressDialog() {
		// Created once and reused on later resumes.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			// 设置进度条风格，风格为圆形，旋转的
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}
		progressDialog.setMessage("数据请求中...");
		progressDialog.setCancelable(false);
		progressDialog.show();

		// On every call, task mode 3 is posted to run 60000 ms (60 s) later, whether or not the
		// dialog has closed by then.
		new Handler().postDelayed(new TinnitusTaskRunnable(this, 3), 60000);
	}

	/**
	 * 关闭转圈框
	 */
	@Override
	public Boolean dismissProgressDialog() {
		// Returns true only when a showing dialog was closed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			return true;
		}
		return false;
	}

	@Override
	public void initBaseData() {

	}

	@Override
	public void initControlUI() {

	}

}
