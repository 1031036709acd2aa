/*
 * Stores the bound MusicSTService on PreMusicListActivity and, once stored, starts a QueryData
 * request with mode 2 for that activity; disconnect sets the service to null.
 */
package com.ralterix.sdos.newstyleview.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralterix.sdos.service.MusicSTService;
import com.ralterix.sdos.weblogic.QueryData;

public final class PreMusicServiceConnection implements ServiceConnection {
    public final PreMusicListActivity activity;

    public PreMusicServiceConnection(PreMusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The cast throws unless the binder is a MusicSTService.MyBinder.
        MusicSTService musicService = ((MusicSTService.MyBinder) service).getService();
        PreMusicListActivity activity = this.activity;
        PreMusicListActivity.setMusicService(activity, musicService);
        // Runs on every connect, so a rebind issues the request again.
        new QueryData(2, activity).getData();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        PreMusicListActivity.setMusicService(activity, null);
    }
}
