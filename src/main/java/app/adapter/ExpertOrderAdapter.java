/*
 * Renders DdInfo orders as rows with the order name, the order number, the creation date formatted
 * by BaseActivity.getStrTimeByS and three action views. Rows are reused through a
 * DetailViewHolder2 tag. Each bind attaches new OrderActionClickListener objects that carry this
 * adapter, the row position and the action code 0, 1 or 2. Orders named "耳鸣学员" have their number
 * and date lines hidden.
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

public final class ExpertOrderAdapter extends BaseAdapter {

	public final LayoutInflater inflater;
	public final List items;
	public final Context context;

	public ExpertOrderAdapter(Context context, List items) {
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
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		DetailViewHolder2 holder;
		if (convertView == null) {
			holder = new DetailViewHolder2();

			convertView = inflater.inflate(R.layout.myinfo_expert_order_item,
					null);
			holder.label = (TextView) convertView
					.findViewById(R.id.myinfo_zxzx_label);
			holder.value = (TextView) convertView
					.findViewById(R.id.myinfo_zxzx_value);
			holder.hint = (TextView) convertView
					.findViewById(R.id.myinfo_zxzx_hints);
			holder.note = (TextView) convertView
					.findViewById(R.id.myinfo_zxzx_btn_1);
			holder.extra = (TextView) convertView
					.findViewById(R.id.myinfo_zxzx_btn_2);
			holder.footer = (TextView) convertView
					.findViewById(R.id.myinfo_zxzx_btn_3);
			convertView.setTag(holder);

		} else {
			holder = (DetailViewHolder2) convertView.getTag();
		}

		holder.label.setText(((DdInfo) items.get(pos)).getName());
		// 耳鸣学员不显示订单号和订单日期
		if("耳鸣学员".equals(((DdInfo) items.get(pos)).getName())){
        	holder.value.setVisibility(View.GONE);
    		holder.hint.setVisibility(View.GONE);
        }else {
			// Visibility is set back explicitly because a recycled row may come from a "耳鸣学员"
			// order whose lines were hidden; without this, the number and date would stay gone for
			// other orders.
			holder.value.setVisibility(View.VISIBLE);
			holder.hint.setVisibility(View.VISIBLE);
			holder.value.setText("订单号：" + ((DdInfo) items.get(pos)).getId());
			holder.hint.setText("订单日期："
					+ BaseActivity.getStrTimeByS(((DdInfo) items.get(pos))
					.getCreateDate()));
		}

		// Listeners are replaced on every bind so that a recycled row never keeps the position of
		// the item it showed before.
		holder.note.setOnClickListener(new OrderActionClickListener(this, pos,
				0));
		holder.extra.setOnClickListener(new OrderActionClickListener(this, pos,
				1));
		holder.footer.setOnClickListener(new OrderActionClickListener(this,
				pos, 2));

		return convertView;
	}

}
