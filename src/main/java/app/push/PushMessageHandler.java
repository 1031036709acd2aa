/*
 * Dispatches each incoming Message by the mode fixed at construction, so one class serves several
 * unrelated loopers. Mode 0 parses an in-app notification payload from the "n_content" bundle key
 * and hands it to NotifyInAppManager by message code. Modes 3 and 5 query a device identifier,
 * store it in a shared holder field and wake one thread waiting on that holder's lock. Mode 2
 * submits a preference commit task, mode 6 runs a PushTask carried in the message, and any mode
 * outside 0 to 6 reruns a periodic task and reposts itself.
 */
package app.push;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import widget.EditTextUtils;

import push.PushAction;

import executor.TaskExecutor;

import meizu.MeizuIdHolder;

import vivo.VivoIdHolder;

import periodic.PeriodicTask;

import app.inapp.NotifyInAppManager;

import app.preference.SpCommitTask;

import app.push3.InAppMessage;

import app.push3.PushHelper;

import app.push4.PushTask;

import push.core.PushLog;

public final class PushMessageHandler extends Handler {
    // Selects which kind of message handling this instance performs.
    public final int mode;

    /**
     * Takes the looper of the calling thread and uses mode 1, whose messages handleMessage
     * ignores.
     */
    public PushMessageHandler() {
        super();
        this.mode = 1;
    }

    public PushMessageHandler(Looper looper, int mode) {
        super(looper);
        this.mode = mode;
    }

    private void discard(Message message) {
    }

    /**
     * Only code 11 triggers a query; the id reads "type" as an int and "appid" as a string from
     * the data bundle, unlike the string-only lookup in mode 3.
     */
    private void handleIdMessage(Message message) {
        if (message.what == 11) {
            try {
                VivoIdHolder.id = VivoIdHolder.provider.queryId(message.getData().getInt("type"), message.getData().getString("appid"));
            } catch (Throwable exception) {
                // On failure the id becomes an empty string rather than staying stale, so the
                // waiting thread still gets a value after it wakes.
                VivoIdHolder.id = "";
                com.tencent.mm.opensdk.channel.a_2.t(exception, new StringBuilder("vv getIds, exception"), "VivoIdManager");
            }
            // The notify comes after the assignment so the woken thread reads the new id; notify
            // wakes only one waiter.
            synchronized (VivoIdHolder.lock) {
                VivoIdHolder.lock.notify();
            }
        } else {
            android.support.v4.media.session.b_2.f("VivoIdManager", "message type valid");
        }
    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.mode) {
            case 0:
                super.handleMessage(message);
                try {
                    PushHelper.log("NotifyInAppConnect", "send message to handle, what: " + message.what);
                    BaseBundle data = message.getData();
                    InAppMessage desc = null;
                    // desc stays null when the bundle is missing or its content is empty, and that
                    // null is passed on to the manager calls below.
                    if (!(data == null || TextUtils.isEmpty(data.getString("n_content")))) {
                        desc = InAppMessage.parse(data.getString("n_content"));
                    }
                    Context context = PushAction.sAppContext;
                    switch (message.what) {
                        case 1001:
                            NotifyInAppManager.getInstance().inflateNotifyInApp(context, desc);
                            return;
                        case 1002:
                            NotifyInAppManager.getInstance().displayNotifyInApp(context, desc);
                            return;
                        case 1003:
                            NotifyInAppManager manager = NotifyInAppManager.getInstance();
                            // Release is skipped while the application context has not been set.
                            if (context != null) {
                                manager.releaseNotifyInApp(context);
                            }
                            return;
                        case 1004:
                            NotifyInAppManager.getInstance().cancelNotifyInApp(context, desc);
                            return;
                        default:
                            return;
                    }
                } catch (Throwable exception) {
                    com.tencent.mm.opensdk.channel.a_2.w(exception, new StringBuilder("handleMessage failed, "), "NotifyInAppConnect");
                    return;
                }
            case 1:
                return;
            case 2:
                // Only code 1 submits the commit task; other codes are dropped.
                if (message.what == 1) {
                    TaskExecutor.submit("FUTURE_TASK", new SpCommitTask(0));
                    return;
                }
                return;
            case 3:
                if (message.what == 11) {
                    try {
                        MeizuIdHolder.id = MeizuIdHolder.provider.queryId(message.getData().getString("type"));
                    } catch (Throwable exception) {
                        // As in the other id handler, failure leaves an empty id and the lock is
                        // still notified, so a waiter is never left blocked by an exception here.
                        MeizuIdHolder.id = "";
                        android.support.v4.media.session.b_2.f("MeizuIdManager", "getID exception, " + exception.getMessage());
                    }
                    synchronized (MeizuIdHolder.lock) {
                        MeizuIdHolder.lock.notify();
                    }
                    return;
                }
                android.support.v4.media.session.b_2.f("MeizuIdManager", "message type valid");
                return;
            case 4:
                EditTextUtils.validate(message.obj);
                switch (message.what) {
                    case 0:
                        throw null;
                    case 1:
                        throw null;
                    default:
                        super.handleMessage(message);
                        return;
                }
            case 5:
                handleIdMessage(message);
                return;
            case 6:
                Object obj = message.obj;
                // Objects that are not PushTask are dropped silently; a PushTask runs
                // synchronously on this handler's thread.
                if (obj instanceof PushTask) {
                    PushTask task = (PushTask) obj;
                    PushLog.logDebug("PushClientThread", "PushClientThread-handleMessage, task = " + task);
                    task.run();
                    return;
                }
                return;
            default:
                boolean isPeriodMessage;
                try {
                    // Only code 0x1111 builds a PeriodicTask, so any other code in this branch
                    // does nothing.
                    if (message.what != 0x1111) {
                        isPeriodMessage = false;
                    } else {
                        isPeriodMessage = true;
                    }
                    PeriodicTask task2 = null;
                    if (isPeriodMessage) {
                        task2 = new PeriodicTask();
                    }
                    // A zero or negative interval ends the cycle because no new message is posted;
                    // with an interval of 30 the task runs now and the same code is resent after
                    // 30 * 1000 = 30000 ms, repeating until the interval drops to zero or below.
                    if (task2 != null && PeriodicTask.getIntervalSeconds() > 0) {
                        task2.run();
                        sendEmptyMessageDelayed(message.what, PeriodicTask.getIntervalSeconds() * 1000);
                    }
                } catch (Throwable exception) {
                    PushHelper.logWarnDirect("PeriodTaskManager", "handleMessage e" + exception);
                }
                return;
        }
    }
}
