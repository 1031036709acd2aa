/*
 * Connects MusicPlayerManager playback callbacks to a MusicSTService. A start and a completion
 * each post PreMusicEvent(0) on the default EventBus, and a completion first notifies the service
 * through firePlayComplete. Errors are only logged.
 */
package com.ralterix.sdos.service;

import android.util.Log;

import com.ralterix.sdos.newstyleview.bean.PreMusicEvent;

import org.greenrobot.eventbus.EventBus;

public final class MusicSTPlaybackListener implements MusicPlayerManager.OnPlaybackListener {
    public final MusicSTService service;

    public MusicSTPlaybackListener(MusicSTService musicSTService) {
        this.service = musicSTService;
    }

    @Override // com.ralterix.sdos.service.MusicPlayerManager.OnPlaybackListener
    public final void onPlaybackStarted() {
        EventBus.getDefault().post(new PreMusicEvent(0));
    }

    @Override // com.ralterix.sdos.service.MusicPlayerManager.OnPlaybackListener
    public final void onPlaybackCompleted() {
        // The service is told first, so the event goes out only after firePlayComplete returns.
        MusicSTService.firePlayComplete(this.service);
        EventBus.getDefault().post(new PreMusicEvent(0));
    }

    @Override // com.ralterix.sdos.service.MusicPlayerManager.OnPlaybackListener
    public final void onPlaybackError(int what, int extra) {
        Log.e("MusicSTService", "" + what + " extra=" + extra);
    }
}
