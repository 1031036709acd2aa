/*
 * About-us screen whose back button finishes the activity. Each of its four rows takes its label
 * from names and gets an AboutUsItemClickListener carrying its index.
 */
package com.ralterix.sdos;

import android.view.View;
import android.widget.TextView;

import com.ralterix.sdos.base.BaseActivity;

public class SdosAboutUsActivity extends BaseActivity {
	 /**
	  * These are parallel arrays: entry i of names labels the view resIds[i], and the loop runs
	  * over resIds.length, so names must be at least that long.
	  */
	 String[] names = {"我们的团队","我们的技术","合作课题","新闻报道"};
	 int[] resIds = {R.id.tv_us1,R.id.tv_us2,R.id.tv_us3,R.id.tv_us4};
	 String[] urls = {"31","34","35","32"};
	@Override
	public void initControlUI() {
		setContentView(R.layout.sdos_aboutus);
		setTitle("关于我们");
	}

	@Override
	public void initBaseData() {
		findViewById(R.id.overflow_button).setOnClickListener(this);
        findViewById(R.id.overflow_button).setVisibility(View.VISIBLE);
		for (int i = 0; i < resIds.length; i++) {
			findViewById(resIds[i]).setOnClickListener(new AboutUsItemClickListener(this, i));
			((TextView) findViewById(resIds[i])).setText(names[i]);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.overflow_button:
				this.finish();
				break;
			default:
				break;
		}
	}

}
