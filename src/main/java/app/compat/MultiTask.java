package app.compat;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.media.MediaCodec;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.o0_2;
import androidx.core.view.H;

import app.media.StreamLoader;

import audio.TrackInitError;
import audio.TrackWriteError;

import batch.BatchState;

import app.fonts.TypefaceCallback;

import chunk.ChunkLoader;

import cn.jiguang.analytics.android.view.BuryWebActivity;

import com.alipay.sdk.app.PayTask;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.textfield.k_2;
import com.ralterix.sdos.buy.SdosPayActivity;
import com.ralterix.sdos.newstyleview.activity.BaseFragmentActivity;
import com.xiaomi.push.C_2;
import com.xiaomi.push.I_2;
import com.xiaomi.push.g_2;
import com.xiaomi.push.h_2;

import app.command.OnLogCommand;

import crypto.AesCipher;

import drag.SettleHelper;

import drm.DrmHandler;

import font.FontCallback;

import app.push3.PushHelper;

import lifecycle.TaskOwner;

import location.LocationForwarder;

import media.AudioRenderer;
import media.CodecRenderer;
import media.DecoderInitError;
import media.MusicListAdapter;
import media.VideoRenderer;

import player.BasePlayerListener;
import ui.player.PlayerEventListener;

import app.dispatch.PushCommandTaskB;

import queue.QueueItem;

import remote.ResultHolder;

import app.push.ResourceHolder;

import source.StreamSource;

import task.FlushTask;

import uaid.UaidManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.song.videoplayer.QSVideoView;

/**
 * Runnable that performs one of several small tasks, chosen by {@code kind}.
 */
public final class MultiTask implements Runnable {
    /**
     * The types of owner and target depend on kind, and run casts them without checks, so a
     * mismatched pair throws ClassCastException.
     */
    public final int kind;
    public final Object owner;
    public final Object target;

    /**
     * Argument order here is target, kind, owner; the four-argument form takes owner first, and
     * its boolean only selects that overload.
     */
    public MultiTask(Object target, int kind, Object owner) {
        this.target = target;
        this.kind = kind;
        this.owner = owner;
    }

    public MultiTask(Object owner, Object target, int kind, boolean dummy) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    /**
     * Always builds kind 3, with the behavior as owner and the view as target; the boolean is not
     * read.
     */
    public MultiTask(SwipeDismissBehavior swipeDismissBehavior, View view, boolean dummy) {
        super();
        kind = 3;
        SwipeDismissBehavior parent = swipeDismissBehavior;
        this.owner = parent;
        this.target = view;
    }

    /**
     * Whatever the binder call does (succeeds, throws an Exception, or throws any other
     * Throwable), the connection in e is unbound when it is set, c becomes 2, and every thread
     * waiting on d is woken. Exceptions end quietly here; other Throwables are rethrown after that
     * cleanup.
     */
    private void connectService() {
        try {
            String packageName = ((h_2) ((g_2) owner).b).b.getPackageName();
            String serviceKey = h_2.b((h_2) ((g_2) owner).b);
            ResultHolder holder = new ResultHolder(14);
            // f is replaced only on success; on failure it keeps its earlier value.
            holder.value = C_2.s((IBinder) target, packageName, serviceKey);
            ((h_2) ((g_2) owner).b).f = holder;
        } catch (Exception e) {
            h_2 client = (h_2) ((g_2) owner).b;
            g_2 connection = (g_2) client.e;
            if (connection != null) {
                try {
                    client.b.unbindService(connection);
                } catch (Exception e3) {
                }
            }
            ((h_2) ((g_2) owner).b).c = 2;
            // c is set to 2 before notifyAll, so a woken waiter already sees it; notifyAll needs
            // the monitor of d, hence the synchronized block.
            synchronized (((h_2) ((g_2) owner).b).d) {
                try {
                    ((h_2) ((g_2) owner).b).d.notifyAll();
                } catch (Exception e2) {
                }
            }
            return;
        } catch (Throwable th) {
            h_2 client = (h_2) ((g_2) owner).b;
            g_2 connection = (g_2) client.e;
            if (connection != null) {
                try {
                    client.b.unbindService(connection);
                } catch (Exception e3) {
                }
            }
            ((h_2) ((g_2) owner).b).c = 2;
            synchronized (((h_2) ((g_2) owner).b).d) {
                try {
                    ((h_2) ((g_2) owner).b).d.notifyAll();
                } catch (Exception e4) {
                }
            }
            throw th;
        }
        // The service is unbound and waiters are woken once the binder result is stored.
        h_2 client = (h_2) ((g_2) owner).b;
        g_2 connection = (g_2) client.e;
        if (connection != null) {
            try {
                client.b.unbindService(connection);
            } catch (Exception e2) {
            }
        }
        ((h_2) ((g_2) owner).b).c = 2;
        synchronized (((h_2) ((g_2) owner).b).d) {
            try {
                ((h_2) ((g_2) owner).b).d.notifyAll();
            } catch (Exception e5) {
            }
        }
    }

    @Override
    public void run() {
        Object ownerObj = owner;
        // Kinds outside 0 to 28 fall to default and are treated as a location update.
        switch (this.kind) {
            case 0:
                ((MainHandler) target).currentToken = ownerObj;
                return;
            case 1:
                ((Application) ownerObj).unregisterActivityLifecycleCallbacks((MainHandler) target);
                return;
            case 2:
                // The variant that takes a reason string is preferred; the two-argument
                // performStop is used only when it is null.
                Method performStopActivitySecure = ActivityRecreator.performStopWithReason;
                Object activity = target;
                Object activityThread = ownerObj;
                try {
                    if (performStopActivitySecure != null) {
                        performStopActivitySecure.invoke(activityThread, activity, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        ActivityRecreator.performStop.invoke(activityThread, activity, Boolean.FALSE);
                    }
                } catch (RuntimeException rte) {
                    // Only a plain RuntimeException, not a subclass, whose message starts with
                    // "Unable to stop" is rethrown. Any other RuntimeException is dropped without
                    // logging, and other Throwables are only logged.
                    if (rte.getClass() != RuntimeException.class || rte.getMessage() == null || !rte.getMessage().startsWith("Unable to stop")) {
                        return;
                    }
                    throw rte;
                } catch (Throwable t) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
                }
                return;
            case 3:
                SettleHelper helper = ((SwipeDismissBehavior) ownerObj).a;
                // While settling goes on, this same task is passed back to r_2.m with the view, so
                // it repeats until helper is null or continueSettling returns false.
                if (helper != null && helper.continueSettling()) {
                    WeakHashMap viewMap = H.a;
                    androidx.core.view.r_2.m((View) target, this);
                    return;
                }
                return;
            case 4:
                PushCommandTaskB ownerRef = (PushCommandTaskB) ownerObj;
                ownerRef.getClass();
                OnLogCommand logCommand = (OnLogCommand) target;
                String msg = logCommand.content;
                int level = logCommand.logLevel;
                boolean enabled = logCommand.enabled;
                throw null;
            case 5:
                String js = (String) target;
                // Any failure while loading the script is printed and swallowed.
                try {
                    PushHelper.logDebugDirect("WebUtils", "call js:" + js);
                    ((WebView) ownerObj).loadUrl(js);
                    return;
                } catch (Throwable t2) {
                    t2.printStackTrace();
                    return;
                }
            case 6:
                FontCallback fontCallback = (FontCallback) ((ResourceHolder) target).value;
                // With no callback stored, the typeface is dropped.
                if (fontCallback != null) {
                    fontCallback.onTypefaceReady(((Typeface) (Object) ownerObj));
                }
                return;
            case 7:
                ((TypefaceCallback) target).onResult(ownerObj);
                return;
            case 8:
                BatchState st = (BatchState) ownerObj;
                ((ArrayList) st.pending).add((I_2) target);
                // Only an item added while future is null starts the flush, every 1000 ms after a
                // 1000 ms delay; later items just join pending.
                if (((ScheduledFuture) st.future) == null) {
                    st.future = ((ScheduledThreadPoolExecutor) st.executor).scheduleAtFixedRate((FlushTask) st.flushTask, 1000L, 1000L, TimeUnit.MILLISECONDS);
                    return;
                }
                return;
            case 9:
                // Either reference may already be cleared and is skipped on its own; prepare runs
                // before the task.
                Runnable task = (Runnable) ((WeakReference) target).get();
                TaskOwner ref = (TaskOwner) ((WeakReference) ownerObj).get();
                if (ref != null) {
                    ref.prepare();
                }
                if (task != null) {
                    task.run();
                    return;
                }
                return;
            case 10:
                Activity activity2 = (Activity) target;
                // Failure to start the activity is ignored; owner is the string passed as the data
                // extra.
                try {
                    PushHelper.logDebugDirect("BuryWebActivity_xxx", "bury action run BuryWebActivity");
                    Intent intent = new Intent(activity2, BuryWebActivity.class);
                    intent.putExtra("data", (String) ownerObj);
                    activity2.startActivity(intent);
                    return;
                } catch (Throwable t3) {
                    return;
                }
            // Kinds 11 to 16, 22, 24 and 25 only forward target to the owner's event listener.
            case 11:
                ((AudioRenderer) ownerObj).eventListener.onAudioTrackInitializationError((TrackInitError) target);
                return;
            case 12:
                ((AudioRenderer) ownerObj).eventListener.onAudioTrackWriteError((TrackWriteError) target);
                return;
            case 13:
                ((CodecRenderer) ownerObj).eventListener.onDecoderInitializationError((DecoderInitError) target);
                return;
            case 14:
                ((CodecRenderer) ownerObj).eventListener.onCryptoError((MediaCodec.CryptoException) target);
                return;
            case 15:
                ((VideoRenderer) ownerObj).eventListener.onDrawnToSurface((Surface) target);
                return;
            case 16:
                StreamLoader streamLoader = (StreamLoader) ownerObj;
                streamLoader.eventListener.onLoadError(streamLoader.sourceId, (IOException) target);
                return;
            case 17:
                // g receives the popup state before i is updated to it.
                boolean shown = ((AutoCompleteTextView) target).isPopupShowing();
                o0_2 adapter = (o0_2) ownerObj;
                ((k_2) adapter.b).g(shown);
                ((k_2) adapter.b).i = shown;
                return;
            case 18:
                SdosPayActivity payActivity = (SdosPayActivity) ownerObj;
                String orderInfo = (String) target;
                // payV2 runs on the thread that runs this task; its result map goes to the
                // activity's handler as message what 1.
                Map<String, String> result = new PayTask(payActivity).payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg2 = new Message();
                msg2.what = 1;
                msg2.obj = result;
                SdosPayActivity.getHandler(payActivity).sendMessage(msg2);
                return;
            case 19:
                ((BaseFragmentActivity) ownerObj).dismissProgressDialog((Activity) target);
                return;
            case 20:
                // Same cleanup as connectService, but f takes the result of C_2.r directly, and
                // C_2.C is also called on the binder.
                try {
                    ((h_2) ((g_2) ownerObj).b).f = C_2.r((IBinder) target);
                    h_2 cn2 = (h_2) ((g_2) ownerObj).b;
                    C_2.C((IBinder) target);
                    cn2.getClass();
                } catch (Exception e) {
                    h_2 client = (h_2) ((g_2) ownerObj).b;
                    g_2 connection = (g_2) client.e;
                    if (connection != null) {
                        try {
                            client.b.unbindService(connection);
                        } catch (Exception e3) {
                        }
                    }
                    ((h_2) ((g_2) ownerObj).b).c = 2;
                    synchronized (((h_2) ((g_2) ownerObj).b).d) {
                        try {
                            ((h_2) ((g_2) ownerObj).b).d.notifyAll();
                        } catch (Exception e2) {
                        }
                    }
                    return;
                } catch (Throwable th) {
                    h_2 client = (h_2) ((g_2) ownerObj).b;
                    g_2 connection = (g_2) client.e;
                    if (connection != null) {
                        try {
                            client.b.unbindService(connection);
                        } catch (Exception e3) {
                        }
                    }
                    ((h_2) ((g_2) ownerObj).b).c = 2;
                    synchronized (((h_2) ((g_2) ownerObj).b).d) {
                        try {
                            ((h_2) ((g_2) ownerObj).b).d.notifyAll();
                        } catch (Exception e4) {
                        }
                    }
                    throw th;
                }
                h_2 service = (h_2) ((g_2) ownerObj).b;
                g_2 serviceConnection = (g_2) service.e;
                if (serviceConnection != null) {
                    try {
                        service.b.unbindService(serviceConnection);
                    } catch (Exception e2) {
                    }
                }
                ((h_2) ((g_2) ownerObj).b).c = 2;
                synchronized (((h_2) ((g_2) ownerObj).b).d) {
                    try {
                        ((h_2) ((g_2) ownerObj).b).d.notifyAll();
                    } catch (Exception e5) {
                    }
                }
                return;
            case 21:
                connectService();
                return;
            case 22:
                StreamSource mediaSource = (StreamSource) ownerObj;
                mediaSource.eventListener.onAvailableRangeChanged(mediaSource.sourceId, (MusicListAdapter) target);
                return;
            case 23:
                AesCipher cipher = (AesCipher) ownerObj;
                ((LinkedList) cipher.queue).add((QueueItem) target);
                // A size of 1 means the queue was empty before this add, so processNext is started
                // only then.
                if (((LinkedList) cipher.queue).size() == 1) {
                    cipher.processNext();
                    return;
                }
                return;
            case 24:
                ((DrmHandler) ownerObj).eventListener.onDrmSessionManagerError((Exception) target);
                return;
            // The chunk loader reports its errors with source id 0.
            case 25:
                ((ChunkLoader) ownerObj).eventListener.onLoadError(0, (IOException) target);
                return;
            case 26:
                QSVideoView videoView = (QSVideoView) ownerObj;
                // State m is dispatched before mode l.
                PlayerEventListener listener = (PlayerEventListener) target;
                ((BasePlayerListener) listener).dispatchState(videoView.m);
                ((BasePlayerListener) listener).dispatchMode(videoView.l);
                return;
            case 27:
                // Flag 2 is InputMethodManager.SHOW_FORCED.
                View target2 = (View) ownerObj;
                ((InputMethodManager) target).showSoftInput(target2, 2);
                return;
            case 28:
                UaidManager instance = (UaidManager) ownerObj;
                instance.getClass();
                JSONObject paramJson = (JSONObject) target;
                try {
                    if (paramJson == null) {
                        android.support.v4.media.session.b_2.f("JUaidManager", "reportToken paramJson is null ");
                    }
                    // Nothing is posted unless shouldReport agrees.
                    if (instance.shouldReport(paramJson)) {
                        android.support.v4.media.session.b_2.f("JUaidManager", "start to reportToken paramJson=" + paramJson);
                        // A reply without a data object ends in the catch below, with nothing
                        // logged; otherwise data.verify picks the log text.
                        android.support.v4.media.session.b_2.f("JUaidManager", instance.post(instance.endpoint, paramJson).optJSONObject("data").optBoolean("verify") ? "reportToken success" : "reportToken fail ");
                        return;
                    }
                    return;
                } catch (Throwable t5) {
                    return;
                }
            default:
                ((LocationForwarder) ownerObj).host.tracker.updateLocation((Location) target);
                return;
        }
    }
}
