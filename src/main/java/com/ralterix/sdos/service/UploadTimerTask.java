/*
 * Runs on MusicService's upload Timer thread and hands each tick to the service's upload handler
 * as message 0.
 */
package com.ralterix.sdos.service;

import java.util.TimerTask;

public final class UploadTimerTask extends TimerTask {
    public final MusicService service;

    public UploadTimerTask(MusicService musicService) {
        this.service = musicService;
    }

    @Override
    public final void run() {
        MusicService.getUploadHandler(this.service).sendEmptyMessage(0);
    }
}
