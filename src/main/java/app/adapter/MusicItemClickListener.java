/*
 * Forwards a click on a music row's action to the owning fragment, using the row position fixed
 * when the row was bound. Kind 0 downloads; any other kind adds the entry to the play list.
 */
package app.adapter;

import android.view.View;

public final class MusicItemClickListener implements View.OnClickListener {
    public final int kind;
    public final MusicFragmentAdapter adapter;
    public final int position;

    public MusicItemClickListener(MusicFragmentAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                adapter.fragment.downloadFromMusic(position);
                break;
            default:
                adapter.fragment.addToPlayListFromMusic(position);
                break;
        }
    }
}
