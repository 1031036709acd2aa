/*
 * Handles MediaPlayer errors for a MusicPlayerManager. It logs the codes, sets state 5, resets the
 * player and passes the codes on to the playback listener, if one is set.
 */
package com.ralterix.sdos.service;

import android.media.MediaPlayer;
import android.util.Log;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final MusicPlayerManager manager;

    public PlayerErrorListener(MusicPlayerManager musicPlayerManager) {
        this.manager = musicPlayerManager;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.e("MusicPlayerManager", "MediaPlayer error: what=" + what + " extra=" + extra);
        MusicPlayerManager.setState(this.manager, 5);
        mediaPlayer.reset();
        MusicPlayerManager.OnPlaybackListener onPlaybackListener = MusicPlayerManager.getPlaybackListener(this.manager);
        if (onPlaybackListener != null) {
            onPlaybackListener.onPlaybackError(what, extra);
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}
