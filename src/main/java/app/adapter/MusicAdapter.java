/*
 * Shows download entries (MusicBean) with a name, the download state and two actions for
 * SdosMusicFragment. The items, inflater and fragment fields must be set before use. Each bind
 * derives the status text and progress bar from the bean's status and process, and shows the add
 * action only when flag is 0. It then attaches MusicItemClickListener2 instances that call back
 * into the fragment by position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralterix.sdos.SdosMusicFragment;
import com.ralterix.sdos.bean.MusicBean;

import java.util.ArrayList;
import com.ralterix.sdos.R;

public final class MusicAdapter extends BaseAdapter {
	public ArrayList items;
	public LayoutInflater inflater;
	public SdosMusicFragment fragment;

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
		final MusicViewHolder2 holder;
		if (convertView == null) {
			// 获取view
			holder = new MusicViewHolder2();
			convertView = inflater.inflate(R.layout.music_download_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.status = (TextView) convertView.findViewById(R.id.txt);
			holder.progress = (ProgressBar) convertView.findViewById(R.id.progressBar);
			holder.addView = (TextView) convertView.findViewById(R.id.add_to_playlist);
			holder.deleteView = (TextView) convertView.findViewById(R.id.delete_music);
			convertView.setTag(holder);
		} else {
			holder = (MusicViewHolder2) convertView.getTag();
		}
		MusicBean music = (MusicBean) items.get(position);
		holder.name.setText(music.getMusicname());
		final int state = music.getStatus();
		int process = music.getProcess();

		// 1: 下载中, 2: 已完成
		if (state == 1) {
			holder.progress.setVisibility(View.VISIBLE);
			holder.progress.setProgress(process);
			holder.status.setText("下载中 " + process + "%");
		} else {
			holder.progress.setVisibility(View.GONE);
			if (state == 2) {
				holder.status.setText("已完成");
			} else {
				holder.status.setText(process + "%");
			}
		}

		final int flag = music.getFlag();
		// Only flag 0 shows the add action and binds it, while the delete action is bound on every
		// row.
		if (flag == 0) {
			holder.addView.setVisibility(View.VISIBLE);
			holder.addView.setOnClickListener(new MusicItemClickListener2(this, position, 0));
		} else {
			holder.addView.setVisibility(View.GONE);
		}
		holder.deleteView.setOnClickListener(new MusicItemClickListener2(this, position, 1));
		return convertView;
	}

}
