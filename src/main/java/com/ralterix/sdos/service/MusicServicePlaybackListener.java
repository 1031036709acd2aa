/*
 * Connects MusicPlayerManager callbacks to MusicService. A start begins the listening-time counter
 * thread and posts PreMusicEvent(2), and a completion picks the next track by repeat mode. Errors
 * are only logged.
 */
package com.ralterix.sdos.service;

import android.util.Log;

import com.ralterix.sdos.newstyleview.bean.PreMusicEvent;

import org.greenrobot.eventbus.EventBus;

public final class MusicServicePlaybackListener implements MusicPlayerManager.OnPlaybackListener {
    public final MusicService service;

    public MusicServicePlaybackListener(MusicService musicService) {
        this.service = musicService;
    }

    @Override // com.ralterix.sdos.service.MusicPlayerManager.OnPlaybackListener
    public final void onPlaybackStarted() {
        MusicService.startCountTime(this.service);
        EventBus.getDefault().post(new PreMusicEvent(2));
    }

    @Override // com.ralterix.sdos.service.MusicPlayerManager.OnPlaybackListener
    public final void onPlaybackCompleted() {
        MusicService musicService = this.service;
        Log.d("MusicService", "" + musicService.getRepeatMode());
        // Repeat mode 1 (MODE_REPEATALL) advances through the list. Any other stored value,
        // including the default 0, replays the current track via nextAgain.
        if (musicService.getRepeatMode() == 1) {
            musicService.nextMusic();
        } else {
            MusicService.callNextAgain(musicService);
        }
    }

    @Override // com.ralterix.sdos.service.MusicPlayerManager.OnPlaybackListener
    public final void onPlaybackError(int what, int extra) {
        Log.e("MusicService", "" + what + " extra=" + extra);
    }
}
