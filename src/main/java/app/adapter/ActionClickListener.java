/*
 * Routes a click on a row control to one of several actions chosen by kind. The same host, item
 * and payload fields are read differently for each kind: a music download through the host
 * adapter's listener, opening a questionnaire screen, confirming a coupon claim, or applying a
 * coupon on the order confirmation screen. It also implements DataCallback for the coupon claim:
 * getData(1) sends the save request, and onSuccess(1) reports the result and refreshes the coupon
 * screen. Callers must pass a host, item and payload of the types the chosen kind casts to, or the
 * click throws ClassCastException.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.DdInfo;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.bean.MicInfo;
import com.ralterix.sdos.bean.MySurvey;
import com.ralterix.sdos.bean.YhqInfo;
import com.ralterix.sdos.buy.SdosQrddActivity;
import com.ralterix.sdos.myinfo.SdosKfzzQuestionActivity;
import com.ralterix.sdos.myinfo.SdosMyQuestionActivity;
import com.ralterix.sdos.myinfo.SdosYhList;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import callback.DataCallback;
import dialog.ConfirmDialog;
import app.push4.PushHolder;
import push.CouponConfirmListener;
import util.ToastUtil;

public final class ActionClickListener implements View.OnClickListener, DataCallback {
	public final int kind;
	public final Object host;
	public final Object item;
	public final Object payload;

	public ActionClickListener(Object host, Object item, int kind, Object payload) {
		this.kind = kind;
		this.host = host;
		this.item = item;
		this.payload = payload;
	}

	/**
	 * Shortcut for the kind 2 questionnaire click. The survey goes into payload and the order into
	 * item, which are the slots case 2 reads.
	 */
	public ActionClickListener(HfwjOrderAdapter host, MySurvey quest, DdInfo orderInfo) {
		this.kind = 2;
		this.host = host;
		this.payload = quest;
		this.item = orderInfo;
	}

	// Request 1 saves the chosen coupon for the current user
	@Override
	public Object getData(int dataType) {
		switch (dataType) {
			case 1:
				// Item is passed as the second argument and payload as the third, so both must be
				// Strings for request 1.
				return DataLogic.getInstance().saveMyCoupon(BaseActivity.token, (String) item, (String) payload);
			default:
				return null;
		}
	}

	// kind: 0 download, 1 my questionnaire, 2 kfzz questionnaire, 3 claim coupon, 4 and others apply coupon
	@Override
	public final void onClick(View v) {
		switch (kind) {
			case 0: {
				// The listener is read from the adapter at click time, so one set after the row
				// was bound is still used; with none set, the click does nothing.
				MusicActionListener l = ((OrderListAdapter)host).listener;
				if(l != null) {
					DdInfo order = (DdInfo) item;
					MicInfo order2 = (MicInfo)payload;
					// Skipped when the row's order JSON could not be parsed, because
					// OrderListAdapter then passes a null item.
					if (order != null)
						l.onDownloadClick(order2, order);
				}
				break;
			}
			case 1: {
				Intent q = new Intent();
				DdInfo order4 = (DdInfo) item;
				if (order4 == null) break;
				// For the order named "耳鸣学员", an empty orderid is sent in place of the order's id.
				if ("耳鸣学员".equals(order4.getName()))
					q.putExtra("orderid", "");
				else
					q.putExtra("orderid", order4.getId());

				MySurvey myQuest = (MySurvey)payload;
				q.putExtra("title", myQuest.getSurvey().getTitle());
				q.putExtra("id", myQuest.getId());
				ReportOrderAdapter x = ((ReportOrderAdapter)host);
				q.setClass(x.context, SdosMyQuestionActivity.class);
				x.context.startActivity(q);
				break;
			}
			case 2: {
				Intent i = new Intent();
				MySurvey myQuest = (MySurvey)payload;
				i.putExtra("title", myQuest.getSurvey().getTitle());
				i.putExtra("orderid", ((DdInfo)item).getId());
				i.putExtra("id", myQuest.getId());
				HfwjOrderAdapter x = ((HfwjOrderAdapter) host);
				i.setClass(x.context, SdosKfzzQuestionActivity.class);
				x.context.startActivity(i);
				break;
			}
			case 3:
				CouponAdapter host1 = (CouponAdapter)host;
				ConfirmDialog dialog = new ConfirmDialog(host1.context, R.style.mydialog);
				dialog.message = "是否领取该优惠券？";
				dialog.setCancelButton("取消", new PushHolder(dialog, 8));
				// The confirm listener receives this object, which is also the DataCallback for
				// the claim request.
				dialog.setConfirmButton("确定", new CouponConfirmListener(this, dialog, false));
				dialog.show();
				break;
			case 4: {
				SdosQrddActivity vQrddActivity = (SdosQrddActivity) host;
				String id = ((YhqInfo) item).getId();
				SdosQrddActivity.setYhqid(vQrddActivity, id);
				LinearLayout v3 = (LinearLayout)payload;
				// Hides one marker view and shows the other inside the row layout passed as
				// payload, then reruns query 2 against the activity with the new coupon id already
				// set.
				v3.findViewById(R.id.id_yhq_yhj).setVisibility(View.GONE);
				v3.findViewById(R.id.id_yhq_yhjy).setVisibility(View.VISIBLE);
				new QueryData(2, vQrddActivity).getData();
				break;
			}
			// Any kind outside 0 to 4 expects a SdosQrddActivity host and repeats the case 4 steps.
			default: {
				SdosQrddActivity vQrddActivity = (SdosQrddActivity)host;
				String id = ((YhqInfo)item).getId();
				SdosQrddActivity.setYhqid(vQrddActivity, id);
				LinearLayout v3 = (LinearLayout)payload;
				v3.findViewById(R.id.id_yhq_yhj).setVisibility(View.GONE);
				v3.findViewById(R.id.id_yhq_yhjy).setVisibility(View.VISIBLE);
				new QueryData(2, vQrddActivity).getData();
				break;
			}
		}

	}

	@Override
	public void onSuccess(int dataType, Object result) {
		switch (dataType) {
			case 1:
				JsonVOM vom = (JsonVOM) result;
				if(vom.getResult()) {
					ToastUtil.show(vom.getMsg());
					CouponAdapter host1 = (CouponAdapter) host;
					// `host1.context` must be an Activity here and an SdosYhList two lines below.
					TextView ywsy = (TextView) ((Activity) host1.context).findViewById(R.id.id_tv_wlqyhq);
					// The count is the current list size minus one, taken before wsy() runs; for
					// example, 5 coupons gives "未领取(4)".
					ywsy.setText("未领取(" + (host1.coupons.size()-1) + ")");
					((SdosYhList)host1.context).wsy();
				} else {
					// A failed claim only shows the server message and leaves the screen
					// unchanged.
					ToastUtil.show(vom.getMsg());
				}
				break;
		}
	}
}
