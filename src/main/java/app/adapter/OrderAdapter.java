/*
 * Shows DdInfo orders with name, price, date and payment status, and buttons for paying, deleting
 * and details. The items, inflater and context fields must be set before use. Besides binding,
 * getView writes a type code into each order from its product's style, so only orders whose rows
 * have been bound get that type set. Clicks go to OrderClickListener instances keyed by position
 * and kind, and the product view gets a MemberClickListener built with the product.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import listener.MemberClickListener;

import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.DdInfo;
import com.ralterix.sdos.bean.ProductInfo;

import java.util.List;
import com.ralterix.sdos.R;

public final class OrderAdapter extends BaseAdapter {
	public List items;
	public LayoutInflater inflater;
	public Context context;

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final OrderItemHolder holder;
		if (convertView == null) {
			// 获取view
			holder = new OrderItemHolder();
			convertView = inflater.inflate(R.layout.dd_list_item, null);
			holder.payButton = (Button) convertView.findViewById(R.id.btn_order_pay);
			holder.priceView = (TextView) convertView.findViewById(2131362800);
			holder.detailButton = (TextView) convertView.findViewById(R.id.tv_order_detail);
			holder.productView = (TextView) convertView.findViewById(2131362823);
			holder.statusView = (TextView) convertView.findViewById(2131362858);
			holder.nameView = (TextView) convertView.findViewById(2131362777);
			holder.dateView = (TextView) convertView.findViewById(2131362731);
			holder.refundButton = (Button) convertView.findViewById(R.id.btn_order_delete);
			convertView.setTag(holder);
		} else {
			holder = (OrderItemHolder) convertView.getTag();
		}

		// Style "3" maps to type "0", "1" to "1" and "2" to "2", and any other style leaves the
		// type as it was. An order with no product gets type "3" and its product view is hidden.
		if (((DdInfo) items.get(position)).getProduct() != null) {
			ProductInfo p = ((DdInfo) items.get(position)).getProduct();
			if ("3".equals(p.getStyle())) {
				((DdInfo) items.get(position)).setType("0");
			} else if ("1".equals(p.getStyle())) {
				((DdInfo) items.get(position)).setType("1");
			} else if ("2".equals(p.getStyle())) {
				((DdInfo) items.get(position)).setType("2");
			}
			holder.productView.setVisibility(View.VISIBLE);
			holder.productView.setOnClickListener(new MemberClickListener(this, 1, p));
		} else {
			((DdInfo) items.get(position)).setType("3");
			holder.productView.setVisibility(View.GONE);
		}

		holder.nameView.setText(((DdInfo) items.get(position)).getName());
		// The price gets the 元 suffix, so 99 becomes "99元"; the date is formatted by
		// BaseActivity.getStrTimeByS.
		holder.priceView.setText(((DdInfo) items.get(position)).getPrice() + "元");
		holder.dateView.setText("订单日期：" + BaseActivity.getStrTimeByS(((DdInfo) items.get(position)).getCreateDate()));
		// Only status "1" counts as paid: the pay button then reads 已支付 and loses its listener,
		// and the delete button is hidden. Any other status shows 去支付, with pay bound as kind 0
		// and delete as kind 1.
		if ("1".equals(((DdInfo) items.get(position)).getStatus())) {
			holder.statusView.setText("已支付");
			holder.payButton.setText("已支付");
			holder.refundButton.setVisibility(View.GONE);
			holder.payButton.setBackgroundResource(2131230876);
			holder.payButton.setOnClickListener(null);
		} else {
			holder.statusView.setText("未支付");
			holder.payButton.setText("去支付");
			holder.refundButton.setVisibility(View.VISIBLE);
			holder.payButton.setBackgroundResource(2131230882);
			holder.payButton.setOnClickListener(new OrderClickListener(this, position, 0));
			holder.refundButton.setOnClickListener(new OrderClickListener(this, position, 1));
		}

		// The detail action, kind 2, is bound for every order whatever its payment status.
		holder.detailButton.setOnClickListener(new OrderClickListener(this, position, 2));
		return convertView;
	}

}
