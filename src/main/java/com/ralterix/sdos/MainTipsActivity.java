/*
 * Shows a tips screen with an agreement checkbox and four clickable text views, each wired to a
 * listener that receives this activity and an integer code. The checkbox is exposed through a
 * static accessor so code outside the class can read its state.
 */
package com.ralterix.sdos;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import listener.MemberClickListener;

public class MainTipsActivity extends Activity{
	private TextView tvNext, tvCancle, tvTips1, tvTips2;
	private CheckBox agreeCheckBox;

	/**
	 * Static accessor for the agreement checkbox, which is otherwise private.
	 */
	public static CheckBox getAgreeCheckBox(MainTipsActivity activity) {
		return activity.agreeCheckBox;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sdos_main_tips);
		Animation scaleAnim = AnimationUtils.loadAnimation(this, R.anim.scale);
		agreeCheckBox=(CheckBox)findViewById(R.id.agreeCheckBox);
		tvNext = (TextView) findViewById(R.id.tvNext);
		tvCancle= (TextView) findViewById(R.id.tvCancle);
		tvTips1 =(TextView) findViewById(R.id.tvTips1);
		tvTips2 =(TextView) findViewById(R.id.tvTips2);
		// tvNext gets a MemberClickListener with code 3 and the scale animation; the other three
		// views share TipsClickListener and differ only by codes 0, 1 and 2.
		tvNext.setOnClickListener(new MemberClickListener(this, 3, scaleAnim));
		tvCancle.setOnClickListener(new TipsClickListener(this, 0));
		tvTips2.setOnClickListener(new TipsClickListener(this, 1));
		tvTips1.setOnClickListener(new TipsClickListener(this, 2));

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super bypasses Activity's default key handling for every
		// key, Back included.
		return false;
	}

}
