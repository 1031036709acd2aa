/*
 * Caches the title and date text views of one article row for reuse by ArticleAdapter.
 */
package app.adapter;

import android.widget.TextView;

public final class ArticleHolder {
    public TextView title;
    public TextView date;
}
