/*
 * Holds static state shared with SpCommitTask: a queue of pending preference writes, the lock
 * guarding it, a commit lock and a handler on the main looper that is built lazily. addTask
 * appends a task and posts message code 1 while holding queueLock, so the enqueue and its
 * notification stay paired.
 */
package app.preference;

import app.push.PushMessageHandler;
import task.Task;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

public abstract class SpTaskQueue {
    public static PushMessageHandler handler = null;
    public static final Object queueLock = new Object();
    public static final LinkedList taskQueue = new LinkedList();
    public static final Object commitLock = new Object();

    public static void addTask(Task task) {
        try {
            Handler pushMessageHandler = getHandler();
            if (pushMessageHandler != null) {
                synchronized (queueLock) {
                    taskQueue.add(task);
                    pushMessageHandler.sendEmptyMessage(1);
                }
            }
        } catch (Throwable e) {
            com.tencent.mm.opensdk.channel.a_2.n(e, new StringBuilder("sp task add queue failed, "), "Sp");
        }
    }

    public static Handler getHandler() {
        Object obj;
        if (handler == null) {
            obj = queueLock;
            synchronized (obj) {
                // The null check is repeated under queueLock so that callers racing on first use
                // construct only one handler.
                if (handler == null) {
                    handler = new PushMessageHandler(Looper.getMainLooper(), 2);
                }
            }
        }
        return handler;
    }
}
