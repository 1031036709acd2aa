/*
 * Handles a tap on one answer option of a question screen. For every option view in the screen's
 * viewmap it sets the selected or unselected check drawable, and it stores the tapped key in the
 * screen's resultmap under questionId. Type 0 works on SdosKfzzQuestionActivity and any other type
 * on SdosMyQuestionActivity, with the same steps. The screen's flag decides whether the drawable
 * goes below the text or to its right.
 */
package com.ralterix.sdos.myinfo;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;

import java.util.Set;

public final class OptionClickListener implements View.OnClickListener {
	public final int type;
	public final BaseActivity activity;
	public final String questionId;
	public final String selectedKey;

	public OptionClickListener(BaseActivity activity, String questionId, String selectedKey, int type) {
		this.type = type;
		this.activity = activity;
		this.questionId = questionId;
		this.selectedKey = selectedKey;
	}

	@Override
	public final void onClick(View v) {
		switch (type) {
			case 0: { //SdosKfzzQuestionActivity
				SdosKfzzQuestionActivity targetContext = (SdosKfzzQuestionActivity) activity;
				// Each key in viewmap names one option's TextView. The loop redraws all of them,
				// so only the tapped option shows as selected.
				for (String key : (Set<String>) SdosKfzzQuestionActivity.getViewmap(targetContext).keySet()) {
					Drawable checkDrawable;

					// The choice is stored under questionId, the key the screen reads. With
					// questionId "5" and key "B" the entry is 5 → B, and a later tap on the same
					// question overwrites it.
					if (key.equals(selectedKey)) {
						SdosKfzzQuestionActivity.getResultmap(targetContext).put(questionId, key); // 选定的结果缓存到resultmap
						checkDrawable = targetContext.getResources().getDrawable(R.drawable.dx_selected);
					} else {
						checkDrawable = targetContext.getResources().getDrawable(R.drawable.dx_unselected);
					}
					// 这一步必须要做,否则不会显示.
					checkDrawable.setBounds(0, 0, checkDrawable.getMinimumWidth(), checkDrawable.getMinimumHeight());
					// When the flag is true the check sits below the text, otherwise to its right;
					// tendp sets the gap between text and drawable in both cases.
					if (SdosKfzzQuestionActivity.getFlag(targetContext)) {
						((TextView) SdosKfzzQuestionActivity.getViewmap(targetContext).get(key)).setCompoundDrawables(null, null, null, checkDrawable);
					} else {
						((TextView) SdosKfzzQuestionActivity.getViewmap(targetContext).get(key)).setCompoundDrawables(null, null, checkDrawable, null);
					}
					((TextView) SdosKfzzQuestionActivity.getViewmap(targetContext).get(key)).setCompoundDrawablePadding(targetContext.tendp);
				}
				break;
			}
			default: { //SdosMyQuestionActivity
				SdosMyQuestionActivity targetContext = (SdosMyQuestionActivity) activity;
				// Same steps for SdosMyQuestionActivity: each new choice overwrites the resultmap
				// entry for questionId, and every other option is redrawn as unselected.
				for (String key : (Set<String>) SdosMyQuestionActivity.getViewmap(targetContext).keySet()) {
					Drawable checkDrawable;

					if (key.equals(selectedKey)) {
						SdosMyQuestionActivity.getResultmap(targetContext).put(questionId, key); // 选定的结果缓存到resultmap
						checkDrawable = targetContext.getResources().getDrawable(R.drawable.dx_selected);
					} else {
						checkDrawable = targetContext.getResources().getDrawable(R.drawable.dx_unselected);
					}
					// 这一步必须要做,否则不会显示.
					checkDrawable.setBounds(0, 0, checkDrawable.getMinimumWidth(), checkDrawable.getMinimumHeight());
					if (SdosMyQuestionActivity.getFlag(targetContext)) {
						((TextView) SdosMyQuestionActivity.getViewmap(targetContext).get(key)).setCompoundDrawables(null, null, null, checkDrawable);
					} else {
						((TextView) SdosMyQuestionActivity.getViewmap(targetContext).get(key)).setCompoundDrawables(null, null, checkDrawable, null);
					}
					((TextView) SdosMyQuestionActivity.getViewmap(targetContext).get(key)).setCompoundDrawablePadding(targetContext.tendp);
				}
			}
		}
	}
}
