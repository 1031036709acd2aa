package app.bridelor.callbacks;

import com.google.android.exoplayer2.Player;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.vippremusic.BrideLorService;

import v5.MusicItem;

/**
 * When a track ends, BrideLorService goes on by its repeat mode: 1 plays the same track again, 0
 * the next one in the list (after the last comes the first). Members-only tracks are passed over
 * for a non-member.
 */
public final class ServicePlayerListener implements Player.Listener {
    public final BrideLorService service;

    public ServicePlayerListener(BrideLorService service) {
        this.service = service;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState != Player.STATE_ENDED || service.mediaItems.isEmpty()) {
            return;
        }
        int size = service.mediaItems.size();
        int next = service.currentIndex;
        for (int i = 0; i < size; i++) {
            if (service.repeatMode != 1 || i > 0) {
                next = (next + 1) % size;
            }
            MusicItem item = service.mediaItems.get(next);
            if (!item.isVip || BaseActivity.isHy) {
                service.play(item, next);
                return;
            }
        }
        service.isPlaying = false;
        service.dispatchPlayingState(false);
    }
}
