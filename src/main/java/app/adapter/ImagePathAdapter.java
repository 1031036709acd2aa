/*
 * Previews images from local file paths. Each item is a path string, decoded to a bitmap on every
 * bind and shown in the single ImageView of its row. The items and inflater fields must be set
 * before use.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 图片预览
 */
public final class ImagePathAdapter extends BaseAdapter {
	public ArrayList items;
	public LayoutInflater inflater;

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder;
		if (convertView == null) {
			// 获取view
			holder = new ImageViewHolder();
			convertView = inflater.inflate(2131558536, null);
			holder.image = (ImageView) convertView.findViewById(2131362368);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}

		Bitmap bmp = null;
		// Try-with-resources closes the stream. A missing or unreadable file logs the error and
		// leaves bmp null, which clears the image of a recycled row.
		try (FileInputStream in = new FileInputStream((String) items.get(position))) {
			bmp = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		holder.image.setImageBitmap(bmp);
		return convertView;
	}

}
