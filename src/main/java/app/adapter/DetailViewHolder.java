/*
 * Caches the text views and container of one detail row, so a recycled row can be rebound without
 * repeated findViewById lookups.
 */
package app.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class DetailViewHolder {
    public LinearLayout container;
    public TextView priceText;
    public TextView dateText;
    public TextView titleText;
    public TextView hintText;
    public TextView statusText;
    public TextView countText;
    public TextView uploadText;
    public TextView numberText;
}
