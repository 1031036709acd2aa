/*
 * Binds SdosMusicFragment to MusicService. On connect it stores the service in the fragment,
 * applies the saved audio_mix preference (false when unset), reloads the playlist and refreshes
 * the repeat icon.
 */
package com.ralterix.sdos;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralterix.sdos.service.MusicService;

public final class MusicConnection implements ServiceConnection {
    public final SdosMusicFragment fragment;

    public MusicConnection(SdosMusicFragment sdosMusicFragment) {
        this.fragment = sdosMusicFragment;
    }

    @Override
    public final void onServiceConnected(ComponentName cn, IBinder binder) {
        MusicService service = ((MusicService.MyBinder) binder).getService();
        SdosMusicFragment sdosMusicFragment = this.fragment;
        // The service is stored first because the following calls reach it through
        // getMusicServiceOf.
        SdosMusicFragment.setMusicServiceOf(sdosMusicFragment, service);
        SdosMusicFragment.getMusicServiceOf(sdosMusicFragment).setMixWithOthers(SdosMusicFragment.getActivityOf(sdosMusicFragment).getSharedPreferences("sdosCache", 0).getBoolean("audio_mix", false));
        SdosMusicFragment.reloadPlayList(sdosMusicFragment);
        SdosMusicFragment.refreshRepeatIcon(sdosMusicFragment);
    }

    @Override
    public final void onServiceDisconnected(ComponentName cn) {
        // Clearing the reference makes the fragment's null checks skip playback after a
        // disconnect.
        SdosMusicFragment.setMusicServiceOf(this.fragment, null);
    }
}
