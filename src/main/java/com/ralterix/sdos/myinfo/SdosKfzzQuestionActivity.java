/*
 * Shows a survey one question at a time and submits the chosen options. initBaseData starts query
 * 3 for saved answers and query 1 for the survey; onSuccess stores answers in resultmap as
 * question id to option id and draws question 1 once the survey is parsed, so saved choices show
 * whichever reply comes second. Navigation buttons call initView with a 1-based index, and the
 * final button runs doCheck, then query 2 posts resultmap as JSON and closes the screen on
 * success. The static accessors expose flag and both maps to outside code.
 */
package com.ralterix.sdos.myinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.Answer;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.bean.MySurvey;
import com.ralterix.sdos.bean.Option;
import com.ralterix.sdos.bean.Question;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import callback.DataCallback;
import app.display.DisplayUtils;
import helper.EditTextUtils;
import theme.ThemeColors;
import util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class SdosKfzzQuestionActivity extends BaseActivity implements
		DataCallback {
	private MySurvey info;
	/**
	 * Ten dp in pixels, set in initBaseData; used for every margin and padding here.
	 */
	int tendp = 0;
	/**
	 * 1-based number of the question on screen.
	 */
	private int index = 0;
	/**
	 * Option id to its TextView for the current question only; initView replaces the map on every
	 * redraw.
	 */
	private HashMap<String, View> viewmap = new HashMap<String, View>();
	/**
	 * Question id to chosen option id, both as strings; survives redraws and is what gets
	 * submitted.
	 */
	private HashMap<String, String> resultmap = new HashMap<String, String>();
	private Long sid;
	private String orderid;
	/**
	 * Chooses the layout: options side by side in footlayout2 with the radio image below, or
	 * stacked in questlayout with it on the right.
	 */
	private boolean flag = false;

	public static boolean getFlag(SdosKfzzQuestionActivity sdosKfzzActivity) {

		return sdosKfzzActivity.flag;
	}

	public static HashMap getResultmap(SdosKfzzQuestionActivity sdosKfzzActivity) {

		return sdosKfzzActivity.resultmap;
	}

	public static HashMap getViewmap(SdosKfzzQuestionActivity sdosKfzzActivity) {

		return sdosKfzzActivity.viewmap;
	}

	private boolean doCheck() {
		// Stops at the first question with no entry in resultmap and toasts its 1-based number;
		// with question 3 unanswered, i is 2 and the toast shows 3.
		for (int i = 0; i < EditTextUtils.getQuestionCount(info); i++) {
			if (resultmap.get("" + info.getSurvey().getQuestionList().get(i)
					.getId()) == null) {
				ToastUtil.show("" + (i + 1) + "");
				return false;
			}

		}
		return true;
	}

	private void initView(int index) {
		final LinearLayout lyout = (LinearLayout) findViewById(R.id.footlayout2);
		// With a single question the paging bar is hidden, and footlayout2 with its divider is
		// shown only in the side-by-side layout that needs it.
		if (EditTextUtils.getQuestionCount(info) == 1) {
			findViewById(R.id.footlayout1).setVisibility(View.GONE);
			if (!flag) {
				findViewById(R.id.split).setVisibility(View.GONE);
				lyout.setVisibility(View.GONE);
			} else {
				findViewById(R.id.split).setVisibility(View.VISIBLE);
			}
		} else {
			findViewById(R.id.footlayout1).setVisibility(View.VISIBLE);
			findViewById(R.id.split).setVisibility(View.GONE);
		}
		// The submit button appears only on the last question, so answers can be sent only from
		// there.
		if (index == EditTextUtils.getQuestionCount(info)) {
			findViewById(R.id.final_btn).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.final_btn).setVisibility(View.GONE);
		}
		this.index = index;
		final LinearLayout layout = (LinearLayout) findViewById(R.id.questlayout);
		// Both containers are emptied first so switching questions does not stack old views under
		// new ones.
		layout.removeAllViews();
		lyout.removeAllViews();
		Question q = info.getSurvey().getQuestionList().get(index - 1);

		TextView temp = new TextView(SdosKfzzQuestionActivity.this);
		LinearLayout.LayoutParams relp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		relp.setMargins(0, tendp, 0, 0);
		temp.setLayoutParams(relp);
		temp.setPadding(tendp, tendp, tendp, tendp);
		temp.setTextColor(ThemeColors.getColor(this,
				R.attr.common_text_body_second_color));
		temp.setTextSize(18);
		temp.setText(this.index
				+ ""
				+ q.getTitle().replaceAll("", "").replaceAll("", ""));
		layout.addView(temp);

		TextView split2 = new TextView(SdosKfzzQuestionActivity.this);
		LinearLayout.LayoutParams relp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 1);
		relp1.setMargins(tendp, 0, tendp, 0);
		split2.setLayoutParams(relp1);
		split2.setBackgroundColor(ThemeColors.getColor(this,
				R.attr.common_text_hint_color));
		layout.addView(split2);

		List<Option> options = q.getOptionList();
		// Rebuilt per question, so it holds only the options now visible.
		viewmap = new HashMap<String, View>();
		for (int i = 0; i < options.size(); i++) {

			TextView tview = new TextView(SdosKfzzQuestionActivity.this);
			if (flag) {
				LinearLayout.LayoutParams relp3 = new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				tview.setLayoutParams(relp3);
				tview.setTextSize(16);
				tview.setGravity(Gravity.CENTER);
				tview.setTextColor(ThemeColors.getColor(this,
						R.attr.common_text_body_color));
				tview.setText(options.get(i).getText());
				tview.setPadding(0, 0, 0, tendp);
			} else {
				LinearLayout.LayoutParams relp2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				relp2.setMargins(tendp, 0, tendp, 0);
				tview.setLayoutParams(relp2);
				tview.setTextSize(16);
				tview.setTextColor(ThemeColors.getColor(this,
						R.attr.common_text_body_color));
				tview.setText(options.get(i).getText());
				tview.setPadding(tendp, tendp, tendp, tendp);
			}

			Drawable drawable1;
			// An option shows as selected only when its id equals the stored choice; a question
			// with no entry shows all options unselected.
			if (options.get(i).getId().toString()
					.equals(resultmap.get("" + q.getId().toString()))) {
				drawable1 = getResources().getDrawable(
						R.drawable.radiobutton_sel);

			} else {
				drawable1 = getResources().getDrawable(
						R.drawable.radiobutton_nor);
			}
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// natural size first.
			drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
					drawable1.getMinimumHeight());
			if (flag)
				tview.setCompoundDrawables(null, null, null, drawable1);
			else
				tview.setCompoundDrawables(null, null, drawable1, null);
			tview.setCompoundDrawablePadding(tendp);
			// Each listener gets the question id and option id, the same string keys used in
			// resultmap and viewmap.
			tview.setOnClickListener(new OptionClickListener(this, q.getId()
					.toString(), options.get(i).getId().toString(), 0));
			viewmap.put(options.get(i).getId().toString(), tview);
			if (flag)
				lyout.addView(tview);
			else
				layout.addView(tview);
		}
		// Shows the current number next to the full size of the question list.
		TextView temp1 = (TextView) (findViewById(R.id.txt_count));
		temp1.setText(this.index
				+ ""
				+ info.getSurvey().getQuestionList().size()
				+ "");
	}

	public Object getData(int type) {
		Object obj = null;
		switch (type) {
		case 1:
			// Type 1 reads the token stored under "token" in the sdosCache preferences; types 2
			// and 3 use the inherited token field.
			SharedPreferences prf = getSharedPreferences("sdosCache", Context.MODE_PRIVATE);
			String sstoken = prf.getString("token", "");
			obj = DataLogic.getInstance().getQuestion(sstoken,sid);
			return obj;
		case 2:
			// resultmap is sent as a JSON object, for example {"12":"45"} when option 45 was
			// chosen for question 12.
			return DataLogic.getInstance().saveMySurveyAnswerList(token,
					info.getId(), JSON.toJSONString(resultmap),orderid);
		case 3:
			return DataLogic.getInstance().getAnswerList(token, sid);

		default:
			break;
		}
		return obj;
	}

	public void initBaseData() {
		// Must be set before any initView call, since every spacing there uses it.
		tendp = DisplayUtils.dpToPx(this, 10.0F);
		findViewById(R.id.top_btn_return).setOnClickListener(this);
		findViewById(R.id.first_btn).setOnClickListener(this);
		findViewById(R.id.previous_btn).setOnClickListener(this);
		findViewById(R.id.last_btn).setOnClickListener(this);
		findViewById(R.id.next_btn).setOnClickListener(this);
		findViewById(R.id.go_btn).setOnClickListener(this);
		// Answers are requested before the survey; onSuccess handles either order of replies.
		new QueryData(3, this).getData();
		findViewById(R.id.final_btn).setOnClickListener(this);
		findViewById(R.id.top_btn_return).setVisibility(View.VISIBLE);
		new QueryData(1, this).getData();

	}

	public void initControlUI() {
		setContentView(R.layout.activity_kfzz_queston);
		this.setTitle(getIntent().getStringExtra("title"));
		// Set here so the layout choice is fixed before the first initView.
		flag = getIntent().getStringExtra("title").contains("");
		// A missing id extra gives 0.
		sid = getIntent().getLongExtra("id", 0L);
		orderid = getIntent().getStringExtra("orderid");
	}

	public void onClick(View v) {
		if (v.getId() == R.id.top_btn_return) {
			finish();
		} else if (v.getId() == R.id.last_btn) {
			// These branches need info; they call initView on the survey loaded by query 1.
			initView(EditTextUtils.getQuestionCount(info));
		} else if ((v.getId() == R.id.first_btn)) {
			initView(1);
		} else if (v.getId() == R.id.previous_btn) {
			// The bounds checks keep index inside 1 to the question count, so get(index - 1) in
			// initView stays in range.
			if (index > 1) {
				initView(index - 1);
			}
		} else if (v.getId() == R.id.next_btn) {

			if (index < EditTextUtils.getQuestionCount(info)) {
				initView(index + 1);
			}
		} else if (v.getId() == R.id.go_btn) {
			String itext = ((EditText) findViewById(R.id.page_edittext))
					.getText().toString();
			if ("".equals(itext)) {
				ToastUtil.show("");
			} else {
				int it;
				try {
					it = Integer.valueOf(itext);
				} catch (NumberFormatException e) {
					// The field takes digits only, so this is a number too long for an int.
					it = Integer.MAX_VALUE;
				}
				// Clamps to the range 1 to the question count: 0 becomes 1, and 99 with ten
				// questions becomes 10; the clamped value is written back into the field.
				it = it < 1 ? 1 : it;
				it = it > EditTextUtils.getQuestionCount(info) ? EditTextUtils
						.getQuestionCount(info) : it;
				((EditText) findViewById(R.id.page_edittext)).setText(""
						+ it);
				initView(it);
			}
		} else if (v.getId() == R.id.final_btn) {
			// Submission is blocked until every question has an answer.
			if (doCheck()) {
				new QueryData(2, this).getData();
			}
		}

	}

	public void onSuccess(int type, Object obj) {
		if (type == 1) {
			JsonVOM js = (JsonVOM) obj;
			if (js.getResult() && js.getData() != null) {
				Object sinfo = null;
				String json = js.getData().toString();
				try {
					// A parse failure only prints the trace, leaving sinfo null.
					sinfo = JSON.parseObject(json, MySurvey.class);

				} catch (Exception e) {
					e.printStackTrace();
				}
				info = (MySurvey) sinfo;
				((TextView) (findViewById(R.id.desc)))
						.setText(info.getSurvey().getDesc());
				initView(1);
			}
		} else if (type == 3) {
			List<Answer> list = (List<Answer>) obj;
			// Each saved answer redraws question 1 when the survey is already loaded, so its
			// stored choices show as selected.
			for (Answer answer : list) {
				resultmap.put("" + answer.getQuestion().getId().toString(),
						answer.getOption().getId().toString());
				if (info != null) {
					initView(1);
				}

			}
		} else if (type == 2) {
			JsonVOM js = (JsonVOM) obj;
			// The screen closes only when the server reports success; otherwise the user stays
			// with their answers intact.
			if (js.getResult()) {
				ToastUtil.show("");
				SdosKfzzQuestionActivity.this.finish();
			} else {
				ToastUtil.show("");
			}
		}

	}

}
