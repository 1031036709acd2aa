/*
 * Holds the name TextView of one location row, so it is looked up only once per inflated row.
 */
package app.adapter;

import android.widget.TextView;

public final class LocationHolder {
	
	public TextView name;

}
