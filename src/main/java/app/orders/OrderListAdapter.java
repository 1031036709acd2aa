package app.orders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.DdInfo;

import java.util.List;

/**
 * Rows of the solution orders bought by the doctor's recommended users: name, price and order day.
 * The caller sets mDataList and mInflater before the list first asks for rows.
 */
public class OrderListAdapter extends BaseAdapter {
	public List<DdInfo> mDataList;
	public LayoutInflater mInflater;

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_recommon_order, parent, false);
		}
		DdInfo order = mDataList.get(position);
		((TextView) convertView.findViewById(R.id.tv_order_name)).setText(order.getName());
		((TextView) convertView.findViewById(R.id.tv_order_price)).setText(order.getPrice());
		((TextView) convertView.findViewById(R.id.tv_order_date)).setText(BaseActivity.getStrTime(order.getCreateDate()));
		return convertView;
	}
}
