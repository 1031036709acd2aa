package app.bridelor.callbacks;

import v5.MusicItem;

/**
 * What BrideLorService tells the screens that registered in its listeners list.
 */
public interface PlaybackCallback {
    /** A track started playing at this list position. */
    void onItemChanged(MusicItem music, int position);

    /** The repeat mode changed (0 list, 1 single). */
    void onIndexChanged(int repeatMode);

    void onPlayingChanged(boolean isPlaying);
}
