/*
 * Each instance starts its own background thread named after the concrete subclass and binds a
 * TaskMessageHandler to that thread's looper, passing the worker itself.
 */
package app.push4;

import android.content.Context;
import android.os.HandlerThread;

import push.handler.TaskMessageHandler;

public abstract class PushWorker {
    public final TaskMessageHandler handler;
    public final Object lock = new Object();
    public Context context;

    public PushWorker() {
        HandlerThread handlerThread = new HandlerThread(getClass().getSimpleName(), 1);
        handlerThread.start();
        this.handler = new TaskMessageHandler(this, handlerThread.getLooper(), 19);
    }
}
