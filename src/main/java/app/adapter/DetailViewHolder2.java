/*
 * Holds six TextView references of one row, filled and read by the adapter that inflates it.
 */
package app.adapter;

import android.widget.TextView;

public final class DetailViewHolder2 {
	public TextView value;
	public TextView footer;
	public TextView hint;
	public TextView label;
	public TextView note;
	public TextView extra;

}
