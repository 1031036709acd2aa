package com.ralterix.sdos.myinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import app.adapter.OrderAdapter;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.DdInfo;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.pulldownlist.PullDownListView;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.util.ArrayList;
import java.util.List;

import callback.DataCallback;
import dialog.ConfirmDialog;
import ui.pulltorefresh.OnRefreshListener;
import util.ToastUtil;

/**
 * 我的订单. The "isAll" extra chooses all orders (true) or only the unpaid ones (false). Rows can
 * be paid, deleted after a confirmation, or opened in SdosDdActivity.
 */
public class SdosDdList extends BaseActivity implements OnRefreshListener, DataCallback {
	ListView listview = null;
	OrderAdapter adapter = null;
	ArrayList<DdInfo> orderlist = new ArrayList<DdInfo>();
	private PullDownListView mPullDownView;
	private boolean isAll;
	private int page = 1;
	private int rows = 10;
	/** Index into orderlist of the order the delete dialog asks about. */
	private int position;
	private ConfirmDialog dialog;

	public static ConfirmDialog getDialog(SdosDdList list) {
		return list.dialog;
	}

	@Override
	public void initControlUI() {
		setContentView(R.layout.sdos_dd_list);
		isAll = getIntent().getBooleanExtra("isAll", false);
		setTitle(isAll ? "我的订单" : "待支付的订单");
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_back).setOnClickListener(this);
	}

	@Override
	public void initBaseData() {
		mPullDownView = (PullDownListView) findViewById(R.id.p_list);
		mPullDownView.setRefreshListioner(this);
		listview = (ListView) findViewById(R.id.listview);
		adapter = new OrderAdapter();
		adapter.items = orderlist;
		adapter.inflater = LayoutInflater.from(this);
		adapter.context = this;
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new ItemClickListener(this, 2));
		new QueryData(1, this).getData();
	}

	@Override
	public Object getData(int type) {
		if (type == 2) {
			return DataLogic.getInstance().delMyOrder(token, orderlist.get(position).getId());
		}
		return isAll ? DataLogic.getInstance().getMyOrderList(token, page, rows)
				: DataLogic.getInstance().getOrderListForUnpay(token, page, rows);
	}

	@Override
	public void onSuccess(int type, Object result) {
		if (type == 2) {
			JsonVOM vom = (JsonVOM) result;
			ToastUtil.show(vom.getMsg());
			if (vom.getResult()) {
				onRefresh();
			}
			return;
		}
		List<DdInfo> list = (List<DdInfo>) result;
		orderlist.addAll(list);
		mPullDownView.onRefreshComplete();
		mPullDownView.onLoadMoreComplete();
		adapter.notifyDataSetChanged();
		// The unpaid list comes whole in one answer, so only the list of all orders loads more.
		mPullDownView.setMore(isAll && list.size() >= rows);
		findViewById(R.id.empty_view).setVisibility(orderlist.size() == 0 ? View.VISIBLE : View.GONE);
	}

	/** OrderClickListener's delete: asks first; DdListDialogListener sends request 2. */
	public void delMyOrder(int i) {
		position = i;
		dialog = new ConfirmDialog(this, R.style.carloandialog);
		dialog.message = "确定删除该订单吗";
		dialog.setNegativeButton("取消", new DdListDialogListener(this));
		dialog.setPositiveButton("确定", new DdListDialogListener(this));
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Back from paying or from the details: the orders are read again.
		onRefresh();
	}

	@Override
	public void onRefresh() {
		page = 1;
		orderlist.clear();
		adapter.notifyDataSetChanged();
		new QueryData(1, this).getData();
	}

	@Override
	public void onLoadMore() {
		page++;
		new QueryData(1, this).getData();
	}
}
