/*
 * Caches the title, duration, icon and background views of one MusicBeanAdapter row.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class MusicBeanViewHolder {
	public TextView titleText;
	public TextView durationText;
	public ImageView iconView;
	public View background;
}
