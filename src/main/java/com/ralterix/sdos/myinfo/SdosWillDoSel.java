/*
 * Shows the user's to-do screen: a membership-expiry notice, an SMS-reminder marker and count
 * badges on rows that open the matching lists. initBaseData sends three requests whose ids pick
 * the DataLogic call in getData and the UI update in onSuccess: 1 for days of membership left, 2
 * for the reminder flag, 3 for the to-do counts. onRestart sends only request 3, so badges refresh
 * when the user comes back while the notice and marker keep their earlier state.
 */
package com.ralterix.sdos.myinfo;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import callback.DataCallback;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.DaibanInfo;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.newstyleview.activity.TinitusTestOnlineActivity;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

/**
 * 我的待办
 */
public class SdosWillDoSel extends BaseActivity implements DataCallback {
	
	@Override
	public void initControlUI() {
		setContentView(R.layout.activity_sdos_wilidosel);
		setTitle("我的待办");

	}

	@Override
	public void onRestart(){
		super.onRestart();
		new QueryData(3, SdosWillDoSel.this).getData();
	}
	@Override
	public void initBaseData() {
		findViewById(R.id.btn_back).setOnClickListener(this);// 返回键
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.all_orders).setOnClickListener(this);
		findViewById(R.id.ok_data).setOnClickListener(this);
		findViewById(R.id.all_cjtest).setOnClickListener(this);
		findViewById(R.id.all_chfwj).setOnClickListener(this);
		findViewById(R.id.all_znfc).setOnClickListener(this);
		// 会员多久后到期
		new QueryData(1, SdosWillDoSel.this).getData();
		// 短信提醒状态
		new QueryData(2, SdosWillDoSel.this).getData();
		// 待办数量
		new QueryData(3, SdosWillDoSel.this).getData();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.all_orders:
			// isAll false is passed to SdosDdList, SdosPersonInfo and SdosMicList; the test and
			// questionnaire rows start their screens without extras.
			intent.putExtra("isAll", false);
			intent.setClass(this, SdosDdList.class);
			startActivity(intent);
			break;
		case R.id.ok_data:
			intent.putExtra("isAll", false);
			intent.setClass(this, SdosPersonInfo.class);
			startActivity(intent);
			break;
		case R.id.all_cjtest:// 线上测试
			intent.setClass(this, TinitusTestOnlineActivity.class);
			startActivity(intent);
			break;
		case R.id.all_chfwj:
			intent.setClass(this, SdosWhfwjList.class);
			startActivity(intent);
			break;
		case R.id.all_znfc:
			intent.putExtra("isAll", false);
			intent.setClass(this, SdosMicList.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public Object getData(int what) {
		Object rst = null;
		switch (what) {
		case 1:
			rst = DataLogic.getInstance().remindMember(token);
			break;
		case 2:
			rst = DataLogic.getInstance().remindSms(token);
			break;
		default:
			// The default branch serves id 3 and any other id, returning the to-do counts.
			rst = DataLogic.getInstance().getMyTakenCount(token);
			break;
		}
		return rst;
	}

	@Override
	public void onSuccess(int what, Object value) {
		switch (what) {
		case 1:
			JsonVOM jvom = (JsonVOM) value;
			// A false result flag leaves the notice untouched.
			if (jvom.getResult()) {
				// A null or empty-string payload also skips the update, leaving serviceData as the
				// layout or an earlier result set it; otherwise the data must be an Integer day
				// count.
				if (jvom.getData() != null && !"".equals(jvom.getData())) {
					int day = (Integer) jvom.getData();
					// Day bands: 0 or less shows the expired message, 1 to 3 the under-three-days
					// message, 4 to 30 the under-a-month message, and above 30 hides the notice;
					// for example 2 lands in the second band and 31 hides it.
					if (day <= 0) {
						findViewById(R.id.serviceData).setVisibility(View.VISIBLE);
						((TextView) findViewById(R.id.serviceData)).setText("您的会员时间已过期，请开通会员");
					} else if (day > 0 && day <= 3) {

						findViewById(R.id.serviceData).setVisibility(View.VISIBLE);
						((TextView) findViewById(R.id.serviceData)).setText("您的会员时间不足3天，为了不影响您的使用请续费");

					} else if (day > 3 && day <= 30) {
						findViewById(R.id.serviceData).setVisibility(View.VISIBLE);
						((TextView) findViewById(R.id.serviceData)).setText("您的会员时间不足一个月，为了不影响您的使用请续费");
					} else {
						findViewById(R.id.serviceData).setVisibility(View.GONE);
					}
				}
			}
			break;
		case 2:
			jvom = (JsonVOM) value;
			if (jvom.getResult()) {
				// The payload is read as a Boolean: true shows the hh_iz_zztc marker, false hides
				// it; a false result flag leaves it as it was.
				if ((Boolean) jvom.getData()) {
					findViewById(R.id.hh_iz_zztc).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.hh_iz_zztc).setVisibility(View.GONE);
				}
			}
			break;
		default:
			// Counts map to badges as follows: unfinished user info to textView_orders, unpaid
			// orders to textView_myshops, unfinished tests to textView_ver_num, undownloaded music
			// to textView_zncount and unfinished surveys to textView_hfwj_count.
			DaibanInfo di = (DaibanInfo) value;
			// Each badge follows the same rule: it shows the count's text only when the count is
			// non-null, not an empty string and not "0", otherwise it is hidden; for example "2"
			// shows a badge reading 2, while "0" hides it.
			if (di.getUserInfoUnfinishedCount() != null
					&& !"".equals(di.getUserInfoUnfinishedCount())
					&& !"0".equals(di.getUserInfoUnfinishedCount())) {
				((TextView) findViewById(R.id.textView_orders)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.textView_orders)).setText(di
						.getUserInfoUnfinishedCount().toString());
			} else {
				((TextView) findViewById(R.id.textView_orders)).setVisibility(View.GONE);
			}
			if (di.getOrderForUnpayCount() != null && !"".equals(di.getOrderForUnpayCount())
					&& !"0".equals(di.getOrderForUnpayCount())) {
				((TextView) findViewById(R.id.textView_myshops))
						.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.textView_myshops)).setText(di
						.getOrderForUnpayCount().toString());
			} else {
				((TextView) findViewById(R.id.textView_myshops)).setVisibility(View.GONE);
			}
			if (di.getTinnitusForUnfinishedCount() != null
					&& !"".equals(di.getTinnitusForUnfinishedCount())
					&& !"0".equals(di.getTinnitusForUnfinishedCount())) {
				((TextView) findViewById(R.id.textView_ver_num))
						.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.textView_ver_num)).setText(di
						.getTinnitusForUnfinishedCount().toString());
			} else {
				((TextView) findViewById(R.id.textView_ver_num)).setVisibility(View.GONE);
			}
			if (di.getMyMusicForUnDownloadCount() != null
					&& !"".equals(di.getMyMusicForUnDownloadCount())
					&& !"0".equals(di.getMyMusicForUnDownloadCount())) {
				((TextView) findViewById(R.id.textView_zncount))
						.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.textView_zncount)).setText(di
						.getMyMusicForUnDownloadCount().toString());
			} else {
				((TextView) findViewById(R.id.textView_zncount)).setVisibility(View.GONE);
			}
			if (di.getMySurveyForUnCount() != null && !"".equals(di.getMySurveyForUnCount())
					&& !"0".equals(di.getMySurveyForUnCount())) {
				((TextView) findViewById(R.id.textView_hfwj_count))
						.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.textView_hfwj_count)).setText(di
						.getMySurveyForUnCount().toString());
			} else {
				((TextView) findViewById(R.id.textView_hfwj_count)).setVisibility(View.GONE);
			}
			break;
		}
	}

}
