/*
 * Caches the name text and action button of one MicDetailAdapter row.
 */
package app.adapter;

import android.widget.Button;
import android.widget.TextView;

public final class MicDetailViewHolder {
    public TextView nameText;
    public Button actionButton;
}
