/*
 * Shows a fixed introduction layout whose header title comes from the "title" extra, with a back
 * button that closes the screen.
 */
package com.ralterix.sdos.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.newstyleview.activity.BaseFragmentActivity;

public class ProjectIntroductionActivity extends BaseFragmentActivity {
	private ImageView ivBack;
	private TextView tvTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctor_project_introduction_activity);
		
		tvTitle = findViewById(R.id.tv_title);
		ivBack = findViewById(R.id.iv_back);
		
		String title = getIntent().getStringExtra("title");
		// Appending "" means a missing extra shows the text "null" instead of throwing.
		tvTitle.setText(title+"");
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new FinishClickListener(this, 1));

	}

	@Override
	public void initBaseData() {
		
	}

	@Override
	public void initControlUI() {
		
	}
}
