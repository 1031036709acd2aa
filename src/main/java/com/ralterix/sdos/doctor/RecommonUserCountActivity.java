/*
 * Shows counts of recommended-user registrations and plan purchases for a chosen date range. Two
 * TimePickerDialogs send the start and end bounds through RecommonDatePickListener, which writes
 * them back here through the static accessors. The query button checks both bounds, shows a
 * progress dialog and starts two QueryData requests. Request type 1 maps in getData to the plan
 * order count and type 2 to the registration count, and onSuccess writes each count into its row.
 * Tapping either row opens a detail list and passes the current bounds as intent extras.
 */
package com.ralterix.sdos.doctor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import callback.DataCallback;
import app.display.OrderCountInfo;
import picker.TimePickerDialog;

import com.ralterix.sdos.R;
import com.ralterix.sdos.newstyleview.activity.BaseFragmentActivity;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

/**
 * 推荐用户数据统计
 * 
 * 
 */
public class RecommonUserCountActivity extends BaseFragmentActivity
		implements View.OnClickListener, DataCallback {

	private TextView tvTitle, tv_end_time, tv_start_time, tv_regist_number,
			tv_order_buy_number, tv_get_data;
	private ImageView ivBack;
	private RelativeLayout rl_regist, rl_order;
	/**
	 * Read from the sdosCache preferences in onCreate, or the empty string when none is stored.
	 * Both DataLogic count queries receive it.
	 */
	private String token;
	private TimePickerDialog pvStartTime, pvEndTime;
	/**
	 * Only the picker callbacks set these bounds. Each stays null until its date is picked, which
	 * is what the query button checks.
	 */
	private String startTimeDate, endTimeDate;

	// 供 RecommonDatePickListener 访问的方法
	public static TextView getEndTimeView(RecommonUserCountActivity activity) {
		return activity.tv_end_time;
	}

	public static TextView getStartTimeView(RecommonUserCountActivity activity) {
		return activity.tv_start_time;
	}

	public static void setEndTimeDate(RecommonUserCountActivity activity, String endTimeDate) {
		activity.endTimeDate = endTimeDate;
	}

	public static void setStartTimeDate(RecommonUserCountActivity activity, String startTimeDate) {
		activity.startTimeDate = startTimeDate;
	}

	/**
	 * Finds the views and sends clicks from the query button, both date labels and both rows to
	 * onClick. The back arrow gets FinishClickListener kind 2, which finishes this activity.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommon_user_count);
		tvTitle = (TextView) findViewById(R.id.title_layout_name);
		ivBack = (ImageView) findViewById(R.id.title_layout_back);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_get_data = (TextView) findViewById(R.id.tv_get_data);
		tv_regist_number = (TextView) findViewById(R.id.tv_regist_number);
		tv_order_buy_number = (TextView) findViewById(R.id.tv_order_buy_number);
		rl_regist = (RelativeLayout) findViewById(R.id.rl_regist);
		rl_order = (RelativeLayout) findViewById(R.id.rl_order);
		tvTitle.setText("用户数据统计");
		ivBack.setVisibility(View.VISIBLE);
		tv_get_data.setOnClickListener(this);
		tv_end_time.setOnClickListener(this);
		tv_start_time.setOnClickListener(this);
		rl_order.setOnClickListener(this);
		rl_regist.setOnClickListener(this);
		ivBack.setOnClickListener(new FinishClickListener(this,2));
		// The token is read before the pickers are built. Each picker gets its own listener kind
		// so the two dates land in separate fields.
		SharedPreferences sp = getSharedPreferences("sdosCache",
				Context.MODE_PRIVATE);
		token = sp.getString("token", "");
		// 时间选择器
		initStartTimePicker();
		// 时间选择器
		initEndTimePicker();
	}

	/**
	 * 获取推荐方案订单统计数据
	 * 
	 * @param startTime
	 * @param endTime
	 * @param token
	 */
	private void getSolutionOrderCount(String startTime, String endTime,
			String token) {
	}

	/**
	 * 获取推荐用户注册统计数据
	 * 
	 * @param startTime
	 * @param endTime
	 * @param token
	 */
	private void getRecommondUserCount(String startTime, String endTime,
			String token) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Acts on the clicked view's id: the date labels open their pickers, the rows open detail
	 * lists, and the query button validates the range and fetches both counts.
	 */
	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.tv_start_time) { // 开始日期
			pvStartTime.show(); // 显示时间选择器

		} else if (i == R.id.tv_end_time) { // 截至日期
			pvEndTime.show(); // 显示时间选择器

		} else if (i == R.id.rl_regist) { // 点击用户注册，跳转用户列表
			Intent intent = new Intent(this, RecommonUserDetailsActivity.class);
			// The bounds are forwarded as they currently stand, so either one is null if that date
			// was never picked.
			intent.putExtra("startTime", startTimeDate);
			intent.putExtra("endTime", endTimeDate);
			startActivity(intent);

		} else if (i == R.id.rl_order) { // 点击方案购买，跳转购买列表
			Intent intent = new Intent(this,
					RecommonBuyOrderDetailsActivity.class);
			intent.putExtra("startTime", startTimeDate);
			intent.putExtra("endTime", endTimeDate);
			startActivity(intent);

		} else if (i == R.id.tv_get_data) { // 点击查询，获取数据
			// Start is checked before end, so if neither date is picked only the start-date prompt
			// appears.
			if (TextUtils.isEmpty(startTimeDate)) {
				Toast.makeText(RecommonUserCountActivity.this, "请选择开始日期",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(endTimeDate)) {
				Toast.makeText(RecommonUserCountActivity.this, "请选择截止日期",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// One progress dialog covers both requests, and onSuccess dismisses it whichever
			// result arrives first.
			showProgressDialog(RecommonUserCountActivity.this, "筛选中...");
			// These type numbers must match the cases in getData and onSuccess: 1 is the plan
			// order count and 2 is the registration count.
			new QueryData(1,this).getData();
			new QueryData(2,this).getData();
		}
	}

	/**
	 * 初始化结束时间选择器
	 */
	private void initEndTimePicker() {
		// Each picker runs initViews, then initOptions, and only then gets its listener. Kind 1
		// makes the selection fill the end bound.
		pvEndTime = new TimePickerDialog(this);
		pvEndTime.initViews();
		pvEndTime.initOptions();
		// 时间选择后回调
		pvEndTime.onTimeSelectListener = new RecommonDatePickListener(this,1);
	}

	/**
	 * 初始化开始时间选择器
	 */
	private void initStartTimePicker() {
		pvStartTime = new TimePickerDialog(this);
		pvStartTime.initViews();
		pvStartTime.initOptions();
		// 时间选择后回调
		pvStartTime.onTimeSelectListener = new RecommonDatePickListener(this,0);
	}

	/**
	 * Reads the token and both bounds at call time, so a date re-picked before the call is used.
	 * Any type other than 1 or 2 returns null.
	 */
	@Override
	public Object getData(int type) {
		switch (type) {
		case 1:
			return DataLogic.getInstance().getSolutionOrderCount(token, startTimeDate, endTimeDate);
		case 2:
			return DataLogic.getInstance().getRecommendUserCount(token, startTimeDate, endTimeDate);
		default:
			break;
		}
		return null;
	}

	/**
	 * Both results are OrderCountInfo. A null result leaves the shown number unchanged. The count
	 * is turned into text by joining it with an empty string, so a count of 7 shows as 7.
	 */
	@Override
	public void onSuccess(int type, Object result) {
		dismissProgressDialog();
		switch (type) {
		case 1:
			OrderCountInfo orderCountInfo = (OrderCountInfo) result;
			if (orderCountInfo != null) {
				tv_order_buy_number.setText(orderCountInfo.getCount() + "");
			}
			break;
		case 2:
			OrderCountInfo info = (OrderCountInfo) result;
			if (info != null) {
				tv_regist_number.setText(info.getCount() + "");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The base class requires these hooks; this screen does all its setup in onCreate.
	 */
	@Override
	public void initControlUI() {
		
	}

	@Override
	public void initBaseData() {
		
	}
}
