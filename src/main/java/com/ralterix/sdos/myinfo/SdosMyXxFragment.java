/*
 * Runs the personal-info form that is shown inside a SdosSettingInfoMain host. onActivityCreated
 * reads the token from the "sdosCache" preferences, prepares the birth-date picker and starts
 * request type 1 through QueryData. getData turns that type into a load request, and onSuccess
 * fills the form from the returned UserBean. The gender rows and the save button change the shared
 * fields name, birth, sex and tinnitusAge. Save runs its checks in order, then sends request type
 * 2, and getData reads those same fields to build the update. A successful save makes the host
 * switch fragments.
 */
package com.ralterix.sdos.myinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import age.AgeUtils;
import callback.DataCallback;
import helper.EditTextUtils;
import picker.TimePickerDialog;
import util.ToastUtil;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.bean.UserBean;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 成长记录中我的信息
 *
 */
public class SdosMyXxFragment extends Fragment implements View.OnClickListener, DataCallback {

	private Activity activity;

	/**
	 * sex begins as "-1", meaning no gender chosen yet, and save is refused until a click or the
	 * loaded profile sets it to "1" or "0". tinnitusAge is assembled only by save, as years, "Y",
	 * months, "M".
	 */
	private String name,birth,sex="-1",tinnitusAge,tinnitusYear,tinnitusMonth,token;
	/**
	 * isMan only chooses which gender icon is shown; the value actually sent is sex.
	 */
	private boolean isMan = true;
	private TimePickerDialog pvTime;
	/**
	 * Bound from the fragment's own view in onViewCreated, while the other inputs are looked up
	 * through the activity each time.
	 */
	private EditText et_month_ml;

	/**
	 * Returns the activity captured in onActivityCreated, so it is null for a fragment that has
	 * not reached that callback yet.
	 */
	public static Activity getHostActivity(SdosMyXxFragment fragment) {
		return fragment.activity;
	}

	/**
	 * Sets the left drawable of both gender rows from isMan, so exactly one row shows the selected
	 * icon and the other the unselected one.
	 */
	private void upDateChecked() {
		TextView textview = (TextView) activity.findViewById(R.id.text_man);
		textview.setCompoundDrawablesWithIntrinsicBounds(
				isMan ? R.drawable.icon_selected : R.drawable.icon_unselect, 0, 0, 0);
		TextView textview1 = (TextView) activity
				.findViewById(R.id.text_woman);
		textview1.setCompoundDrawablesWithIntrinsicBounds(
				isMan ? R.drawable.icon_unselect : R.drawable.icon_selected, 0, 0, 0);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The captured activity is used by every later view lookup here, so clicks and callbacks
		// depend on this having run first.
		activity = getActivity();
		TextView textView = activity.findViewById(R.id.txt);
		textView.setText("个人信息完善");
		activity.findViewById(R.id.birth).setOnClickListener(this);
		activity.findViewById(R.id.btn_save).setOnClickListener(this);
		activity.findViewById(R.id.text_man).setOnClickListener(this);
		activity.findViewById(R.id.text_woman).setOnClickListener(this);
		SharedPreferences info = activity.getSharedPreferences(
				"sdosCache", activity.MODE_PRIVATE);
		token = info.getString("token", "");
		// The picker is built and initialised before its listener is set, and onSuccess later
		// seeds it with the stored birth date.
		pvTime = new TimePickerDialog(activity);
		pvTime.initView();
		pvTime.initData();
		pvTime.onTimeSelectListener = new TimePickerListener(SdosMyXxFragment.this);
		// Type 1 loads the current profile so the form opens prefilled.
		new QueryData(1, SdosMyXxFragment.this).getData();
	}


	@SuppressLint("NonConstantResourceId")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.birth:
			pvTime.show();
			break;
		case R.id.text_man:
			isMan = true;
			sex = "1";
			upDateChecked();
			break;
		case R.id.text_woman:
			isMan = false;
			sex = "0";
			upDateChecked();
			break;
		case R.id.btn_save:
			name = EditTextUtils.getText((EditText)activity.findViewById(R.id.username));
			// The pattern allows only characters from U+4E00 to U+9FA5, and the length check sits
			// on top of it. For example, a two-character Han name passes, while "Li" or a single
			// Han character is rejected.
			String regexCHZ = "^[\u4e00-\u9fa5]*$";
			Pattern pattern = Pattern.compile(regexCHZ);
			Matcher matcher = pattern.matcher(name);
		if(name.isEmpty() || name.length()<2 || name.length()>30 || !matcher.matches()){
			ToastUtil.show("请输入姓名(2-30个汉字)");
			return;
		}
				// The text comes from the birth TextView, which is filled by the picker or by the
				// loaded profile.
				birth = ((TextView)activity.findViewById(R.id.birth)).getText().toString().trim();
				if(birth.isEmpty()){
					ToastUtil.show("请输入出生日期！");
					return;
				}
			// Only the yyyy-MM-dd form is expected; the parsed date is at midnight, so a birth
			// date of today is still earlier than now and passes the next check.
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			Date dob=null;
			try {
				dob = df.parse(birth);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Date now = new Date();
			if(dob.getTime() >= now.getTime()){
				ToastUtil.show("出生日期不能大于当前时间！");
				return;
			}
			tinnitusYear =  EditTextUtils.getText((EditText)activity.findViewById(R.id.xwsj_year));
			tinnitusMonth = EditTextUtils.getText(et_month_ml);
			if (TextUtils.isEmpty(tinnitusYear)){
				ToastUtil.show("请输入耳鸣几年了！");
				return;
			}

			if (TextUtils.isEmpty(tinnitusMonth)){
				ToastUtil.show("请输入耳鸣几个月了！");
				return;
			}
			// Months must be 0 to 11, because twelve months is meant to be entered as another
			// year.
			int tinnitusMonthInt = Integer.valueOf(tinnitusMonth);
			int tinnitusYearInt = Integer.valueOf(tinnitusYear);
			if(tinnitusMonthInt >= 12){
				ToastUtil.show("您输入的月份不能超过11个月哦");
				return;
			}
			// Either part may be zero on its own, so 0 years 3 months is accepted, but 0 and 0 is
			// not.
			if(tinnitusMonthInt==0 && tinnitusYearInt==0){
				ToastUtil.show("耳鸣时间不能都输入为0哦");
				return;
			}
			// Only whole years are compared. A 5-year-old may enter 5 years 11 months, but 6 years
			// is rejected.
			if (getAge(dob) < Integer.parseInt(tinnitusYear)) {
				ToastUtil.show("鸣龄不能大于年龄！");
				return;
			}
			// For example, year "3" and month "4" give "3Y4M". That is the same shape onSuccess
			// splits when prefilling.
			tinnitusAge = tinnitusYear + "Y"+tinnitusMonth+"M";
			// Gender is checked last, so the other input messages are shown before this one.
			if("-1".equals(sex)){
				Toast.makeText(activity, "请选择真实性别", Toast.LENGTH_SHORT).show();
				return;
			}
			// getData reads name, sex, birth and tinnitusAge for type 2, so every field must be
			// set above before this call.
			new QueryData(2, SdosMyXxFragment.this).getData();
			break;
		}
	}

	/**
	 * Returns whole years between birthDay and now. It returns 0 for null and throws
	 * IllegalArgumentException for a future date. The year difference is lowered by one when this
	 * year's birthday has not come yet.
	 */
	public static int getAge(Date birthDay){
		int age = 0;
		Calendar cNow = Calendar.getInstance();   //当前日期
		Calendar cBirth = Calendar.getInstance();   //生日
		if (birthDay != null) {
			cNow.setTime(new Date());
			cBirth.setTime(birthDay);
			//校验生日
			if (cBirth.after(cNow)) {   //生日在当前日期之后，不合法
				throw new IllegalArgumentException("年龄不能超过当前日期");
			}else{
				//计算整岁数
				age = cNow.get(Calendar.YEAR) - cBirth.get(Calendar.YEAR);
				// These day-of-year values are only printed; the month and day comparison below is
				// what decides the result.
				int nowDayOfYear = cNow.get(Calendar.DAY_OF_YEAR);
				int birthDayOfYear = cBirth.get(Calendar.DAY_OF_YEAR);
				System.out.println("nowDayOfYear:"+nowDayOfYear+" bornDayOfYear:"+birthDayOfYear);
				// The birthday has not come yet this year by month and day. For example, today is
				// 10 May and the birthday is 20 June, so one year is taken off.
				if (cNow.get(Calendar.MONTH) < cBirth.get(Calendar.MONTH)
						|| (cNow.get(Calendar.MONTH) == cBirth.get(Calendar.MONTH)
						&& cNow.get(Calendar.DAY_OF_MONTH) < cBirth.get(Calendar.DAY_OF_MONTH))) {   //生日未过
					age-=1;
				}
			}
		}
		return age;
	}


	@SuppressLint("NonConstantResourceId")
	@Override
	public Object getData(int type) {
		// Type 1 fetches the profile by token. Type 2 sends the form fields, with birth converted
		// by BaseActivity.getStrDate and an empty string in the fifth position. Any other type
		// yields null.
		switch (type) {
		case 1:
			return DataLogic.getInstance().getUserInfo(token);
		case 2:
			return DataLogic.getInstance().updateUserInfo(token, name, sex,
					BaseActivity.getStrDate(birth), "", tinnitusAge);

		default:
			return null;
		}

	}

	@Override
	public void onSuccess(int type, Object data) {
        // Any exception while filling views or switching fragments is caught and ignored here.
        try
        {
            switch (type) {
                // 个人信息
                case 1:
                    UserBean ub = (UserBean) data;
                    ((EditText)activity.findViewById(R.id.username)).setText(ub.getName());
                    // The birth text is only replaced when the stored value is non-empty,
                    // otherwise the layout's text stays.
                    if (ub.getBirth() != null && !"".equals(ub.getBirth())) {
                        ((TextView)activity.findViewById(R.id.birth)).setText(BaseActivity
                                .getStrTime(ub.getBirth()));
                    }
                    ((TextView)activity.findViewById(R.id.tv_phone)).setText(ub.getMobile());
                    // The picker is seeded with the stored birth even when the text above was not
                    // set.
                    pvTime.setTime(BaseActivity
                            .getStrTime(ub.getBirth()));
                    // "0" selects woman and "1" selects man. Any other value leaves sex at "-1"
                    // and the icons untouched, so the user still has to choose.
                    if ("0".equals(ub.getSex())) {
                        isMan = false;
                        sex = "0";
                        upDateChecked();
                    }
                    else if ("1".equals(ub.getSex())) {
                        isMan = true;
                        sex = "1";
                        upDateChecked();
                    }
                    // This local shadows the field, so loading does not change the field
                    // tinnitusAge that save sends.
                    String tinnitusAge = ub.getNTinnitusAge_();
                    if (!TextUtils.isEmpty(tinnitusAge)){
						// 格式为 "xYyM"
						String year = tinnitusAge.split("Y")[0];
						((EditText)activity.findViewById(R.id.xwsj_year)).setText(year+"");
						String month = AgeUtils.getAgeMonth(tinnitusAge);
						et_month_ml.setText(month+"");
					}else {
						((EditText)activity.findViewById(R.id.xwsj_year)).setText("0");
						et_month_ml.setText("0");
					}

                    break;
                case 2:
                    JsonVOM msg = (JsonVOM) data;
                    // On success the host must be a SdosSettingInfoMain for this cast; otherwise
                    // the server message is shown as a toast.
                    if (msg.getResult()) {
                        ((SdosSettingInfoMain) getActivity()).changeFragment1();
                    }
                    else {
                        ToastUtil.show(msg.getMsg());
                    }
                    break;
            }
        }
        catch (Exception e) {
        }
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without attaching, because the fragment manager adds the view to the container.
		return inflater.inflate(R.layout.sdos_my_xx, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// onViewCreated runs before onActivityCreated, so this field is set before any callback
		// that uses it.
		et_month_ml = view.findViewById(R.id.xwsj_month);
	}
}
