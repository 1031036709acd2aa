/*
 * Adapts a list of Article beans into list rows showing each title and creation time, capped at
 * three rows. Rows are built once from item_article, with their two TextViews cached in an
 * ArticleViewHolder stored as the view tag, and recycled rows are only refilled.
 */
package ui.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.bean.Article;

import java.text.SimpleDateFormat;
import java.util.List;

public final class ArticleAdapter extends BaseAdapter {
    public List articles;
    public LayoutInflater inflater;

    // Shows at most three articles.
    @Override
    public final int getCount() {
        // A null list yields no rows rather than a NullPointerException.
        if (articles == null) {
            return 0;
        }
        // For example five articles give 3 and two articles give 2.
        return articles.size() >= 3 ? 3 : articles.size();
    }

    @Override
    public final Object getItem(int i) {
        return articles.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ArticleViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ArticleViewHolder();
            // Inflating with a null parent means the layout's root layout params are ignored.
            view = inflater.inflate(R.layout.item_article, null);
            viewHolder.titleView = (TextView) view.findViewById(R.id.article_title);
            viewHolder.dateView = (TextView) view.findViewById(R.id.article_date);
            view.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder, so findViewById is skipped.
            viewHolder = (ArticleViewHolder) view.getTag();
        }
        viewHolder.titleView.setText(((Article) articles.get(i)).getArticleTitle());
        // Formats with the default locale and time zone on a 24-hour clock; a new formatter is
        // made for each row.
        viewHolder.dateView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(((Article) articles.get(i)).getCreateDate()));
        return view;
    }
}
