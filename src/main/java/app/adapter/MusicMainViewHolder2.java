/*
 * Caches one download row's views for MusicMainAdapter2.
 */
package app.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下载列表
 */
public final class MusicMainViewHolder2 {

	public TextView name, status, addView, deleteView;
	public ProgressBar progress;

}
