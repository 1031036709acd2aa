/*
 * Base activity for taking or picking images and listing their paths in a grid. The left top-bar
 * button starts the camera with a file path held in imageUrl, and the right one opens the gallery
 * picker. onActivityResult passes either result through DeviceUtils.saveBitmapToStorage, appends
 * the returned path to urlList and refreshes the adapter that shares that list. A long press
 * records the item position and opens a dialog whose negative button (ButtonClickListener kind 1)
 * removes that entry.
 */
package com.ralterix.sdos.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import app.adapter.ImagePathAdapter;

import app.device.DeviceUtils;

import app.webview.DialogClickListener;

import com.ralterix.sdos.R;

import image.ImageFileHelper;

import java.io.File;
import java.util.ArrayList;

public abstract class BaseUploadImageActivity extends BaseActivity {
    /**
     * Its items field is urlList itself, so a change to urlList followed by notifyDataSetChanged
     * shows up in the grid.
     */
    public ImagePathAdapter takePhotoViewAdapter;
    public GridView grid;
    public String imageUrl;
    /**
     * Index of the long-pressed grid item; ImageLongClickListener sets it and ButtonClickListener
     * reads it when deleting.
     */
    private int position;
    public abstract void initUI();
    public abstract void initData();
    public abstract void initListener(View view);
    public   ArrayList<String> urlList=new ArrayList<String>();

    public static int getPosition(BaseUploadImageActivity activity) {
        return activity.position;
    }

    public static void setPosition(BaseUploadImageActivity activity, int position) {
        activity.position = position;
    }

    public static void triggerDeleteDialog(BaseUploadImageActivity activity) {
        activity.showDeleteDialog();
    }

    @Override
    public void initBaseData() {
        initData();
    }

    @Override
    public void initControlUI() {
       // initUI must run first, because the lookups below need the subclass layout to be set. That
       // layout must contain both top-bar buttons and a GridView with id grid.
       initUI();
        findViewById(R.id.button_top_bar_left).setOnClickListener(this);
        findViewById(R.id.button_top_bar_right).setOnClickListener(this);
        grid=(GridView) findViewById(R.id.grid);
        ImagePathAdapter adapter = new ImagePathAdapter();
        adapter.items = urlList;
        adapter.inflater = LayoutInflater.from(this);
        takePhotoViewAdapter=adapter;
        grid.setAdapter(takePhotoViewAdapter);
        grid.setOnItemLongClickListener(new ImageLongClickListener(this));
    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("");
        builder.setNegativeButton("", new ButtonClickListener(this,1));
        builder.setPositiveButton("",new DialogClickListener(6));
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // onClick set imageUrl just before the camera started, so it names the file the camera
            // wrote.
            if (requestCode == 273) {// 如果是启动相机拍照
            	urlList.add(DeviceUtils.saveBitmapToStorage(imageUrl));
            	takePhotoViewAdapter.notifyDataSetChanged();
            } else if (requestCode == 272 && data != null) {
                Uri imageFileUri = data.getData(); // 获得图片的uri
                // 用android 多媒体数据库的绝对路径
                String[] proj = { MediaStore.Images.Media.DATA };
                // Resolves the picked content URI to a file path through the MediaStore DATA
                // column. If the column is missing or its value is null, the method returns
                // without adding anything.
                Cursor cursor = getContentResolver().query(imageFileUri, proj, null, null, null);
                cursor.moveToFirst();

                // 获得相册中图片的存储路径
                int column_index = cursor.getColumnIndex(proj[0]);
                String imagePath = column_index < 0 ? null : cursor.getString(column_index);
                cursor.close();
                if (imagePath == null) {
                    return;
                }
                // 添加到集合中
                urlList.add(DeviceUtils.saveBitmapToStorage(imagePath));
                takePhotoViewAdapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_top_bar_right) {
			    // 创建相册的请求
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); // "image/*"指定请求的数据文件的格式
            // 272 is the gallery request code and 273 the camera code; onActivityResult branches
            // on the same values.
            startActivityForResult(intent, 272);
		} else if (v.getId() == R.id.button_top_bar_left) {
			imageUrl=ImageFileHelper.createImagePath();
			Intent intentCamera = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			// Passing the file URI in EXTRA_OUTPUT makes the camera write the full image to
			// imageUrl instead of returning a thumbnail.
			intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imageUrl)));
			startActivityForResult(intentCamera,273);
		}
        // Runs for every click, including the two top-bar buttons, so subclasses see every click
        // routed here.
        initListener(v);
	}
}
