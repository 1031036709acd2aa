/*
 * Builds two shared handlers when the class loads: one posts to the main thread, the other to a
 * started background thread.
 */
package app.push4;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public abstract class PushExecutors {
    public static final Handler mainHandler;
    public static final Handler pushHandler;

    static {
        mainHandler = new Handler(Looper.getMainLooper());
        HandlerThread handlerThread = new HandlerThread("push_client_thread");
        // The thread must be started first, because getLooper waits for a running thread's looper.
        handlerThread.start();
        pushHandler = new Handler(handlerThread.getLooper());
    }
}
