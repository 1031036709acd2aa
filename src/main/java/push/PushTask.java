/*
 * Runs one of three jobs chosen by the kind fixed at construction, with the target cast to the
 * type that job needs. The upload job takes one pending item from a shared batch state on each run
 * and packs it into messages of at most 30720 size units. It uses the holder's context and the app
 * id for those messages and hands each one to sendMessage. When a run finds the pending list
 * empty, it cancels and clears the batch's upload future, so repeated runs drain the list and then
 * stop.
 */
package push;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.NotificationClickedActivity;
import com.xiaomi.push.I_2;
import com.xiaomi.push.a0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

import log.ErrorLog;
import tinydata.BatchState;

/**
 * Runnable whose work depends on {@code kind}: 0 uploads the next queued tiny-data item,
 * 1 closes a {@link NotificationClickedActivity}, anything else handles the next queued message.
 */
public final class PushTask implements Runnable {
    /**
     * Selects the job in run(): 0 expects a BatchState target, 1 a NotificationClickedActivity,
     * and any other value a Context; a target of the wrong type fails at the cast.
     */
    public final int kind;
    public final Object target;

    public PushTask(Object target,int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void run() {
        Object target = this.target;
        final int what = kind;
        switch (what) {
            case 0: {
                    BatchState batch = (BatchState) target;
                    // The pending list must be an ArrayList, because it is cast to one here and
                    // again below.
                    if (((ArrayList) batch.pendingItems).size() == 0) {
                        // nothing left to send: stop the scheduled upload
                        Future future = (ScheduledFuture) batch.uploadFuture;
                        if (future != null) {
                            // Passing false lets a run already in progress finish; the field is
                            // then cleared so the stopped upload is no longer referenced.
                            future.cancel(false);
                            batch.uploadFuture = null;
                        }
                        return;
                    }

                    // Only the head item is taken per run, so draining the list takes one run per
                    // item.
                    I_2 request = (I_2)((ArrayList)batch.pendingItems).remove(0);

                    ClientHolder holder = (ClientHolder) batch.clientHolder;

                Context context = (Context) holder.context;
                String sourcePackage = context.getPackageName();
                String appId = ((AppInfo) AppInfoManager.getInstance(context).appInfo).appId;

                // The list always holds just this one request, so each run produces at most one
                // message.
                List list = Arrays.asList(new I_2[]{request});
                int serviceState = com.xiaomi.push.service.m_2.a;
                String error;
                ArrayList<a0_2> messages;
                if (list == null) {
                    error = "requests can not be null in TinyDataHelper.transToThriftObj().";
                    ErrorLog.warn(error);
                    messages = null;
                } else if (list.size() != 0) {
                    messages = new ArrayList<>();
                    com.xiaomi.push.H batchItems = new com.xiaomi.push.H();
                    int batchSize = 0;
                    for (int index = 0; index < list.size(); index++) {
                        I_2 item = (I_2) list.get(index);
                        if (item != null) {
                            Map<String, String> extras = item.a_7;
                            int itemSize;
                            // a size given in the extras takes precedence over the serialized length
                            if (extras != null && extras.containsKey("item_size")) {
                                String sizeText = item.a_7.get("item_size");
                                if (!TextUtils.isEmpty(sizeText)) {
                                    try {
                                        itemSize = Integer.parseInt(sizeText);
                                    } catch (Exception e) {
                                        itemSize = 0;
                                    }
                                } else {
                                    itemSize = 0;
                                }
                                // When item_size was the only extra, the whole map is set to null;
                                // otherwise only that key is removed, so the size hint never
                                // travels with the item.
                                if (item.a_7.size() == 1) {
                                    item.a_7 = null;
                                } else {
                                    item.a_7.remove("item_size");
                                }
                            } else {
                                itemSize = 0;
                            }
                            // A missing, empty, unparsable or non-positive size, such as "abc" or
                            // "-5", leaves itemSize at or below zero, so the computed length is
                            // used instead.
                            if (itemSize <= 0) {
                                itemSize = com.xiaomi.push.C_2.N(item).length;
                            }
                            // Items over 30720 are logged and dropped, never sent.
                            if (itemSize > 30720) {
                                ErrorLog.warn("TinyData is too big, ignore upload request item:" + item.f);
                            } else {
                                // start a new message once the current one would exceed the limit
                                if (batchSize + itemSize > 30720) {
                                    // For example, with items of 20000 and 15000, the first sets
                                    // batchSize to 20000 and the second would bring it to 35000,
                                    // so the first is sent alone and the second starts a new
                                    // batch.
                                    messages.add(com.xiaomi.push.service.m_2.a(sourcePackage, appId, batchItems));
                                    batchItems = new com.xiaomi.push.H();
                                    batchSize = 0;
                                }
                                if (batchItems.a == null) {
                                    batchItems.a = new ArrayList<>();
                                }
                                batchItems.a.add(item);
                                batchSize += itemSize;
                            }
                        }
                    }
                    List<I_2> remaining = batchItems.a;
                    // The last partial batch is flushed here, because the loop only flushes when
                    // an item would overflow.
                    if ((remaining == null ? 0 : remaining.size()) != 0) {
                        messages.add(com.xiaomi.push.service.m_2.a(sourcePackage, appId, batchItems));
                    }
                } else {
                    error = "requests.length is 0 in TinyDataHelper.transToThriftObj().";
                    ErrorLog.warn(error);
                    messages = null;
                }

                for (a0_2 msg : messages) {
                        // The logged field always comes from the request taken on this run.
                        ErrorLog.info("MiTinyDataClient Send item by PushServiceClient.sendMessage(XmActionNotification)." + request.f);
                        ExpertOrderClickListener.getInstance(context).sendMessage(msg, com.xiaomi.push.F_2.Notification, true, null);
                }
                        return;
                    }
            case 1: {
                ErrorLog.debug("clicked activity finish by timeout.");
                ((NotificationClickedActivity) target).finish();
                return;
            }
            default: {
                Context context = (Context) target;
                try {
                    // Only one queued entry is handled per run; a RuntimeException is logged
                    // instead of escaping run().
                    FragmentListener.handle(context, (IntentHolder) FragmentListener.queue.poll());
                } catch (RuntimeException e) {
                    ErrorLog.error(e);
                }
                return;
            }
        }
    }
}
