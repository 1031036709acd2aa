/*
 * Pauses a MusicPlayerManager when audio focus is lost and resumes it when focus returns after a
 * transient loss. The manager's paused-by-focus-loss flag links the loss and the gain. Nothing
 * happens while the manager is set to mix with others.
 */
package com.ralterix.sdos.service;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final MusicPlayerManager manager;

    public AudioFocusListener(MusicPlayerManager musicPlayerManager) {
        this.manager = musicPlayerManager;
    }

    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public final void onAudioFocusChange(int focusChange) {
        if (!MusicPlayerManager.isMixWithOthers(this.manager)) {
            switch (focusChange) {
                // -3 and -2 are the transient focus losses, ducking included. Only a player in
                // state 2 is paused here and flagged so that it can resume later.
                case -3:
                case -2:
                    if (this.manager.isPlaying() == 2) {
                        this.manager.pause();
                        MusicPlayerManager.setPausedByFocusLoss(this.manager, true);
                        return;
                    }
                    return;
                // A permanent loss (-1) pauses the player in any state and clears the flag, so a
                // later gain (1) won't restart it.
                case -1:
                    this.manager.pause();
                    MusicPlayerManager.setPausedByFocusLoss(this.manager, false);
                    return;
                case 0:
                default:
                    return;
                case 1:
                    if (MusicPlayerManager.isPausedByFocusLoss(this.manager) && this.manager.isPlaying() == 3) {
                        this.manager.start();
                        MusicPlayerManager.setPausedByFocusLoss(this.manager, false);
                        return;
                    }
                    return;
            }
        }
    }
}
