/*
 * Menu screen whose three labels open three consultation lists: tv_item1 opens SdosZjzxList,
 * tv_item2 SdosMyzxList and tv_item3 SdosZxshareList.
 */
package com.ralterix.sdos.myinfo;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;

public class SdosZixunActivity extends BaseActivity {

	String[] names = { "", "", "" };
	/**
	 * names and resIds are paired by index, so both arrays must keep the same length and order.
	 */
	int[] resIds = { R.id.tv_item1, R.id.tv_item2, R.id.tv_item3 };

	@Override
	public void initControlUI() {
		setContentView(R.layout.sdos_zixun);
		setTitle("");
	}

	@Override
	public void initBaseData() {
		findViewById(R.id.tab_back).setOnClickListener(this);
		findViewById(R.id.tab_back).setVisibility(View.VISIBLE);
		// Each label gets this activity as its click listener and its text from names.
		for (int i = 0; i < resIds.length; i++) {
			findViewById(resIds[i]).setOnClickListener(this);
			((TextView) findViewById(resIds[i])).setText(names[i]);
		}
	}

	@Override
	public void onClick(View v) {
		// One Intent is built for every click; only the three item cases give it a target.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tab_back:
			finish();
			break;
		case R.id.tv_item1:
			intent.setClass(this, SdosZjzxList.class);
			startActivity(intent);
			break;

		case R.id.tv_item2:
			intent.setClass(this, SdosMyzxList.class);
			startActivity(intent);
			break;

		case R.id.tv_item3:
			intent.setClass(this, SdosZxshareList.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
