/*
 * Opens one of three order screens for the DdInfo at the stored position of an ExpertOrderAdapter,
 * passing its id as "orderid" and starting the activity from the adapter's context. Kind 0 opens
 * SdosEmcxList, kind 1 opens SdosEmtlcs, and any other kind opens SdosErPgList.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.ralterix.sdos.bean.DdInfo;
import com.ralterix.sdos.myinfo.SdosEmcxList;
import com.ralterix.sdos.myinfo.SdosEmtlcs;
import com.ralterix.sdos.myinfo.SdosErPgList;

public final class OrderActionClickListener implements android.view.View.OnClickListener {
	public final ExpertOrderAdapter owner;
	/**
	 * position is read against owner.items when clicked, so the list must still hold that order
	 * then.
	 */
	public final int position, kind;

	public OrderActionClickListener(final ExpertOrderAdapter owner, final int position, final int kind) {
		this.kind = kind;
		this.owner = owner;
		this.position = position;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View v) {
		switch (kind) {
			case 0: {
				Intent i = new Intent();
				i.putExtra("orderid", ((DdInfo) owner.items.get(position)).getId());
				i.setClass(owner.context, SdosEmcxList.class);
				owner.context.startActivity(i);
			}
			break;
			case 1: {
				Intent i = new Intent();
				i.putExtra("orderid", ((DdInfo) owner.items.get(position)).getId());
				i.setClass(owner.context, SdosEmtlcs.class);
				owner.context.startActivity(i);
			}
			break;
			default: {
				Intent i = new Intent();
				i.putExtra("orderid", ((DdInfo) owner.items.get(position)).getId());
				i.setClass(owner.context, SdosErPgList.class);
				owner.context.startActivity(i);
			}
			break;
		}

	}
}
