/*
 * Handles timing messages on the main looper: message 0 makes MusicService report its current
 * data, token, play time and music id through puttime, but only while the "closePutTime"
 * preference is 1.
 */
package com.ralterix.sdos.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralterix.sdos.common.SPUtils;

import java.lang.ref.WeakReference;

/**
 * 计时 Handler，弱引用 MusicService。
 */
public final class MusicServiceTimeHandler extends Handler {

    public final WeakReference serviceRef;

    public MusicServiceTimeHandler(MusicService service) {
        super(Looper.getMainLooper());
        serviceRef = new WeakReference(service);
    }

    @Override
    public final void handleMessage(Message msg) {
        // The service is held weakly, so once it is collected any queued message is dropped
        // without effect.
        MusicService service = (MusicService) serviceRef.get();
        if (service == null) {
            return;
        }
        switch (msg.what) {
            case 0:
                if (SPUtils.getInstance().getInt("closePutTime") == 1) {
                    service.puttime(MusicService.getCurData(service), MusicService.getToken(service), MusicService.getCurPlayTime(service), MusicService.getCurMusicId(service));
                }
                break;
        }
    }
}
