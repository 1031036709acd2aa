/*
 * Hosts SdosFullMyFragment in fragment_content under a title bar whose back button closes the
 * activity. The boolean extra "isAll" defaults to false, and when it is true the title becomes the
 * unfinished-personal-info heading.
 */
package com.ralterix.sdos.myinfo;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ralterix.sdos.R;
import com.ralterix.sdos.zhenduan.SdosFullMyFragment;

public class SdosPersonInfo extends FragmentActivity implements View.OnClickListener {


	private boolean isAll;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sdos_personinfo);
		findViewById(R.id.backButton).setVisibility(View.VISIBLE);
		findViewById(R.id.backButton).setOnClickListener(this);
		isAll = getIntent().getBooleanExtra("isAll", false);
		if (isAll) {
			setTitle("未完善的个人信息");
		}
		FragmentManager fm = getSupportFragmentManager();
		// replace puts a single SdosFullMyFragment into the container each time onCreate runs.
		fm.beginTransaction().replace(R.id.fragment_content, new SdosFullMyFragment(), null).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backButton:
				this.finish();
				break;

		}
	}
}
