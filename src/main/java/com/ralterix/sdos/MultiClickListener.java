package com.ralterix.sdos;

import android.view.View;

import com.google.android.exoplayer2.C0_2;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.ralterix.sdos.newstyleview.activity.PreMusicListActivity;
import com.ralterix.sdos.vippremusic.SdosOtherBrideLorActivity;

import java.util.ArrayList;

import vipbean.VipMusicBean;
import bridelor.BrideLorAdapter;

public final class MultiClickListener implements android.view.View.OnClickListener {
    public final Object target;
    public final int mode;

    /**
     * Each mode expects its own target type: 0 AirticleNewsWebActivity, 1 PreMusicListActivity, 2
     * StyledPlayerControlView, 3 and 5 r4.z_2, 4 r4.F_2, 6 r4.P_2, and any other value
     * BrideLorAdapter. A mismatch throws ClassCastException on click.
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
                AirticleNewsWebActivity.onBackClick((AirticleNewsWebActivity) source, view2);
                return;
            case 1:
                PreMusicListActivity.forwardTipClick((PreMusicListActivity) source, view2);
                return;
            case 2:
                StyledPlayerControlView.a((StyledPlayerControlView) source);
                return;
            case 3: {
                StyledPlayerControlView styledPlayerControlView = ((r4.z_2) source).g;
                C0_2 player = styledPlayerControlView.m0;
                // Nothing happens when no player is attached or c(29) returns false, and the menu
                // then stays open.
                if (player != null && ((K3.e_2) player).c(29)) {
                    q4.h_2 trackSelectionParameters2 = ((com.google.android.exoplayer2.B_2) styledPlayerControlView.m0).H();
                    C0_2 currentPlayer = styledPlayerControlView.m0;
                    int sdkInt = u4.G_2.a;
                    trackSelectionParameters2.getClass();
                    q4.g_2 builder = new q4.g_2(trackSelectionParameters2);
                    builder.a(1);
                    builder.g(1);
                    q4.h_2 build = new q4.h_2(builder);
                    ((com.google.android.exoplayer2.B_2) currentPlayer).T(build);
                    // Slot 1 of the label array gets the auto track-selection text, matching the
                    // parameters just applied.
                    String string = styledPlayerControlView.getResources().getString(r4.s_2.exo_track_selection_auto);
                    styledPlayerControlView.f.e[1] = string;
                    styledPlayerControlView.k.dismiss();
                }
                return;
            }
            case 4: {
                r4.F_2 holder = (r4.F_2) source;
                androidx.recyclerview.widget.A_2 adapter;
                // Position stays -1 unless the holder is still attached to this RecyclerView's
                // current adapter, so a stale or recycled holder falls through to dismissing the
                // menu.
                int position = -1;
                if (holder.s != null && holder.r != null) {
                    adapter = holder.r.getAdapter();
                    if (adapter != null) {
                        int position2 = holder.r.H(holder);
                        if (position2 != -1 && holder.s == adapter) {
                            position = position2;
                        }
                    }
                }
                StyledPlayerControlView styledPlayerControlView2 = holder.x;
                View view3 = styledPlayerControlView2.z;
                // Rows 0 and 1 open their sub-menus anchored on z. Any other row just closes the
                // menu.
                if (position == 0) {
                    view3.getClass();
                    styledPlayerControlView2.e(styledPlayerControlView2.g, view3);
                } else {

                    if (position == 1) {
                        view3.getClass();
                        styledPlayerControlView2.e(styledPlayerControlView2.i, view3);
                    } else {
                        styledPlayerControlView2.k.dismiss();
                    }
                }
                return;
            }
            case 5: {
                StyledPlayerControlView styledPlayerControlView3 = ((r4.z_2) source).g;
                C0_2 player = styledPlayerControlView3.m0;
                if (player != null && ((K3.e_2) player).c(29)) {
                    q4.h_2 trackSelectionParameters = ((com.google.android.exoplayer2.B_2) styledPlayerControlView3.m0).H();
                    C0_2 currentPlayer = styledPlayerControlView3.m0;
                    trackSelectionParameters.getClass();
                    q4.g_2 builder = new q4.g_2(trackSelectionParameters);
                    builder.a(3);
                    builder.u = -3;
                    q4.h_2 build2 = new q4.h_2(builder);
                    ((com.google.android.exoplayer2.B_2) currentPlayer).T(build2);
                    styledPlayerControlView3.k.dismiss();
                }
                return;
            }
            case 6: {
                r4.P_2 layoutManager = (r4.P_2) source;
                layoutManager.g();
                // g() runs for every click. Only the two overflow buttons also start an animation.
                if (view2.getId() == r4.o_2.exo_overflow_show) {
                    layoutManager.q.start();
                } else {
                    if (view2.getId() == r4.o_2.exo_overflow_hide) {
                        layoutManager.r.start();
                    }

                }
                return;
            }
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

                VipMusicBean item;
                int pos = ((Integer) view2.getTag()).intValue();
                if (pos >= 0) {
                    ArrayList items = musicAdapter.items;
                    if (pos < items.size()) {
                        item = (VipMusicBean) items.get(pos);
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
