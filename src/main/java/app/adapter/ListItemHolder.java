/*
 * Holds the title, content, time and status texts and an image for one list row; it has no
 * methods.
 */
package app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ListItemHolder {
    public TextView titleView;
    public TextView contentView;
    public TextView timeView;
    public TextView statusView;
    public ImageView imageView;
}
