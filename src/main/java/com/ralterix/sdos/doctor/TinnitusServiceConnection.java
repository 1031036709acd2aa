/*
 * Links DoctorTinnitusActivity to the bound MusicSTService. On connect it stores the service taken
 * from the binder and starts a QueryData request of type 2. On disconnect it sets the stored
 * service back to null.
 */
package com.ralterix.sdos.doctor;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralterix.sdos.service.MusicSTService;
import com.ralterix.sdos.weblogic.QueryData;

public final class TinnitusServiceConnection implements ServiceConnection {
    public final DoctorTinnitusActivity activity;

    public TinnitusServiceConnection(DoctorTinnitusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // The binder must be a MusicSTService.MyBinder, or the cast throws. The service is stored
        // before the query request starts.
        DoctorTinnitusActivity.setMusicService(this.activity, ((MusicSTService.MyBinder) binder).getService());
        new QueryData(2, this.activity).getData();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        DoctorTinnitusActivity.setMusicService(this.activity, null);
    }
}
