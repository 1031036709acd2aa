/*
 * Runs the tinnitus sound-matching step for the current order. The user narrows a tinnitus
 * category through two chained spinners, then picks a tone, an ear and a volume, listens to
 * samples, and submits or deletes matching records. Server requests are numbered: getData maps
 * each id to a DataLogic call, and onSuccess handles the result for the same id (1 submit, 2 tone
 * list, 3 saved records, 4 delete). plist holds the records that addResult draws. A single
 * MediaPlayer is created in onActivityCreated, stopped in onPause and released in onDestroy.
 */
package com.ralterix.sdos.zhenduan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.base.IdSelectListener;
import com.ralterix.sdos.base.MultiSelectTask;
import com.ralterix.sdos.bean.EmcsInfo;
import com.ralterix.sdos.bean.EmyInfo;
import com.ralterix.sdos.bean.IsEmcsInfo;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;
import music.storage.MusicDatabaseHelper;
import callback.DataCallback;
import theme.ThemeColors;
import util.ToastUtil;
import dialog.ConfirmDialog;
import dialog.ReminderDialog;

import java.util.ArrayList;
import java.util.List;

public class SdosEmcxFragment extends Fragment implements View.OnClickListener, IdSelectListener, DataCallback {
	ArrayList<String> typeName = new ArrayList<>();
	ArrayList<String> typeId = new ArrayList<>();
	private Activity activity;
	/**
	 * Parallel to edIds, because the ear spinner's position indexes both arrays: position 2 gives
	 * edid "both" and edname "双耳". The two arrays must keep the same length and order.
	 */
	private String[] edNames = { "左耳", "右耳", "双耳" };
	private String[] edIds = { "left", "right", "both" };
	/**
	 * Starts true and is flipped by the checkbox; upDateChecked shows or hides views according to
	 * it.
	 */
	private boolean isPp = true;
	private Spinner mSpYjfl, mSpEjfl, mSpEmy, mSpEd;
	private List<EmyInfo> emylist = new ArrayList<EmyInfo>();
	private MusicCountdownTimer mc;
	private LinearLayout lltc;
	private String tinnType;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Closes the loading dialog opened in play before acting. A what of 1 starts the player;
		// any other value shows a network-error toast.
		public void handleMessage(android.os.Message msg) {
			proDialog.dismiss();// 关闭进度条
			if (msg.what == 1) {
				mp.start();
			} else {
				ToastUtil.showToast("网络错误。");
			}
		};
	};

	private AudioManager audioMgr;
	private MediaPlayer mp = null;
	/**
	 * After request 3 succeeds, this field and plist refer to the same list object, so the
	 * removals in request 4 act on that one list.
	 */
	private List<EmcsInfo> finishlist = new ArrayList<EmcsInfo>();
	private EmcsInfo delbean;
	private boolean hyflag = false;
	private int page = 1, rows = 10;
	/**
	 * token is read from the sdosCache preferences and sent with every request. parentId is the
	 * second-level category id that getData case 2 reads.
	 */
	private String token, edid, edname, toneFreq, parentId;
	private List<EmcsInfo> plist = new ArrayList<EmcsInfo>();
	AlertDialog dialog;

	private AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// view即视图项(想要的视图项的值)
			edid = edIds[position];
			edname = edNames[position];
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};;
	private int hasplays;
	private String urls;
	private SeekBar seekBar;
	private String desc;
	private ConfirmDialog checkdeleteDialog, checktjDialog;
	private ReminderDialog StartSts;

	/**
	 * Shows the final-submission confirmation dialog. Its buttons go to MultiClickListener with
	 * code 0 for confirm and code 1 for cancel.
	 */
	public void LastForTinnitus() { //填写最后提交
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		View view = View.inflate(activity, R.layout.jxzb_dialog2, null);
		builder.setView(view);
		builder.setCancelable(true);

		TextView ageOfChild = (TextView) view.findViewById(R.id.bqinputview);
		Button btnOkCommitment = (Button) view.findViewById(R.id.btOkCommitment);
		Button btnCancleCommitment = (Button) view.findViewById(R.id.btCancleCommitment);
		ageOfChild.setText("您的耳鸣在线测评已全部完成，提交后将不允许再修改，请您确认是否提交？");

		dialog = builder.create();
		dialog.show();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// The dialog is nine tenths of the screen width using integer maths, so a 1080-pixel
		// screen gives 1080/10*9 = 972.
		params.width = ToastUtil.getScreenWidth() / 10 * 9;
		dialog.getWindow().setAttributes(params);
		btnCancleCommitment.setOnClickListener(new MultiClickListener(this, 1));
		btnOkCommitment.setOnClickListener(new MultiClickListener(this, 0));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = this.getActivity();
		// The container that addResult fills with one row per saved record.
		lltc = activity.findViewById(R.id.lltc);
		((TextView) activity.findViewById(R.id.titleText)).setText("耳鸣音匹配测试");

		// Read once here; play uses it to skip the play-count limit, so later changes to
		// BaseActivity.isHy are not seen by this fragment.
		hyflag = BaseActivity.isHy;

		mSpYjfl = (Spinner) activity.findViewById(R.id.sp_yjfl);
		mSpEjfl = (Spinner) activity.findViewById(R.id.sp_ejfl);
		mSpEmy = (Spinner) activity.findViewById(R.id.sp_emy);
		mSpEd = activity.findViewById(R.id.sp_ed);
		activity.findViewById(R.id.btnext).setOnClickListener(this);

		// The action button reads 保存 when there is no order id and the user is a member, otherwise
		// 提交. Both labels lead to checktj.
		if ((SdosZhenDuanMain.orderid == null || "".equals(SdosZhenDuanMain.orderid)) && BaseActivity.isHy) {
			((TextView) activity.findViewById(R.id.btnext)).setText("保存");
		} else {
			((TextView) activity.findViewById(R.id.btnext)).setText("提交");
		}

		activity.findViewById(R.id.checkbox).setOnClickListener(this);

		// 声明提醒
		StartSts();

		// The token has to be loaded before the category request and QueryData(3) below, since
		// both send it.
		SharedPreferences sp = activity.getSharedPreferences("sdosCache", Context.MODE_PRIVATE);
		token = sp.getString("token", "");
		// Loads the first-level categories (parentId 1) into the first spinner. A choice there
		// arrives in selectId with id 1.
		new MultiSelectTask(1, mSpYjfl, "{'key':'id','value':'name','dflag':'false',url:'" + Const.SERVERIP
				+ "/user/getTinnitusList.shtml?token=" + token + "&parentId=" + "1" + "'}", activity, this, "").execute();

		@SuppressWarnings({ "unchecked", "rawtypes" })
		ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, edNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpEd.setAdapter(adapter);
		mSpEd.setOnItemSelectedListener(listener);

		// Fetches the records already saved for this order; onSuccess case 3 fills plist and
		// redraws them.
		new QueryData(3, this).getData();

		parentScroll = ((ScrollView) activity.findViewById(R.id.parentScroll));
		childScroll = ((ScrollView) activity.findViewById(R.id.childScroll));
		parentScroll.setOnTouchListener(new ScrollTouchListener(this));
		// Once a finger moves inside the inner scroll view, the outer one is told not to
		// intercept, so the inner list scrolls instead of the page. A new ACTION_DOWN lifts that
		// block, and returning false leaves normal scrolling to the view.
		childScroll.setOnTouchListener(new View.OnTouchListener() {

			/**
			 * innerLV点击事件向上冒泡 让parentLV不允许拦截ACTION_MOVE <p>
			 * 在innerLV上touch事件收到ACTION_DOWN后会在ACTION_MOVE中让父控件不拦截之后的touch事件
			 */
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				case MotionEvent.ACTION_MOVE:
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_UP:
					break;
				}
				return false;
			}
		});

		// One player serves every sample played on this screen.
		mp = new MediaPlayer();
		audioMgr = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// The default volume is a third of the stream maximum, so a maximum of 15 gives 5. It is
		// applied to the music stream at once so that the slider and the real volume agree.
		int maxVolume = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// 默认值
		int progress = maxVolume / 3;
		seekBar = activity.findViewById(R.id.seekBar);
		// 设置seekbar的最大值为音乐最大音量
		seekBar.setMax(maxVolume);
		// 设置seekbar的当前进度为默认音量
		seekBar.setProgress(progress);
		((TextView) activity.findViewById(R.id.tvNum)).setText(progress + "");
		// 设置索引音量
		audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_PLAY_SOUND);

		// Only user drags change the volume; the setProgress call above passes fromUser as false
		// and is ignored here.
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			/**
			 * 拖拽过程中调用
			 */
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// fronUser判断是用户改变的滑块的值
				if (fromUser == true) {
					((TextView) activity.findViewById(R.id.tvNum)).setText(progress + "");
					// progress 就是滑块滑动到的位置
					audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_PLAY_SOUND);
				}
			}

			/**
			 * 开始拖拽执行方法
			 */
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			/**
			 * 结束拖拽执行方法
			 */
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
		// Draws plist as it stands now; request 3 redraws it when its records arrive.
		addResult();
	}

	private ScrollView parentScroll, childScroll;

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnext:
			checktj();
			break;
		case R.id.checkbox:
			isPp = !isPp;
			upDateChecked();
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the reminder to pick the most troublesome tone first; its confirm goes to
	 * EmcxSubmitListener with code 0.
	 */
	public void StartSts() {
		StartSts = new ReminderDialog(getActivity(), R.style.MyDialog);
		StartSts.message = "如果您耳内有多种耳鸣音，请优先选择对您影响最大的耳鸣音！";
		EmcxSubmitListener confirmListener = new EmcxSubmitListener(this, 0);
		if (!TextUtils.isEmpty("")) {
			StartSts.confirmText = "";
		}
		StartSts.listener = confirmListener;
		StartSts.show();
	}

	/**
	 * Starts request 1, which sends plist for the current order; the outcome is handled in
	 * onSuccess case 1.
	 */
	public void checkForTinnitus(String title) {
		new QueryData(1, this).getData();
	}

	/**
	 * Asks before deleting a record: cancel goes to EmcxSubmitListener with code 1, and confirm
	 * goes to DeleteConfirmCallback carrying the record.
	 */
	public void checkdelete(EmcsInfo bean) {
		checkdeleteDialog = new ConfirmDialog(getActivity(), R.style.MyDialog);
		checkdeleteDialog.message = "你确定要删除该记录吗？";
		checkdeleteDialog.setNegativeButton("取消", new EmcxSubmitListener(this, 1));
		checkdeleteDialog.setPositiveButton("确定", new DeleteConfirmCallback(this, bean));
		checkdeleteDialog.show();
	}

	/**
	 * 新增其他耳鸣 goes to EmcxSubmitListener with code 2, and 提交 goes to code 3.
	 */
	public void checktj() {
		// 是否有多种耳鸣？点击“新增其他耳鸣”返回继续选择其他耳鸣音，点击“提交”则提交已选的所有耳鸣，进入下一步
		checktjDialog = new ConfirmDialog(getActivity(), R.style.MyDialog);
		checktjDialog.message = "您是否有多种耳鸣？点击“新增其他耳鸣”返回继续选择其他耳鸣音，点击“提交”则提交已选的所有耳鸣，进入下一步";
		checktjDialog.setNegativeButton("新增其他耳鸣", new EmcxSubmitListener(this, 2));
		checktjDialog.setPositiveButton("提交", new EmcxSubmitListener(this, 3));
		checktjDialog.show();
	}

	@Override
	public Object getData(int id) {
		switch (id) {
		case 1:
			return DataLogic.getInstance().addTinnitusMatchingList(token, SdosZhenDuanMain.orderid, plist);
		case 2:
			return DataLogic.getInstance().getTinnitusList(token, parentId);
		case 3:
			return DataLogic.getInstance().getTinnitusMatchingListForTinnitus(token, SdosZhenDuanMain.orderid);
		case 4:
			return DataLogic.getInstance().deleteTinnitusMatching(token, delbean.getId(), SdosZhenDuanMain.orderid);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int id, Object data) {
		try {
			switch (id) {
			case 1:
				JsonVOM bean1 = (JsonVOM) data;
				Log.e("SdosEmcxFragment", "=onSuccess==bean.getResult()=" + bean1.getResult()+"=getMsg="+bean1.getMsg());
				// After a successful submission, if the assessment and test steps are both done,
				// the flow moves to the completion screen with frtype 2. Otherwise only this step
				// is marked done, and the host activity refreshes its status and view.
				if (bean1.getResult()) {
					// 耳鸣评估和耳鸣测试状态都为1就跳转，否则更新Activity状态
					if(SdosZhenDuanMain.statusMap.get("tinnitusAssess") == 1 && SdosZhenDuanMain.statusMap.get("tinnitusTest") == 1) {
						BaseActivity.frtype = "2";
						ToastUtil.reset();
						// 创建Intent,参数： context, class
						Intent intent = new Intent();
						intent.setClass(activity, SdosEmwcActivity.class);
						startActivity(intent);
					}else {
						SdosZhenDuanMain.statusMap.put("tinnitusMatching", 1);
						SdosZhenDuanMain sdosZhenDuanMain = (SdosZhenDuanMain) getActivity();
						sdosZhenDuanMain.initStatus();
						sdosZhenDuanMain.changeCxshow();
					}
				} else {
					ToastUtil.showToast(bean1.getMsg());
				}
				break;
			case 2:
				// The old list is emptied before the new one replaces it. When the server returns
				// no tones, the existing buttons stay, because views are removed only inside the
				// non-empty branch.
				emylist.clear();
				emylist = (List<EmyInfo>) data;
				if (emylist.size() != 0) {
					RadioGroup radioGroup = (RadioGroup) activity.findViewById(R.id.hjVolumeLevel);
					ViewGroup viewGroup = (LinearLayout) activity.findViewById(R.id.llyy);
					viewGroup.removeAllViews();
					float d = getResources().getDisplayMetrics().density;
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
							RadioGroup.LayoutParams.WRAP_CONTENT);
					// A 10 dp top margin converted to pixels, so a density of 2.0 gives 20 px.
					lp.setMargins(0, (int) (10f * d), 0, 0);
					for (EmyInfo c : emylist) {
						RadioButton rb = new RadioButton(activity);
						// The label is the name plus the length in seconds, so a 30-second tone
						// reads name(30s).
						rb.setText(c.getName() + "(" + c.getLength() + "s)");
						// A transparent drawable hides the radio circle, so only the vip_sel
						// background shows the selection.
						rb.setButtonDrawable(new ColorDrawable(0));
						rb.setBackgroundResource(R.drawable.vip_sel);
						rb.setTextColor(ThemeColors.textColor);
						rb.setOnClickListener(new ItemClickListener(this, c, 1));
						viewGroup.addView(rb, lp);
					}
				}
				break;
			case 3:
				IsEmcsInfo em = (IsEmcsInfo) data;
				// Only flag 1 replaces the list, after which plist and finishlist share the
				// server's list object.
				if ("1".equals(em.getFlag())) {
					plist = em.getTinnitusMatchingList();
					finishlist = plist;
					addResult();
				}
				break;
			case 4:
				JsonVOM tc3 = (JsonVOM) data;
				if (tc3.getResult()) {
					// After a confirmed delete the record leaves both lists. When none remain, the
					// matching step is marked not done and the host refreshes its status.
					finishlist.remove(delbean);
					if (finishlist.size() == 0) {
						SdosZhenDuanMain.statusMap.put("tinnitusMatching",0);
						((SdosZhenDuanMain) getActivity()).initStatus();
					}
					plist.remove(delbean);
					addResult();
				} else {
					ToastUtil.showToast(tc3.getMsg());
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			Log.e("SdosEmcxFragment", "onSuccess id=" + id, e);
			ToastUtil.showToast("网络错误。");
		}
	}

	/**
	 * Rebuilds the rows from plist, one emcsadapter row per record, and shows the result header
	 * only when there is at least one record.
	 */
	private void addResult() {
		if (lltc != null) {
			lltc.removeAllViews();
		}
		if (plist.size() > 0) {
			activity.findViewById(R.id.tvResult).setVisibility(View.VISIBLE);
			for (EmcsInfo bean : plist) {
				LinearLayout view = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.emcsadapter, null);
				// left and right map to their labels; any other value, null included, shows 双耳.
				String ed = "left".equals(bean.getEar())?"左耳":"right".equals(bean.getEar())?"右耳":"双耳";
				((TextView) view.findViewById(R.id.tv_ed)).setText(ed);
				// When isMatching is 0 the row shows the tone type name; any other value shows the
				// record's desc.
				String isMatching = "0".equals(bean.getIsMatching())?bean.getTinnType():bean.getDesc();
				TextView desc = view.findViewById(R.id.tv_des);
				desc.setText(isMatching);
				desc.setOnClickListener(new MultiClickListener(desc, 2));
				view.findViewById(R.id.tv_del).setOnClickListener(new ItemClickListener(this, bean, 0));
				lltc.addView(view);
			}
		} else {
			activity.findViewById(R.id.tvResult).setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.emcxlayout, container, false);
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Playback stops when the fragment leaves the foreground, and the player is kept until
		// onDestroy releases it.
		if (mp != null && mp.isPlaying()) {
			mp.stop();
		}
	}

	@Override
	public void onDestroy() {
		if (mp != null) {
			mp.release();
		}
		super.onDestroy();
	}

	protected ProgressDialog proDialog;

	/**
	 * Non-members are limited by the stored play count: with tcject 30, counts 0 to 28 may play
	 * and 29 or more are refused, since the test is hasplay < tcject - 1. Members skip the check,
	 * and hasplays stays 0.
	 */
	public void play(RadioButton rb, String urls, int tcject) {
		int hasplay = 0;
		if (!hyflag) {
			hasplay = getHasPlay(urls);
			if (hasplay == 0 || hasplay < tcject - 1) {

			} else {
				ToastUtil.showToast("请购买鸣舒服务或者开通会员，才可以反复听取耳鸣音。");
				return;
			}
		}
		// urls and hasplays are stored before the loading thread starts, so they are in place when
		// it runs.
		this.urls = urls;
		this.hasplays = hasplay;
		proDialog = ProgressDialog.show(activity, "", "正在加载...", true, false);
		new Thread(new ScrollOrPlayTask(this, 2)).start();
		// Only one countdown runs at a time. The old one is cancelled before a new one of (tcject
		// + 10) seconds starts, for example 40000 ms for tcject 30.
		if (mc != null) {
			mc.cancel();
		}
		mc = new MusicCountdownTimer(this, (tcject + 10) * 1000, rb, urls);
		mc.start();
	}

	@Override
	public void selectId(int id, String ids, String names) {
		switch (id) {
		case 1:// 一级分类
			new MultiSelectTask(2, mSpEjfl, "{'key':'id','value':'name','dflag':'false',url:'" + Const.SERVERIP
					+ "/user/getTinnitusList.shtml?token=" + token + "&parentId=" + ids + "'}", activity, this, "")
					.execute();
			break;
		case 2:// 二级分类
			new MultiSelectTask(3, mSpEmy, "{'key':'frequency','value':'name','dflag':'false',url:'" + Const.SERVERIP
					+ "/user/getTinnitusList.shtml?token=" + token + "&parentId=" + ids + "'}", activity, this, "")
					.execute();
			// parentId must be set before request 2 starts, because getData case 2 reads it.
			parentId = ids;
			new QueryData(2, this).getData();
			break;
		case 3:// 曲目
			toneFreq = ids;
			tinnType = names;
			break;
		default:
			break;
		}

	}

	/**
	 * These static accessors expose private fields and addResult outside this class. They hand out
	 * the live objects, so a list returned here is the fragment's own list.
	 */
	public static AudioManager getAudioMgr(SdosEmcxFragment act) {
		return act.audioMgr;
	}

	public static Activity getHostActivity(SdosEmcxFragment emcxFragment) {
		return emcxFragment.activity;
	}

	public static MediaPlayer getMp(SdosEmcxFragment act) {
		return act.mp;
	}

	public static Handler getHandler(SdosEmcxFragment hasDialogThanled) {
		return hasDialogThanled.handler;
	}

	public static ReminderDialog getStartSts(SdosEmcxFragment sdosZhandiao) {
		return sdosZhandiao.StartSts;
	}

	public static String getEdid(SdosEmcxFragment act) {
		return act.edid;
	}

	public static int getHasplays(SdosEmcxFragment hasDialogThanled) {
		return hasDialogThanled.hasplays;
	}

	public static void setEdid(SdosEmcxFragment emcxFragment, String edid) {
		emcxFragment.edid = edid;
	}

	public static String[] getEdNames(SdosEmcxFragment act) {
		return act.edNames;
	}

	public static String getUrls(SdosEmcxFragment act) {
		return act.urls;
	}

	public static List<EmcsInfo> getFinishlist(SdosEmcxFragment act) {
		return act.finishlist;
	}

	public static boolean isPp(SdosEmcxFragment act) {
		return act.isPp;
	}

	public static boolean isHyflag(SdosEmcxFragment act) {
		return act.hyflag;
	}

	public static ScrollView getChildScroll(SdosEmcxFragment act) {
		return act.childScroll;
	}

	public static ScrollView getParentScroll(SdosEmcxFragment act) {
		return act.parentScroll;
	}

	public static void setDelbean(SdosEmcxFragment act, EmcsInfo bean) {
		act.delbean = bean;
	}

	public static ConfirmDialog getChecktjDialog(SdosEmcxFragment act) {
		return act.checktjDialog;
	}

	public static String getDesc(SdosEmcxFragment diaozhuPager) {
		return diaozhuPager.desc;
	}

	public static ConfirmDialog getCheckdeleteDialog(SdosEmcxFragment selectJuziActivity) {
		return selectJuziActivity.checkdeleteDialog;
	}

	public static void setDesc(SdosEmcxFragment act, String del) {
		act.desc = del;
	}

	public static String[] getEdIds(SdosEmcxFragment c) {
		return c.edIds;
	}

	public static void setEdname(SdosEmcxFragment c, String name) {
		c.edname = name;
	}

	public static String getToneFreq(SdosEmcxFragment c) {
		return c.toneFreq;
	}

	public static List<EmcsInfo> getPlist(SdosEmcxFragment c) {
		return c.plist;
	}

	public static void invokeAddResult(SdosEmcxFragment sdosEmcxFragment) {
		sdosEmcxFragment.addResult();
	}

	/**
	 * Returns the stored play count (ptime) for a track id from the musicemy table; with several
	 * rows, the last one read wins. A track seen for the first time gets a new row with ptime and
	 * alltime set to 0, and 0 is returned.
	 */
	private int getHasPlay(String id) {
		MusicDatabaseHelper db = MusicDatabaseHelper.getInstance(activity);
		String selectSql = " select * from musicemy where musicid = ? ";
		String[] args = { id };
		Cursor cursor = db.database.rawQuery(selectSql, args);
		int result = 0;
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				result = cursor.getInt(cursor.getColumnIndex("ptime"));
			}
		} else {
			ContentValues values = new ContentValues();
			values.put("musicid", id);
			values.put("ptime", 0);
			values.put("alltime", 0);
			db.insert("musicemy", values);
		}
		cursor.close();
		return result;
	}

	/**
	 * When isPp is true, shows the checked icon and sp_ey, hides llshortremind and clears the
	 * description input. When it is false, the visibility is reversed and the input is left as it
	 * is.
	 */
	private void upDateChecked() {
		((TextView)activity.findViewById(R.id.checkbox)).setCompoundDrawablesWithIntrinsicBounds(
				isPp?R.drawable.sel:R.drawable.unsel, 0, 0, 0);
		activity.findViewById(R.id.llshortremind).setVisibility(isPp?View.GONE:View.VISIBLE);
		activity.findViewById(R.id.sp_ey).setVisibility(!isPp?View.GONE:View.VISIBLE);
		if(isPp) {
			((EditText)activity.findViewById(R.id.ed_emcx_input)).setText(""); // 清空描述
		}
	}

	public static String getTinnType(SdosEmcxFragment diaozhuPager) {
		return diaozhuPager.tinnType;
	}
}
