/*
 * Handler callback that takes only messages with what equal to 0, checking message.obj and locking
 * on the wrapped service's b field; other codes return false so the Handler's own handleMessage
 * runs.
 */
package app.push2;

import util.EditTextUtils;

import android.os.Handler;
import android.os.Message;

import com.xiaomi.push.v_2;

public final class ServiceMessageCallback implements Handler.Callback {
    public final v_2 service;

    public ServiceMessageCallback(v_2 service) {
        this.service = service;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        if (message.what != 0) {
            return false;
        }
        v_2 service = this.service;
        EditTextUtils.checkObject(message.obj);
        synchronized (service.b) {
            throw null;
        }
    }
}
