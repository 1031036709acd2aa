/*
 * Android screen that shows a survey one question at a time, records the option picked for each
 * question and submits the set. Requests are keyed by a number given to QueryData: getData builds
 * the call for that number and onSuccess handles its result, and onSuccess for one number can
 * start the next. Loading starts with answer history (3) and the survey (1). Both feed resultmap,
 * which maps each question id to the chosen option id and is what initView reads to mark options
 * and what submission sends. Commit runs doCheck, then 4, then either 5 or the save (2) directly;
 * 5 leads to the save or to a confirmation dialog.
 */
package com.ralterix.sdos.myinfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.Answer;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.bean.MySurvey;
import com.ralterix.sdos.bean.Option;
import com.ralterix.sdos.bean.Question;
import com.ralterix.sdos.bean.TinStatus;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;
import callback.DataCallback;
import dialog.ConfirmDialog;
import app.display.DisplayUtils;
import helper.EditTextUtils;
import theme.ThemeColors;
import util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SdosMyQuestionActivity extends BaseActivity implements DataCallback {
	AlertDialog dialog;
	private MySurvey info;
	/**
	 * Pixel size of 10dp, set in initBaseData and used for every margin and padding that initView
	 * applies.
	 */
	int tendp = 0;
	/**
	 * Result of request 4; when true, the status check (5) runs before anything is saved.
	 */
	private boolean isLast = false;

	/**
	 * Current question number, 1-based, so it indexes the question list as index - 1.
	 */
	private int index = 0;
	private Long sid;
	private String orderid;
	/**
	 * Option id to the option's TextView, rebuilt by initView so it holds only the options of the
	 * current page.
	 */
	private HashMap<String, View> viewmap = new HashMap<String, View>();

	/**
	 * These static getters hand out an instance's private state to code holding that activity.
	 */
	public static HashMap getViewmap(SdosMyQuestionActivity accont) {
		return accont.viewmap;
	}
	public static HashMap getResultmap(SdosMyQuestionActivity accont) {
		return accont.resultmap;
	}
	/**
	 * Question id to chosen option id, both as strings; serialized as a JSON object by request 2.
	 */
	private HashMap<String, String> resultmap = new HashMap<String, String>();
	/**
	 * Chooses the option layout in initView: true puts options side by side in ll_reviewfl with
	 * the icon below the text, false stacks them in ll_title with the icon to the right.
	 */
	private boolean flag = false;
	public static boolean getFlag(SdosMyQuestionActivity accont) {
		return accont.flag;
	}
	private ConfirmDialog checkForTinnitusDialog;
	public static ConfirmDialog getCheckForTinnitusDialog(SdosMyQuestionActivity accont) {
		return accont.checkForTinnitusDialog;
	}
	/**
	 * Walks the questions in list order and stops at the first one with no entry in resultmap,
	 * showing its 1-based number. Example: ids 5, 6 and 7 with answers for 5 and 7 show "2" and
	 * return false.
	 */
	private boolean doCheck() {
		for (int i = 0; i < EditTextUtils.getQuestionCount(info); i++) {
			Question question = info.getSurvey().getQuestionList().get(i);
			if (resultmap.get("" + question.getId()) == null) {
				ToastUtil.showToast( ("" + (i + 1) + ""));
				return false;
			}
		}

		return true;
	}

	@Override
	public Object getData(int dataType) {
		if (dataType == 1) {
			// The survey request reads its token from the "sdosCache" preferences, with "" when
			// absent; the other requests use the inherited token field.
			SharedPreferences shareprefs=getSharedPreferences("sdosCache", Context.MODE_PRIVATE);
			String sdostoken=shareprefs.getString("token", "");
			return DataLogic.getInstance().getQuestion(sdostoken, sid);
		} else if (dataType == 2) {
			// 最后提交
			return DataLogic.getInstance().saveTinnitusAssessAnswerList(token, info.getId(), JSON.toJSONString(resultmap), orderid);
		} else if (dataType == 3) {
			// 历史答题记录
			return DataLogic.getInstance().getAnswerList(token, sid);
		} else if (dataType == 4) {
			return DataLogic.getInstance().checkTinnitusAssessForLastUnFinish(token, orderid);
		} else if (dataType == 5) {
			//获取判断是否能够查看方案
			return DataLogic.getInstance().getTinnitusForStatus(token, orderid);
		}
		// Any other number builds no request.
		return null;
	}

	@Override
	public void initBaseData() {
		tendp=DisplayUtils.dpToPx(SdosMyQuestionActivity.this, 10.0f);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_first).setOnClickListener(this);
		findViewById(R.id.btn_pre).setOnClickListener(this);
		findViewById(R.id.btn_last).setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);
		findViewById(R.id.btn_jump).setOnClickListener(this);
		// History (3) and survey (1) are both started here. Type 3 redraws only once info is set,
		// and type 1 draws page 1 itself, so saved answers appear whichever result comes back
		// first.
		new QueryData(3, this).getData();
		findViewById(R.id.btn_commit).setOnClickListener(this);
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		new QueryData(1, this).getData();
	}

	@Override
	public void initControlUI() {
		setContentView(R.layout.app_sdos_my_question_main);
		String title = (String) getIntent().getStringExtra("title");
		setTitle(title);
		flag = getIntent().getStringExtra("title").contains("");
		// Falls back to 0 when the intent has no "id".
		sid = getIntent().getLongExtra("id", 0);
		orderid = getIntent().getStringExtra("orderid");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		}
		else if (v.getId() == R.id.btn_first) {
			initView(1);
		} else if(v.getId() == R.id.btn_pre){
			// Previous stops at question 1 and next stops at the last question, so index never
			// leaves 1..count.
			if (index > 1) {
				initView(index - 1);
			}
		}else if(v.getId() == R.id.btn_next){

			if (index < EditTextUtils.getQuestionCount(info)) {
				initView(index + 1);
			}
		}else if(v.getId()==R.id.btn_last){
			initView(EditTextUtils.getQuestionCount(info));
		}else if(v.getId()==R.id.btn_jump){
			String jump = ((EditText) findViewById(R.id.et_jump)).getText().toString();
			if ("".equals(jump)) {
				ToastUtil.showToast("");
				return;
			}
			// The number is clamped into 1..count and written back to the field. Example: with 20
			// questions, "0" opens question 1 and "99" opens question 20.
			int number = Integer.valueOf(jump);
			if (number < 1) {
				number = 1;
			}
			if (number > EditTextUtils.getQuestionCount(info)) {
				number = EditTextUtils.getQuestionCount(info);
			}
			((EditText) findViewById(R.id.et_jump)).setText("" + number);
			initView(number);
		}else if (v.getId() == R.id.btn_commit) {
			// Submission starts only once every question has an answer.
			if (doCheck() == true) {
				// 去保存
				new QueryData(4, this).getData();
			}

		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int dataType, Object result) {
		if (dataType == 1) {
			JsonVOM vom = (JsonVOM) result;
			if (vom.getResult() && vom.getData() != null) {
				String data = vom.getData().toString();
				MySurvey info = null;
				try {
					info = JSON.parseObject(data, MySurvey.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The parsed survey replaces info before page 1 is drawn with the answers already
				// in resultmap.
				this.info = info;
				((TextView) findViewById(R.id.tv_title)).setText(this.info.getSurvey().getDesc());
				initView(1);
			}
		} else if (dataType == 3) {// 历史答题记录
			List<Answer> list = (List<Answer>) result;
			for (Answer answer : list) {
				// A later answer for the same question overwrites an earlier one.
				resultmap.put("" + answer.getQuestion().getId().toString(), answer.getOption().getId().toString());
				// Until the survey has loaded, answers are only stored; type 1 shows them when it
				// arrives.
				if (info == null) {
					continue;
				}
				initView(1);
			}
		}else if (dataType == 2) {// 最后提交
			JsonVOM vom = (JsonVOM) result;
			if (vom.getResult()) {
				ToastUtil.showToast(("" + ""));
				finish();
			} else {
				ToastUtil.showToast(("" + ""));

			}

		}else if (dataType == 4) {// 最后提交
			// A null result ends the submit chain with no save and no message.
			if (result == null) {
				return;
			}
			isLast = (Boolean) result;
			if (isLast) {
				new QueryData(5, this).getData();

			}else {
				//保存信息：
				 new QueryData(2, this).getData();
			}
			
		}else if (dataType == 5) {// 最后提交
			//获取判断是否能够查看方案
			ArrayList<TinStatus> tinStatus =   (ArrayList<TinStatus>) result;
			// Status entries are mapped by name so the two needed statuses can be looked up
			// directly.
			HashMap<String, Integer> resultMap = new HashMap<String, Integer>();
			for (TinStatus item : tinStatus) {
				resultMap.put(item.getName(), item.getStatus());
			}
			int tinnitusMatching = (Integer) resultMap.get("tinnitusMatching");
			int tinnitusTest = (Integer) resultMap.get("tinnitusTest");
			
			// Only when both statuses are 1 does the confirmation dialog open instead of saving.
			// Example: matching 1 and test 0 go straight to request 2.
			if (tinnitusMatching == 1 && tinnitusTest == 1) {
				checkForTinnitus();
			}else {
				//保存信息：
				 new QueryData(2, this).getData();
			}
			
		}
	}

	/**
	 * Rebuilds the question area for one question: panel visibility, the title row, a divider,
	 * then one clickable option row per option.
	 */
	private void initView(int index) {
		// With a single question the navigation bar is hidden, and nexbt_ll is shown only in the
		// side-by-side layout.
		if (EditTextUtils.getQuestionCount(info) == 1) {
			findViewById(R.id.ll_ontitle).setVisibility(View.GONE);
			if (flag == true) {
				findViewById(R.id.nexbt_ll).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.nexbt_ll).setVisibility(View.GONE);
			}
		} else {
			findViewById(R.id.ll_ontitle).setVisibility(View.VISIBLE);
			findViewById(R.id.nexbt_ll).setVisibility(View.GONE);
		}

		// The commit button appears only on the last question, so submitting is reached by paging
		// through or jumping to the end.
		if (index == EditTextUtils.getQuestionCount(info)) {
			findViewById(R.id.btn_commit).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.btn_commit).setVisibility(View.GONE);
		}
		this.index = index;
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll_title);
		LinearLayout llfl = (LinearLayout) findViewById(R.id.ll_reviewfl);
		// Both containers are emptied first, because either one can hold the previous page's
		// option rows depending on flag.
		ll.removeAllViews();
		llfl.removeAllViews();
		Question question = info.getSurvey().getQuestionList().get(index - 1);

		TextView tv_qusetion = new TextView(this);
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		param.setMargins(0, tendp, 0, 0);
		tv_qusetion.setLayoutParams(param);
		tv_qusetion.setPadding(tendp, tendp, tendp, tendp);
		tv_qusetion.setTextColor(ThemeColors.titleColor);
		tv_qusetion.setTextSize(18.0f);

		String t = this.index + "";
		t = t + question.getTitle().replaceAll("","\"").replaceAll("","\"");
		tv_qusetion.setText(t);
		ll.addView(tv_qusetion);

		View divier = new TextView(this);
		LayoutParams dParam = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		dParam.setMargins(tendp, 0, tendp, 0);
		divier.setLayoutParams(dParam);
		divier.setBackgroundColor(ThemeColors.dividerColor);
		ll.addView(divier);

		List<Option> optionList = question.getOptionList();
		
		// A fresh map here keeps option views from earlier pages out of viewmap.
		viewmap = new HashMap<>();
		for (int i = 0; i < optionList.size(); i++) {
			TextView labelItem = new TextView(this);
			LayoutParams params3;
			if (flag == true) {
				params3 = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
				labelItem.setLayoutParams(params3);
				labelItem.setTextSize(16.0f);
				labelItem.setGravity(Gravity.CENTER);
				labelItem.setTextColor(ThemeColors.optionColor);
				labelItem.setText(optionList.get(i).getText());
				labelItem.setPadding(0, 0, 0, tendp);
			} else {
				params3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params3.setMargins(tendp, 0, tendp, 0);
				labelItem.setLayoutParams(params3);
				labelItem.setTextSize(16.0f);
				labelItem.setTextColor(ThemeColors.optionColor);;
				labelItem.setText(optionList.get(i).getText());
				labelItem.setPadding(tendp, tendp, tendp, tendp);
			}

			Drawable drawable;
			// The option whose id matches this question's entry in resultmap gets rating_star_fat;
			// every other option gets rating_star_fat_check.
			if (optionList.get(i).getId().toString().equals(resultmap.get(""+question.getId().toString()))) {
				drawable = getResources()
						.getDrawable(R.drawable.rating_star_fat);
			} else {
				drawable = getResources()
						.getDrawable(R.drawable.rating_star_fat_check);
			}
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());//千万别忘了这句，否则drawable不显示
			if (flag == true) {
				labelItem.setCompoundDrawables(null, null, null, drawable);
			} else {
				labelItem.setCompoundDrawables(null, null, drawable, null);
			}
			labelItem.setCompoundDrawablePadding(tendp);
			// Each row's listener gets the question id and option id as strings, matching the key
			// and value format of resultmap.
			OptionClickListener tl = new OptionClickListener(this,
					question.getId().toString(), optionList.get(i).getId()
							.toString(), 1);
			labelItem.setOnClickListener(tl);

			viewmap.put(optionList.get(i).getId().toString(), labelItem);
			if (flag == true) {
				llfl.addView(labelItem);
			} else {
				ll.addView(labelItem);
			}
		}

		((TextView) findViewById(R.id.tv_index)).setText("" + this.index + ""
				+ info.getSurvey().getQuestionList().size() + "");
	}

	/**
	 * Builds and shows the confirmation dialog, kept in a field so getCheckForTinnitusDialog can
	 * reach it; both buttons get a TinnitusConfirmListener on this activity.
	 */
	public void checkForTinnitus() { // 告知诊疗
		checkForTinnitusDialog = new ConfirmDialog(this,
				R.style.MatDialogs_Center);
		checkForTinnitusDialog.title = "";
		checkForTinnitusDialog.message = "\u60a8\u7684\u8033\u9e23\u5728\u7ebf\u6d4b\u8bc4\u5df2\u5168\u90e8\u5b8c\u6210\uff0c\u63d0\u4ea4\u540e\u5c06\u4e0d\u5141\u8bb8\u518d\u4fee\u6539\uff0c\u8bf7\u60a8\u786e\u8ba4\u662f\u5426\u63d0\u4ea4\uff1f";
		checkForTinnitusDialog.setPositiveButton("", new TinnitusConfirmListener(this));
		checkForTinnitusDialog.setNegativeButton("", new TinnitusConfirmListener(this));
		checkForTinnitusDialog.show();
	}

	}
