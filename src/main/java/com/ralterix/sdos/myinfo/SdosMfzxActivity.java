/*
 * Confirms that a consultation was submitted and, for a paid one, leads to payment. initBaseData
 * reads the order extras and uses isFree to pick between the free-consultation message with no pay
 * button and the paid message with the pay button shown. Tapping pay opens SdosPayActivity with
 * the same order id, name and price plus a type of "3".
 */
package com.ralterix.sdos.myinfo;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.buy.SdosPayActivity;

public class SdosMfzxActivity extends BaseActivity {
	private String ordername, orderid, price;
	private boolean isFree;

	public void initBaseData() {
		findViewById(R.id.top_btn_return).setOnClickListener(this);
		findViewById(R.id.top_btn_return).setVisibility(View.VISIBLE);
		findViewById(R.id.to_pay_btn).setOnClickListener(this);
		// A missing extra counts as paid, so the pay button shows.
		isFree = getIntent().getBooleanExtra("isFree", false);
		orderid = getIntent().getStringExtra("orderid");
		ordername = getIntent().getStringExtra("ordername");
		price = getIntent().getStringExtra("price");
		// Free: tells the user the consultation was submitted and replies appear under "my
		// consultations"; paid: asks them to pay first.
		if (isFree) {
			((TextView) findViewById(R.id.text1)).setText("您的免费咨询已成功提交");
			((TextView) findViewById(R.id.text2))
					.setText("专家回复咨询内容，请到“我的咨询”中查看。");
			findViewById(R.id.to_pay_btn).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.text1)).setText("您的付费咨询已成功提交");
			((TextView) findViewById(R.id.text2))
					.setText("请您先去支付咨询费用，支付成功后，专家回复咨询内容，请到“我的咨询”中查看。");
			findViewById(R.id.to_pay_btn).setVisibility(View.VISIBLE);
		}
	}

	public void initControlUI() {
		setContentView(R.layout.activity_sdos_mfzx);
		this.setTitle("");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_btn_return)
			finish();
		else if (v.getId() == R.id.to_pay_btn) {
			Intent intent = new Intent();
			intent.putExtra("orderid", orderid);
			intent.putExtra("ordername", ordername);
			intent.putExtra("price", price);
			// Passed as a string, not an int, so SdosPayActivity must read it with getStringExtra.
			intent.putExtra("type", "3");
			intent.setClass(SdosMfzxActivity.this, SdosPayActivity.class);
			startActivity(intent);
		}
	}

}
