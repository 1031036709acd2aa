package app.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * Row views of one order (OrderAdapter), kept in the row's tag so recycled rows skip
 * findViewById.
 */
public final class OrderItemHolder {
    public Button payButton;
    public TextView priceView;
    public TextView detailButton;
    public TextView productView;
    public TextView statusView;
    public TextView nameView;
    public TextView dateView;
    public Button refundButton;
}
