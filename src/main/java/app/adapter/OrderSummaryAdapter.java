/*
 * Lists DdInfo orders with the name, the order number and the creation date, formatted by
 * BaseActivity.getStrTimeByS from getCreateDate. Each row keeps its views in an OrderHolder tag.
 * Every bind attaches three new OrderActionListener objects to the questionnaire, status and
 * history views, with action codes 0, 1 and 2. When tapped, each listener reads items and context
 * from this adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.DdInfo;

import java.util.List;

public final class OrderSummaryAdapter extends BaseAdapter {

	public final LayoutInflater inflater;
	public final List items;
	public final Context context;

	public OrderSummaryAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The position serves as the id, so the id is not stable when the list changes.
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		OrderHolder holder;
		if (convertView == null) {
			holder = new OrderHolder();

			convertView = inflater.inflate(R.layout.order_item, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.myinfo_zxzx_label);
			holder.orderId = (TextView) convertView
					.findViewById(R.id.myinfo_zxzx_value);
			holder.date = (TextView) convertView
					.findViewById(R.id.myinfo_zxzx_hints);
			holder.questionnaireButton = (TextView) convertView
					.findViewById(R.id.myinfo_zxzx_btn_1);
			holder.statusButton = (TextView) convertView
					.findViewById(R.id.myinfo_zxzx_btn_2);
			holder.historyButton = (TextView) convertView
					.findViewById(R.id.myinfo_zxzx_btn_3);
			convertView.setTag(holder);

		} else {
			holder = (OrderHolder) convertView.getTag();
		}

		holder.name.setText(((DdInfo) items.get(pos)).getName());
		holder.orderId.setText("订单号：" + ((DdInfo) items.get(pos)).getId());
		holder.date.setText("订单日期："
				+ BaseActivity.getStrTimeByS(((DdInfo) items.get(pos))
						.getCreateDate()));

		// Listeners are rebuilt on each bind so that a recycled row points at its current position
		// rather than the one it was first bound to.
		holder.questionnaireButton.setOnClickListener(new OrderActionListener(
				this, pos, 0));
		holder.statusButton.setOnClickListener(new OrderActionListener(this,
				pos, 1));
		holder.historyButton.setOnClickListener(new OrderActionListener(this,
				pos, 2));
		return convertView;
	}

}
