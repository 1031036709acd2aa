/*
 * Holds the single ImageView of a preview row for ImagePathAdapter.
 */
package app.adapter;

import android.widget.ImageView;

//图片
public final class ImageViewHolder {

	public ImageView image;

}
