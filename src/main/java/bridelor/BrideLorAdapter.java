/*
 * Shows the tracks of a music list, one row each with title and a members badge. Each bind stores
 * the row's position in its tag and attaches a MultiClickListener with case 7 that refers back to
 * this adapter. Every element of items must be a MusicItem, or the cast in getView throws.
 * clickListener is never assigned here; the owning screen sets it.
 */
package bridelor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralterix.sdos.MultiClickListener;
import com.ralterix.sdos.R;

import java.util.ArrayList;

import v5.MusicItem;

/**
 * The tracks of a music waves list. A row click goes through MultiClickListener (the row's tag is
 * its position) to clickListener's owner, SdosOtherBrideLorActivity.onMusicItemClick.
 */
public final class BrideLorAdapter extends BaseAdapter {
    /**
     * The constructor keeps the caller's list reference.
     */
    public final ArrayList items;
    public final LayoutInflater inflater;
    public MusicClickListener clickListener;

    /** The screen that receives the row clicks. */
    public static final class MusicClickListener {
        public final Object owner;

        public MusicClickListener(Object owner) {
            this.owner = owner;
        }
    }

    public BrideLorAdapter(Context context, ArrayList items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bridelor_music, parent, false);
        }
        MusicItem item = (MusicItem) items.get(position);
        ((TextView) convertView.findViewById(R.id.bridelor_music_title)).setText(item.title);
        // GONE also frees the badge's space. Visibility is set on every bind, so a recycled row
        // from a members track does not keep its badge on a free one.
        convertView.findViewById(R.id.bridelor_music_vip).setVisibility(item.isVip ? View.VISIBLE : View.GONE);
        // The tag is rewritten on every bind, so a recycled row reports its current position, not
        // the one it was built for.
        convertView.setTag(position);
        // A new listener is attached on every bind, with this adapter and case 7.
        convertView.setOnClickListener(new MultiClickListener(this, 7));
        return convertView;
    }
}
