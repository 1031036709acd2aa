/*
 * Holds the views of one order row, looked up once by OrderListAdapter and reused while the row is
 * recycled.
 */
package app.adapter;

import android.widget.Button;
import android.widget.TextView;

public final class OrderViewHolder {
    public TextView nameText;
    public TextView idText;
    public TextView dateText;
    public TextView statusText;
    public TextView timeText;
    public Button actionButton;
    public TextView statsText;
}
