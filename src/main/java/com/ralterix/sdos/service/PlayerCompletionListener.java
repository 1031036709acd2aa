/*
 * When the MediaPlayer finishes a track, marks the manager as state 4, then tells the registered
 * playback listener, if any. The state is set first, so a listener that starts the next track
 * begins from state 4.
 */
package com.ralterix.sdos.service;

import android.media.MediaPlayer;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MusicPlayerManager manager;

    public PlayerCompletionListener(MusicPlayerManager musicPlayerManager) {
        this.manager = musicPlayerManager;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        MusicPlayerManager.setState(this.manager, 4);
        MusicPlayerManager.OnPlaybackListener onPlaybackListener = MusicPlayerManager.getPlaybackListener(this.manager);
        if (onPlaybackListener != null) {
            onPlaybackListener.onPlaybackCompleted();
        }
    }
}
