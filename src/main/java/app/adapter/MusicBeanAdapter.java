/*
 * Renders a flat list of MusicBean entries. Entries with an order name act as group headers
 * showing that name and a total time; the rest are tracks with an icon, the music name and its
 * time. Both row types share one layout, so each bind resets text size, color and the left
 * drawable that the other type may have left on a recycled view. Durations are formatted by
 * EventBridge.formatDuration.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.bean.MusicBean;

import java.util.ArrayList;

import app.display.EventBridge;
import theme.ThemeColors;

public final class MusicBeanAdapter extends BaseAdapter {
    /**
     * No constructor is defined, so the creator must assign context, items and inflater before the
     * list first asks for rows; getCount reads items directly.
     */
    public Context context;
    public ArrayList items;
    public LayoutInflater inflater;

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MusicBeanViewHolder holder;
        View root;

        if (convertView == null) {
            holder = new MusicBeanViewHolder();
            root = this.inflater.inflate(R.layout.adt_listitem_micmusic, null);
            holder.titleText = (TextView) root.findViewById(R.id.adt_music_1);
            holder.durationText = (TextView) root.findViewById(R.id.adt_music_3);
            holder.iconView = (ImageView) root.findViewById(R.id.adt_music_2);
            holder.background = root.findViewById(R.id.container_adt_music);
            root.setTag(holder);
        } else {
            root = convertView;
            holder = (MusicBeanViewHolder) convertView.getTag();
        }

        String ordername = ((MusicBean) this.items.get(position)).getOrdername();

        // Rows with an order name are section headers; the others are tracks
        if (ordername != null) {
            holder.background.setBackgroundColor(ThemeColors.resolveColor(this.context, R.attr.c4color));
            holder.titleText.setText(((MusicBean) this.items.get(position)).getOrdername());
            // Clears the track icon that a recycled track row may still carry.
            holder.titleText.setCompoundDrawables(null, null, null, null);
            holder.titleText.setTextColor(ThemeColors.resolveColor(this.context, R.attr.c1color));
            holder.titleText.setTextSize(18.0F);
            holder.durationText.setText("总时间:" + EventBridge.formatDuration(((MusicBean) this.items.get(position)).getTime()));
            holder.durationText.setTextColor(ThemeColors.resolveColor(this.context, R.attr.b1color));
        } else {
            Drawable drawable = this.context.getResources().getDrawable(R.drawable.activity_music_cp_adt_music);
            holder.background.setBackgroundColor(ThemeColors.resolveColor(this.context, R.attr.c4color));
            // setCompoundDrawables draws with the bounds already set on the drawable, so they are
            // set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.titleText.setCompoundDrawables(drawable, null, null, null);
            holder.titleText.setText(((MusicBean) this.items.get(position)).getMusicname());
            holder.titleText.setTextSize(16.0F);
            holder.titleText.setTextColor(ThemeColors.resolveColor(this.context, R.attr.c0color));
            holder.durationText.setText(EventBridge.formatDuration(((MusicBean) this.items.get(position)).getTime()));
            holder.durationText.setTextColor(ThemeColors.resolveColor(this.context, R.attr.c1color));
        }

        // The icon view stays hidden for both row types.
        holder.iconView.setVisibility(View.GONE);
        return root;
    }
}
