/*
 * Caches the name, length, type and row views of one local track row.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

public final class LocalMusicViewHolder {

	public TextView name;
	public TextView length;
	public TextView typeView;
	public View row;

}
