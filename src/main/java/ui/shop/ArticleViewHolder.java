/*
 * Caches one article row's title and date views so they are looked up only when the row is first
 * inflated.
 */
package ui.shop;

import android.widget.TextView;

public final class ArticleViewHolder {
    public TextView titleView;
    public TextView dateView;
}
