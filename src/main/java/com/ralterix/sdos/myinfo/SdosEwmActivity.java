/*
 * Shows the doctor's QR code with an id from EwmInfo and lets the user save a bitmap to the
 * device. initControlUI sizes the image view to two thirds of the screen width and sends the only
 * request. onSuccess sets the id text and a placeholder, then starts loading the QR image from the
 * server. Tapping the image opens a confirm dialog whose buttons use EwmDialogListener.
 * savePicture writes a bitmap as a JPEG under an "sdos" folder, adds it to the media store and
 * asks the media scanner to index the file.
 */
package com.ralterix.sdos.myinfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import dialog.ConfirmDialog;
import callback.DataCallback;
import task.ImageLoadTask;
import util.ToastUtil;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.EwmInfo;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** 我的二维码 */
public class SdosEwmActivity extends BaseActivity implements DataCallback {
	private ImageView mIvIvEwm;
	private ConfirmDialog checksaveDialog;

	/**
	 * Static accessors return the given activity's dialog and image view; the dialog stays null
	 * until checksave has run.
	 */
	public static ConfirmDialog getChecksaveDialog(SdosEwmActivity mine) {
		return mine.checksaveDialog;
	}
	public static ImageView getIvEwm(SdosEwmActivity mine) {
		return mine.mIvIvEwm;
	}

	// 保存图片至本地
	public static void savePicture(final Context context,final Bitmap bm) {
		savePic2Phone(context, bm);
	}
	
	AlertDialog dialog;

	
	/** 保存方法 */
	private static void savePic2Phone(Context context,Bitmap bm) {
		// The folder "sdos" sits in the external storage root; mkdir creates only this one level.
		File file2 = new File(Environment.getExternalStorageDirectory(),
				"sdos");
		// 判断sd卡上的文件夹是否存在
		if (!file2.exists()) {
			file2.mkdir();// 不存在，则创建此文件夹
		}
		// The current time in milliseconds names the file, so saves made in different milliseconds
		// do not overwrite each other.
		String filename = String.valueOf(System.currentTimeMillis());
		File file = new File(file2, filename + ".jpg");
		try (FileOutputStream outStream = new FileOutputStream(file)) {
			// Quality 100 is the JPEG maximum. try-with-resources closes the stream after writing,
			// and an IOException is only printed before the method goes on.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			outStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			// Puts the picture into the media store (the gallery) under the same file name. The
			// bitmap itself goes in: since Android 10 apps may not write to the storage root.
			MediaStore.Images.Media.insertImage(context.getContentResolver(),
					bm, filename + ".jpg", null);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// 最后通知图库更新
		MediaScannerConnection.scanFile(context,
				new String[] { file.getAbsolutePath() }, null, null);
		// A duration of 0 is Toast.LENGTH_SHORT.
		Toast.makeText(context, "图片保存成功", 0).show();
	}
	


	// 显示对话框
	public void checksave() {
		// A new dialog is built on each tap, and each button gets its own EwmDialogListener for
		// this activity.
		checksaveDialog = new ConfirmDialog(this, R.style.dialog_untran);
		checksaveDialog.title = "提醒";
		checksaveDialog.message = "是否保存图片到本地";
		checksaveDialog.setNegativeButton("取消",
				new EwmDialogListener(this));
		checksaveDialog.setPositiveButton("保存",
				new EwmDialogListener(this));
		checksaveDialog.show();
	}
	

	

	@Override
	public Object getData(int type) {
		// Only one request type exists here, so type is ignored.
		return DataLogic.getInstance().getMyQrcodeForDoctor(token);
	}

	@Override
	public void initBaseData() {

	}

	@SuppressWarnings("deprecation")
	@Override
	public void initControlUI() {
		setContentView(R.layout.ewm_cha_search_activity);
		setTitle("我的二维码");
		mIvIvEwm = (ImageView) findViewById(R.id.ewm_cha_iv_code);
		findViewById(R.id.back_head).setVisibility(View.VISIBLE);
		findViewById(R.id.back_head).setOnClickListener(this);
		
		mIvIvEwm.setOnClickListener(this);
		// 设置屏幕自适应
		int width = ToastUtil.getScreenWidth();
		// For example, a screen 1080 pixels wide gives a 720 by 720 square code view.
		int code = width * 2 / 3;
		ViewGroup.LayoutParams lp = mIvIvEwm.getLayoutParams();
		lp.height = code;
		lp.width = code;
		mIvIvEwm.setLayoutParams(lp);
		new QueryData(1, this).getData();
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.back_head){
			finish();
		}
	else if (v.getId() == R.id.ewm_cha_iv_code) {
			checksave();
		}
	}
	@Override
	public void onSuccess(int type, Object data) {
		EwmInfo info=(EwmInfo)data;
		TextView tx=(TextView) findViewById(R.id.cont);
		tx.setText("专家编码："+info.getId());
		// The placeholder shows until ImageLoadTask loads the QR image from Const.SERVER_RES +
		// qrCode + ".shtml".
		mIvIvEwm.setImageBitmap(BitmapFactory.decodeResource(
								getResources(), R.drawable.zwt));
		new ImageLoadTask(mIvIvEwm, Const.SERVER_RES
								+info.getQrCode() + ".shtml").execute();
	}

}
