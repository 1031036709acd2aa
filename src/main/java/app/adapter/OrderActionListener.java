/*
 * Handles taps on the three action views of an OrderSummaryAdapter row by starting an activity
 * with the clicked order's id in the extra "orderid". Action 0 opens SdosZzWenJuanList, action 1
 * opens SdosKfzt, and any other value opens SdosKfhisList.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.ralterix.sdos.bean.DdInfo;
import com.ralterix.sdos.myinfo.SdosKfhisList;
import com.ralterix.sdos.myinfo.SdosKfzt;
import com.ralterix.sdos.myinfo.SdosZzWenJuanList;

public final class OrderActionListener implements View.OnClickListener {

	public final int action;
	public final OrderSummaryAdapter adapter;
	public final int position;
	
	public OrderActionListener(OrderSummaryAdapter adapter, int position, int action) {
		this.action = action;
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch(action) {
			case 0:
				// The order is read from the adapter list at click time, so if the list has
				// changed since binding, the position may name a different order.
				intent.putExtra("orderid", ((DdInfo) adapter.items.get(position)).getId());
				intent.setClass(adapter.context, SdosZzWenJuanList.class);
				adapter.context.startActivity(intent);
				break;
			case 1:
				intent.putExtra("orderid", ((DdInfo) adapter.items.get(position)).getId());
				intent.setClass(adapter.context, SdosKfzt.class);
				adapter.context.startActivity(intent);
				break;
			default:
				intent.putExtra("orderid", ((DdInfo) adapter.items.get(position)).getId());
				intent.setClass(adapter.context, SdosKfhisList.class);
				adapter.context.startActivity(intent);
				break;
		}
	}

}
