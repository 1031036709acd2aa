/*
 * Shows a fixed disclaimer page from the activity_sdos_xieyi layout under a fixed title; the left
 * button, made visible in initBaseData, closes the activity.
 */
package com.ralterix.sdos;

import android.view.View;

import com.ralterix.sdos.base.BaseActivity;

public class SdosXieYiActivity extends BaseActivity {

	@Override
	public void initBaseData() {
		this.findViewById(R.id.left_btn).setOnClickListener(this);
		this.findViewById(R.id.left_btn).setVisibility(View.VISIBLE);
	}

	@Override
	public void initControlUI() {
		this.setContentView(R.layout.activity_sdos_xieyi);
		this.setTitle("免责条款");
	}

	@Override
	public void onClick(View arg0) {
		if (arg0.getId() == R.id.left_btn) {
			this.finish();
		}
	}

}
