/*
 * Shows the completion screen of the online tinnitus assessment and lets the user choose where to
 * go next.
 */
package com.ralterix.sdos.zhenduan;

import android.content.Intent;
import android.view.View;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.myinfo.SdosEreportList;
import util.ToastUtil;

public class SdosEmwcActivity extends BaseActivity {

	@Override
	public void initControlUI() {
		setContentView(R.layout.capable_test);
		setTitle("耳鸣在线测评");
	}

	@Override
	public void initBaseData() {
		findViewById(R.id.rightImgBtn).setOnClickListener(this);
		findViewById(R.id.rightImgBtn).setVisibility(View.VISIBLE);
		findViewById(R.id.button0).setOnClickListener(this);
		findViewById(R.id.button3).setOnClickListener(this);
	}


	@Override
	public void onClick(View view) {

		// Each button sets the shared frtype and resets ToastUtil. button0 sets 1 and rightImgBtn
		// sets 2; button3 sets 5 and also opens the report list.
		switch (view.getId()) {
			case R.id.button0:
				frtype = "1";
				ToastUtil.reset();
				break;
			case R.id.button3:
				frtype = "5";
				ToastUtil.reset();
				Intent intent3 = new Intent();
				intent3.setClass(this, SdosEreportList.class);
				startActivity(intent3);
				break;
			case R.id.rightImgBtn:
				frtype = "2";
				ToastUtil.reset();
				break;
		}
	}
}
