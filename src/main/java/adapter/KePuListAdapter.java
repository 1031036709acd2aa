/*
 * Lists the science columns, one row each with title, description and a picture fetched in the
 * background. Tapping a row opens KePuVideoListActivity for that column. Row building (columnView)
 * and navigation (openVideos) are static, so another adapter can reuse them without an instance.
 * getCount copes with a null list, but getItem and getView read it directly.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.bean.KePuDataBean;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.kepuview.KePuVideoListActivity;

import java.util.List;

import task.ImageLoadTask;

/**
 * The free science columns; a row opens its videos. The fields are set by KepuListFragment.
 */
public final class KePuListAdapter extends BaseAdapter {
    public Context context;
    public List<KePuDataBean> list;
    public LayoutInflater inflater;

    @Override
    public int getCount() {
        // A null list gives zero rows, so the ListView asks for no rows until the list is set.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The column is final so the anonymous listener can capture it. The listener is replaced
        // on every bind, so a recycled row opens the column it now shows, not the one it showed
        // first.
        final KePuDataBean column = list.get(position);
        view = columnView(inflater, view, parent, column);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideos(context, column);
            }
        });
        return view;
    }

    /** A column's row, shared with the members' list (kepu.KepuVipAdapter). */
    public static View columnView(LayoutInflater inflater, View view, ViewGroup parent, KePuDataBean column) {
        if (view == null) {
            // attachToRoot is false because the ListView adds the row itself; parent only supplies
            // layout params.
            view = inflater.inflate(R.layout.item_kepu, parent, false);
        }
        ((TextView) view.findViewById(R.id.kepu_title)).setText(column.getTitle());
        ((TextView) view.findViewById(R.id.kepu_desc)).setText(column.getDesc());
        // The picture URL is SERVER_RES, then the column's file, then ".shtml". A new
        // ImageLoadTask starts on every bind, recycled rows included.
        new ImageLoadTask((ImageView) view.findViewById(R.id.kepu_pic), Const.SERVER_RES + column.getFile() + ".shtml").execute();
        return view;
    }

    public static void openVideos(Context context, KePuDataBean column) {
        Intent intent = new Intent(context, KePuVideoListActivity.class);
        // The next screen receives only the column id, under the "kepuid" key.
        intent.putExtra("kepuid", column.getId());
        context.startActivity(intent);
    }
}
