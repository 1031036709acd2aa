/*
 * Caches the name and action texts of one MusicFragmentAdapter row.
 */
package app.adapter;

import android.widget.TextView;

public final class MusicViewHolder {
    public TextView nameText;
    public TextView actionText;
}
