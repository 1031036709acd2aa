/*
 * Holds the title, time, action icon and row views of one recycled FragmentMusicAdapter row.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class FragmentMusicHolder {
    public TextView titleView;
    public TextView timeView;
    public ImageView iconView;
    public View rowView;
}
