package com.ralterix.sdos.zhenduan;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralterix.sdos.StubServerSupport;
import com.ralterix.sdos.bean.EmcsInfo;
import com.ralterix.sdos.bean.EmtlcsInfo;
import com.ralterix.sdos.bean.MySurvey;
import com.ralterix.sdos.weblogic.DataLogic;

import java.util.Collections;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** A fresh signed-in user per test (the stand-in server lives for the whole run), and paid orders for it. */
public final class Accounts {
	private static int next = (int) (System.nanoTime() % 10000);

	private Accounts() {
	}

	/** Registers a new user through the server's SMS code and signs the app in as that user; returns the token. */
	public static String signUp() throws Exception {
		String mobile = String.format("1360000%04d", next++ % 10000);
		String token = StubServerSupport.signUp(mobile, "");
		RuntimeEnvironment.getApplication().getSharedPreferences("sdosCache", Context.MODE_PRIVATE).edit()
				.putBoolean("islogin", true).putString("phone", mobile).putString("isShowTipsView", "1").commit();
		return token;
	}

	/** Takes the order's assessment through the app's requests: profile, one match, a chart, and the questionnaires (every first option) if asked. */
	public static void assessed(String token, String orderId, boolean questionnaires) {
		DataLogic dataLogic = DataLogic.getInstance();
		dataLogic.updateUserInfo(token, "王五", "0", "315504000000", "", "1Y0M");
		EmcsInfo match = new EmcsInfo();
		match.setEar("both");
		match.setIsMatching("1");
		match.setDesc("嗡嗡声");
		dataLogic.addTinnitusMatchingList(token, orderId, Collections.singletonList(match));
		dataLogic.addTinnitusTestForInput(token, orderId, new EmtlcsInfo(), "1");
		for (MySurvey survey : questionnaires ? (List<MySurvey>) dataLogic.getMySurvey(token, orderId).getData() : Collections.<MySurvey>emptyList()) {
			JSONObject answers = new JSONObject();
			for (Object question : JSON.parseObject(dataLogic.getQuestion(token, survey.getId()).getData().toString())
					.getJSONObject("survey").getJSONArray("questionList")) {
				answers.put(((JSONObject) question).getString("id"), ((JSONObject) question).getJSONArray("optionList").getJSONObject(0).getString("id"));
			}
			dataLogic.saveTinnitusAssessAnswerList(token, survey.getId(), answers.toJSONString(), orderId);
		}
	}
}
