/*
 * Holds the views of one combo row, filled once when ComboAdapter inflates it and reused on
 * recycling.
 */
package ui.shop;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class ComboViewHolder {
    public TextView nameView;
    public TextView subNameView;
    public TextView priceView;
    public TextView detailView;
    public ImageView coverView;
    public Button buyButton;
}
