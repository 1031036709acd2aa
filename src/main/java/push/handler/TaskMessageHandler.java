package push.handler;

import drmevent.DrmEvent;

import drmlistener.ExtractorOutput;

import push.core.PackageNameResolver;

import push.AssembleChannel;
import push.CouponConfirmListener;
import push.PushAction;
import push.ThirdSyncTask;

import codec.CodecBufferInfo;
import codec.CodecQueueWrapper;

import player.PlaybackError;
import player.PlayerListener;
import player.PlayerStateHolder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaCodec;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.alipay.sdk.pay.AuthResult;
import com.alipay.sdk.pay.PayResult;
import com.google.android.exoplayer.MediaFormat;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;
import com.ralterix.sdos.buy.SdosPayActivity;
import com.ralterix.sdos.buy.SdosZfxqActivity;
import com.ralterix.sdos.newstyleview.activity.SdosMusicMainActivity;
import com.ralterix.sdos.newstyleview.fragment.TiniutisHomeFragment;
import com.ralterix.sdos.vippremusic.SdosOtherBrideLorActivity;
import com.ralterix.sdos.vippremusic.SdosBrideLorListActivity;
import com.ralterix.sdos.wheel.WheelView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import mediautil.AndroidUtil;
import mediautil.ListenerSet;

import app.push4.PushHolder;

import app.push.net.PushUtils;
import app.core.GeofencePullHelper;
import app.core.GeofenceState;
import app.push3.PushHelper;
import app.display.EventBridge;
import buffer.ResponseBuffer;
import app.device.PushPackageUtils;
import app.device.DeviceUtils;
import app.command.ReporterCommand;
import geofence.CustomGeofence;
import transport.CacheStore;
import executor.ExecutorWrapper;
import config.PushConfig;
import request.RequestIdGenerator;
import flag.AsyncFlagHolder;
import tasks.JsonLoadTask;
import location.GpsLocationHelper;
import location.GpsLocationListener;
import cursor.CursorUtils;
import queue.TaskQueueHolder;
import worker.CommandReceiverHolder;
import push.core.PlayerEventDispatcher;
import push.core.KeyProvider;
import push.core.PushLog;
import cipher.AesCipher;
import cipher.SignatureVerifier;
import apputil.AppUtils;
import common.EditTextUtils;

public final class TaskMessageHandler extends Handler {

    public final int type;

    public Object target;

    private void handleCommandMessage(Message message) {
        CommandReceiverHolder commandWorker = (CommandReceiverHolder) this.target;
        Intent intent = (Intent) message.obj;
        if (intent != null) {
            Context context = commandWorker.context;
            if (context != null) {
                String packageName = context.getPackageName();
                String appId = "";
                int errorCode = 0;
                boolean secure = true;
                if (!TextUtils.isEmpty(commandWorker.serviceName) && commandWorker.serviceName.contains("CommandService")) {
                    secure = false;
                    // An intent without encrypted content skips straight to the signature check
                    boolean decrypted = true;
                    String securityContent = intent.getStringExtra("security_avoid_pull");
                    if (!TextUtils.isEmpty(securityContent)) {
                        decrypted = false;
                        try {
                            PlayerEventDispatcher keys = PlayerEventDispatcher.getInstance(commandWorker.context);
                            byte[] primaryKey = (byte[]) keys.primaryKey;
                            String key = PushUtils.xorToString(((primaryKey == null || primaryKey.length <= 0) ? KeyProvider.getDefault().getPrimaryKey() : primaryKey));
                            byte[] secondaryKey = (byte[]) keys.secondaryKey;
                            String xorToString = PushUtils.xorToString(((secondaryKey == null || secondaryKey.length <= 0) ? KeyProvider.getDefault().getSecondaryKey() : secondaryKey));
                            byte[] aesDecrypt = PushUtils.aesDecrypt(key, Base64.decode(securityContent, 2), xorToString);
                            String decryptedText = new String(aesDecrypt, "utf-8");
                            if (!"com.vivo.pushservice".equals(decryptedText)) {
                                PushLog.logError("CommandWorker", "!decrypt.equals, so decrypt == " + decryptedText);
                            } else {
                                decrypted = true;
                            }
                        }
                        catch (Exception e) {
                            PushLog.logError("CommandWorker", "checkIntentIsSecurity Exception: " + e.getMessage());
                        }
                    } else {
                        PushLog.logError("CommandWorker", "checkIntentIsSecurityTextUtils.isEmpty");
                    }
                    if (decrypted) {
                        Object status = PackageNameResolver.getMetaData(commandWorker.context, "com.vivo.pushservice", "verification_status");
                        String verification = status != null ? status.toString() : "";
                        PushLog.logInfo("CommandWorker", " 配置的验签参数 = " + verification);
                        if (!TextUtils.equals(verification, "1")) {
                            secure = true;
                        } else {
                            String signature = intent.getStringExtra("security_avoid_pull_rsa");
                            String publicKey = intent.getStringExtra("security_avoid_rsa_public_key");
                            if (TextUtils.isEmpty(signature) || TextUtils.isEmpty(publicKey)) {
                                PushLog.logError("CommandWorker", "!decrypt.equals, so securityContent == " + signature + " or publickKey isempty ");
                            }

                            else {
                                try {
                                    if (((SignatureVerifier) AesCipher.getInstance(commandWorker.context).primary).verify(("com.vivo.pushservice").getBytes("UTF-8"), DeviceUtils.parsePublicKey(publicKey), Base64.decode(signature, 2))) {
                                        PushLog.logInfo("CommandWorker", " RSA验签通过  ");
                                        secure = true;
                                    }
                                }
                                catch (Exception e) {
                                    PushLog.logError("CommandWorker", "checkIntentIsSecurity Exception: " + e.getMessage());
                                }
                                if (!secure) {
                                    PushLog.logInfo("CommandWorker", " RSA验签 不通过  ");
                                }
                            }
                        }
                    }
                    if (!secure) {
                        PushLog.logError("CommandWorker", " !checkIntentIsSecurity(intent)");
                        errorCode = 2151;
                    }
                }
                if (secure) {
                    String receiverPackage = commandWorker.context.getPackageName();
                    try {
                        String commandType = intent.getStringExtra("command_type");
                        if (TextUtils.isEmpty(commandType) || !commandType.equals("reflect_receiver")) {
                            PushLog.logError("CommandWorker", "commandTypeStr is not satisfy == " + commandType);
                            errorCode = 2151;
                        } else {
                            int command = intent.getIntExtra("command", -1);
                            if (command < 0) {
                                command = intent.getIntExtra("method", -1);
                            }
                            if (CommandReceiverHolder.onMessageCommands.contains(command) && PushPackageUtils.hasBroadcastReceiver(commandWorker.context, receiverPackage, "com.vivo.pushclient.action.RECEIVE") && !PushPackageUtils.supportsOnMessage(commandWorker.context)) {
                                PushLog.logError("CommandWorker", "METHOD_ON_MESSAGE is not support");
                                errorCode = 2153;
                            } else {
                                String action = intent.getAction();
                                if (TextUtils.isEmpty(commandWorker.receiverClassName) && TextUtils.isEmpty(commandWorker.receiverClassName = CommandReceiverHolder.findReceiverName(commandWorker.context, receiverPackage, action))) {
                                    PushLog.logInfo("CommandWorker", " reflectReceiver error: receiver for: " + action + " not found, package: " + receiverPackage);
                                    intent.setPackage(receiverPackage);
                                    commandWorker.context.sendBroadcast(intent);
                                    errorCode = 2152;
                                }
                            }

                        }
                    }
                    catch (Exception e) {
                        Log.e("VivoPush.".concat("CommandWorker"), Log.getStackTraceString(e));
                    }
                }

                if (errorCode > 0) {
                    ReporterCommand reporterCommand = new ReporterCommand(errorCode);
                    HashMap<String, String> hashMap = new HashMap<>();
                    BaseBundle extras = intent.getExtras();
                    long notifyId = extras != null ? extras.getLong("notify_id", 404000044642424832L) : 404000044642424832L;
                    hashMap.put("messageID", String.valueOf(notifyId));
                    Object metaAppId = PackageNameResolver.getMetaData(context, packageName, "com.vivo.push.app_id");
                    if (metaAppId != null) {
                        appId = metaAppId.toString();
                    } else {
                        Object fallbackAppId = PackageNameResolver.getMetaData(context, packageName, "app_id");
                        if (fallbackAppId != null) {
                            appId = fallbackAppId.toString();
                        }
                    }
                    if (!TextUtils.isEmpty(appId)) {
                        hashMap.put("remoteAppId", appId);
                    }
                    PushHolder.getInstance().sendCommand(reporterCommand);
                    return;
                }
                try {
                    Class<?> receiverClass = Class.forName(commandWorker.receiverClassName);
                    Object newInstance = receiverClass.getConstructor(new Class[0]).newInstance(new Object[0]);
                    Method onReceive = receiverClass.getMethod("onReceive", Context.class, Intent.class);
                    intent.setClassName(packageName, commandWorker.receiverClassName);
                    onReceive.invoke(newInstance, AppUtils.getAppContext(commandWorker.context).getApplicationContext(), intent);
                }
                catch (Exception e) {
                    PushLog.logException("CommandWorker", "reflect e: ", e);
                }
                return;
            }
        }
        PushLog.logInfo("CommandWorker", " handleMessage error: intent : " + intent + ", mContext: " + commandWorker.context);
    }

    /** Starts the step thread and returns its looper, falling back to the main looper. */
    private static Looper createStepLooper() {
        StepThread stepThread = new StepThread("jg_step_thread", 4);
        stepThread.start();
        Looper looper = stepThread.getLooper();
        return looper == null ? Looper.getMainLooper() : looper;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (this.type) {
            case 4:
                if (message.what == 19) {
                    String syncKey = (String) message.obj;
                    int channel = message.arg1;
                    synchronized (CouponConfirmListener.class) {
                        if (CouponConfirmListener.getStore(((ThirdSyncTask) this.target).context).needsSync(syncKey)) {
                            if (CouponConfirmListener.getStore(((ThirdSyncTask) this.target).context).getRetryCount(syncKey) < 10) {
                                String reason = message.getData() != null ? message.getData().getString("third_sync_reason") : "";
                                if (channel == 0 && "syncing".equals(CouponConfirmListener.getStore(((ThirdSyncTask) this.target).context).getSyncState(1))) {
                                    ((ThirdSyncTask) this.target).syncWithChannel(syncKey, 1, true, null);
                                } else if (1 == channel && "syncing".equals(CouponConfirmListener.getStore(((ThirdSyncTask) this.target).context).getSyncState(2))) {
                                    ((ThirdSyncTask) this.target).syncWithChannel(syncKey, 2, true, null);
                                } else if (2 == channel && "syncing".equals(CouponConfirmListener.getStore(((ThirdSyncTask) this.target).context).getSyncState(3))) {
                                    HashMap buildRegInfo = PushAction.buildRegInfo(((ThirdSyncTask) this.target).context, AssembleChannel.ASSEMBLE_PUSH_HUAWEI);
                                    buildRegInfo.put("third_sync_reason", reason);
                                    ((ThirdSyncTask) this.target).syncWithChannel(syncKey, 3, false, buildRegInfo);
                                } else if (3 == channel && "syncing".equals(CouponConfirmListener.getStore(((ThirdSyncTask) this.target).context).getSyncState(4))) {
                                    ((ThirdSyncTask) this.target).syncWithChannel(syncKey, 4, false, PushAction.buildRegInfo(((ThirdSyncTask) this.target).context, AssembleChannel.ASSEMBLE_PUSH_FCM));
                                } else if (4 == channel && "syncing".equals(CouponConfirmListener.getStore(((ThirdSyncTask) this.target).context).getSyncState(5))) {
                                    HashMap buildRegInfo2 = PushAction.buildRegInfo(((ThirdSyncTask) this.target).context, AssembleChannel.ASSEMBLE_PUSH_COS);
                                    buildRegInfo2.put("third_sync_reason", reason);
                                    ((ThirdSyncTask) this.target).syncWithChannel(syncKey, 5, false, buildRegInfo2);
                                } else if (5 == channel && "syncing".equals(CouponConfirmListener.getStore(((ThirdSyncTask) this.target).context).getSyncState(6))) {
                                    HashMap buildRegInfo3 = PushAction.buildRegInfo(((ThirdSyncTask) this.target).context, AssembleChannel.ASSEMBLE_PUSH_FTOS);
                                    buildRegInfo3.put("third_sync_reason", reason);
                                    ((ThirdSyncTask) this.target).syncWithChannel(syncKey, 6, false, buildRegInfo3);
                                }
                                CouponConfirmListener.getStore(((ThirdSyncTask) this.target).context).markSynced(syncKey);
                            } else {
                                CouponConfirmListener.getStore(((ThirdSyncTask) this.target).context).markFailed(syncKey);
                            }
                        }
                    }
                }
                return;
            default:
                super.dispatchMessage(message);
                return;
        }
    }

    @Override
    public void handleMessage(Message message) {
        switch (this.type) {
            case 0: {
                PushTagManager pushTagManager = (PushTagManager) this.target;
                try {
                    FragmentDialogListener task = (FragmentDialogListener) pushTagManager.tasks.get(message.what);
                    if (task == null) {
                        AppUtils.logWarn("TaskHandlerManager_xxx", "miss task:" + message.what);
                    } else {
                        task.run(message);
                        int mode = task.mode;
                        if (mode == 1) {
                            sendEmptyMessageDelayed(message.what, PushConfig.getInstance().getRetryDelaySeconds() * 1000);
                        } else if (mode != 3) {
                            pushTagManager.tasks.remove(Integer.valueOf(message.what));
                        }
                    }
                } catch (Throwable e) {
                    EditTextUtils.logException("handleMessage,e:", "TaskHandlerManager_xxx", e);
                }
                return;
            }
            case 1:
                switch (message.what) {
                    case 1000: {
                        GeofencePullHelper pullHelper = (GeofencePullHelper) this.target;
                        pullHelper.schedule(pullHelper.config.initialDelay);
                    }
                    // falls through: a scheduled pull also pulls right away
                    case 1001: {
                        GeofencePullHelper pullHelper = (GeofencePullHelper) this.target;
                        PushHelper.logDebug("GeofencePullHelper", "try pull...");
                        Location lastKnownLocation = AppUtils.getLastKnownLocation(pullHelper.context, pullHelper.locationManager, false);
                        if (lastKnownLocation == null) {
                            PushHelper.logDebug("GeofencePullHelper", "stop pull,get loction failed");
                        } else {
                            double latitude = lastKnownLocation.getLatitude();
                            double longitude = lastKnownLocation.getLongitude();
                            try {
                                JSONObject report = new JSONObject();
                                report.put("lat", latitude);
                                report.put("lng", longitude);
                                report.put("time", System.currentTimeMillis() / 1000);
                                long requestId = RequestIdGenerator.next();
                                PushHelper.logDebug("GeofencePullHelper", "will send report geo request:" + report + ",requestid:" + requestId);
                                pullHelper.reports.put("" + requestId, report);
                                String reportText = report.toString();
                                ResponseBuffer responseBuffer = new ResponseBuffer(8192);
                                responseBuffer.write(PushPackageUtils.toUtf8Bytes(reportText));
                                CacheStore.sendRequest(pullHelper.context, 37, 1, requestId, 0L, responseBuffer.toByteArray(), true);
                            } catch (Throwable e) {
                                PushHelper.logDebug("GeofencePullHelper", "send report geo request failed:" + e.getMessage());
                            }
                        }
                        break;
                    }
                    case 1002: {
                        if (((GeofencePullHelper) this.target).isActive()) {
                            ((GeofencePullHelper) this.target).schedule(0L);
                        }
                        GeofencePullHelper pullHelper = (GeofencePullHelper) this.target;
                        pullHelper.scheduleRepeat(pullHelper.config.interval);
                        break;
                    }
                    default:
                        break;
                }
                return;
            case 2: {
                Pair pair = (Pair) message.obj;
                Object first = pair.first;
                Object second = pair.second;
                int what = message.what;
                if (what != 0) {
                    if (what == 1) {
                        com.google.android.exoplayer2.drm.a_2 session = (com.google.android.exoplayer2.drm.a_2) this.target;
                        if (first == session.x && session.j()) {
                            session.x = null;
                            if (second instanceof Exception) {
                                session.l((Exception) second, false);
                            } else {
                                try {
                                    byte[] response = (byte[]) second;
                                    if (session.e == 3) {
                                        com.google.android.exoplayer2.drm.e_2 drm = session.b;
                                        byte[] offlineKeySetId = session.w;
                                        int sdkInt = AndroidUtil.sdkInt;
                                        drm.d(offlineKeySetId, response);
                                        ListenerSet listenerSet = session.i;
                                        Set elements;
                                        synchronized (listenerSet.lock) {
                                            elements = listenerSet.elements;
                                        }
                                        for (ExtractorOutput listener : (Set<ExtractorOutput>) elements) {
                                            listener.onKeysRestored();
                                        }
                                    } else {
                                        byte[] keySetId = session.b.d(session.v, response);
                                        int mode = session.e;
                                        if ((mode == 2 || (mode == 0 && session.w != null)) && keySetId != null && keySetId.length != 0) {
                                            session.w = keySetId;
                                        }
                                        session.p = 4;
                                        session.h(new DrmEvent(18));
                                    }
                                } catch (Exception e) {
                                    session.l(e, true);
                                }
                            }
                        }
                    }
                } else {
                    com.google.android.exoplayer2.drm.a_2 session = (com.google.android.exoplayer2.drm.a_2) this.target;
                    if (first == session.y && (session.p == 2 || session.j())) {
                        session.y = null;
                        AesCipher provisioning = session.c;
                        if (second instanceof Exception) {
                            provisioning.handleError((Exception) second, false);
                        } else {
                            try {
                                session.b.g((byte[]) second);
                            } catch (Exception e) {
                                provisioning.handleError(e, true);
                                return;
                            }
                            provisioning.secondary = null;
                            HashSet waitingSessions = (HashSet) provisioning.primary;
                            ImmutableList sessions = ImmutableList.copyOf(waitingSessions);
                            waitingSessions.clear();
                            UnmodifiableListIterator iterator = sessions.listIterator(0);
                            while (iterator.hasNext()) {
                                com.google.android.exoplayer2.drm.a_2 waitingSession = (com.google.android.exoplayer2.drm.a_2) iterator.next();
                                if (waitingSession.m()) {
                                    waitingSession.i(true);
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 3: {
                byte[] keySetId = (byte[]) message.obj;
                if (keySetId != null) {
                    Iterator iterator = ((com.google.android.exoplayer2.drm.b_2) this.target).l.iterator();
                    com.google.android.exoplayer2.drm.a_2 session;
                    // Find the session holding this key set
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }
                        session = (com.google.android.exoplayer2.drm.a_2) iterator.next();
                        session.p();
                    } while (!Arrays.equals(session.v, keySetId));
                    if (message.what != 2 || session.e != 0 || session.p != 4) {
                        return;
                    }
                    int sdkInt = AndroidUtil.sdkInt;
                    session.i(false);
                }
                return;
            }
            case 5:
                handleCodecMessage(message);
                return;
            case 6:
                if (message.what == 1) {
                    TaskQueueHolder queueHolder = (TaskQueueHolder) this.target;
                    int size;
                    EventBridge[] events;
                    do {
                        synchronized (queueHolder.lock) {
                            size = queueHolder.pending.size();
                            if (size <= 0) {
                                return;
                            }
                            events = new EventBridge[size];
                            queueHolder.pending.toArray(events);
                            queueHolder.pending.clear();
                        }
                    } while (size <= 0);
                    EventBridge firstEvent = events[0];
                    throw null;
                } else {
                    super.handleMessage(message);
                }
                return;
            case 7: {
                PlayerStateHolder stateHolder = (PlayerStateHolder) this.target;
                int what = message.what;
                CopyOnWriteArraySet copyOnWriteArraySet = stateHolder.listeners;
                if (what == 1) {
                    Object formats = message.obj;
                    MediaFormat[][] trackFormatArr = stateHolder.trackFormats;
                    System.arraycopy(formats, 0, trackFormatArr, 0, trackFormatArr.length);
                    stateHolder.playbackState = message.arg1;
                    Iterator iterator = copyOnWriteArraySet.iterator();
                    while (iterator.hasNext()) {
                        ((PlayerListener) iterator.next()).onPlayerStateChanged(stateHolder.playWhenReady, stateHolder.playbackState);
                    }
                } else if (what == 2) {
                    stateHolder.playbackState = message.arg1;
                    Iterator iterator = copyOnWriteArraySet.iterator();
                    while (iterator.hasNext()) {
                        ((PlayerListener) iterator.next()).onPlayerStateChanged(stateHolder.playWhenReady, stateHolder.playbackState);
                    }
                } else if (what == 3) {
                    if (--stateHolder.pendingCommits == 0) {
                        Iterator iterator = copyOnWriteArraySet.iterator();
                        while (iterator.hasNext()) {
                            ((PlayerListener) iterator.next()).onPlayWhenReadyCommitted();
                        }
                    }
                } else if (what == 4) {
                    PlaybackError error = (PlaybackError) message.obj;
                    Iterator iterator = copyOnWriteArraySet.iterator();
                    while (iterator.hasNext()) {
                        ((PlayerListener) iterator.next()).onPlayerError(error);
                    }
                }
                return;
            }
            case 8: {
                int what = message.what;
                if (what == -3 || what == -2 || what == -1) {
                    DialogInterface.OnClickListener onClickListener = (DialogInterface.OnClickListener) message.obj;
                    onClickListener.onClick((DialogInterface) ((WeakReference) this.target).get(), message.what);
                    return;
                } else if (what == 1) {
                    ((DialogInterface) message.obj).dismiss();
                    return;
                } else {
                    return;
                }
            }
            case 9:
                super.handleMessage(message);
                try {
                    if (1 == message.what) {
                        CursorUtils.initCursor((Context) this.target);
                    }
                } catch (Throwable ignored) {
                }
                return;
            case 10: {
                int what = message.what;
                SdosPayActivity payActivity = (SdosPayActivity) this.target;
                if (what == 1) {
                    PayResult payResult = new PayResult((Map) message.obj);
                    String result = payResult.getResult();
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        Toast.makeText(payActivity, "支付成功", 0).show();
                        Intent intent = new Intent();
                        intent.putExtra("type", SdosPayActivity.getType(payActivity));
                        intent.putExtra("price", SdosPayActivity.getPrice(payActivity));
                        intent.putExtra("orderid", SdosPayActivity.getOrderId(payActivity));
                        intent.setClass(payActivity, SdosZfxqActivity.class);
                        payActivity.startActivity(intent);
                        return;
                    }
                    Toast.makeText(payActivity, "支付失败", 0).show();
                } else if (what == 2) {
                    AuthResult authResult = new AuthResult((Map) message.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(payActivity, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), 0).show();
                        return;
                    }
                    Toast.makeText(payActivity, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), 0).show();
                }

                return;
            }
            case 11:
                if (message.what == 100) {
                    SdosMusicMainActivity.pollDownloadProgressFromHandler((SdosMusicMainActivity) this.target);
                    return;
                }
                return;
            case 12:
                if (message.what == 8214) {
                    List list = (List) message.obj;
                    TiniutisHomeFragment fragment = (TiniutisHomeFragment) this.target;
                    TiniutisHomeFragment.setArticleslist(fragment, list);
                    if (fragment.getActivity() != null) {
                        fragment.initNewsData();
                    }
                }

                super.handleMessage(message);
                return;
            case 13: {
                int what = message.what;
                GpsLocationHelper gpsHelper = (GpsLocationHelper) this.target;
                int timeoutMessage = 1001;
                String error;
                switch (what) {
                    case 1001:
                        try {
                            String provider = gpsHelper.mProvider;
                            if (provider != null && provider.equals("network")) {
                                android.support.v4.media.session.b_2.q("JLocationGps", "get gps with network time out ");
                                gpsHelper.mProvider = "gps";
                                gpsHelper.stopListening();
                                gpsHelper.locationManager.requestLocationUpdates(gpsHelper.mProvider, 2000L, 0.0f, gpsHelper.locationListener);
                                android.support.v4.media.session.b_2.f("JLocationGps", "request " + gpsHelper.mProvider + " location");
                                gpsHelper.handler.sendEmptyMessageDelayed(1001, 15000L);
                                return;
                            }
                            android.support.v4.media.session.b_2.q("JLocationGps", "get " + gpsHelper.mProvider + " time out ");
                            GpsLocationHelper.fail(gpsHelper);
                            return;
                        } catch (Throwable e) {
                            error = "when location time out " + e.getMessage();
                            break;
                        }
                    case 1004:
                        android.support.v4.media.session.b_2.f("JLocationGps", "LOAD_GPS_ACTION_REQUEST_ONLY_NETWORK");
                        timeoutMessage = 1005;
                        // falls through: request updates, timing out with 1005
                    case 1003:
                        error = "No suitable permission when get last known location!";
                        try {
                            gpsHelper.locationManager.requestLocationUpdates(gpsHelper.mProvider, 2000L, 0.0f, gpsHelper.locationListener);
                            android.support.v4.media.session.b_2.f("JLocationGps", "request " + gpsHelper.mProvider + " location");
                            gpsHelper.handler.sendEmptyMessageDelayed(timeoutMessage, 30000L);
                            return;
                        } catch (SecurityException e) {
                            // the permission message set above is logged
                        } catch (Throwable e) {
                            error = "The provider is illegal argument!";
                        }
                        break;
                    case 1005:
                        error = "get only network " + gpsHelper.mProvider + " time out ";
                        break;
                    default:
                        return;
                }
                android.support.v4.media.session.b_2.q("JLocationGps", error);
                GpsLocationHelper.fail(gpsHelper);
                return;
            }
            case 14: {
                int what = message.what;
                SdosOtherBrideLorActivity gOtherBrideLorActivity = (SdosOtherBrideLorActivity) this.target;
                SdosOtherBrideLorActivity.dismissLoading(gOtherBrideLorActivity);
                if (what == 8217) {
                    List list2 = (List) message.obj;
                    SdosOtherBrideLorActivity.getMusicList(gOtherBrideLorActivity).clear();
                    SdosOtherBrideLorActivity.getMusicList(gOtherBrideLorActivity).addAll(list2);
                    SdosOtherBrideLorActivity.refreshList(gOtherBrideLorActivity);
                } else if (message.what == 8225) {
                    Toast.makeText(gOtherBrideLorActivity, (String) message.obj, 0).show();
                }

                return;
            }
            case 15: {
                int what = message.what;
                SdosBrideLorListActivity gMusicListActivity = (SdosBrideLorListActivity) this.target;
                if (what == 8217) {
                    List list3 = (List) message.obj;
                    SdosBrideLorListActivity.getAllDataList(gMusicListActivity).clear();
                    SdosBrideLorListActivity.getAllDataList(gMusicListActivity).addAll(list3);
                    SdosBrideLorListActivity.invokeSetupTabs(gMusicListActivity);
                } else if (what == 8225) {
                    Toast.makeText(gMusicListActivity, (String) message.obj, 0).show();
                }

                return;
            }
            case 16: {
                int what = message.what;
                CustomGeofence customGeofence = (CustomGeofence) this.target;
                switch (what) {
                    case 1000:
                        PushHelper.logDebugRemote("CustomGeofenAction", "period task tid " + Thread.currentThread().getId());
                        customGeofence.scheduleLocate(customGeofence.startDelay);
                        // falls through: the periodic task also locates right away
                    case 1002: {
                        PushHelper.logDebugRemote("CustomGeofenAction", "try locate...");
                        Context context = customGeofence.context;
                        LocationManager locationManager = customGeofence.locationManager;
                        if (!AppUtils.hasEnabledProvider(context, locationManager)) {
                            PushHelper.logDebug("CustomGeofenAction", "No enabled provider");
                        } else {
                            PushHelper.logDebugRemote("CustomGeofenAction", "sdk int:" + Build.VERSION.SDK_INT + ",targetSdkVersion:" + context.getApplicationInfo().targetSdkVersion);
                            if (GeofenceState.getInstance().getLocateInterval() <= 0) {
                                customGeofence.fallbackLocate();
                            } else {
                                AtomicBoolean locating = customGeofence.locating;
                                if (locating.get()) {
                                    PushHelper.logDebugRemote("CustomGeofenAction", "isLocating...");
                                } else {
                                    String error = "No suitable permission when get last known location!";
                                    try {
                                        if (locationManager != null) {
                                            Location lastKnownLocation = AppUtils.getLastKnownLocation(context, locationManager, true);
                                            if (System.currentTimeMillis() - (lastKnownLocation != null ? lastKnownLocation.getTime() : 0L) < 30000L) {
                                                StringBuilder sb = new StringBuilder("need not restart gpslocation,the time with last:");
                                                sb.append(System.currentTimeMillis() - (lastKnownLocation != null ? lastKnownLocation.getTime() : 0L));
                                                PushHelper.logDebug("CustomGeofenAction", sb.toString());
                                                customGeofence.handleLocation(lastKnownLocation);
                                                break;
                                            }
                                            customGeofence.provider = null;
                                            if (locationManager.isProviderEnabled("gps")) {
                                                customGeofence.provider = "gps";
                                            } else if (locationManager.isProviderEnabled("network")) {
                                                customGeofence.provider = "network";
                                            }
                                            PushHelper.logDebugRemote("CustomGeofenAction", "provider " + customGeofence.provider);
                                            if (TextUtils.isEmpty(customGeofence.provider)) {
                                                PushHelper.logDebug("CustomGeofenAction", "not gps nor network provider,stop scan geofence");
                                                break;
                                            }
                                            locating.set(true);
                                            customGeofence.locationManager.requestLocationUpdates(customGeofence.provider, 2000L, 0.0f, customGeofence.locationListener);
                                            customGeofence.handler.sendEmptyMessageDelayed(1001, customGeofence.timeoutMs);
                                            break;
                                        }
                                        PushHelper.logWarn("CustomGeofenAction", "locationManager is null");
                                        break;
                                    } catch (SecurityException e) {
                                        // the permission message set above is logged
                                    } catch (Throwable e) {
                                        error = "The provider is illegal argument!" + e;
                                    }

                                    PushHelper.logWarn("CustomGeofenAction", error);
                                }
                            }
                        }
                        break;
                    }
                    case 1001: {
                        try {
                            GpsLocationListener listener = customGeofence.locationListener;
                            if (listener == null) {
                                PushHelper.logQueueWarnRemote("CustomGeofenAction", "Location listener is null , do nothing!");
                            } else {
                                LocationManager locationManager = customGeofence.locationManager;
                                if (locationManager != null) {
                                    locationManager.removeUpdates(listener);
                                } else {
                                    PushHelper.logQueueWarnRemote("CustomGeofenAction", "locationManager is null , do nothing!");
                                }
                            }
                        } catch (Throwable e) {
                            com.tencent.mm.opensdk.channel.a_2.w(e, new StringBuilder("remove location listener failed  e:"), "CustomGeofenAction");
                        }

                        try {
                            String curProvider = customGeofence.provider;
                            String status;
                            if (curProvider != null && curProvider.equals("gps")) {
                                PushHelper.logDebug("CustomGeofenAction", "GPS provider time out!");
                                customGeofence.provider = "network";
                                if (customGeofence.locationManager.isProviderEnabled("network")) {
                                    customGeofence.locationManager.requestLocationUpdates(customGeofence.provider, 2000L, 0.0f, customGeofence.locationListener);
                                    customGeofence.handler.sendEmptyMessageDelayed(1001, customGeofence.timeoutMs / 2L);
                                    break;
                                }
                                status = "Network provider is disabled";
                            } else {
                                status = "Network provider time out!";
                            }
                            PushHelper.logDebug("CustomGeofenAction", status);
                        } catch (Throwable e) {
                            PushHelper.logDebug("CustomGeofenAction", "request location error#" + e);
                        }
                        customGeofence.locating.set(false);
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
            case 17: {
                ExecutorService executorService = (ExecutorService) this.target;
                try {
                    if (executorService.isShutdown()) {
                        AppUtils.logWarn("Step", "executor is shutdown");
                    } else {
                        executorService.submit((Callable) message.obj);
                    }
                } catch (Throwable e) {
                    AppUtils.logError("Step", "handleMessage e:" + e);
                }
                return;
            }
            case 18: {
                int what = message.what;
                WheelView wheelView = (WheelView) this.target;
                if (what == 1000) {
                    wheelView.invalidate();
                } else if (what == 2000) {
                    wheelView.smoothScrollTo(2);
                } else if (what == 3000 && wheelView.listener != null) {
                    wheelView.postDelayed(new JsonLoadTask(wheelView, 5), 200L);
                }

                return;
            }
            case 19:
                handleCommandMessage(message);
                return;
            case 20: {
                int what = message.what;
                if (what == 1 || what == 2) {
                    if (what == 2) {
                        ((AsyncFlagHolder) this.target).flag.set(true);
                    }
                    AsyncFlagHolder.finish((AsyncFlagHolder) this.target);
                    return;
                }
                return;
            }
            default:
                super.handleMessage(message);
                return;
        }
    }

    public TaskMessageHandler(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    public TaskMessageHandler(Object target, Looper looper, int type) {
        super(looper);
        this.type = type;
        this.target = target;
    }

    public TaskMessageHandler(ExecutorWrapper executor) {
        super(createStepLooper());
        this.type = 17;
        this.target = executor;
    }

    public TaskMessageHandler(WheelView wheelView) {
        super();
        this.type = 18;
        this.target = wheelView;
    }

    public TaskMessageHandler() {
        super();
        this.type = 8;
    }

    public TaskMessageHandler(Looper looper) {
        super(looper);
        this.type = 9;
    }

    private void handleCodecMessage(Message message) {
        CodecQueueWrapper codecQueue = (CodecQueueWrapper) this.target;
        CodecBufferInfo bufferInfo = null;
        switch (message.what) {
            case 0: {
                bufferInfo = (CodecBufferInfo) message.obj;
                int index = bufferInfo.index;
                int offset = bufferInfo.offset;
                int size = bufferInfo.size;
                long presentationTimeUs = bufferInfo.presentationTimeUs;
                int flags = bufferInfo.flags;
                try {
                    codecQueue.codec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
                    break;
                } catch (RuntimeException e) {
                    codecQueue.pendingException.compareAndSet(null, e);
                    break;
                }
            }
            case 1: {
                bufferInfo = (CodecBufferInfo) message.obj;
                int index = bufferInfo.index;
                int offset = bufferInfo.offset;
                MediaCodec.CryptoInfo cryptoInfo = bufferInfo.cryptoInfo;
                long presentationTimeUs = bufferInfo.presentationTimeUs;
                int flags = bufferInfo.flags;
                try {
                    synchronized (CodecQueueWrapper.codecLock) {
                        codecQueue.codec.queueSecureInputBuffer(index, offset, cryptoInfo, presentationTimeUs, flags);
                    }
                    break;
                } catch (RuntimeException e) {
                    codecQueue.pendingException.compareAndSet(null, e);
                    break;
                }
            }
            case 2:
                codecQueue.flushSignal.flush();
                break;
            default:
                codecQueue.pendingException.compareAndSet(null, new IllegalStateException(String.valueOf(message.what)));
                break;
        }
        if (bufferInfo != null) {
            CodecQueueWrapper.recycleBufferInfo(bufferInfo);
        }
    }
}
