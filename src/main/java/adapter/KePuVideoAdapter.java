/*
 * Shows one text row per video, with just the video's name. The caller sets the public fields, and
 * this adapter handles no clicks.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.bean.KePuVideosBean;

import java.util.List;

/**
 * The videos of one science column by name; KePuVideoListActivity opens the one tapped.
 */
public final class KePuVideoAdapter extends BaseAdapter {
    public Context context;
    public List<KePuVideosBean> list;
    public LayoutInflater inflater;

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is not called before the list is set.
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
        // A recycled row is reused as is; only the name text is rewritten on each bind.
        if (view == null) {
            view = inflater.inflate(R.layout.item_kepu_video, parent, false);
        }
        ((TextView) view.findViewById(R.id.video_name)).setText(list.get(position).getVIDEO_NAME());
        return view;
    }
}
