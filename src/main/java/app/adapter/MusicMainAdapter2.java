/*
 * Shows the same kind of download entries as MusicAdapter, for SdosMusicMainActivity, using the
 * same row layout but a different state display. The items, inflater and activity fields must be
 * set before use. Each bind maps status, process and flag to the status text and color, the
 * progress bar and the add action. It then binds MusicMainItemClickListener2 instances that call
 * the activity by position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import theme.ThemeColors;

import com.ralterix.sdos.bean.MusicBean;
import com.ralterix.sdos.newstyleview.activity.SdosMusicMainActivity;

import java.util.ArrayList;
import com.ralterix.sdos.R;

public final class MusicMainAdapter2 extends BaseAdapter {
	public ArrayList items;
	public LayoutInflater inflater;
	public SdosMusicMainActivity activity;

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
		final MusicMainViewHolder2 holder;
		if (convertView == null) {
			// 获取view
			holder = new MusicMainViewHolder2();
			convertView = inflater.inflate(R.layout.music_download_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.status = (TextView) convertView.findViewById(R.id.txt);
			holder.progress = (ProgressBar) convertView.findViewById(R.id.progressBar);
			holder.addView = (TextView) convertView.findViewById(R.id.add_to_playlist);
			holder.deleteView = (TextView) convertView.findViewById(R.id.delete_music);
			convertView.setTag(holder);
		} else {
			holder = (MusicMainViewHolder2) convertView.getTag();
		}
		MusicBean music = (MusicBean) items.get(position);
		holder.name.setText(music.getMusicname());
		// A null status or process counts as 0, so a bean with no state falls into the last branch
		// with empty status text.
		int state = music.getStatus() != null ? music.getStatus() : 0;
		int process = music.getProcess() != null ? music.getProcess() : 0;
		// 1: 下载中, 2: 已下载
		if (state == 1) {
			holder.status.setText(process + "%");
			holder.status.setTextColor(ThemeColors.themeColor);
			holder.progress.setVisibility(View.VISIBLE);
			holder.progress.setProgress(process);
			holder.addView.setVisibility(View.GONE);
		} else if (state == 2) {
			holder.status.setText("已下载");
			holder.status.setTextColor(0xFF51C332);
			holder.progress.setVisibility(View.GONE);
			if (music.getFlag() != null && music.getFlag() == 0) {
				holder.addView.setVisibility(View.VISIBLE);
				holder.addView.setOnClickListener(new MusicMainItemClickListener2(this, position, 0));
			} else {
				holder.addView.setVisibility(View.GONE);
			}
		} else {
			holder.status.setText("");
			holder.progress.setVisibility(View.GONE);
			holder.addView.setVisibility(View.GONE);
		}
		// Delete is bound in every state, including entries still downloading.
		holder.deleteView.setOnClickListener(new MusicMainItemClickListener2(this, position, 1));
		return convertView;
	}

}
