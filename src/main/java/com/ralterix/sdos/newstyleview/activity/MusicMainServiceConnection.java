/*
 * Hands the bound MusicService to SdosMusicMainActivity on connect and sets it to null on
 * disconnect.
 */
package com.ralterix.sdos.newstyleview.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralterix.sdos.service.MusicService;

public final class MusicMainServiceConnection implements ServiceConnection {
    public final SdosMusicMainActivity activity;

    public MusicMainServiceConnection(SdosMusicMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The binder must be a MusicService.MyBinder, or the cast throws.
        MusicService musicService = ((MusicService.MyBinder) service).getService();
        SdosMusicMainActivity activity = this.activity;
        SdosMusicMainActivity.setMusicService(activity, musicService);
        // Called only after the new service is stored on the activity.
        SdosMusicMainActivity.initRepeatResourceFromService(activity);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        SdosMusicMainActivity.setMusicService(activity, null);
    }
}
