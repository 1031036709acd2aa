/*
 * Forwards MediaPlayer completion to AudioPlayService.handlePlaybackCompleted for the service
 * given at construction. The MediaPlayer argument is not read.
 */
package com.ralterix.sdos.service;

import android.media.MediaPlayer;

public final class AudioPlayCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioPlayService audioService;

    public AudioPlayCompletionListener(AudioPlayService audioService) {
        this.audioService = audioService;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer it) {
        AudioPlayService.handlePlaybackCompleted(this.audioService);
    }
}
