/*
 * Handles clicks on a doctor cell by reading the record at the stored position from the adapter's
 * items and starting an activity with the adapter's context. Kind 0 opens SdosYsxqActivity with
 * the doctor id; any other kind opens SdosZjzxActivity with the whole record.
 */
package app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralterix.sdos.bean.DoctorInfo;
import com.ralterix.sdos.myinfo.SdosYsxqActivity;
import com.ralterix.sdos.myinfo.SdosZjzxActivity;

import java.io.Serializable;

public final class DoctorItemClickListener implements android.view.View.OnClickListener {
	public final DoctorAdapter adapter;

	/**
	 * position indexes adapter.items at click time, so the list must still hold that element then.
	 */
	public final int position, kind;

	public DoctorItemClickListener(final DoctorAdapter adapter, final int position, final int kind) {
		this.kind = kind;
		this.adapter = adapter;
		this.position = position;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View v) {

		switch (kind) {
			case 0: {
				/*
				 * 进入医生详情页
				 */
				Intent i = new Intent();
				i.putExtra("doctorId", ((DoctorInfo) adapter.items.get(position)).getId());
				i.setClass(adapter.context, SdosYsxqActivity.class);
				adapter.context.startActivity(i);
			}
			break;
			default: {
				//向专家提问
				Intent it = new Intent();
				Bundle bundle = new Bundle();
				// The record is passed as a Serializable under "info", so the element type must
				// implement Serializable or this cast throws.
				bundle.putSerializable("info", (Serializable) adapter.items.get(position));
				it.putExtras(bundle);
				it.setClass(adapter.context, SdosZjzxActivity.class);
				adapter.context.startActivity(it);
			}
			break;
		}

	}

}
