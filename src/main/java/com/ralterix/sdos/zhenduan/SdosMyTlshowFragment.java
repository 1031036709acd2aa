/*
 * Runs the hearing-level test screen: a WebView loads the server's test page for one ear, and the
 * page reports the selected values back through the JavaScript bridge. On start, the fragment
 * wires the submit and ear-tab buttons and reads the cached token. It then fetches earlier results
 * through QueryData with code 2, and the page is loaded from onSuccess(2) once that reply is
 * handled. Submit and tab taps ask the page for its values via getSelValues(), and the answer
 * arrives in respValues. getData and onSuccess share request codes: 1 submits emcsinfo, and 2
 * loads saved results into leftResult and rightResult.
 */
package com.ralterix.sdos.zhenduan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.EmtlcsInfo;
import com.ralterix.sdos.bean.IstlcsInfo;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;
import callback.DataCallback;
import theme.ThemeColors;
import util.ToastUtil;
import dialog.ConfirmDialog;

@SuppressLint("SetJavaScriptEnabled")
public class SdosMyTlshowFragment extends Fragment implements DataCallback,OnClickListener
{

	protected ProgressDialog proDialog;
	private Activity activity;
	private WebView webview;	
	private String token ;
	/**
	 * Eight comma-separated values, one per slot Left_1 to Left_8 (or Right_1 to Right_8), with
	 * -10 for an unset slot; uncheck writes the same placeholder for blank saved entries.
	 */
	private String leftResult = "-10,-10,-10,-10,-10,-10,-10,-10";
	private String rightResult = "-10,-10,-10,-10,-10,-10,-10,-10";
	/**
	 * Selected ear: 0 is left and any other value is right. It picks which result string goes into
	 * the page URL and which tip checkTips shows.
	 */
	private int flag = 1;
	/**
	 * Set false by a submit tap and set back to true only through markShown; other code reads it
	 * through peekIsShow.
	 */
	private boolean isShow = true;
	/**
	 * Sent by getData(1). Nothing in this class writes to it, so it is filled through
	 * peekEmtlcsInfo.
	 */
	private EmtlcsInfo emcsinfo = new EmtlcsInfo();
	AlertDialog dialog;
	
	private ConfirmDialog checkMyForTinnitusDialog;

	@SuppressLint("SetJavaScriptEnabled")
	private void setWebView()
	{
		webview.getSettings().setJavaScriptEnabled(true);
		// With the cache disabled, each load fetches the page from the server again.
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Exposes this fragment to the page script as "android", which is how the page reaches
		// respValues.
		webview.addJavascriptInterface(this, "android");
		// Example: flag 0 with needSound "1" requests
		// index.html?flag=0&needSound=1&vals=-10,-10,... and carries leftResult; any other flag
		// sends rightResult.
		webview.loadUrl(Const.SERVER + "/tinnitusTest/index.html?flag="
				+ flag + "&needSound="+ SdosZhenDuanMain.needSound + "&vals="
				+ (flag==0?leftResult:rightResult));
		webview.setWebViewClient(new ProgressWebViewClient(this));
	}

	@JavascriptInterface
	public void respValues(String vals)
	{
		// WebView calls bridge methods on a background thread, so the work is posted to the UI
		// thread, where views may be touched.
		activity.runOnUiThread(new TipsUpdateTask(this,vals));
	}

	/**
	 * Turns one saved value into a list item with a trailing comma: null or blank becomes "-10,",
	 * and " 25 " becomes "25,".
	 */
	private String uncheck(String str)
	{
		if (str == null || "".equals(str.trim()))
		{
			return "-10,";
		}
		else
		{
			return str.trim() + ",";
		}
	}

	/**
	 * Returns its input unchanged; checkValue also reaches it.
	 */
	private String check(String str)
	{
		return str;
	}
	
	@SuppressLint("InlinedApi") 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.act_myts_one,
				container, false);
		return view;
	}

	@SuppressLint({ "NewApi", "InlinedApi" }) 
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Cached for the bridge, click and static-accessor paths. The casts in this method require
		// the host to be SdosZhenDuanMain, whose header stays hidden until onDestroy.
		this.activity = getActivity();
		((SdosZhenDuanMain) getActivity()).showHead(false);
		((TextView) activity.findViewById(R.id.zdm_head_title))
		.setText("听力水平测试");
		
		this.activity.findViewById(R.id.btn_bottom_right).setOnClickListener(this);
		this.activity.findViewById(R.id.myts_one_leftbtn).setOnClickListener(this);
		this.activity.findViewById(R.id.myts_one_rightbtn).setOnClickListener(this);

		// The button reads submit when an order id is present or isHy is false, and save
		// otherwise; the click handling is the same either way.
		if((SdosZhenDuanMain.orderid != null && !"".equals(SdosZhenDuanMain.orderid)) || !BaseActivity.isHy)
		{
			((TextView)this.activity.findViewById(R.id.btn_bottom_right)).setText("提交");
		}
		else
		{
			((TextView)this.activity.findViewById(R.id.btn_bottom_right)).setText("保存");
		}
		// Empty string when no token is cached; getData sends it with both requests.
		token = activity.getSharedPreferences("sdosCache", 0).getString(
				"token", "");
		webview = (WebView) activity.findViewById(R.id.tts_testing);
		// With needSound "0", the user copies values from a hospital chart instead of listening,
		// so the listening tips stay hidden.
		if("0".equals(SdosZhenDuanMain.needSound))
		{
			TextView tt = (TextView)activity.findViewById(R.id.myts_two_txtview);
			tt.setText("请根据医院所给的听力表图片，在下方的图标中选择相应的数据并提交。");
		}
		else
		{	
			this.activity.findViewById(R.id.myts_tips).setVisibility(View.VISIBLE);
			checkTips();
		}
		 
		// Code 2 maps to getTinnitusTestForTinnitus in getData.
		QueryData task2 = new QueryData(2, this);
		task2.getData();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		//保存评估数据信息
		case R.id.btn_bottom_right:
			// Marks this values request as a submit before the page answers through respValues.
			isShow = false;
			// Asks the page script for its current selections; the answer comes back
			// asynchronously through respValues.
			webview.loadUrl("javascript:getSelValues()");
			break;
		// Tabs are repainted and values requested only when the other ear is active; flag is not
		// changed in this method.
		case R.id.myts_one_leftbtn:
			//切换到左耳
			if(flag != 0)
			{
				this.activity.findViewById(R.id.myts_one_lefttab).setBackgroundColor(ThemeColors.selectedColor);
				this.activity.findViewById(R.id.myts_one_righttab).setBackgroundColor(ThemeColors.normalColor);
				webview.loadUrl("javascript:getSelValues()");
			}
			break;
		case R.id.myts_one_rightbtn:
			//切换到右耳
			if(flag != 1)
			{
				this.activity.findViewById(R.id.myts_one_lefttab).setBackgroundColor(ThemeColors.normalColor);
				this.activity.findViewById(R.id.myts_one_righttab).setBackgroundColor(ThemeColors.selectedColor);
				webview.loadUrl("javascript:getSelValues()");
			}
			break;
		default:
			break;
		}
			
	}

	/**
	 * Shows the host header again, undoing the hide done in onActivityCreated.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		((SdosZhenDuanMain) getActivity()).showHead(true);
	}

	/**
	 * Code 1 submits emcsinfo with mode "1" when needSound is "0" and "2" otherwise; code 2 loads
	 * saved results; any other code returns null.
	 */
	@Override
	public Object getData(int param)
	{
		if (param == 1)
		{
			return DataLogic.getInstance().addTinnitusTestForInput( token,
					SdosZhenDuanMain.orderid, emcsinfo,
					"0".equals(SdosZhenDuanMain.needSound) ? "1" : "2");
		}
		else if (param == 2)
		{
			return DataLogic.getInstance().getTinnitusTestForTinnitus(token,
					SdosZhenDuanMain.orderid);
		}
		return null;
	}
	
	@Override
	public void onSuccess(int type, Object objData)
	{

		if (type == 1)
		{	
				try {
					JsonVOM result =  (JsonVOM)objData;
					// A false result only shows the server message. On success, the next step
					// depends on the other two sections in statusMap.
					if (!result.getResult()) 
					{
						ToastUtil.show(result.getMsg());
					}
					else if(SdosZhenDuanMain.statusMap.get("tinnitusAssess") != null &&  SdosZhenDuanMain.statusMap.get("tinnitusAssess") == 1
							&& SdosZhenDuanMain.statusMap.get("tinnitusMatching") != null &&  SdosZhenDuanMain.statusMap.get("tinnitusMatching") == 1)
					{
						// Assessment and matching are both already at 1, so finishing this test
						// opens SdosEmwcActivity with frtype "2".
						BaseActivity.frtype="2";
						ToastUtil.cancel();
						Intent it = new Intent();
						it.setClass(activity, SdosEmwcActivity.class);
						startActivity(it);
						
					}
					else {
						// Otherwise this test is recorded as done, and the host refreshes its
						// statuses and swaps its view.
						SdosZhenDuanMain.statusMap.put("tinnitusTest", 1);
						final SdosZhenDuanMain ac =	(SdosZhenDuanMain)getActivity();
						ac.initStatus();
						ac.changeTlshow();
					
					}
		
				} catch (Exception e) {
					e.printStackTrace();
				}
		} 
		else if(type == 2)
		{
			try {
				IstlcsInfo istlcs = (IstlcsInfo)objData;
				// Saved values are used only when the flag is "1" and the stored type matches the
				// current mode: type "1" goes with needSound "0", and type "2" with needSound "1".
				// These are the same codes getData(1) sends; otherwise the -10 defaults stay.
				if("1".equals(istlcs.getFlag()))
				{
					if(("1".equals(istlcs.getTinnitusTest().getType()) && "0".equals(SdosZhenDuanMain.needSound)) 
							|| ("2".equals(istlcs.getTinnitusTest().getType()) && "1".equals(SdosZhenDuanMain.needSound)))
					{
						// Example: Left_1 "20" with the rest null gives
						// "20,-10,-10,-10,-10,-10,-10,-10,", and the cut below drops the final
						// comma.
						leftResult = check(uncheck(istlcs.getTinnitusTest().getLeft_1()) + uncheck(istlcs.getTinnitusTest().getLeft_2()) 
								+ uncheck(istlcs.getTinnitusTest().getLeft_3()) + uncheck(istlcs.getTinnitusTest().getLeft_4()) 
								+ uncheck(istlcs.getTinnitusTest().getLeft_5()) + uncheck(istlcs.getTinnitusTest().getLeft_6()) 
								+ uncheck(istlcs.getTinnitusTest().getLeft_7()) + uncheck(istlcs.getTinnitusTest().getLeft_8()));
						// Always true here, because each of the eight pieces ends in a comma.
						if(leftResult.length()>0)
						{
							leftResult = leftResult.substring(0, leftResult.length()-1);
						}
						rightResult = check(uncheck(istlcs.getTinnitusTest().getRight_1()) + uncheck(istlcs.getTinnitusTest().getRight_2()) 
								+ uncheck(istlcs.getTinnitusTest().getRight_3()) + uncheck(istlcs.getTinnitusTest().getRight_4()) 
								+ uncheck(istlcs.getTinnitusTest().getRight_5()) + uncheck(istlcs.getTinnitusTest().getRight_6()) 
								+ uncheck(istlcs.getTinnitusTest().getRight_7()) + uncheck(istlcs.getTinnitusTest().getRight_8()));
						if(rightResult.length()>0)
						{
							rightResult = rightResult.substring(0, rightResult.length()-1);
						}
					}
				}
				// The page loads whether or not saved values were applied.
				this.setWebView();
			} catch (Exception e) {
				e.printStackTrace();
				// A cast or null failure still loads the page, with the defaults or any result
				// string already assigned.
				this.setWebView();
			}
		}
	}
	
	
	/**
	 * Shows the instruction for the ear chosen by flag: 0 is the left ear with the X marker, and
	 * any other value is the right ear with the O marker.
	 */
	public void checkTips()
	{
		if(flag==0)
		{
			final TextView tp = (TextView)activity.findViewById(R.id.myts_two_txtview);
			tp.setText("请您左耳佩戴耳机，以5分贝为单位，向下滑动图标“X”，在您听到声音时停止滑动图标，每个图标都测试完即可形成您的左耳听力报告。");
		}
		else
		{
			final TextView tp = (TextView)activity.findViewById(R.id.myts_two_txtview);
			tp.setText("请您右耳佩戴耳机，以5分贝为单位，向下滑动图标“O”，在您听到声音时停止滑动图标，每个图标都测试完即可形成您的右耳听力报告。");
		}
	}
	
	/**
	 * Confirms a submit that cannot be changed afterwards; TlshowDialogCallback gets code 1 for
	 * cancel and 2 for confirm.
	 */
	public void checkForTinnitus()
	{
		checkMyForTinnitusDialog = new ConfirmDialog(getActivity(),
				R.style.Theme_XDialog);
		checkMyForTinnitusDialog.title="提醒";
		checkMyForTinnitusDialog.message="您的耳鸣在线测评已全部完成，提交后将不允许再修改，请您确认是否提交？";

		checkMyForTinnitusDialog.setNegativeButton("取消",new TlshowDialogCallback(this,1));
		checkMyForTinnitusDialog.setPositiveButton("确定",new TlshowDialogCallback(this,2));
		checkMyForTinnitusDialog.show();
	}
	
	private ConfirmDialog tipsShowDialog;
	/**
	 * Confirms submitting the data for both ears; TlshowDialogCallback gets code 3 for cancel and
	 * 0 for confirm.
	 */
	public void tipsShow()
	{
		tipsShowDialog = new ConfirmDialog(getActivity(),
				R.style.Theme_XDialog);
		tipsShowDialog.title="提醒";
		tipsShowDialog.message="耳鸣听力测试分为左耳和右耳的测试，是否确定提交测试数据？";

		tipsShowDialog.setNegativeButton("取消",new TlshowDialogCallback(this,3));
		tipsShowDialog.setPositiveButton("确定",new TlshowDialogCallback(this,0));
		tipsShowDialog.show();
	}
	
	/**
	 * These static accessors expose private fields and methods to other classes. They read and
	 * write the live fragment state directly, with no checks.
	 */
	public static Activity peekActivity(SdosMyTlshowFragment fragment) {
		return fragment.activity;
	}

	public static boolean peekIsShow(SdosMyTlshowFragment fragment) {
		return fragment.isShow;
	}

	public static void markShown(SdosMyTlshowFragment fragment) {
		fragment.isShow = true;
	}

	public static int peekFlag(SdosMyTlshowFragment fragment) {
		return fragment.flag;
	}

	public static void setFlag(SdosMyTlshowFragment fragment, int flag) {
		fragment.flag = flag;
	}

	public static String peekLeftResult(SdosMyTlshowFragment fragment) {
		return fragment.leftResult;
	}

	public static void setLeftResult(SdosMyTlshowFragment fragment, String leftResult) {
		fragment.leftResult = leftResult;
	}

	public static String peekRightResult(SdosMyTlshowFragment fragment) {
		return fragment.rightResult;
	}

	public static void setRightResult(SdosMyTlshowFragment fragment, String rightResult) {
		fragment.rightResult = rightResult;
	}

	public static void invokeSetWebView(SdosMyTlshowFragment fragment) {
		fragment.setWebView();
	}

	public static EmtlcsInfo peekEmtlcsInfo(SdosMyTlshowFragment fragment) {
		return fragment.emcsinfo;
	}

	public static ConfirmDialog peekCheckDialog(SdosMyTlshowFragment fragment) {
		return fragment.checkMyForTinnitusDialog;
	}

	public static ConfirmDialog peekTipsShowDialog(SdosMyTlshowFragment fragment) {
		return fragment.tipsShowDialog;
	}

	/**
	 * Runs the private check on str and returns its result.
	 */
	public static String checkValue(SdosMyTlshowFragment fragment, String str) {
		return fragment.check(str);
	}
}
