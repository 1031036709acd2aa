/*
 * Lists Music entries for SdosMusicFragment, each row showing the name and one action text. Status
 * 0 offers a download; otherwise a flag of 0 offers adding to the play list; otherwise the action
 * is hidden. Clicks go through MusicItemClickListener, which calls back into the fragment with the
 * row position.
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

import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosMusicFragment;
import com.ralterix.sdos.bean.Music;

import java.util.ArrayList;

import theme.ThemeColors;

public final class MusicFragmentAdapter extends BaseAdapter {
    public Context context;
    public ArrayList musics;
    /**
     * Target of row actions; it must be set, along with context, musics and inflater, before rows
     * are bound and clicked.
     */
    public SdosMusicFragment fragment;
    public LayoutInflater inflater;

    @Override
    public final int getCount() {
        return this.musics.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.musics.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MusicViewHolder holder;
        View view2;

        if (convertView == null) {
            holder = new MusicViewHolder();
            view2 = this.inflater.inflate(R.layout.adt_listitem_music, null);
            holder.nameText = (TextView) view2.findViewById(R.id.adt_music_1);
            holder.actionText = (TextView) view2.findViewById(R.id.adt_music_2);
            view2.setTag(holder);
        } else {
            holder = (MusicViewHolder) convertView.getTag();
            view2 = convertView;
        }

        holder.nameText.setText(((Music) this.musics.get(position)).getName());
        // Made visible again on each bind because a recycled row may have been hidden by the last
        // branch.
        holder.actionText.setVisibility(View.VISIBLE);

        // Status is checked first, so an entry that is not yet downloaded shows the download
        // action whatever its flag.
        if (((Music) this.musics.get(position)).getStatus() == 0) {
            Drawable d5 = this.context.getResources().getDrawable(R.drawable.global_list_music_download);
            holder.actionText.setText("下载");
            holder.actionText.setTextColor(Color.parseColor("#51c332"));
            // Kind 0 makes the listener call downloadFromMusic with this position.
            holder.actionText.setOnClickListener(new MusicItemClickListener(this, position, 0));
            d5.setBounds(0, 0, d5.getMinimumWidth(), d5.getMinimumHeight());
            holder.actionText.setCompoundDrawables(null, d5, null, null);
        } else if (((Music) this.musics.get(position)).getFlag().intValue() == 0) {
            holder.actionText.setText("添加到播放列表");
            Drawable d5 = this.context.getResources().getDrawable(R.drawable.global_list_music_add);
            holder.actionText.setTextColor(ThemeColors.accentColor);
            // Kind 1 leads to addToPlayListFromMusic.
            holder.actionText.setOnClickListener(new MusicItemClickListener(this, position, 1));
            d5.setBounds(0, 0, d5.getMinimumWidth(), d5.getMinimumHeight());
            holder.actionText.setCompoundDrawables(null, d5, null, null);
        } else {
            holder.actionText.setVisibility(View.GONE);
            // Clears the listener so a recycled row does not keep an earlier action.
            holder.actionText.setOnClickListener(null);
        }

        return view2;
    }
}
