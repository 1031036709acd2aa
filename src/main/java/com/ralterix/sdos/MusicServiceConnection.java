/*
 * Binds SdosMainFragment to MusicSTService. On connect the service is stored in the fragment
 * before QueryData of type 2 starts its request. On disconnect the field is cleared, so the
 * fragment's null checks stop using the service.
 */
package com.ralterix.sdos;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.ralterix.sdos.service.MusicSTService;
import com.ralterix.sdos.weblogic.QueryData;

public final class MusicServiceConnection implements ServiceConnection {
    public final SdosMainFragment fragment;

    public MusicServiceConnection(SdosMainFragment sdosMainFragment) {
        this.fragment = sdosMainFragment;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The binder is cast to MusicSTService.MyBinder, so this connection works only with that
        // service.
        MusicSTService service = ((MusicSTService.MyBinder) iBinder).getService();
        SdosMainFragment sdosMainFragment = this.fragment;
        SdosMainFragment.setMusicService(sdosMainFragment, service);
        new QueryData(2, sdosMainFragment).getData();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        SdosMainFragment.setMusicService(this.fragment, null);
        Log.i("===main", "断开了连接");
    }
}
