/*
 * Opens NewArtitleActivity for the tapped row of PushArtitleListActivity, passing the chosen order
 * entry as the "info" extra.
 */
package com.ralterix.sdos.newstyleview.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

public final class ArtitleItemClickListener implements AdapterView.OnItemClickListener {
    public final PushArtitleListActivity activity;

    public ArtitleItemClickListener(PushArtitleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        PushArtitleListActivity activity = this.activity;
        // Positions are shifted down by one, so row 3 maps to orderlist entry 2; the pick is kept
        // in the activity's orderbean field, and a null entry opens nothing.
        activity.orderbean = activity.orderlist.get(position - 1);
        if (activity.orderbean != null) {
            Intent intent = new Intent();
            intent.putExtra("info", activity.orderbean);
            intent.setClass(activity, NewArtitleActivity.class);
            activity.startActivity(intent);
        }
    }
}
