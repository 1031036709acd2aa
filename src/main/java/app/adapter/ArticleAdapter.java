/*
 * Shows Article entries as rows of the articleitem layout, each with its title and creation date.
 * Rows are recycled through an ArticleHolder kept in the view tag. The date is formatted on every
 * bind with a fixed year-to-second pattern.
 */
package app.adapter;

import android.content.Context;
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

    public final List articles;
    public final LayoutInflater inflater;

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleHolder holder;

        if (convertView == null) {
            holder = new ArticleHolder();
            convertView = inflater.inflate(R.layout.articleitem, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_name);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            convertView.setTag(holder);

        } else {
            holder = (ArticleHolder) convertView.getTag();
        }

        holder.title.setText(((Article) articles.get(position)).getArticleTitle());
        // A new SimpleDateFormat is built for each bind; the pattern pads every field, so each
        // date renders as 19 characters.
        holder.date.setText(new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss").format(((Article) articles.get(position)).getCreateDate()));
        return convertView;
    }

    /**
     * The inflater is taken from the given context once, and the list is stored as given, so later
     * changes to it show after the adapter is told its data changed.
     */
    public ArticleAdapter(Context context, List articles) {
        this.articles = articles;
        this.inflater = LayoutInflater.from(context);
    }

}
