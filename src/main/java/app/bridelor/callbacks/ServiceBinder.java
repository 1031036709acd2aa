package app.bridelor.callbacks;

import android.os.Binder;

import com.ralterix.sdos.vippremusic.BrideLorService;

/**
 * The binder BrideLorService hands to the screens that bind it.
 */
public final class ServiceBinder extends Binder {
    public final BrideLorService service;

    public ServiceBinder(BrideLorService service) {
        this.service = service;
    }

    public BrideLorService getService() {
        return service;
    }
}
