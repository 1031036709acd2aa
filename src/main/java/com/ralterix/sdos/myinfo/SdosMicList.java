/*
 * Shows a paged list of the user's music orders: all of them, or only those not yet downloaded,
 * depending on the "isAll" extra. Each page is requested through QueryData code 1. getData picks
 * the endpoint by mIsAll, and onSuccess appends the results to mMicList, which OrderListAdapter
 * shares. updateListUI then ends the pull-down animations and switches between the list and the
 * empty view. Pull to refresh restarts from page 1 with a cleared list, and load more requests the
 * next page. A download tap is refused for refunded orders, then goes through a storage-permission
 * check and request before SdosMicDetailList opens with the chosen MicInfo.
 */
package com.ralterix.sdos.myinfo;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import app.adapter.MusicActionListener;
import app.adapter.OrderListAdapter;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.DdInfo;
import com.ralterix.sdos.bean.MicInfo;
import com.ralterix.sdos.bean.MicShowInfo;
import com.ralterix.sdos.pulldownlist.PullDownListView;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.util.ArrayList;

import callback.DataCallback;
import ui.pulltorefresh.OnRefreshListener;
import util.ToastUtil;

public class SdosMicList extends BaseActivity
		implements OnRefreshListener, DataCallback, MusicActionListener {

	/**
	 * Matched in onRequestPermissionsResult to recognise the answer to requestStoragePermissions.
	 */
	private static final int REQUEST_CODE_STORAGE = 1002;

	/**
	 * Used only on API 33 and above, both for checking and for requesting.
	 */
	private static final String PERMISSION_READ_MEDIA_AUDIO = "android.permission.READ_MEDIA_AUDIO";

	/**
	 * Read once in initControlUI. It selects both the endpoint in getData and the response shape
	 * expected in onSuccess.
	 */
	private boolean mIsAll;
	private PullDownListView mPullDownView;
	private ListView mListView;
	private OrderListAdapter mAdapter;
	private ArrayList<MicInfo> mMicList = new ArrayList<>();
	/**
	 * 1-based page number: onRefresh resets it to 1 and onLoadMore increments it before
	 * requesting.
	 */
	private int mPage = 1;
	/**
	 * Page size. A page returning fewer items marks the end: for example, 7 items is less than 10,
	 * so load more is turned off.
	 */
	private final int mRows = 10;

	/**
	 * Kept so that goToDownloadDetail can still open the chosen order after the asynchronous
	 * permission answer arrives.
	 */
	private MicInfo mCurrentMicInfo;
	private DdInfo mCurrentDdInfo;

	@Override
	public Object getData(int wht) {
		if (mIsAll) {
			return DataLogic.getInstance().getMyMusicList(token, mPage, mRows);
		} else {
			return DataLogic.getInstance().getMyMusicListForUnDownload(token, mPage, mRows);
		}
	}

	@Override
	public void initBaseData() {

		mPullDownView = findViewById(R.id.statusListView);
		mPullDownView.setRefreshListioner(this);
		mListView = findViewById(R.id.listview);
		// The adapter holds this same list instance, so addAll and clear take effect after
		// notifyDataSetChanged.
		mAdapter = new OrderListAdapter(this, mMicList);
		mAdapter.listener = this;
		mListView.setAdapter(mAdapter);

		new QueryData(1, this).getData();
	}

	@Override
	public void initControlUI() {
		setContentView(R.layout.fragment_layout);
		mIsAll = getIntent().getBooleanExtra("isAll", false);
		setTitle(mIsAll ? "我的音乐" : "未下载的音乐");

		findViewById(R.id.viewHeadBtnBack).setVisibility(View.VISIBLE);
		findViewById(R.id.viewHeadBtnBack).setOnClickListener(this);
		findViewById(R.id.viewHeadBtnCancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.viewHeadBtnBack) {
			finish();
		} else if (id == R.id.viewHeadBtnCancel) {
			finish();
			// The cancel button also dismisses any pending toast.
			ToastUtil.cancel();
		}
	}

	@Override
	public void onSuccess(int wht, Object obj) {
		if (wht == 1 && obj != null) {
			if (mIsAll) {
				// In all-orders mode the response is a MicShowInfo wrapper. A status of "1" means
				// success, and any other status replaces the list with the error view.
				if (obj instanceof MicShowInfo) {
					MicShowInfo info = (MicShowInfo) obj;
					if ("1".equals(info.getStatus())) {
						if (info.getContent() != null) {
							mMicList.addAll(info.getContent());
						}
						// Passes this page's count, not the total. Null content counts as 0, which
						// turns load more off.
						updateListUI(info.getContent() != null ? info.getContent().size() : 0);
					} else {
						findViewById(R.id.statusListView).setVisibility(View.GONE);
						findViewById(R.id.error_item).setVisibility(View.VISIBLE);
					}
				}
			} else {
				// In undownloaded mode the response is a plain list of MicInfo.
				if (obj instanceof ArrayList) {
					try {
						ArrayList<MicInfo> micList = (ArrayList<MicInfo>) obj;
						mMicList.addAll(micList);
						updateListUI(micList.size());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			mAdapter.notifyDataSetChanged();
		} else {
			// A null result or another request code only stops the refresh and load-more
			// indicators. The list and the page number are left as they are.
			mPullDownView.onRefreshComplete();
			mPullDownView.onLoadMoreComplete();
		}
	}

	/**
	 * size is the count of the page just received. Example: a third page returning 10 items keeps
	 * load more on, while 4 items turns it off.
	 */
	private void updateListUI(int size) {
		mPullDownView.onRefreshComplete();
		mPullDownView.onLoadMoreComplete();
		if (size < mRows) {
			mPullDownView.setMore(false);
		} else {
			mPullDownView.setMore(true);
		}
		// The empty check uses the accumulated list, so an empty later page still leaves earlier
		// rows visible.
		if (mMicList.size() == 0) {
			findViewById(R.id.statusListView).setVisibility(View.GONE);
			findViewById(R.id.empty_item).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.empty_item).setVisibility(View.GONE);
			findViewById(R.id.statusListView).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStatisticsClick(MicInfo micInfo) {
		if (micInfo == null) return;
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", micInfo);
		openActivity(SdosMusicTimeTJ.class, bundle);
	}

	@Override
	public void onDownloadClick(MicInfo micInfo, DdInfo ddInfo) {
		if (micInfo == null || ddInfo == null) return;

		mCurrentMicInfo = micInfo;
		mCurrentDdInfo = ddInfo;

		// Null remarks count as empty. Remarks containing the refund keyword block the download
		// with a notice.
		String remarks = ddInfo.getRemarks() == null ? "" : ddInfo.getRemarks();
		boolean isReturn = remarks.contains("退款");
		if (isReturn) {
			Toast.makeText(this, "用户已申请退款，不提供对应服务", Toast.LENGTH_LONG).show();
			return;
		}

		if (hasStoragePermission()) {
			goToDownloadDetail();
		} else {
			showStoragePermissionDialog();
		}
	}

	/**
	 * On API 33 and above, audio-media read access is enough. Below that, both read and write
	 * external storage must be granted.
	 */
	private boolean hasStoragePermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			return PermissionChecker.checkSelfPermission(this, PERMISSION_READ_MEDIA_AUDIO)
					== PackageManager.PERMISSION_GRANTED;
		} else {
			boolean hasRead = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED;
			boolean hasWrite = PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED;
			return hasRead && hasWrite;
		}
	}

	private void showStoragePermissionDialog() {
		// Showing a dialog on a finishing or destroyed activity would fail, so the request is
		// dropped instead.
		if (isFinishing() || isDestroyed()) return;

		// The dialog cannot be dismissed without a choice. Each button's listener gets this
		// activity and 1 for agree or 0 for cancel.
		new AlertDialog.Builder(this)
				.setTitle("存储权限申请说明")
				.setMessage("为了将音乐文件保存到您的手机中，需要获取设备存储权限。我们仅会在下载音乐时使用该权限，不会读取或修改您的其他文件。")
				.setPositiveButton("同意授权", new StoragePermissionDialogListener(this, 1))
				.setNegativeButton("取消", new StoragePermissionDialogListener(this, 0))
				.setCancelable(false)
				.show();
	}

	// 供对话框按钮回调申请存储权限
	public static void startStoragePermissionRequest(SdosMicList activity) {
		// Static entry point that lets code outside the activity trigger the private permission
		// request.
		activity.requestStoragePermissions();
	}

	private void requestStoragePermissions() {
		String[] permissions;
		// Uses the same API-level split as hasStoragePermission, so the request asks for exactly
		// what the check needs.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			permissions = new String[]{PERMISSION_READ_MEDIA_AUDIO};
		} else {
			permissions = new String[]{
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE
			};
		}
		ActivityCompat.requestPermissions(SdosMicList.this, permissions, REQUEST_CODE_STORAGE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (requestCode == REQUEST_CODE_STORAGE) {
			// Rechecks the real permission state instead of grantResults. Below API 33, granting
			// only one of the two permissions counts as denied.
			if (hasStoragePermission()) {
				Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
				goToDownloadDetail();
			} else {
				Toast.makeText(this, "存储权限被拒绝，无法下载音乐，请在设置中开启", Toast.LENGTH_LONG).show();
			}
		}
	}

	private void goToDownloadDetail() {
		// With no pending selection there is nothing to open.
		if (mCurrentMicInfo == null) return;

		Bundle bundle = new Bundle();
		bundle.putSerializable("info", mCurrentMicInfo);
		openActivity(SdosMicDetailList.class, bundle);
	}

	private void openActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the pending selection so no later callback can open a detail screen from it.
		mCurrentMicInfo = null;
		mCurrentDdInfo = null;
	}
	
	@Override
	public void onRefresh() {
		mPage = 1;
		// The list is cleared and redrawn before the request, so old rows disappear even if the
		// new page fails.
		mMicList.clear();
		mAdapter.notifyDataSetChanged();
		new QueryData(1, this).getData();
	}

	@Override
	public void onLoadMore() {
		// The page advances before the request, and onSuccess appends the result after the
		// existing rows.
		++mPage;
		new QueryData(1, this).getData();
	}
}
