/*
 * Runs a survey screen that shows one question at a time. It loads the survey and any saved
 * answers, draws the current question's options, keeps one chosen option per question and submits
 * them. Each request is chosen by an action code given to QueryData: getData builds it (1
 * questions, 2 save, 3 saved answers, 4 last-unfinished check) and onSuccess handles the matching
 * result. resultmap, from question id to option id, is shared by drawing, the completeness check
 * and the save. Submitting needs every question answered; the action 4 result then decides between
 * a confirmation dialog and saving at once, and the save result picks a reminder, a follow-up
 * screen or closing.
 */
package com.ralterix.sdos.zhenduan;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.display.DisplayUtils;
import com.alibaba.fastjson.JSON;
import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.Answer;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.bean.MySurvey;
import com.ralterix.sdos.bean.Option;
import com.ralterix.sdos.bean.Question;
import com.ralterix.sdos.bean.TjWjInfo;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;
import helper.EditTextUtils;
import callback.DataCallback;
import theme.ThemeColors;
import util.ToastUtil;
import dialog.ConfirmDialog;
import dialog.ReminderDialog;

import java.util.HashMap;
import java.util.List;

/**
 * Implements DataCallback, so the same object builds requests in getData and receives results in
 * onSuccess, matched by the integer action code.
 */
public class SdosQuestionActivity extends BaseActivity implements DataCallback{
    /**
     * Parsed survey from action 1; null until that succeeds, yet initView, doCheck and the
     * navigation buttons all read it.
     */
    private MySurvey info;
    /**
     * Survey id from the intent extra "id", 0 if absent, sent with actions 1 and 3.
     */
    private Long sid;
    private String orderid;
    AlertDialog dialog;
	/**
	 * 10dp converted to pixels in initBaseData, used for every margin and padding in initView.
	 */
	int tendp=0;
	private boolean isLast = false;//是否为最后一项未完成的测评
	/**
	 * 1-based number of the question on screen; 0 until the first initView.
	 */
	private int index = 0 ;
	private boolean isAnswer=false;//是否为答题结束

	/**
	 * Option id to its TextView for the question on screen; a new map replaces it on each
	 * initView.
	 */
	private HashMap<String, TextView> viewmap = new HashMap<>();
	/**
	 * Question id string to chosen option id; it survives navigation, is filled from saved answers
	 * by action 3 and is sent as JSON by action 2.
	 */
	private HashMap<String, String> resultmap = new HashMap<>();
	/**
	 * Chooses the horizontal option layout in initView.
	 */
	private boolean flag=false;
	private String title="";
	private ConfirmDialog checkForTinnitusDialog;
	private ReminderDialog tjtxDialog;

	@Override
	public Object getData(int action) {
		if(action==1){
			String token = getSharedPreferences("sdosCache", MODE_PRIVATE).getString("token","");
			return DataLogic.getInstance().getQuestion(token,sid);
		}else if(action==2){
			String token = getSharedPreferences("sdosCache", MODE_PRIVATE).getString("token","");
			// The whole answer map is sent as JSON, e.g. {"12":"45"} when option 45 was chosen for
			// question 12; info must already be loaded because its id is sent too.
			return DataLogic.getInstance().saveTinnitusAssessAnswerList(token,info.getId(),JSON.toJSONString(resultmap),orderid);
		}else if(action==3){
            String token = getSharedPreferences("sdosCache", MODE_PRIVATE).getString("token","");
            return DataLogic.getInstance().getAnswerList(token,sid);
        }else if(action==4){
			String token = getSharedPreferences("sdosCache", MODE_PRIVATE).getString("token","");
			return DataLogic.getInstance().checkTinnitusAssessForLastUnFinish(token,orderid);
		}

		return null;
	}

	@Override
	public void initBaseData() {
		tendp = DisplayUtils.dpToPx(SdosQuestionActivity.this,10.0f);
		findViewById(R.id.zhenduan_question_back).setOnClickListener(this);
		findViewById(R.id.zhenduan_question_first).setOnClickListener(this);
		findViewById(R.id.zhenduan_question_last).setOnClickListener(this);//上一题
		findViewById(R.id.zhenduan_question_last2).setOnClickListener(this);//最后一题
		findViewById(R.id.zhenduan_question_next).setOnClickListener(this);//下一题
		findViewById(R.id.zhenduan_question_goto).setOnClickListener(this);//到第几题
		// Saved answers (action 3) are requested before the questions (action 1); if they arrive
		// first, onSuccess only fills resultmap and leaves drawing to action 1.
		new QueryData(3,SdosQuestionActivity.this).getData();

		findViewById(R.id.zhenduan_question_submit).setOnClickListener(this);
		// Reads the shared order id from SdosZhenDuanMain; this local shadows the field of the
		// same name.
		String orderid = SdosZhenDuanMain.orderid;
		if(orderid==null||"".equals(orderid)){
			if(isHy) {
				((TextView) findViewById(R.id.zhenduan_question_submit)).setText("");
			}else{
				((TextView) findViewById(R.id.zhenduan_question_submit)).setText("");
			}
		}else{
			((TextView) findViewById(R.id.zhenduan_question_submit)).setText("");
		}
		findViewById(R.id.zhenduan_question_back).setVisibility(View.VISIBLE);
		new QueryData(1,SdosQuestionActivity.this).getData();
	}

	@Override
	public void initControlUI() {
		setContentView(R.layout.sdos_question);
		title = getIntent().getStringExtra("title");
		setTitle(getIntent().getStringExtra("title"));
		if(getIntent().getStringExtra("title").contains("")){
			flag=true;
		}else{
			flag=false;
		}
		sid = getIntent().getLongExtra("id",0);
		orderid = getIntent().getStringExtra("orderid");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.zhenduan_question_back://返回上级
				finish();
				break;
			case R.id.zhenduan_question_first://第一题
				initView(1);
				break;
			case R.id.zhenduan_question_next://下一题
				// Moves forward only while index is below the question count, so Next does nothing
				// on the last question.
				if(index<EditTextUtils.getQuestionCount(info)){
					initView(index+1);
				}
				break;
			case R.id.zhenduan_question_last://上一题
				if(index>1){
					initView(index-1);
				}
				break;
			case R.id.zhenduan_question_last2://最后一题
				initView(EditTextUtils.getQuestionCount(info));
				break;
			case R.id.zhenduan_question_goto://转到第几题
				String num = ((EditText) findViewById(R.id.zhenduan_question_md)).getText().toString();
				if("".equals(num)){
					ToastUtil.showToast("");
					return;
				}
				// The number is clamped to 1..count: with 20 questions, 35 becomes 20 and 0
				// becomes 1, and the clamped value is written back into the field.
				int n = Integer.valueOf(num);
				if(n<1){
					n=1;
				}
				if(n>EditTextUtils.getQuestionCount(info)){
					n=EditTextUtils.getQuestionCount(info);
				}
				((EditText) findViewById(R.id.zhenduan_question_md)).setText(""+n);
				initView(n);
				break;
			case R.id.zhenduan_question_submit://提交
				// The last-unfinished check (action 4) is sent only after doCheck finds an answer
				// for every question.
				if(doCheck()){
					new QueryData(4,SdosQuestionActivity.this).getData();
				}

				break;
			default:
				break;
		}
	}

	/**
	 * Redraws question i from scratch: both containers are cleared, then the title, a 1px divider
	 * and one TextView per option with a selected or unselected circle are added.
	 */
	private void initView(int i) {
		// With a single question the navigation bar is hidden.
		if(EditTextUtils.getQuestionCount(info)==1){
			findViewById(R.id.zhenduan_question_sjcz).setVisibility(View.GONE);
			if(title.equals("")){
				findViewById(R.id.zhenduan_question_key).setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.zhenduan_question_key).setVisibility(View.GONE);
			}
		}else{
			findViewById(R.id.zhenduan_question_sjcz).setVisibility(View.VISIBLE);
			findViewById(R.id.zhenduan_question_key).setVisibility(View.GONE);
		}
		// Submit is visible only on the last question.
		if(i ==EditTextUtils.getQuestionCount(info)){
			findViewById(R.id.zhenduan_question_submit).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.zhenduan_question_submit).setVisibility(View.GONE);
		}
		index=i;
		ViewGroup linear = (LinearLayout)findViewById(R.id.zhenduan_question_linear);
		ViewGroup linear2 = (LinearLayout)findViewById(R.id.sdos_question);
		linear.removeAllViews();
		linear2.removeAllViews();
		// i is 1-based, so question i sits at list position i-1.
		Question que = (Question)info.getSurvey().getQuestionList().get(i-1);
		TextView tv = new TextView(SdosQuestionActivity.this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, tendp,0, 0);
		tv.setLayoutParams(lp);
		tv.setPadding(tendp,tendp, tendp,tendp);
		tv.setTextColor(ThemeColors.getColor(SdosQuestionActivity.this,R.attr.color_82));
		tv.setTextSize(18.0f);
		tv.setText(this.index+""+ que.getTitle().replaceAll("","\"").replaceAll("","\""));
		linear.addView(tv);

		View v1 = new TextView(SdosQuestionActivity.this);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
		lp.setMargins(tendp, 0, tendp, 0);
		v1.setLayoutParams(lp1);
		v1.setBackgroundColor(ThemeColors.getColor(SdosQuestionActivity.this,R.attr.color_60));
		linear.addView(v1);
		List<Option> alist = que.getOptionList();
		viewmap = new HashMap<>();
		for (int j = 0; j < alist.size(); j++) {
			TextView textView = new TextView(SdosQuestionActivity.this);
			// In the flag layout the options share one row in linear2 with equal weight and the
			// circle under the text; otherwise each option is a full-width row in linear with the
			// circle on the right.
			if(flag){
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1);
				textView.setLayoutParams(lp2);
				textView.setTextSize(16.0f);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(ThemeColors.getColor(SdosQuestionActivity.this,R.attr.color_81));
				textView.setText( alist.get(j).getText());
				textView.setPadding(0,0,0,tendp);
			}else{
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				lp2.setMargins(tendp, 0,tendp, 0);
				textView.setLayoutParams(lp2);
				textView.setTextSize(16.0f);
				textView.setTextColor(ThemeColors.getColor(SdosQuestionActivity.this,R.attr.color_81));
				textView.setText( alist.get(j).getText());
				textView.setPadding(tendp,tendp,tendp,tendp);
			}

			Drawable trueBtn;
			// The option is drawn selected when its id matches the answer stored in resultmap for
			// this question.
			if(alist.get(j).getId().toString().equals(resultmap.get(""+que.getId().toString()))){
				trueBtn = getResources().getDrawable((R.drawable.circle_selected));
			}else{
				trueBtn = getResources().getDrawable(R.drawable.circle_unselect);
			}
			// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
			// set to its minimum size.
			trueBtn.setBounds(0, 0, trueBtn.getMinimumWidth(),trueBtn.getMinimumHeight());
			if(flag){
				textView.setCompoundDrawables(null,null,null,trueBtn);
			}else{
				textView.setCompoundDrawables(null,null,trueBtn,null);
			}
			textView.setCompoundDrawablePadding(tendp);
			// Each option gets its own listener carrying its question id and option id.
			textView.setOnClickListener(new OptionClickListener(SdosQuestionActivity.this,que.getId().toString(),alist.get(j).getId().toString()));
			viewmap.put(alist.get(j).getId().toString(),textView);
			if(flag){
				linear2.addView(textView);
			}else{
				linear.addView(textView);
			}
		}

		// Shows the current index next to the total question count.
		TextView gox = (TextView)findViewById(R.id.zhenduan_question_gox);
		gox.setText(""+this.index+""+ info.getSurvey().getQuestionList().size()+"");
	}

	@Override
	public void onSuccess(int action, Object data) {
		if(action==1){
			JsonVOM vom = (JsonVOM)data;
			if(vom.getResult()){
				if(vom.getData()!=null){
					String json = vom.getData().toString();
					MySurvey mySurvey = null;
					try {
						// A parse error is only printed, leaving mySurvey null.
						mySurvey = JSON.parseObject(json,MySurvey.class);
					}catch (Exception e){
						e.printStackTrace();
					}
					info = mySurvey;
					((TextView) findViewById(R.id.zhenduan_question_title)).setText(info.getSurvey().getDesc());

					// A non-empty score means the survey was answered before: isAnswer is set and
					// the score with its content text is shown.
					if(info.getScore()!=null&&!"".equals(info.getScore())){
						isAnswer=true;
						findViewById(R.id.zhenduan_setheart_txt_1).setVisibility(View.GONE);
						String str;
						// A score such as "3,5" is split and its first two parts are used;
						// otherwise the whole score is shown.
						if(info.getScore().contains(",")){
							String arr[] = info.getScore().split(",");
							str = new StringBuilder("").append(arr[0]).append("").append(arr[1]).append("").toString();
						}else{
							str=info.getScore()+"";
						}
						((TextView) findViewById(R.id.zhenduan_setheart_txt_1)).setText(new StringBuilder(str).append(info.getContent()).toString());
					}
					initView(1);
				}
			}
		}else if(action==3){
		    List<Answer> list = (List<Answer>)data;
		    // Each saved answer maps its question id to the chosen option id; once info is loaded
		    // the first question is redrawn so the selections appear.
		    for (Answer answer : list){
                resultmap.put(""+answer.getQuestion().getId().toString(),answer.getOption().getId().toString());
				if(info!=null){
					initView(1);
				}
            }
        }else if(action==2){
			JsonVOM vom = (JsonVOM)data;
			if(vom.getResult()){
				String json = vom.getData().toString();
				TjWjInfo mySurvey = null;
				try {
					mySurvey = JSON.parseObject(json,TjWjInfo.class);
				}catch (Exception e){
					e.printStackTrace();
				}
				TjWjInfo info = mySurvey;

				// Survey "33" picks a follow-up by its score truncated to int: "1.0" gives 1 and
				// "2.5" gives 2, each showing a reminder with different text, while "0.7" gives 0
				// and ends the same way as other surveys.
				if("33".equals(info.getSurvey().getId())){
					int score = Double.valueOf(info.getScore()).intValue();
					if(score==1){
						tjtx("初次训练需要联系小助手指导方法，如有不适，请立刻停止。");
					}else if(score>1){
						tjtx("初次训练需要联系小助手指导听音乐方法，如有不适，请立刻停止。");
					}else{
						if(isLast){
							// If this was the last unfinished assessment, matching and test are
							// both 1 in the status map and the survey had no earlier score, frtype
							// becomes "2" and SdosEmwcActivity opens while this screen stays;
							// otherwise the assessment is marked done and the screen closes.
							if(SdosZhenDuanMain.statusMap.get("tinnitusMatching")!=null&&SdosZhenDuanMain.statusMap.get("tinnitusMatching")==1&&SdosZhenDuanMain.statusMap.get("tinnitusTest")!=null&&SdosZhenDuanMain.statusMap.get("tinnitusTest")==1&&!isAnswer){
							    frtype="2";
								ToastUtil.dismissToast();
								Intent intent = new Intent();
								intent.setClass(SdosQuestionActivity.this, SdosEmwcActivity.class);
								startActivity(intent);
							}else {
								ToastUtil.showToast("");
								SdosZhenDuanMain.statusMap.put("tinnitusAssess", 1);
								finish();
							}
						}else{
							// Not the last unfinished assessment: a toast is shown and the screen
							// closes.
							ToastUtil.showToast("");
							finish();
						}
					}
				} else {
					// Same ending as the zero-score branch of survey "33".
					if(isLast){
						if(SdosZhenDuanMain.statusMap.get("tinnitusMatching")!=null&&SdosZhenDuanMain.statusMap.get("tinnitusMatching")==1&&SdosZhenDuanMain.statusMap.get("tinnitusTest")!=null&&SdosZhenDuanMain.statusMap.get("tinnitusTest")==1&&!isAnswer){
						    frtype="2";
							ToastUtil.dismissToast();
							Intent intent = new Intent();
							intent.setClass(SdosQuestionActivity.this, SdosEmwcActivity.class);
							startActivity(intent);
						}else {
							ToastUtil.showToast("");
							SdosZhenDuanMain.statusMap.put("tinnitusAssess", 1);
							finish();
						}
					}else{
						ToastUtil.showToast("");
						finish();
					}
				}

			}else{
				// On a failed save the server message is shown and the screen stays open.
				ToastUtil.showToast(vom.getMsg());
			}
		}else if(action==4){
			// A null result does nothing, so no save is sent.
			if(data!=null){
				isLast = (Boolean)data;
				// 最后一项未完成的测评且匹配、测试均已完成时，先确认再提交
				if(!"".equals(SdosZhenDuanMain.orderid)&&isLast&&SdosZhenDuanMain.statusMap.get("tinnitusMatching")!=null&&SdosZhenDuanMain.statusMap.get("tinnitusMatching")==1&&SdosZhenDuanMain.statusMap.get("tinnitusTest")!=null&&SdosZhenDuanMain.statusMap.get("tinnitusTest")==1&&!isAnswer){
					// The confirmation dialog comes first; in that case no save is sent from here.
					checkForTinnitus();
				}else{
					new QueryData(2,SdosQuestionActivity.this).getData();
				}
			}
		}

	}


	/**
	 * Walks the questions in order and stops at the first without an answer, showing its 1-based
	 * number: with questions 1 and 2 answered but not 3, it reports 3 and returns false.
	 */
	private boolean doCheck() {
		for(int i =0;i<EditTextUtils.getQuestionCount(info);i++){
			if(resultmap.get(""+ ((Question)info.getSurvey().getQuestionList().get(i)).getId())==null){
				ToastUtil.showToast(""+(i+1)+"");
				return false;
			}
		}
		return true;
	}


	/**
	 * Shows a confirmation dialog whose two buttons each get a QuestionCallback for this activity;
	 * the dialog is kept in checkForTinnitusDialog.
	 */
	public void checkForTinnitus() {
		checkForTinnitusDialog = new ConfirmDialog(this, R.style.Theme_Dialogtheme);
		checkForTinnitusDialog.message = "您的耳鸣在线测评已全部完成，提交后将不允许再修改，请您确认是否提交？";
		checkForTinnitusDialog.setPositiveButton("", new QuestionCallback(SdosQuestionActivity.this));
		checkForTinnitusDialog.setNegativeButton("", new QuestionCallback(SdosQuestionActivity.this));
		checkForTinnitusDialog.show();
	}

	/**
	 * Shows a reminder dialog with the given text and a QuestionCallback listener; the dialog is
	 * kept in tjtxDialog.
	 */
	public void tjtx(String str) {
		tjtxDialog = new ReminderDialog(this, R.style.Theme_Dialogtheme);
		tjtxDialog.message = str;
		QuestionCallback l =new QuestionCallback(SdosQuestionActivity.this);
		if(!TextUtils.isEmpty("")){
			tjtxDialog.title = "";
		}
		tjtxDialog.listener = l;
		tjtxDialog.show();
	}

	/**
	 * These static accessors give other classes this activity's dialogs, flags and maps; the maps
	 * come back as the fields themselves, so changes made through them affect drawing and the
	 * save.
	 */
	public static ConfirmDialog getCheckForTinnitusDialog(SdosQuestionActivity sdosQuestionActivity) {
		return sdosQuestionActivity.checkForTinnitusDialog;
	}

	public static boolean isFlagSet(SdosQuestionActivity sdosQuestionActivity) {
		return sdosQuestionActivity.flag;
	}

	public static boolean isAnswered(SdosQuestionActivity sdosQuestionActivity) {
		return sdosQuestionActivity.isAnswer;
	}

	public static boolean isLastPage(SdosQuestionActivity sdosQuestionActivity) {
		return sdosQuestionActivity.isLast;
	}

	public static HashMap<String, String> getResultMap(SdosQuestionActivity sdosQuestionActivity) {
		return sdosQuestionActivity.resultmap;
	}

	public static ReminderDialog getTjtxDialog(SdosQuestionActivity sdosQuestionActivity) {
		return sdosQuestionActivity.tjtxDialog;
	}

	/**
	 * viewmap is replaced on every initView, so a reference taken earlier still points to the
	 * previous question's views.
	 */
	public static HashMap<String, TextView> getViewMap(SdosQuestionActivity sdosQuestionActivity) {
		return sdosQuestionActivity.viewmap;
	}
}
