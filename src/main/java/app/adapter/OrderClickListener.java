/*
 * Handles taps on an order row using the items list and context of OrderAdapter. Action 0 starts
 * SdosPayActivity with the order's id, name, price and type as extras. Action 1 asks the
 * SdosDdList context to delete the order at this position. Any other action opens SdosDdActivity
 * with just the order id.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.ralterix.sdos.bean.DdInfo;
import com.ralterix.sdos.buy.SdosPayActivity;
import com.ralterix.sdos.myinfo.SdosDdActivity;
import com.ralterix.sdos.myinfo.SdosDdList;

public final class OrderClickListener implements View.OnClickListener {
    public final OrderAdapter adapter;
    public final int position;
    public final int action;
    
    public OrderClickListener(OrderAdapter adapter, int position, int action) {
        super();
        this.action = action;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (action) {
            // position indexes adapter.items when the tap happens, so the list must still hold an
            // entry at that index by then.
            case 0:
                intent = new Intent();
                intent.putExtra("orderid", ((DdInfo) adapter.items.get(position)).getId());
                intent.putExtra("ordername", ((DdInfo) adapter.items.get(position)).getName());
                intent.putExtra("price",((DdInfo) adapter.items.get(position)).getPrice());
                intent.putExtra("type", ((DdInfo) adapter.items.get(position)).getType());
                intent.setClass(adapter.context, SdosPayActivity.class);
                adapter.context.startActivity(intent);
                break;
            // The cast requires the adapter's context to be a SdosDdList; any other context throws
            // ClassCastException here.
            case 1:
                ((SdosDdList) adapter.context).delMyOrder(position);
                break;
            default:
                intent = new Intent();
                intent.putExtra("orderid", ((DdInfo) adapter.items.get(position)).getId());
                intent.setClass(adapter.context, SdosDdActivity.class);
                adapter.context.startActivity(intent);
        }
    }
}
