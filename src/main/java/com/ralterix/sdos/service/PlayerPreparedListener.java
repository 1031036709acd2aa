/*
 * Runs when a MusicPlayerManager's MediaPlayer finishes preparing. After a prepare-only request it
 * leaves the player loaded at state 3. Otherwise it starts playback at state 2, takes audio focus
 * and notifies the playback listener.
 */
package com.ralterix.sdos.service;

import android.media.MediaPlayer;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MusicPlayerManager manager;

    public PlayerPreparedListener(MusicPlayerManager musicPlayerManager) {
        this.manager = musicPlayerManager;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer it) {
        if (MusicPlayerManager.isPrepareOnlyMode(this.manager)) {
            // The prepare-only flag is cleared here, so it covers a single preparation.
            MusicPlayerManager.resetPrepareOnlyMode(this.manager);
            MusicPlayerManager.setState(this.manager, 3);
            return;
        }
        MusicPlayerManager.setState(this.manager, 2);
        it.start();
        MusicPlayerManager.requestAudioFocus(this.manager);
        MusicPlayerManager.OnPlaybackListener onPlaybackListener = MusicPlayerManager.getPlaybackListener(this.manager);
        if (onPlaybackListener != null) {
            onPlaybackListener.onPlaybackStarted();
        }
    }
}
