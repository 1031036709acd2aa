/*
 * Shows the user's service adviser. initBaseData starts one request with the login token, and
 * onSuccess parses the adviser out of the answer and writes the name, WeChat and QQ into the
 * layout's text lines.
 */
package com.ralterix.sdos.myinfo;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.AdminInfo;
import com.ralterix.sdos.bean.MyServiceInfo;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import callback.DataCallback;

/**
 * 联系我们 (from the settings screen): the user's service adviser and how to reach them, from
 * getMyCustService.
 */
public class SdosContact extends BaseActivity implements DataCallback {

	@Override
	public void initControlUI() {
		setContentView(R.layout.sdos_contact);
		setTitle("联系我们");
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_back).setOnClickListener(this);
	}

	@Override
	public void initBaseData() {
		new QueryData(1, this).getData();
	}

	@Override
	public Object getData(int type) {
		return DataLogic.getInstance().getMyCustService(token);
	}

	@Override
	public void onSuccess(int type, Object result) {
		MyServiceInfo info = (MyServiceInfo) result;
		AdminInfo admin = null;
		try {
			// The adviser arrives as JSON text inside MyServiceInfo; a parse failure is only
			// printed and leaves admin null.
			admin = JSON.parseObject(info.getAdmin(), AdminInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Without an adviser the lines keep the layout's text.
		if (admin != null) {
			((TextView) findViewById(R.id.contact_name)).setText("客服：" + admin.getName());
			((TextView) findViewById(R.id.contact_wechat)).setText("微信：" + admin.getWechat());
			((TextView) findViewById(R.id.contact_qq)).setText("QQ：" + admin.getQq());
		}
	}

	@Override
	public void onClick(View v) {
		// The back button, shown and wired in initControlUI, is the only click handled here, and
		// it closes the screen.
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}
}
