/*
 * Routes list item clicks by mode: mode 0 forwards to PreMusicListActivity, any other mode to
 * SdosMusicMainActivity, passing every click argument through unchanged.
 */
package com.ralterix.sdos.newstyleview.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final Activity activity;

    public ListItemClickListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The activity given to the constructor must be the type the mode selects, or the cast
        // throws ClassCastException on the first click.
        switch (mode) {
            case 0:
                PreMusicListActivity social2 = (PreMusicListActivity) activity;
                PreMusicListActivity.forwardOnItemClick(social2, parent, view, position, id);
                break;

            default:
                SdosMusicMainActivity activity = (SdosMusicMainActivity) this.activity;
                SdosMusicMainActivity.onPlayItemClick(activity, parent, view, position, id);
                break;
        }
    }
}
