/*
 * Background task that either drains the shared preference-write queue in SpTaskQueue or, for any
 * taskType other than 0, calls Flusher.flush. A drain copies and empties the queue while holding
 * queueLock, then runs each copied entry as a Runnable while holding only commitLock.
 */
package app.preference;

import app.push.PushMessageHandler;
import sync.Flusher;
import worker.BaseTask;

import android.os.Handler;

import java.util.Iterator;
import java.util.LinkedList;

public final class SpCommitTask extends BaseTask {
    public final int taskType;

    public SpCommitTask(int taskType) {
        super(0);
        this.taskType = taskType;
    }

    @Override
    public final void execute() {
        switch (this.taskType) {
            case 0:
                PushMessageHandler pushMessageHandler = SpTaskQueue.handler;
                try {
                    System.currentTimeMillis();
                    // commitLock keeps two drains from running tasks at the same time, and
                    // queueLock is released before tasks run so addTask callers are not held up by
                    // slow writes.
                    synchronized (SpTaskQueue.commitLock) {
                        LinkedList some;
                        synchronized (SpTaskQueue.queueLock) {
                            LinkedList linkedList = SpTaskQueue.taskQueue;
                            some = (LinkedList) linkedList.clone();
                            linkedList.clear();
                            Handler handler = SpTaskQueue.getHandler();
                            if (handler != null) {
                                // Pending message code 1 posts from addTask are dropped, since the
                                // copy already holds their tasks.
                                handler.removeMessages(1);
                            }
                        }
                        if (some.size() > 0) {
                            Iterator it = some.iterator();
                            while (it.hasNext()) {
                                ((Runnable) it.next()).run();
                            }
                        }
                    }
                    return;
                } catch (Throwable e) {
                    com.tencent.mm.opensdk.channel.a_2.n(e, new StringBuilder("sp commit task error, "), "Sp");
                    return;
                }
            default:
                Flusher.flush();
                return;
        }
    }
}
