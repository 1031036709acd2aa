/*
 * Handles row taps for three list screens, chosen by type. The address list returns the tapped
 * address id as its result, the article list hands the tap to ArtitleItemClickListener, and the
 * order list opens SdosDdActivity with the tapped order.
 */
package com.ralterix.sdos.myinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralterix.sdos.newstyleview.activity.ArtitleItemClickListener;
import com.ralterix.sdos.newstyleview.activity.PushArtitleListActivity;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
	public final int type;
	public final Activity activity;

	public ItemClickListener(Activity activity, int type) {
		this.type = type;
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (type) {
			case 0: { //SdosAdressListActivity
				Intent intent = new Intent();
				SdosAdressListActivity targetContext = (SdosAdressListActivity) activity;
				// The list index is one below the adapter position: tapping position 3 reads
				// orderlist index 2.
				intent.putExtra("addrId", targetContext.orderlist.get(position - 1)
						.getAddrId());
				// Result code 10001 with the addrId extra goes back to the activity that started
				// this screen for a result.
				targetContext.setResult(10001, intent);
				targetContext.finish();
				break;
			}
			case 1: { //SdosArtitleList, which is PushArtitleListActivity: its own row handler
				new ArtitleItemClickListener((PushArtitleListActivity) activity).onItemClick(parent, view, position, id);
				break;
			}
			default: { //SdosDdList
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				SdosDdList targetContext = (SdosDdList) activity;
				bundle.putSerializable("info", targetContext.orderlist
						.get(position - 1));
				intent.putExtras(bundle);
				intent.setClass(targetContext, SdosDdActivity.class);
				targetContext.startActivity(intent);
				break;
			}
		}
	}
}
