/*
 * Lets the user attach a picture of a hearing test, upload it, view an earlier upload and delete
 * it, as one step of SdosZhenDuanMain. On start it fetches any existing test (type 2); if one
 * exists, its id goes into tinnitusTestId, the delete row appears and the image is loaded from the
 * server. A picture is chosen from the gallery or the camera through a dialog, and
 * onActivityResult stores its file path in uploadImageForTinnitus. Submit uploads it (type 1)
 * straight away, or first shows a confirmation dialog when the assessment and matching steps are
 * both done. Deleting (type 3) clears tinnitusTestId so a new picture can be chosen.
 */
package com.ralterix.sdos.zhenduan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.device.DeviceUtils;
import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.IstlcsInfo;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;
import callback.DataCallback;
import task.ImageLoadTask;
import util.ToastUtil;
import dialog.ConfirmDialog;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class SdosMyTlPicFragment extends Fragment implements DataCallback,OnClickListener {
    private ImageView mIvPic;
    private Activity activity;
    /**
     * File path of the chosen picture; set in onActivityResult, cleared on error there and read by
     * getData(1).
     */
    private String uploadImageForTinnitus;
    ArrayList<String> typeName = new ArrayList<String>();//表示分类Name
    ArrayList<String> typeId = new ArrayList<String>();//id
    /**
     * Server id of the uploaded test. While it is non-empty, both choosing and submitting are
     * blocked; a successful delete resets it to "".
     */
    private String tinnitusTestId = "";
    /**
     * Passed to DeviceUtils.saveBitmapToStorage when the camera returns. This class never assigns
     * it, and the local imageUrl in the gallery branch shadows it.
     */
    public String imageUrl;
    private ConfirmDialog checkForTinnitusDialog;
    AlertDialog dialog;

    /**
     * Returns the confirmation dialog, which stays null until checkForTinnitus has run.
     */
    public static ConfirmDialog getCheckForTinnitusDialog(SdosMyTlPicFragment fragment) {
        return fragment.checkForTinnitusDialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        TextView tv_title = (TextView) activity.findViewById(R.id.tv_title);
        tv_title.setText("听力水平测试");
        activity.findViewById(R.id.tv_submit).setOnClickListener(this);
        activity.findViewById(R.id.tv_del).setOnClickListener(this);
        activity.findViewById(R.id.tv_upl).setOnClickListener(this);
        // Same label rule as the personal-info form: 提交 when an order id is set or
        // BaseActivity.isHy is false, and 保存 otherwise.
        if(SdosZhenDuanMain.orderid!=null&&!"".equals(SdosZhenDuanMain.orderid)||!(BaseActivity.isHy)){
            ((TextView)activity.findViewById(R.id.tv_submit)).setText("提交");
        }else {
            ((TextView)activity.findViewById(R.id.tv_submit)).setText("保存");
        }
        mIvPic = (ImageView) activity.findViewById(R.id.iv_pic);
        // Loads any existing test; onSuccess type 2 shows it.
        new QueryData(2, this).getData();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sdos_myhearingtest_layout, container, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                if (tinnitusTestId != null && !"".equals(tinnitusTestId)) {
                    ToastUtil.showToast("请先删除已上传的图片!");
                    return;
                }
                if (uploadImageForTinnitus == null || "".equals(uploadImageForTinnitus)) {
                    ToastUtil.showToast("请选择图片！");
                } else {
                    // Confirmation is asked only when the order id is not the empty string and
                    // both the tinnitusAssess and tinnitusMatching entries equal 1; otherwise the
                    // upload starts at once.
                    if(!"".equals(SdosZhenDuanMain.orderid)&&SdosZhenDuanMain.statusMap.get("tinnitusAssess")!=null && SdosZhenDuanMain.statusMap.get("tinnitusAssess")==1 && SdosZhenDuanMain.statusMap.get("tinnitusMatching")==1){
                        checkForTinnitus();
                    }else{
                        new QueryData(1, this).getData();
                    }
                }
                break;

            case R.id.tv_del:
                new QueryData(3, this).getData();
                break;
            case R.id.tv_upl:
                if (tinnitusTestId != null && !"".equals(tinnitusTestId)) {
                    ToastUtil.showToast("请先删除已上传的图片!");
                    return;
                }
                ShowPickDialog();
                break;
        }
    }

    public void checkForTinnitus() {
        // A new dialog is built on each call, and each button gets its own PicDialogCallback built
        // with this fragment.
        checkForTinnitusDialog = new ConfirmDialog(getActivity(), R.style.loadingDialog);
        checkForTinnitusDialog.title = "提醒";
        checkForTinnitusDialog.message = "您的耳鸣在线测评已全部完成，提交后将不允许再修改，请您确认是否提交？";
        checkForTinnitusDialog.setNegativeButton("取消", new PicDialogCallback(this));
        checkForTinnitusDialog.setPositiveButton("确定", new PicDialogCallback(this));
        checkForTinnitusDialog.show();
    }


    /**
     * Item taps go to a PhotoPickDialogListener built with this fragment and 2; onActivityResult
     * then treats request code 1 as the gallery and 2 as the camera.
     */
    private void ShowPickDialog() {
        String[] dialog_msg = {"选择本地图片", "拍照"};
        new AlertDialog.Builder(activity)
                .setTitle("上传图片")
                .setItems(dialog_msg, new PhotoPickDialogListener(this, 2))
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            switch (requestCode) {
                case 1:// 本地相册
                    if (resultCode == Activity.RESULT_OK) {
                        // 获取图片路径
                        String imageUrl = null;
                        // A null data intent leaves everything unchanged.
                        if (data != null) {
                            Uri uri = data.getData();
                            // A URI with an authority is resolved through the MediaStore DATA
                            // column of the first row; a URI without one has its path used
                            // directly.
                            if (uri.getAuthority() != null && !uri.getAuthority().isEmpty()) {
                                ContentResolver cr = activity.getContentResolver();
                                Cursor cursor = cr.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                                if (cursor == null) {
                                    ToastUtil.showToast("图片没找到");
                                    return;
                                }
                                try {
                                    cursor.moveToFirst();
                                    imageUrl = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                                } finally {
                                    // The cursor is closed in finally, even when reading the
                                    // column throws.
                                    cursor.close();
                                }
                            } else {
                                imageUrl = uri.getPath();
                            }
                            // The path is stored before the preview is built, so a failed preview
                            // still leaves a path ready for upload.
                            uploadImageForTinnitus = imageUrl;
                            try {
                                // The preview is decoded from the URI, not from the stored path.
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                                mIvPic.setImageBitmap(bitmap);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 2:// 拍照
                    if (resultCode == Activity.RESULT_OK) {
                        // The path returned by saveBitmapToStorage becomes the upload path and the
                        // file the preview is decoded from; if decoding fails, the error is
                        // printed and a null bitmap is set.
                        uploadImageForTinnitus = DeviceUtils.saveBitmapToStorage(imageUrl);

                        ImageView imageView = (ImageView) activity.findViewById(R.id.iv_pic);

                        String iconPath = uploadImageForTinnitus;
                        Bitmap iconBitmap = null;
                        try (FileInputStream iconStream = new FileInputStream(iconPath)) {
                            iconBitmap = BitmapFactory.decodeStream(iconStream);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        imageView.setImageBitmap(iconBitmap);

                    }

                    break;
                default:
                    break;
            }
            // An exception in either branch clears uploadImageForTinnitus and shows a message.
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the path makes a later submit show the "choose a picture" message instead
            // of uploading.
            uploadImageForTinnitus = null;
            ToastUtil.showToast("图片没找到");
        }
    }

    @Override
    public Object getData(int type) {
        SharedPreferences pref = activity.getSharedPreferences("sdosCache", Context.MODE_PRIVATE);
        String token = pref.getString("token", "");
        if (type == 1) {
            return DataLogic.getInstance().addTinnitusTestForUpload(token, uploadImageForTinnitus,SdosZhenDuanMain.orderid);
        }else if (type == 2) {
            return DataLogic.getInstance().getTinnitusTestForTinnitus(token,SdosZhenDuanMain.orderid);
        }else if (type == 3) {
            return DataLogic.getInstance().deleteTinnitusTest(token,tinnitusTestId,SdosZhenDuanMain.orderid);
        }
        return null;
    }


    @Override
    public void onSuccess(int type, Object result) {
        try {
            if (type == 1) {
                JsonVOM j = (JsonVOM) result;
                if (j.getResult()) {
                    // After a successful upload, if both earlier steps are done, frtype is set to
                    // "2", the loading indicator is dismissed and SdosEmwcActivity is opened.
                    // Otherwise tinnitusTest is marked 1 and the activity refreshes its status and
                    // switches view with changeTlshow.
                    if(SdosZhenDuanMain.statusMap.get("tinnitusAssess")!=null && SdosZhenDuanMain.statusMap.get("tinnitusAssess")==1 && SdosZhenDuanMain.statusMap.get("tinnitusMatching")==1){
                        BaseActivity.frtype = "2";
                        ToastUtil.dismissLoading();
                        Intent intent = new Intent();
                        intent.setClass(activity, SdosEmwcActivity.class);
                        startActivity(intent);
                    }else{
                        SdosZhenDuanMain.statusMap.put("tinnitusTest", 1);
                        SdosZhenDuanMain main = (SdosZhenDuanMain) getActivity();
                        main.initStatus();
                        main.changeTlshow();
                    }
                } else {
                    ToastUtil.showToast(j.getMsg());
                }
            } else if (type == 2) {
                IstlcsInfo ist = (IstlcsInfo) result;
                // An earlier upload is shown only when flag is "1" and the test type is "0". Then
                // both buttons get the texbutton_nor background, the id is kept and a placeholder
                // is shown until the image from SERVER_RES + hearingFile + ".shtml" loads.
                if ("1".equals(ist.getFlag())){
                    if ("0".equals(ist.getTinnitusTest().getType())){
                        activity.findViewById(R.id.tv_submit).setBackgroundResource(R.drawable.texbutton_nor);
                        activity.findViewById(R.id.tv_upl).setBackgroundResource(R.drawable.texbutton_nor);
                        tinnitusTestId = ist.getTinnitusTest().getId();
                        ((LinearLayout) activity.findViewById(R.id.ll_del)).setVisibility(View.VISIBLE);
                        final ImageView imageView = (ImageView) activity.findViewById(R.id.id_output_tp);
                        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.default_pic));
                        new ImageLoadTask(imageView, Const.SERVER_RES + ist.getTinnitusTest().getHearingFile() + ".shtml").execute();
                    }
                }
            } else if (type == 3) {
                JsonVOM j = (JsonVOM) result;
                // A successful delete undoes the type-2 display: it hides the row, sets the status
                // to 0, restores the button backgrounds and clears the id so a new picture can be
                // chosen.
                if (j.getResult()) {
                    ((LinearLayout) activity.findViewById(R.id.ll_del)).setVisibility(View.GONE);
                    SdosZhenDuanMain.statusMap.put("tinnitusTest", 0);
                    SdosZhenDuanMain main = (SdosZhenDuanMain) getActivity();
                    main.initStatus();
                    activity.findViewById(R.id.tv_submit).setBackgroundResource(R.drawable.sd_lgbutton_text_selector);
                    activity.findViewById(R.id.tv_upl).setBackgroundResource(R.drawable.sd_lgbutton_text_selector);
                    ToastUtil.showToast("删除图片成功");
                    tinnitusTestId = "";
                } else {
                    ToastUtil.showToast("删除图片失败，");
                }
            }
        } catch (Exception e) {
            // Any exception in the handling above ends with a generic failure message.
            e.printStackTrace();
            ToastUtil.showToast("操作失败");
        }

    }
}
