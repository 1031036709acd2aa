/*
 * Shows one order. initBaseData settles the order id, a single request fetches the order by that
 * id with the login token, and onSuccess writes its name, id, price, date, status and remarks into
 * the layout.
 */
package com.ralterix.sdos.myinfo;

import android.view.View;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.DdInfo;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import callback.DataCallback;

/**
 * 订单详情. Callers send either the order id ("orderid") or the whole order ("info"); the order
 * is read again from the server either way.
 */
public class SdosDdActivity extends BaseActivity implements DataCallback {
	/**
	 * Read by getData when the request runs, so it must be set before QueryData starts.
	 */
	private String orderid;

	@Override
	public void initControlUI() {
		setContentView(R.layout.sdos_dd_activity);
		setTitle("订单详情");
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_back).setOnClickListener(this);
	}

	@Override
	public void initBaseData() {
		DdInfo info = (DdInfo) getIntent().getSerializableExtra("info");
		// When both extras are sent, the id inside "info" wins; with neither, orderid stays null
		// and is still sent.
		orderid = info != null ? info.getId() : getIntent().getStringExtra("orderid");
		new QueryData(1, this).getData();
	}

	@Override
	public Object getData(int type) {
		return DataLogic.getInstance().getOrderInfo(token, orderid);
	}

	@Override
	public void onSuccess(int type, Object result) {
		// Each line puts its label before the value: the price is shown as sent followed by 元, so
		// 99 gives 订单金额：99元, and the date goes through BaseActivity.getStrTimeByS.
		DdInfo order = (DdInfo) result;
		((TextView) findViewById(R.id.dd_name)).setText(order.getName());
		((TextView) findViewById(R.id.dd_id)).setText("订单号：" + order.getId());
		((TextView) findViewById(R.id.dd_price)).setText("订单金额：" + order.getPrice() + "元");
		((TextView) findViewById(R.id.dd_date)).setText("订单日期：" + BaseActivity.getStrTimeByS(order.getCreateDate()));
		// Only status "1" counts as paid, as in the order list.
		((TextView) findViewById(R.id.dd_status)).setText("1".equals(order.getStatus()) ? "已支付" : "未支付");
		((TextView) findViewById(R.id.dd_remarks)).setText(order.getRemarks() == null ? "" : order.getRemarks());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}
}
