/*
 * Lets the user complete a profile (name, birth date, gender, years and months of tinnitus, music
 * preferences) and sends it to the server. onActivityCreated wires the views and asks for the
 * stored profile with request code 2. getData turns each code into a DataLogic call, and onSuccess
 * handles the answer under the same code. Loading the profile fills the form, asks for labels for
 * the saved music ids (code 3), and builds the multi-select dialog. The submit button checks the
 * form in a fixed order and sends code 1 only if every check passes.
 */
package com.ralterix.sdos.zhenduan;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.base.IdSelectListener;
import com.ralterix.sdos.base.MultiSelectTask;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.bean.SystemInfo;
import com.ralterix.sdos.bean.UserBean;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import age.AgeUtils;
import callback.DataCallback;
import picker.TimePickerDialog;
import util.ToastUtil;
import helper.EditTextUtils;

public class SdosFullMyFragment extends Fragment implements View.OnClickListener, IdSelectListener, DataCallback {

	/**
	 * Set in onActivityCreated. Every view lookup here except the month field goes through it, so
	 * it is null before that callback.
	 */
	private Activity activity;
	/**
	 * Read from the sdosCache preferences, with an empty string when absent. It is passed to every
	 * DataLogic call and to the dictionary URL.
	 */
	private String token;
	private MultiSelectTask dictTask;
	private EditText et_month_ml;

	ArrayList<String> typeName = new ArrayList<String>();
	ArrayList<String> typeId = new ArrayList<String>();

	private TextView mTvMictype;

	private String name;
	private String birth;
	private String tinnitusYear;
	private String tinnitusMonth;
	private String tinnitusAge;
	private TimePickerDialog pvTime;
	private String typeids;
	/**
	 * Gender code sent to the server: "-1" until a gender is picked or loaded, then "1" for the
	 * man option and "0" for the woman option. Submission stops while it is still "-1".
	 */
	private String sex="-1";

	/**
	 * Only decides which gender option shows the filled radio drawable; sex carries the value that
	 * is sent.
	 */
	private boolean isMan = true;

	/**
	 * Returns the activity captured in onActivityCreated, so it is null if called earlier.
	 */
	public static Activity getHostActivity(SdosFullMyFragment fragment) {
		return fragment.activity;
	}

	/* 按出生日期计算周岁 */
	public static int getAge(Date birthDay) {
		Calendar born = Calendar.getInstance();
		Calendar now = Calendar.getInstance();
		int age;
		if (birthDay != null) {
			now.setTime(new Date());
			born.setTime(birthDay);
			// A birth date later than now throws IllegalArgumentException instead of giving a
			// negative age.
			if (born.after(now)) {
				throw new IllegalArgumentException("年龄不能超过当前日期");
			}
			// Subtracts calendar years, then takes one off if this year's birthday has not come
			// yet, comparing month first and then day of month. For example, born month 5 day 20
			// and now month 3 day 10, twenty-four years later, gives 24 - 1 = 23. The day-of-year
			// values are only printed.
			age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
			int nowDayOfYear = now.get(Calendar.DAY_OF_YEAR);
			int bornDayOfYear = born.get(Calendar.DAY_OF_YEAR);
			System.out.println("nowDayOfYear:" + nowDayOfYear + " bornDayOfYear:" + bornDayOfYear);
			if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
				&& now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
				age--;
			}
		} else {
			// A null date counts as age 0.
			age = 0;
		}
		return age;
	}

	/* 更新性别框 */
	private void upDateChecked() {
		((TextView) activity.findViewById(R.id.tv_gender_man)).setCompoundDrawablesWithIntrinsicBounds(isMan ? R.drawable.i_radio_f
			: R.drawable.i_radio_n, 0, 0, 0);
		((TextView) activity.findViewById(R.id.tv_gender_woman)).setCompoundDrawablesWithIntrinsicBounds(isMan ? R.drawable.i_radio_n
			: R.drawable.i_radio_f, 0, 0, 0);
	}

	/**
	 * Code 1 sends the fields filled in by the submit click, with birth converted by
	 * BaseActivity.getStrDate. Code 2 loads the profile and code 3 loads the music_love
	 * dictionary. Any other code returns null.
	 */
	@Override
	public Object getData(int request) {
		switch (request) {
			// 更新用户资料
			case 1:
				return DataLogic.getInstance().updateUserInfo(token, name, sex, BaseActivity.getStrDate(birth), "", tinnitusAge);

			// 请求用户资料
			case 2:
				return DataLogic.getInstance().getUserInfo(token);

			// 请求数据字典
			case 3:
				return DataLogic.getInstance().dictList(token, "music_love");
		}

		return null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = this.getActivity();
		// 设置标题
		((TextView) activity.findViewById(R.id.tv_titletext_module)).setText("未完善的个人信息");
		// 注册点击
		activity.findViewById(R.id.btn_input_birth).setOnClickListener(this);
		activity.findViewById(R.id.bt_go).setOnClickListener(this);
		activity.findViewById(R.id.tv_gender_man).setOnClickListener(this);
		activity.findViewById(R.id.tv_gender_woman).setOnClickListener(this);

		// The label is 保存 only when BaseActivity.isHy is set and SdosZhenDuanMain has no order id
		// (null or empty); otherwise it is 提交. Click handling is the same either way.
		if (BaseActivity.isHy && (SdosZhenDuanMain.orderid == null || "".equals(SdosZhenDuanMain.orderid))) {
			// 修改按钮文字
			((TextView) activity.findViewById(R.id.bt_go)).setText("保存");
		}else{
			((TextView) activity.findViewById(R.id.bt_go)).setText("提交");
		}

		SharedPreferences share = activity.getSharedPreferences("sdosCache", Context.MODE_PRIVATE);
		mTvMictype = (TextView) activity.findViewById(R.id.tv_mictype);
		mTvMictype.setOnClickListener(this);

		token = share.getString("token", "");
		((TextView) activity.findViewById(R.id.tv_usermobile)).setText(share.getString("phone", ""));
		// 初始化时间选择
		pvTime = new TimePickerDialog(activity);
		pvTime.initView();
		pvTime.initPicker();
		// The picker reports its date to a DatePickListener holding this fragment and index 0.
		pvTime.onTimeSelectListener = new DatePickListener(this, 0);

		// Loads the saved profile (code 2) so the form opens pre-filled.
		new QueryData(2, this).getData();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 提交信息请求
			case R.id.bt_go:
				name = EditTextUtils.getText((EditText) activity.findViewById(R.id.tv_user_name));
				birth = ((TextView) activity.findViewById(R.id.btn_input_birth)).getText().toString().trim();
				tinnitusYear = EditTextUtils.getText((EditText) activity.findViewById(R.id.tv_ninnitus_age)); // 耳鸣年数

				// The name must be 2 to 30 characters, each in the CJK block U+4E00 to U+9FA5. A
				// two-character Chinese name passes; one containing a Latin letter or a space
				// fails.
				String nameRegx = "^[\u4e00-\u9fa5]*$";
				Pattern p = Pattern.compile(nameRegx);
				Matcher m = p.matcher(name);
				Date d = null;
				if (name == null || "".equals(name) || name.length() < 2 || name.length() > 30 || !m.matches()) {
					ToastUtil.show("请输入姓名(2-30个汉字)");
					return;
				} else if (birth == null || "".equals(birth)) {
					ToastUtil.show("请输入出生日期！");
					return;
				} else {
					// The birth text must parse as yyyy-MM-dd and lie strictly before the current
					// moment.
					SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
					try {
						d = f.parse(birth);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					if (d.getTime() >= new Date().getTime()) {
						ToastUtil.show("出生日期不能大于当前时间！");
						return;
					}
				}
				tinnitusMonth = EditTextUtils.getText(et_month_ml);
				if (TextUtils.isEmpty(tinnitusYear)) {
					ToastUtil.show("请输入耳鸣几年了！");
					return;
				} 
				else if(TextUtils.isEmpty(tinnitusMonth)) {
					ToastUtil.show("请输入耳鸣几个月了！");
					return;
				}
				int month = Integer.valueOf(tinnitusMonth);
				int year = Integer.valueOf(tinnitusYear);
				// Months must be 0 to 11 because whole years go in the year field. A total of 0
				// years and 0 months is refused.
				if(month>=12) {
					ToastUtil.show("您输入的月份不能超过11个月哦");
					return;
				}
				if(month==0&&year==0) {
					ToastUtil.show("耳鸣时间不能都输入为0哦");
					return;
				}
				
				// Tinnitus years may equal the age from getAge but not exceed it; an age of 23
				// allows up to 23 years.
				if (getAge(d) < Integer.parseInt(tinnitusYear)) {
					ToastUtil.show("鸣龄不能大于年龄！");
					return;
				} else {
					typeids = "123,456";
				}
				if ("-1".equals(sex)) {
					Toast.makeText(activity, "请选择真实性别", Toast.LENGTH_SHORT).show();
					return;
				}else {
					// Builds the duration in the same form the profile load parses back: years 3
					// and months 5 give "3Y5M".
					tinnitusAge = tinnitusYear+"Y";
					tinnitusAge+= tinnitusMonth+"M";
					//耳鸣时间
				}
				new QueryData(1, this).getData();
				break;

			case R.id.tv_mictype:
				// The dialog exists only after the profile response has built dictTask; earlier
				// taps do nothing.
				if (dictTask != null) {
					dictTask.dialogBuilder.create().show();
				}
				break;

			case R.id.btn_input_birth:
				pvTime.show();
				break;

			// 点击男性按钮
			case R.id.tv_gender_man:
				isMan = true;
				sex = "1";
				// Redraws both options so that only the chosen one shows as checked.
				upDateChecked();
				break;

			// 点击女性按钮
			case R.id.tv_gender_woman:
				isMan = false;
				sex = "0";
				upDateChecked();
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_full_user_info, container, false);
	}

	@Override
	public void onSuccess(int request, Object data) {

		try {
			switch (request) {
				// 更新用户信息
				case 1:
					// Shows 提交成功 on success, otherwise the server's message.
					JsonVOM vom = (JsonVOM) data;
					if (vom.getResult()) {
						ToastUtil.show("提交成功");
					} else {
						ToastUtil.show(vom.getMsg());
					}
					break;

				// 请求用户资料
				case 2:
					UserBean bean = (UserBean) data;
					((EditText) activity.findViewById(R.id.tv_user_name)).setText(bean.getName());
					if (bean.getBirth() != null && !"".equals(bean.getBirth())) {
						((TextView) activity.findViewById(R.id.btn_input_birth)).setText(BaseActivity.getStrTime(bean.getBirth()));
					}
					pvTime.setDate(BaseActivity.getStrTime(bean.getBirth()));
					if ("0".equals(bean.getSex())) {
						isMan = false;
						sex = "0";
						upDateChecked();
					} else if ("1".equals(bean.getSex())) {
						isMan = true;
						sex = "1";
						upDateChecked();
					}
					String nTinnitusAge = bean.getNTinnitusAge_();
					if(!TextUtils.isEmpty(nTinnitusAge)) {
						int year = AgeUtils.defaultValue;
						// A stored value such as "3Y5M" is split at Y: the text before the first Y
						// is the year count, and AgeUtils.getMonths extracts the months. An empty
						// value shows 0 and 0.
						String[] mAges = nTinnitusAge.split("Y");
						String yearString = mAges[0];
						((EditText) activity.findViewById(R.id.tv_ninnitus_age)).setText(""+yearString);
						String mMonth = AgeUtils.getMonths(nTinnitusAge);
						et_month_ml.setText(""+mMonth);
					}else {
						((EditText) activity.findViewById(R.id.tv_ninnitus_age)).setText("0");
						et_month_ml.setText("0");
					}
					
					
					// Comma-separated music ids. When non-empty, code 3 fetches the dictionary to
					// turn them into labels.
					typeids = bean.getMusicLove();
					// 音乐喜好
					if (typeids != null && typeids.length() > 0) {
						new QueryData(3, this).getData();
					}

					String dictUrl = "{'key':'value','value':'label','dflag':'true',url:'" + Const.SERVERIP + "/portal/dictList.shtml?token=" + token + "&type=music_love'}";
					// The task gets the music_love dictionary URL and the saved ids (an empty
					// string when null), and it reports choices back through selectId.
					dictTask = new MultiSelectTask(1, null, dictUrl, activity, this, typeids == null ? "" : typeids);
					dictTask.execute();
					break;

				// 请求数据字典并匹配用户选中数据
				case 3:
					String tmpStr = "";
					for (SystemInfo infoi : (List<SystemInfo>) data) {
						// 先后都加","，避免边界重复的情况
						if (("," + typeids + ",").contains("," + infoi.getValue() + ",")) {
							tmpStr += infoi.getLabel() + ",";
						}
					}
					// Drops the trailing comma. If no id matched, the label is left unchanged.
					if (tmpStr.length() > 0) {
						tmpStr = tmpStr.substring(0, tmpStr.length() - 1);
						((TextView) activity.findViewById(R.id.tv_mictype)).setText(tmpStr);
					}
					break;
			}
		} catch (Exception e) {
			// Any exception while handling a response still builds the multi-select task, passing
			// typeids as it stands.
			String dictUrl = "{'key':'value','value':'label','dflag':'true',url:'" + Const.SERVERIP + "/portal/dictList.shtml?token=" + token + "&type=music_love'}";
			dictTask = new MultiSelectTask(1, null, dictUrl, activity, this, typeids);
			dictTask.execute();
		}

	}

	@Override
	public void selectId(int id, String multiSelectedId, String multiSelectedNames) {
		// Both strings arrive with one trailing separator, which is cut off, so ids "1,4," become
		// "1,4". An empty id string clears the label and the selection.
		if (!"".equals(multiSelectedId)) {
			mTvMictype.setText(multiSelectedNames.substring(0, multiSelectedNames.length() - 1));
			typeids = multiSelectedId.substring(0, multiSelectedId.length() - 1);

		} else {
			mTvMictype.setText("");
			typeids = "";
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Found in the fragment's own view rather than the activity's. It must be set before a
		// submit or a profile response reads it.
		et_month_ml = view.findViewById(R.id.et_moth_mul);
	}
}
