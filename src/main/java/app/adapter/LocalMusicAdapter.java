/*
 * Lists local MusicInfo tracks with name, length, a type badge and an icon. Unlike the other
 * adapters here, the constructor takes the context and item list and derives the inflater, so all
 * three fields are final. A track whose status flag is set gets the playing icon and a transparent
 * row background. Any other track gets the plain icon and the color read for the unselected_color
 * attribute, so the playing track stands out.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import theme.ThemeColors;

import com.ralterix.sdos.R;
import com.ralterix.sdos.bean.MusicInfo;

import java.util.ArrayList;

public final class LocalMusicAdapter extends BaseAdapter {
	public final Context context;
	public final ArrayList items;
	public final LayoutInflater inflater;

	public LocalMusicAdapter(final Context context, final ArrayList items) {
		super();
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final LocalMusicViewHolder holder;

		if (convertView == null) {
			// 获取view
			holder = new LocalMusicViewHolder();
			convertView = inflater.inflate(R.layout.local_music_item, null);
			holder.row = convertView.findViewById(R.id.music_row);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.length = (TextView) convertView.findViewById(R.id.time);
			holder.typeView = (TextView) convertView.findViewById(R.id.music_type);
			convertView.setTag(holder);
		} else {
			holder = (LocalMusicViewHolder) convertView.getTag();
		}
		// 设置值
		Drawable drawable = null;
		// Both branches set the icon and the background, so a recycled row never keeps the look of
		// another track.
		if (((MusicInfo) items.get(position)).isStatus()) {
			drawable = context.getResources().getDrawable(R.drawable.music_item_playing);
			holder.row.setBackgroundColor(Color.parseColor("#00000000"));
		} else {
			drawable = context.getResources().getDrawable(R.drawable.music_item);
			holder.row.setBackgroundColor(ThemeColors.getAttrColor(context, R.attr.unselected_color));
		}
		// setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
		// minimum width and height first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		holder.name.setCompoundDrawables(drawable, null, null, null);
		holder.name.setText(((MusicInfo) items.get(position)).getMusicName());
		holder.length.setText(((MusicInfo) items.get(position)).getMusicLength());
		// A music type of "0" hides the type view; any other value, null included, shows it.
		if ("0".equals(((MusicInfo) items.get(position)).getMusicType())) {
			holder.typeView.setVisibility(View.GONE);
		} else {
			holder.typeView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
