/*
 * Lists the user's shipping addresses and lets them be added, edited, deleted or made default.
 * initControlUI sets the layout and reads "selflag" into flag, which initBaseData then uses, so it
 * must run first. initBaseData binds an AddressAdapter to orderlist and starts the first load.
 * Delete and set-default store the row in position and show a confirm dialog, and the request that
 * follows reads position in getData. A successful result for any code other than 1 shows a toast
 * and reloads through onRefresh.
 */
package com.ralterix.sdos.myinfo;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.bean.ShAddress;
import com.ralterix.sdos.pulldownlist.PullDownListView;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.util.ArrayList;

import app.adapter.AddressAdapter;
import callback.DataCallback;
import dialog.ConfirmDialog;
import ui.pulltorefresh.OnRefreshListener;
import util.ToastUtil;

public class SdosAdressListActivity extends BaseActivity implements
		OnRefreshListener,DataCallback {
	ListView listview = null;
	AddressAdapter adapter = null;
	ArrayList<ShAddress> orderlist = new ArrayList<ShAddress>();
	/**
	 * A load returning fewer than 100 addresses turns load-more off.
	 */
	private int rows = 100;
	private PullDownListView mPullDownView;
	private boolean flag=false;//是否需要选中地址

	@Override
	public void initBaseData() {
		findViewById(R.id.title_left_btn).setOnClickListener(this);
		findViewById(R.id.title_bar_up).setOnClickListener(this);
		findViewById(R.id.title_bar_up).setVisibility(View.VISIBLE);
		mPullDownView = (PullDownListView) findViewById(R.id.p_list);
		mPullDownView.setRefreshListioner(this);
		listview = (ListView) findViewById(R.id.listview);
		AddressAdapter addressAdapter = new AddressAdapter();
		addressAdapter.context = this;
		addressAdapter.addresses = orderlist;
		addressAdapter.inflater = LayoutInflater.from(this);
		adapter = addressAdapter;
		listview.setAdapter(addressAdapter);
		new QueryData(1, this).getData();
		// Item taps only become selections when the activity is launched with "selflag" true.
		if(flag)
			listview.setOnItemClickListener(new ItemClickListener(this, 0));
	}

	@Override
	public void initControlUI() {
		setContentView(R.layout.layout_sdos_address_list);
		setTitle("我的收货地址");
		flag=getIntent().getBooleanExtra("selflag", false);
	}

	@Override
	public Object getData(int actionCode) {
		switch (actionCode) {
		case 1:
			return DataLogic.getInstance().getAddressList(BaseActivity.token);
		case 2:
			return DataLogic.getInstance().deleteAddress(BaseActivity.token,
					orderlist.get(position).getAddrId());
		// Every code except 1 and 2 changes the default to the address at position.
		default:
			return DataLogic.getInstance().changeDefultAddress(
					BaseActivity.token, orderlist.get(position).getAddrId());
		}
	}

	@Override
	public void onSuccess(int actionCode, Object result) {
		switch (actionCode) {
		case 1:
			ArrayList<ShAddress> adPojos = (ArrayList<ShAddress>) result;
			// Rows are appended rather than replaced, so a reload must clear orderlist first, as
			// onRefresh does.
			for (ShAddress pojo : adPojos) {
				orderlist.add(pojo);
			}
			mPullDownView.onRefreshComplete();
			mPullDownView.onLoadMoreComplete();
			adapter.notifyDataSetChanged();
			// For example, 37 addresses give setMore(false), while 100 or more give setMore(true).
			if (adPojos.size() < rows)
				mPullDownView.setMore(false);
			else
				mPullDownView.setMore(true);
			break;
		default:
			JsonVOM vom = (JsonVOM) result;
			if (vom.getResult()) {
				ToastUtil.show("操作成功");
				onRefresh();
			} else {
				ToastUtil.show("操作失败，请重试");
			}
			break;

		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		if (v.getId() == R.id.title_bar_up) {
			finish();
		} else if (v.getId() == R.id.title_left_btn) {
			// addflag true opens the editor in add mode, and its success result 10001 triggers a
			// reload in onActivityResult.
			intent.putExtra("addflag", true);
			intent.setClass(this, SdosAddressEdit.class);
			startActivityForResult(intent, 10001);
		}

	}

	@Override
	public void onRefresh() {
		// Clearing before the reload keeps action 1 from appending the same addresses a second
		// time.
		orderlist.clear();
		adapter.notifyDataSetChanged();
		new QueryData(1, this).getData();
	}

	@Override
	public void onLoadMore() {
		// The address list has no pages: the first load already holds every address.
		mPullDownView.onLoadMoreComplete();
		mPullDownView.setMore(false);
	}

	AlertDialog dialog;

	private ConfirmDialog showdeleteAddressDialog, changeDefultAddressDialog;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 10001) {
			onRefresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Row index shared by the confirm dialogs and getData; it must not change between showing a
	 * dialog and the request reading it.
	 */
	private int position;

	public void goEditAddress(int i) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// No addflag extra is set, so the editor opens in edit mode for this address.
		bundle.putSerializable("info", orderlist.get(i));
		intent.putExtras(bundle);
		intent.setClass(this, SdosAddressEdit.class);
		startActivityForResult(intent, 10001);
	}

	public void changeDefultAddress(int i) {
		position = i;
		changeDefultAddressDialog = new ConfirmDialog(this,
				R.style.carloandialog);
		changeDefultAddressDialog.message = "确定将该地址设为默认地址吗";
		changeDefultAddressDialog.setNegativeButton("取消",
				new DialogButtonListener(this, 2));
		changeDefultAddressDialog.setPositiveButton("确定",
				new DialogButtonListener(this, 3));
		changeDefultAddressDialog.show();
	}

	public void deleteAddress(int i) {
		position = i;
		showdeleteAddressDialog = new ConfirmDialog(this,
				R.style.carloandialog);
		showdeleteAddressDialog.message = "确定删除该地址吗";
		showdeleteAddressDialog.setNegativeButton("取消",
				new DialogButtonListener(this, 0));
		showdeleteAddressDialog.setPositiveButton("确定",
				new DialogButtonListener(this, 1));
		showdeleteAddressDialog.show();

	}

	public static ConfirmDialog getShowdeleteAddressDialog(
			SdosAdressListActivity activity) {
		return activity.showdeleteAddressDialog;
	}

	public static ConfirmDialog getChangeDefultAddressDialog(
			SdosAdressListActivity activity) {
		return activity.changeDefultAddressDialog;
	}
}
