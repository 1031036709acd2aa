/*
 * Binds a music fragment's playlist, where one list mixes order header rows and track rows. An
 * item with a non-null order name is drawn as a header showing the total time and a done or undone
 * icon. Any other item is a track with its name, either its time or an error message, and a remove
 * icon. Because both kinds share one recycled layout, each branch resets every property the other
 * branch sets. A track's remove icon passes the row position and this adapter to
 * ClearTextListener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosMusicFragment;
import com.ralterix.sdos.bean.MusicBean;

import java.util.ArrayList;

import listener.ClearTextListener;
import theme.ThemeUtils;
import time.TimeUtils;

public final class FragmentMusicAdapter extends BaseAdapter {
    /**
     * Header and track MusicBean items in one list, indexed directly by row position.
     */
    public ArrayList items;
    public SdosMusicFragment fragment;
    public Context context;
    public LayoutInflater inflater;

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        FragmentMusicHolder holder;
        View view;
        if (convertView == null) {
            holder = new FragmentMusicHolder();
            view = inflater.inflate(R.layout.music_playlist_item, null);
            holder.titleView = (TextView) view.findViewById(R.id.name);
            holder.timeView = (TextView) view.findViewById(R.id.time);
            holder.iconView = (ImageView) view.findViewById(R.id.music_action_icon);
            holder.rowView = view.findViewById(R.id.music_row);
            view.setTag(holder);
        } else {
            holder = (FragmentMusicHolder) convertView.getTag();
            view = convertView;
        }
        // Rows with an order name are order headers, the others are tracks
        if (((MusicBean) items.get(position)).getOrdername() != null) {
            // Header rows clear the compound drawable and set their own text size. Without this, a
            // row recycled from a track would keep its play icon and size 16.
            holder.rowView.setBackgroundColor(ThemeUtils.getThemeColor(context, R.attr.unselected_color));
            holder.titleView.setText(((MusicBean) items.get(position)).getOrdername());
            holder.titleView.setCompoundDrawables(null, null, null, null);
            holder.titleView.setTextSize(18);
            holder.timeView.setText("总时间:" + TimeUtils.formatDuration(((MusicBean) items.get(position)).getTime()));
            holder.timeView.setTextColor(ThemeUtils.getThemeColor(context, R.attr.selected_color));
            // The header icon depends on a total time of 7200 or more. Both branches also
            // clear the icon's click listener.
            if (((MusicBean) items.get(position)).getTime() >= 7200) {
                holder.iconView.setImageResource(R.drawable.music_order_done);
                // Without this, a remove listener left on a row recycled from a track would stay
                // on the header's icon.
                holder.iconView.setOnClickListener(null);
            } else {
                holder.iconView.setImageResource(R.drawable.music_order_undone);
                holder.iconView.setOnClickListener(null);
            }
        } else {
            Drawable drawable;
            // The play flag chooses both the title icon and the row background.
            if (((MusicBean) items.get(position)).isPlayflag()) {
                drawable = context.getResources().getDrawable(R.drawable.music_item_playing);
                holder.rowView.setBackgroundColor(ThemeUtils.getThemeColor(context, R.attr.music_row_playing_color));
            } else {
                drawable = context.getResources().getDrawable(R.drawable.music_item);
                holder.rowView.setBackgroundColor(ThemeUtils.getThemeColor(context, R.attr.unselected_color));
            }
            // setCompoundDrawables draws with the bounds already set on the drawable, so the
            // bounds are set to its minimum size first. Zero-size bounds would leave the icon
            // invisible.
            drawable.setBounds(0, 0,
                    drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.titleView.setCompoundDrawables(drawable, null, null, null);
            holder.titleView.setText(((MusicBean) items.get(position)).getMusicname());
            holder.titleView.setTextSize(16);
            // A play error replaces the time with red error text. The else branch restores the
            // theme color so a row recycled from an errored track does not stay red.
            if (((MusicBean) items.get(position)).isPlayerror()) {
                holder.timeView.setText("文件损坏删除后再下载");
                holder.timeView.setTextColor(Color.parseColor("#ff0000"));
            } else {
                holder.timeView.setText(TimeUtils.formatDuration(((MusicBean) items.get(position)).getTime()));
                holder.timeView.setTextColor(ThemeUtils.getThemeColor(context, R.attr.music_time_color));
            }

            holder.iconView.setImageResource(R.drawable.music_item_remove);
            // The listener gets this row's position, this adapter and the value 2;
            // MainMusicAdapter passes 3 in the same place.
            holder.iconView.setOnClickListener(new ClearTextListener(position, this, 2));

        }
        return view;
    }
}
