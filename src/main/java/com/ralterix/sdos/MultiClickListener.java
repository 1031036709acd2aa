package com.ralterix.sdos;

import android.view.View;

import com.ralterix.sdos.newstyleview.activity.PreMusicListActivity;
import com.ralterix.sdos.vippremusic.SdosOtherBrideLorActivity;

import java.util.ArrayList;

import bridelor.BrideLorAdapter;
import v5.MusicItem;

public final class MultiClickListener implements android.view.View.OnClickListener {
    public final Object target;
    public final int mode;

    /**
     * Each mode expects its own target type: 0 AirticleNewsWebActivity, 1 PreMusicListActivity, and
     * any other value BrideLorAdapter. A mismatch throws ClassCastException on click. (The merged
     * ExoPlayer UI modes are left out: that UI library is not in the build.)
     */
    public MultiClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    // The mode selects which owner type the target is and which action the click runs
    @Override
    public final void onClick(View view) {
        View view2 = view;
        Object source = this.target;
        switch(this.mode) {
            case 0:
                AirticleNewsWebActivity.handleBackClick((AirticleNewsWebActivity) source, view2);
                return;
            case 1:
                PreMusicListActivity.forwardTipClick((PreMusicListActivity) source, view2);
                return;
            default: {
                BrideLorAdapter musicAdapter = (BrideLorAdapter) source;
                musicAdapter.getClass();
                // The tag carries the row index. A missing or non-Integer tag, no click listener,
                // or an index outside items all leave the click ignored.
                if (!(view2.getTag() instanceof Integer)) {
                    return;
                }

                if (musicAdapter.clickListener == null) {
                    return;
                }

                MusicItem item;
                int pos = ((Integer) view2.getTag()).intValue();
                if (pos >= 0) {
                    ArrayList items = musicAdapter.items;
                    if (pos < items.size()) {
                        item = (MusicItem) items.get(pos);
                    } else {
                        item = null;
                    }
                } else {
                    item = null;
                }

                if (item == null) {
                    return;
                }

                // clickListener.owner must be a SdosOtherBrideLorActivity.
                SdosOtherBrideLorActivity.onMusicItemClick((SdosOtherBrideLorActivity) musicAdapter.clickListener.owner, item, pos);
                return;
            }
        }
    }
}
