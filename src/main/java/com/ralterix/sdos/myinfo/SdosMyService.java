/*
 * Android screen that shows the user's assigned service contact and lets its QQ and WeChat ids be
 * copied. initControlUI sends the only request, and onSuccess parses the admin JSON into AdminInfo
 * to fill the name, ids and an optional WeChat QR image. The ids are kept in fields so that the
 * copy button and the long press copy whatever onSuccess last stored.
 */
package com.ralterix.sdos.myinfo;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.text.ClipboardManager;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.AdminInfo;
import com.ralterix.sdos.bean.MyServiceInfo;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;
import callback.DataCallback;
import task.ImageLoadTask;
import util.ToastUtil;

import java.util.List;

public class SdosMyService extends BaseActivity implements DataCallback, OnLongClickListener{

	/**
	 * WeChat id, QQ id and QR image path; null until onSuccess fills them.
	 */
	private String wx;
	private String qq;
	private String wxQrcode;

	/**
	 * True when the package manager knows the package, with GET_UNINSTALLED_PACKAGES also counting
	 * packages removed but still holding data; null or "" returns false without a lookup.
	 */
	public boolean checkApkExist(String packageName) {
		if (packageName == null || "".equals(packageName))
		return false;
		try {
		this.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
		return true;
		} catch (NameNotFoundException e) {
		return false;
		}
		}
	
	/**
	 * 启动一个app
	 * 
	 */

	private void doStartApplicationWithPackageName(String packagename) {
		
		
		// 通过包名获取此APP详细信息，包括Activities、services、versioncode、name等等
		PackageInfo packageinfo = null;
		try {
			packageinfo = getPackageManager().getPackageInfo(packagename, 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageinfo == null) {
			return;
		}

		// 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(packageinfo.packageName);

		// 通过getPackageManager()的queryIntentActivities方法遍历
		List<ResolveInfo> resolveinfoList = getPackageManager().queryIntentActivities(resolveIntent, 0);

		ResolveInfo resolveinfo = resolveinfoList.iterator().next();
		if (resolveinfo != null) {
			// packagename = 参数packname
			String packageName = resolveinfo.activityInfo.packageName;
			// 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
			String className = resolveinfo.activityInfo.name;
			// LAUNCHER Intent
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// 设置ComponentName参数1:packagename参数2:MainActivity路径
			ComponentName cn = new ComponentName(packageName, className);
			intent.setComponent(cn);
			startActivity(intent);
		}
	}

	@Override
	public Object getData(int dataType) {
		// The screen sends one request, so the data type is not checked.
		return DataLogic.getInstance().getMyCustService(token);
	}

	@Override
	public void initBaseData() {
	}

	@Override
	public void initControlUI() {
		setContentView(R.layout.app_sdos_seetings_qqandwx);
		setTitle("");
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_copy2apply_qq).setOnClickListener(this);
		// The request starts from initControlUI, after the layout is set, because initBaseData is
		// empty.
		new QueryData(1, this).getData();
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.btn_back) {
			finish();

		} else if (id == R.id.btn_copy2apply_qq) {
			onClickCopy(qq);

		}
	}

	public void onClickCopy(String string) {
		ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		// Uses the legacy android.text.ClipboardManager, whose setText replaces the clipboard
		// contents.
		cmb.setText(string);
		ToastUtil.showToast("");
	}

	@Override
	public boolean onLongClick(View v) {
		if (v.getId() == R.id.tv_wxNo) {
			onClickCopy(wx);
		}
		// Returning false leaves the long press unconsumed.
		return false;
	}

	@Override
	public void onSuccess(int dataType, Object result) {

		MyServiceInfo info = (MyServiceInfo) result;
		if (info.getAdmin() != null) {

			// The admin record arrives as a JSON string and is parsed here into AdminInfo.
			String admin = (String) info.getAdmin();
			AdminInfo info2 = null;
			try {
				info2 = JSON.parseObject(admin, AdminInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			((TextView) findViewById(R.id.tv_dismatch_consummer)).setText(((TextView) findViewById(R.id.tv_dismatch_consummer)).getText()
					.toString().replaceAll("", "" + info2.getName()));
			((TextView) findViewById(R.id.tv_dismatch_specialist)).setText(info2.getName());
			wx = info2.getWechat();
			qq = info2.getQq();
			wxQrcode = info2.getWxQrcode();
			// With a WeChat id, the id is shown and copied on long press, and the QR block is
			// shown only if a QR path exists as well. With no WeChat id, the title, the id and the
			// QR block are all hidden.
			if(wx!=null&&!wx.isEmpty()){
				((TextView) findViewById(R.id.tv_wxNo)).setText(wx);
				((TextView) findViewById(R.id.tv_wxNo)).setOnLongClickListener(this);
				if (wxQrcode != null && !wxQrcode.isEmpty()) {
					findViewById(R.id.ll_wx).setVisibility(View.VISIBLE);
					// The QR path is relative and is appended to Const.SERVER_RES; ImageLoadTask
					// then loads the image into civ_wxQrcode.
					final String path = (Const.SERVER_RES + wxQrcode);
					ImageLoadTask task = new ImageLoadTask(
							(ImageView) findViewById(R.id.civ_wxQrcode), path);
					task.execute();
				} else {
					findViewById(R.id.ll_wx).setVisibility(View.GONE);
				}

			}else{
				findViewById(R.id.ll_title_wx).setVisibility(View.GONE);
				findViewById(R.id.tv_wxNo).setVisibility(View.GONE);
				findViewById(R.id.ll_wx).setVisibility(View.GONE);
			}
		
			
		}
	}


}
