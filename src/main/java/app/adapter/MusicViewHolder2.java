/*
 * Caches one download row's views for MusicAdapter, looked up once per inflated row.
 */
package app.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

public final class MusicViewHolder2 {

	public TextView name, status;
	public ProgressBar progress;
	public TextView addView, deleteView;

}
