/*
 * Drives the main tinnitus-class screen: it inflates the layout, binds a music playback service,
 * requests the advert carousel through QueryData, and routes taps either to article pages or to
 * the play controls. Asynchronous results come back through onSuccess, keyed by type: 1 is
 * adverts, and any other type is the music list. While the fragment is paused, those results are
 * queued and replayed in onResume. The music list mlist is a single instance, shared by the list
 * adapter and handed to the service, and playback taps must pass isCanListen before a
 * MusicControlTask starts on a new thread. Static accessors expose private state to code outside
 * the class, such as the handler, task and listener objects that are built with this fragment.
 */
package com.ralterix.sdos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapter.LocalMusicAdapter;

import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.Advert;
import com.ralterix.sdos.bean.MusicInfo;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.service.MusicSTService;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import pager.ImagePagerAdapter;
import callback.DataCallback;
import task.ImageLoadTask;
import dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 
 * 类名：SdosMainFragment
 * 描述：耳鸣学堂主界面（初始化耳鸣学堂相关界面，及控制服务的播放停止等）
 */
public class SdosMainFragment extends Fragment implements DataCallback, View.OnClickListener {
	/**
	 * Entry views for the article, about and store pages; each one is wired to onClick in
	 * initViewAndListener.
	 */
	private TextView img1,img2,img3,img4,zxkf;
	AlertDialog dialog;
	
	private TextView buy;
	
	/**
	 * Previous, play/pause and next controls; changeUIStatus and onResume swap play's icon between
	 * the pause and play images.
	 */
	private ImageView left, play,  right;

	ListView listview = null;
	
	protected ProgressDialog proDialog;
	
	LocalMusicAdapter adapter = null;
	
	/**
	 * Single list instance: the adapter is built on it, onSuccess appends to it, and setMusicDir
	 * passes the same reference to the service, so all three see the same entries.
	 */
	ArrayList<MusicInfo> mlist = new ArrayList<>();
	
	private Activity activity=null;

	private ViewPager mViewPager;
	private ArrayList<ImageView> images;
	private ArrayList<View> dots;
	
	/**
	 * Carousel state: currentItem is the advert that goActDetail opens. Both fields change only
	 * through the static setters below.
	 */
	private int currentItem;
	private int oldPosition = 0;
	
	/**
	 * Created in onSuccess when an advert result is handled, and shut down in onDestroy if
	 * present.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	
	/**
	 * Starts as a plain instance in onActivityCreated; setMusicService can replace it with another
	 * instance.
	 */
	private MusicSTService musicService;
	
	private ConfirmDialog LoginTipDialog;  
	private ConfirmDialog VipTipDialog; 
	
	private List<Advert> ggList;
	
	// 绑定服务的标志
	private int BIND_AUTO_CREATE = 0;
	/**
	 * Login token from the sdosCache preferences, sent with each DataLogic query; isCanListen
	 * rereads it on every call.
	 */
	private String token;
	
	// 是否显示
	private boolean showflag = true;
	
	// Results that arrive while paused, delivered again on resume
	private ArrayList<Object[]> pendingResults = new ArrayList<>();
	
	  /**
	   * phandler and handler are the same MainHandler type, told apart only by the second
	   * argument, 0 or 1.
	   */
	  private Handler phandler = new MainHandler(this, 0); 
	    
	  // 音乐播放的服务 
	  private ServiceConnection sc = new MusicServiceConnection(this);	
		  
	    private Handler handler = new MainHandler(this, 1);

	@Override  
	public void onActivityCreated(Bundle savedInstanceState) {  
		super.onActivityCreated(savedInstanceState);  
		activity= getActivity();
		SharedPreferences sp_ = activity.getSharedPreferences("sdosCache", Activity.MODE_PRIVATE);
		token = sp_.getString("token", "");
		// 异步查询数据
		new QueryData(1, this).getData();
		
		musicService = new MusicSTService();
		bindServiceConnection(); 
		
		listview.setOnItemClickListener(new ItemClickListener(this, 0));
		
		adapter = new LocalMusicAdapter(activity,mlist);
		listview.setAdapter(adapter);
		
	}  
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is not attached to container here (false), because the fragment manager adds
		// the returned view itself.
		View sdosYlClassView = inflater.inflate(R.layout.sdos_tinnitus_class,
				container, false);
		return sdosYlClassView;

	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 初始化视图和监听事件
		initViewAndListener(view);
	}
	
	/**
	  * 方法描述：绑定服务，用于绑定音频播放的服务
	  */
    private void bindServiceConnection() {
        // startService comes before bindService, so the service stays a started service and keeps
        // running after onDestroy unbinds; a bound-only service would stop when its last client
        // unbinds.
        Intent musicService = new Intent(activity, MusicSTService.class);
        // 先启动服务
        activity.startService(musicService);
        //对于音频播放来说，采取绑定服务的方式
        activity.bindService(musicService, sc, BIND_AUTO_CREATE);
    }	
    
	private void initViewAndListener(View view) {
		img1 = (TextView) view.findViewById(R.id.img1);
		img2 = (TextView) view.findViewById(R.id.img2);
		img3 = (TextView) view.findViewById(R.id.img3);
		img4 = (TextView) view.findViewById(R.id.img4);
		zxkf = (TextView) view.findViewById(R.id.zxkf);
		left = (ImageView) view
				.findViewById(R.id.iv_left);
		play = (ImageView) view
				.findViewById(R.id.iv_play);

		right = (ImageView) view
				.findViewById(R.id.iv_right);
		buy = (TextView) view
				.findViewById(R.id.buy);

		listview = (ListView) view
				.findViewById(R.id.listView);
		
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
	

	
	@Override
	public void onClick(View v) {
		// One intent per tap. Each article case sets a title extra and, for SdosViewArticle, a
		// pageId extra that selects the page.
		Intent detailintent = new Intent();
		switch (v.getId()) {
		case R.id.img1:
			detailintent.putExtra("title", "训练原理");
			detailintent.setClass(activity, SdosKFYLActivity.class);
			startActivity(detailintent);
			break;
		case R.id.img2:
			detailintent.putExtra("title", "听音乐的方法");
			detailintent.putExtra("pageId", "27");
			detailintent.setClass(activity,SdosViewArticle.class);
			startActivity(detailintent);
			break;

		case R.id.img3:
			detailintent.putExtra("title", "常见疑问解答");
			detailintent.putExtra("pageId", "20");
			detailintent.setClass(activity,SdosViewArticle.class);
			startActivity(detailintent);
			break;
		case R.id.img4:
			detailintent.setClass(activity,SdosAboutUsActivity.class);
			startActivity(detailintent);
			
			break;
		case R.id.zxkf:
			detailintent.setClass(activity,SdosViewArticle.class);
			detailintent.putExtra("title", "线下体验店");
			detailintent.putExtra("pageId", "39");
			startActivity(detailintent);
			break;
		case R.id.iv_left:
			// Previous and next check the index the service reports. A denied track shows a login
			// or membership prompt instead of the progress dialog, and no thread is started.
			if(musicService!=null && isCanListen(musicService.preMusicIndex())){
				proDialog = ProgressDialog.show(activity, "", "正在加载...", true,  
		                false);  
				new Thread(new MusicControlTask(this, 0)).start();
			}
			break;

		case R.id.iv_play:
			// Play checks the index held in the temp field rather than asking the service.
			if(isCanListen(temp)){
				proDialog = ProgressDialog.show(activity, "", "正在加载...", true,  
		                false);  
				new Thread(new MusicControlTask(this, 1)).start();
			}
			
			break;
		case R.id.iv_right:
			if(musicService!=null && isCanListen(musicService.nextMusicIndex())){
				proDialog = ProgressDialog.show(activity, "", "正在加载...", true,  
		                false);  
				new Thread(new MusicControlTask(this, 2)).start();
			}
			break;
		case R.id.buy:
			// Sets the shared frtype flag, then calls the host's onResume directly; the cast
			// throws ClassCastException if another activity hosts this fragment.
			BaseActivity.frtype="3";
			((SdosMainActivity) activity).onResume();
			break;
		default:
			break;

		}

	}
	
	int temp;
	
	/**
	 * Gates playing track idx, checking in this order: the index is in range, the user is logged
	 * in, the track is free, the user is a member. It returns false with no dialog when idx is
	 * past the end, e.g. idx 3 with 3 tracks (3 > 2), or any idx 0 on an empty list (0 > -1).
	 */
	private boolean isCanListen(int idx) {
		if(mlist==null || idx>mlist.size()-1){
			return false;
		}
		// Preferences are reread on each call, so a login made since the fragment started is seen.
		SharedPreferences sp_ = activity.getSharedPreferences("sdosCache", Activity.MODE_PRIVATE);
		token = sp_.getString("token", "");
		
		// 首先需要用户已登录，其次需要用户是学员身份
		boolean isLogin=sp_.getBoolean("islogin", false);
		if(!isLogin){
			LoginTipDialog = new ConfirmDialog(this.getActivity(), R.style.ToastDialog);
			LoginTipDialog.message = "您还未登录，请前往登录。";
			LoginTipDialog.setNegativeButton("暂不登录",new DialogClickListener(this, 0));
			LoginTipDialog.setPositiveButton("立即登录", new DialogClickListener(this, 1));
			LoginTipDialog.show();
			
			return false;
		}
		// 类型为0的音乐可以直接播放
		if(mlist.size()>0 && "0".equals(mlist.get(idx).getMusicType())){
			return true;
		}
		// Membership comes from the static BaseActivity.isHy, not from preferences.
		boolean inxq = BaseActivity.isHy;
		if(!inxq){
			VipTipDialog = new ConfirmDialog(this.getActivity(), R.style.ToastDialog);
			VipTipDialog.title = "提醒";
			VipTipDialog.message = "您需要开通耳鸣学员才能播放VIP音乐";
			VipTipDialog.setNegativeButton("暂不开通",new DialogClickListener(this, 2));
			VipTipDialog.setPositiveButton("前往了解", new DialogClickListener(this, 3));
			VipTipDialog.show();
			return false;
		}
		return true;
	}
    
    /**
     * Sizes the ListView to show every row at once. It measures each adapter row with unspecified
     * specs and adds one divider between each pair of rows, e.g. three rows of 120 px with a 2 px
     * divider give 360 + 2*2 = 364 px.
     */
    private void changeListHeight() {
        int totalHeight = 0;
        for (int i = 0; i < mlist.size(); i++) {
            View listItem = adapter.getView(i, null, listview);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listview.getLayoutParams();
        int divider = listview.getDividerHeight();
        params.height = totalHeight + divider * (mlist.size() - 1);
        listview.setLayoutParams(params);
    }
    
    /**
     * Highlights track index, refreshes the rows, then matches the play icon to the service's
     * playing state. Any exception, such as a null service, is swallowed and the remaining steps
     * are skipped.
     */
    private void changeUIStatus(int index){
    	try{
    		initMusicStatus(index);
            adapter.notifyDataSetChanged();
 		   if(musicService.isPlaying()){
 			   play.setImageResource(R.drawable.zantingbtn);
 			   }else{
 				   play.setImageResource(R.drawable.playbtn);
 			   }
    	}catch(Exception e){
    		
    	}
    }	

	/**
	 * Opens the advert at currentItem: display type "1" shows its mobile content in
	 * SdosViewArticle, and any other type opens its href in SdosWebViewUrl. Needs ggList loaded
	 * and currentItem within its range.
	 */
	private void goActDetail(){
		// 文章
		Intent intent = new Intent();
		// 文章标题
		intent.putExtra("title", ggList.get(currentItem).getAdvertTitle());

		if ("1".equals(ggList.get(currentItem).getDisplayType())) {
			//文章
			intent.putExtra("content", ggList.get(currentItem).getMobileContent()
					);
			intent.setClass(activity,SdosViewArticle.class);
		} else {//链接	
			intent.putExtra("url", ggList.get(currentItem).getAdvertHref());
			intent.setClass(activity,SdosWebViewUrl.class);
		}
		startActivity(intent);
	}
	
	/**
	 * Builds one dot and one ImageView per advert, with the first dot focused. Each image shows
	 * the bundled default bitmap until ImageLoadTask loads SERVER_RES + file + ".shtml". Views are
	 * looked up on the host activity, so its layout must contain dotLayout and vp.
	 */
	private void initActImg(){
		images = new ArrayList<>();
		dots = new ArrayList<>();

		/**图片的多少随着返回的列表大小*/
		LinearLayout dotLayout=  (LinearLayout) this.getActivity().findViewById(R.id.dotLayout); 
		LinearLayout.LayoutParams params;
		for (int i = 0; i < ggList.size(); i++) {	
	        View dot =new View(getActivity());  
	        // 16 by 16 with 5 px side margins; LinearLayout.LayoutParams sizes are in pixels, not
	        // dp.
	        params=new LinearLayout.LayoutParams(16,16);
	        params.setMargins(5, 0, 5, 0);
	        dot.setLayoutParams(params);
	        if (i == 0) {
	        	dot.setBackgroundResource(R.drawable.dot_focused);
	        } else {
	        	dot.setBackgroundResource(R.drawable.dot_normal);
	        }
	        
	        dots.add(dot);  
	        dotLayout.addView(dot);//添加view  
			ImageView imageView = new ImageView(getActivity());
			Bitmap bs=BitmapFactory.decodeResource(getResources(), R.drawable.branddefult);
			imageView.setImageBitmap(bs); 
			new ImageLoadTask(imageView, Const.SERVER_RES
					+ ggList.get(i).getAdvertFile() + ".shtml").execute();
			
			images.add(imageView);
			
		}
		mViewPager = (ViewPager) getActivity().findViewById(R.id.vp);
		ImagePagerAdapter imageAdapter = new ImagePagerAdapter(this, 1);
		mViewPager.setAdapter(imageAdapter);
		mViewPager.setOnPageChangeListener(new PageChangeListener(this));
	}
	
    
    
    /**
     * Sets status true only for index. An index outside the list, such as -1, clears every row.
     */
    private void initMusicStatus(int index) {
        for (int i = 0; i < mlist.size(); i++) {
            if (i == index) {
                mlist.get(i).setStatus(true);
            } else {
                mlist.get(i).setStatus(false);
            }
        }
    }    
  
	@Override
	public void onDestroy() {
		// The executor exists only after an advert result was handled.
		if(scheduledExecutorService != null){
			scheduledExecutorService.shutdown();
		}
		// Pairs with bindService in onActivityCreated.
		activity.unbindService(sc);
		super.onDestroy();

	}

	@Override
	public void onPause() {
		// While paused, showflag is false and onSuccess holds incoming results until resume.
		showflag = false;
		super.onPause();
	}

	@Override
	public void onResume() {
		// 如果musicService不为空，且正在播放音乐，则改变按钮状态为暂停键(即显示的是暂停键)
		if(musicService!=null && musicService.isPlaying()){
		   //更新UI
		   play.setImageResource(R.drawable.zantingbtn);
		   // The highlighted row follows the track the service is playing.
		   changeUIStatus(musicService.getMusicIndex());
		}else {
			play.setImageResource(R.drawable.playbtn);
		}
		// Set before the replay, so onSuccess handles the held results instead of queueing them
		// again.
		showflag = true;
		// Copy, then clear: each held result is delivered once, and the list is not iterated while
		// it changes.
		ArrayList<Object[]> pending = new ArrayList<>(pendingResults);
		pendingResults.clear();
		for(Object[] r : pending){
			onSuccess((Integer) r[0], r[1]);
		}
		super.onResume();
	}
	
	@Override
	public Object getData(int type) {
		if(type==1){
			return DataLogic.getInstance().getAdvert(token);
		}else{
			
			return DataLogic.getInstance().getStMusic(token);
		}
		
	}

	@Override
	public void onSuccess(int type, Object data) {
		// A result that arrives while the fragment is paused is kept and delivered on resume.
		if(!showflag){
			pendingResults.add(new Object[]{type, data});
			return;
		}
		// Any exception, such as a cast failure on unexpected data, is swallowed without a
		// message.
		try{
			// Adverts build the carousel, then MusicControlTask(this, 3) is scheduled 5 s later
			// and again 3 s after each run ends (fixed delay, not fixed rate).
			if(type==1){
				
				ggList = (List<Advert>) data;
				initActImg();
				
				scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
				scheduledExecutorService.scheduleWithFixedDelay(new MusicControlTask(this, 3), 5, 3, 
		                TimeUnit.SECONDS);
			}else{
				// Each file name becomes a full URL, e.g. "a1" becomes SERVER_RES + "a1.shtml".
				// Tracks are appended, so a second result adds rows rather than replacing them.
				for(MusicInfo mi : (ArrayList<MusicInfo>) data){
					mi.setMusicFile(Const.SERVER_RES+mi.getMusicFile()+".shtml");
					mlist.add(mi);
				}
				adapter.notifyDataSetChanged();
				changeListHeight();
				// The service receives the same list instance the adapter shows.
				musicService.setMusicDir(mlist);
			}
		}catch(Exception e){
			
		}
		
	}
	
	
	/**
	 * Static accessors for private state, for code outside the class that holds this fragment; the
	 * parameter named activity is the fragment itself.
	 */
	public static MusicSTService getMusicService(SdosMainFragment activity) {
		return activity.musicService;
	}
	public static Handler getPhandler(SdosMainFragment activity) {
		return activity.phandler;
	}
	public static ArrayList getDots(SdosMainFragment activity) {
		return activity.dots;
	}
	public static ArrayList getImages(SdosMainFragment activity) {
		return activity.images;
	}
	public static Handler getHandler(SdosMainFragment activity) {
		return activity.handler;
	}

	public static Activity getHostActivity(SdosMainFragment activity) {
		return activity.activity;
	}

	public static ViewPager getViewPager(SdosMainFragment activity) {
		return activity.mViewPager;
	}

	public static int getCurrentItem(SdosMainFragment activity) {
		return activity.currentItem;
	}
	public static int getOldPosition(SdosMainFragment activity) {
		return activity.oldPosition;
	}

	public static void updateUIStatus(SdosMainFragment activity,int i) {
		activity.changeUIStatus(i);
	}
	
	public static void setCurrentItem(SdosMainFragment activity,int i) {
		activity.currentItem = i;
	}
	
	public static void setMusicService(SdosMainFragment activity,MusicSTService m){
		activity.musicService = m;
	}

	public static void setOldPosition(SdosMainFragment activity,int i){
		activity.oldPosition = i;
	}

	public static void openActDetail(SdosMainFragment activity){
		activity.goActDetail();
	}
	
	public static ConfirmDialog getLoginTipDialog(SdosMainFragment activity){
		return activity.LoginTipDialog;
	}
	
	public static ConfirmDialog getVipTipDialog(SdosMainFragment activity){
		return activity.VipTipDialog;
	}	
	
	/**
	 * Runs the same gate as the play buttons, including its login and membership prompts.
	 */
	public static boolean checkCanListen(SdosMainFragment activity, int idx){
		return activity.isCanListen(idx);
	}
}
