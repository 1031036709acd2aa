/*
 * Static helpers for a push component. They read typed SharedPreferences values with type
 * fallbacks, find other installed packages that answer a fixed service action, and narrow package
 * lists by a PushConfig's include/exclude list and then its global blacklist. They also serialize
 * wake-target lists, append wake results to the "wake_cache_v2.json" cache under a string-literal
 * lock, and keep a message queue in the files-dir file "msg_queue_v350" under the class lock. The
 * rest builds request and file Bundles and routes logging by level through CommandSender.send or
 * CacheStore.log.
 */
package app.push3;

import response.NetResponse;

import request.NetRequest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.notify.helper.NotifyCacheUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import command.CommandSender;
import storage.FileConfig;
import apputil.AppUtils;
import wake.PushConfig;
import wake.WakeApp;
import wake.WakeRecord;
import fileio.FileUtils;
import fileio.StreamUtils;
import cache.CacheStore;
import receiver.ReceiverRegistry;

public abstract class PushHelper {
    public static ConcurrentLinkedQueue messageQueue;
    public static long sequence = 1L;

    /**
     * Maps a type code to a getter: 0 string (string-set fallback), 1 string only, 2 int (long
     * fallback), 3 boolean, 4 long (int fallback), 5 float, 6 string set. Any failure, including
     * an unknown code, is logged at error level and yields null, so callers must handle null.
     */
    public static Serializable readPreference(SharedPreferences sharedPreferences, String key, int type) {
        String stringValue;
        // Without this check an absent key would return the getter defaults (0, false, 0.0f)
        // instead of null.
        if (!sharedPreferences.contains(key)) {
            return null;
        }
        try {
            switch (type) {
                case 0:
                    try {
                        return sharedPreferences.getString(key, null);
                    } catch (ClassCastException castException) {
                        return (Serializable) CacheStore.readStringSet(sharedPreferences, key);
                    }
                // Unlike case 0 there is no fallback here: a non-string value throws into the
                // outer catch and the method returns null.
                case 1:
                    stringValue = sharedPreferences.getString(key, null);
                    break;
                case 2:
                    try {
                        return Integer.valueOf(sharedPreferences.getInt(key, 0));
                    } catch (ClassCastException castException) {
                        long longValue = sharedPreferences.getLong(key, 0L);
                        // Accepts a stored long only if it survives narrowing. For example, 5L
                        // becomes Integer 5, while 4294967296L narrows to 0, which differs, so the
                        // original exception is rethrown and the caller gets null.
                        if (((int) longValue) != longValue) {
                            throw castException;
                        }
                        return Integer.valueOf((int) longValue);
                    }
                case 3:
                    return Boolean.valueOf(sharedPreferences.getBoolean(key, false));
                case 4:
                    try {
                        return Long.valueOf(sharedPreferences.getLong(key, 0L));
                    } catch (ClassCastException castException) {
                        // Widening a stored int to long always fits, so no range check is needed
                        // here.
                        return Long.valueOf(sharedPreferences.getInt(key, 0));
                    }
                case 5:
                    return Float.valueOf(sharedPreferences.getFloat(key, 0.0f));
                case 6:
                    return (Serializable) CacheStore.readStringSet(sharedPreferences, key);
                default:
                    // The outer catch catches this too, so callers see null, not the exception.
                    throw new IllegalArgumentException("[SpHelper], action - readInternal , unsupport type");
            }
            return stringValue;
        } catch (Throwable th) {
            CacheStore.log(6, false, "SpHelper", th.getMessage() + ",logThrowable:" + th, null);
            return null;
        }
    }

    /**
     * Requests the map with command code 100 and name "loadPInfo". A non-Map result or any
     * throwable gives a fresh empty HashMap, so callers never receive null.
     */
    public static Map getPInfoMap() {
        try {
            Object loadPInfo = CommandSender.send(null, null, 100, "loadPInfo", null);
            if (loadPInfo instanceof Map) {
                return (Map) loadPInfo;
            }
        } catch (Throwable ignored) {
        }
        return new HashMap();
    }

    /**
     * Null-safe equality. Two nulls compare equal; if only first is null the result is false
     * without calling equals.
     */
    public static boolean isEqual(Object first, Object second) {
        return first == second || (first != null && first.equals(second));
    }

    /**
     * Writes each entry as "package|extra$", including a trailing "$". For example, apps
     * ("a.b","x") and ("c.d","") give "a.b|x$c.d|$"; an empty list gives "" and a null extra is
     * written as "null".
     */
    public static String serializeWakeApps(ArrayList wakeApps) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < wakeApps.size(); i++) {
            String packageName = ((WakeApp) wakeApps.get(i)).packageName;
            String extra = ((WakeApp) wakeApps.get(i)).extra;
            sb.append(packageName);
            sb.append("|");
            sb.append(extra);
            sb.append("$");
        }
        return sb.toString();
    }

    /**
     * Reverses serializeWakeApps. Neither field may contain "$" or "|", and every entry needs a
     * "|" or reading parts[1] throws. Null or empty input returns null, not an empty list.
     */
    public static ArrayList deserializeWakeApps(String serialized) {
        if (TextUtils.isEmpty(serialized)) {
            return null;
        }
        // String.split drops trailing empty strings, so the final "$" produces no empty entry.
        String[] entries = serialized.split("\\$");
        ArrayList wakeApps = new ArrayList();
        for (String entry : entries) {
            // Limit -1 keeps a trailing empty field, so "c.d|" splits into "c.d" and "", giving an
            // empty extra.
            String[] parts = entry.split("\\|", -1);
            String packageName = parts[0];
            String extra = parts[1];
            WakeApp wakeApp = new WakeApp();
            wakeApp.packageName = packageName;
            wakeApp.extra = extra;
            // flag and type are not part of the serialized form, so every restored app gets these
            // fixed values.
            wakeApp.flag = 1;
            wakeApp.type = 4;
            wakeApps.add(wakeApp);
        }
        return wakeApps;
    }

    /**
     * A null config returns the list unchanged. "exclude" removes filterList packages and
     * "include" keeps only them; "disable", empty or any other mode skips that step. The global
     * blacklist is applied in every non-null case. Example: list [a,b,c], mode "include",
     * filterList [a,b], globalBlackList [b] gives [a].
     */
    public static List filterByConfig(PushConfig pushConfig, List list) {
        if (pushConfig == null) {
            return list;
        }
        if (!TextUtils.isEmpty(pushConfig.filterMode) && !pushConfig.filterMode.equals("disable")) {
            ArrayList filterList = pushConfig.filterList;
            String mode = pushConfig.filterMode;
            if (!mode.equals("exclude")) {
                if (mode.equals("include")) {
                    list = filterPackages(filterList, list, true);
                }
            } else {
                list = filterPackages(filterList, list, false);
            }
        }
        // Runs after the mode step, so a package in both the include list and the global blacklist
        // is still removed.
        return filterPackages(pushConfig.globalBlackList, list, false);
    }

    // With whiteList set, keeps only packages in filterList; otherwise drops them.
    public static List filterPackages(List filterList, List packages, boolean whiteList) {
        // A null or empty filterList returns the same list object, not a copy. In whitelist mode a
        // non-matching package hits neither add and is dropped. Example: filterList [a], packages
        // [a,b] gives [a] when whiteList is true and [b] when it is false.
        if (filterList != null && filterList.size() != 0) {
            ArrayList result = new ArrayList();
            Iterator it = packages.iterator();
            while (it.hasNext()) {
                String packageName = (String) it.next();
                if (filterList.contains(packageName)) {
                    if (whiteList) {
                        android.support.v4.media.session.b_2.f("JWakeHelper", packageName + " in the white list");
                        result.add(packageName);
                    } else {
                        android.support.v4.media.session.b_2.f("JWakeHelper", packageName + " in the black list");
                        // Skips the add below so a blacklisted package never reaches the result.
                        continue;
                    }
                }
                if (!whiteList) {
                    // This message mentions the global list even when the caller passed the mode
                    // exclude list.
                    android.support.v4.media.session.b_2.f("JWakeHelper", packageName + " not in the global black list");
                    result.add(packageName);
                }
            }
            return result;
        }
        return packages;
    }

    /**
     * Returns a map from package name to WakeApp for other packages whose service answers the
     * action below. Packages in knownApps and this app's own package are left out. It returns null
     * when no service resolves or when anything throws, and an empty map when services resolve but
     * none pass the checks.
     */
    public static HashMap getWakeApps(Context context, HashMap knownApps) {
        try {
            HashMap wakeApps = new HashMap();
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent();
            intent.setAction("cn.jpush.android.intent.PushService");
            List<ResolveInfo> queryIntentServices = packageManager.queryIntentServices(intent, 0);
            if (queryIntentServices != null && queryIntentServices.size() != 0) {
                for (int i = 0; i < queryIntentServices.size(); i++) {
                    ResolveInfo resolveInfo = queryIntentServices.get(i);
                    ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                    String serviceName = serviceInfo.name;
                    String packageName = serviceInfo.packageName;
                    // Skips entries with missing names, packages the caller already knows, and
                    // this app itself.
                    if (serviceName != null && packageName != null && !TextUtils.isEmpty(serviceName) && !TextUtils.isEmpty(packageName) && (knownApps == null || !knownApps.containsKey(packageName)) && !context.getPackageName().equals(packageName)) {
                        // Asks whether the target package holds its own package-named permission;
                        // 0 is PackageManager.PERMISSION_GRANTED.
                        int checkPermission = packageManager.checkPermission(packageName + ".permission.JPUSH_MESSAGE", packageName);
                        // 128 is PackageManager.GET_META_DATA, without which metaData stays null.
                        // A package that disappears makes this throw NameNotFoundException, which
                        // the outer catch turns into a null result for the whole scan.
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 128);
                        if (applicationInfo != null) {
                            Bundle bundle = applicationInfo.metaData;
                            if (bundle != null) {
                                // The key comes from this app's context, not the target's, so this
                                // check gives the same answer for every package in the loop.
                                String key = AppUtils.getKey(context);
                                if (checkPermission == 0 && !TextUtils.isEmpty(key) && key.length() == 24 && !context.getPackageName().equals(applicationInfo.packageName)) {
                                    WakeApp wakeApp = new WakeApp(applicationInfo.targetSdkVersion, packageName, "");
                                    // An authority is recorded only for an exported, enabled
                                    // provider whose authority is exactly the package name plus
                                    // ".DownloadProvider". Otherwise authority stays unset.
                                    ComponentInfo componentInfo = AppUtils.getComponentInfo(context, packageName);
                                    if (componentInfo instanceof ProviderInfo) {
                                        ProviderInfo providerInfo = (ProviderInfo) componentInfo;
                                        if (providerInfo.exported && providerInfo.enabled) {
                                            String authority = providerInfo.authority;
                                            if (authority != null && TextUtils.equals(packageName + ".DownloadProvider", authority)) {
                                                wakeApp.authority = providerInfo.authority;
                                            }
                                        }
                                    }
                                    // Keyed by package name, so several matching services in one
                                    // package leave a single entry.
                                    wakeApps.put(wakeApp.packageName, wakeApp);
                                }
                            }
                        }
                    }
                }
                android.support.v4.media.session.b_2.f("JWakeHelper", "getWakeAppListWithoutDService:" + wakeApps.toString());
                return wakeApps;
            }
            return null;
        } catch (Throwable th) {
            com.tencent.mm.opensdk.channel.a_2.t(th, new StringBuilder("getWakeAppListWithoutDService throwable:"), "JWakeHelper");
            return null;
        }
    }

    /**
     * Static synchronized, so it locks PushHelper.class, the same monitor that deleteMsgQueue and
     * saveMsgQueue take. A missing file gives an empty list and a null context gives null.
     * optString turns a missing field into "".
     */
    public static synchronized ArrayList loadMsgQueue(Context context) {
        FileInputStream fileInputStream = null;
        if (context == null) {
            logQueueWarnRemote("MsgQueueUtils", "unexcepted , context is null");
            return null;
        }
        ArrayList messages = new ArrayList();
        try {
            File file = new File(context.getFilesDir(), "msg_queue_v350");
            if (file.exists()) {
                fileInputStream = new FileInputStream(file);
                // new String(byte[]) uses the platform default charset, which is UTF-8 on Android
                // and matches what saveMsgQueue writes as text.
                JSONArray messageArray = new JSONArray(new String(StreamUtils.readBytes(fileInputStream)));
                for (int i = 0; i < messageArray.length(); i++) {
                    JSONObject messageObject = messageArray.getJSONObject(i);
                    String msgId = messageObject.optString("msg_id");
                    String overrideMsgId = messageObject.optString("override_msg_id");
                    QueuedMessage queuedMessage = new QueuedMessage();
                    queuedMessage.msgId = msgId;
                    queuedMessage.overrideMsgId = overrideMsgId;
                    messages.add(queuedMessage);
                }
            }
        } catch (Throwable th) {
            try {
                logQueueWarnRemote("MsgQueueUtils", "load objects error:" + th.getMessage());
                // Deletes the unreadable file so the next load starts empty. Re-entering the class
                // lock here is allowed because Java monitors are reentrant. Messages parsed before
                // the error are still returned.
                deleteMsgQueue(context);
            } finally {
                StreamUtils.closeQuietly(fileInputStream);
            }
            return messages;
        }
        StreamUtils.closeQuietly(fileInputStream);
        return messages;
    }

    public static void clearWakeCache(Context context) {
        // A string literal is interned, so this is the same monitor object that reportWakeData
        // locks. A clear therefore cannot interleave with an append.
        synchronized ("wake_cache_v2.json") {
            CacheStore.write(context, "wake_cache_v2.json", null);
        }
    }

    /**
     * pushConfig must be non-null because it is dereferenced at once. A non-empty record list is
     * turned into {"target":[...], "itime":..., "type":"aa3"} and appended to the cache's
     * "content" array, which grows with each call until clearWakeCache runs. A null or empty list
     * saves nothing.
     */
    public static void reportWakeData(Context context, PushConfig pushConfig, ArrayList wakeRecords) {
        if (!pushConfig.reportEnabled) {
            android.support.v4.media.session.b_2.q("JWakeHelper", "server set do not report wake data,give up save");
            return;
        }
        JSONObject report = null;
        if (wakeRecords != null && wakeRecords.size() != 0) {
            JSONArray targets = new JSONArray();
            Iterator it = wakeRecords.iterator();
            while (it.hasNext()) {
                WakeRecord wakeRecord = (WakeRecord) it.next();
                try {
                    HashMap wakeResults = wakeRecord.wakeResults;
                    // Records without results are skipped. If every record is skipped, the report
                    // is still saved with an empty target array.
                    if (wakeResults != null && !wakeResults.isEmpty()) {
                        JSONObject target = new JSONObject();
                        target.put("package", wakeRecord.packageName);
                        JSONArray entries = new JSONArray();
                        HashMap results = wakeRecord.wakeResults;
                        // Example: a record for package "a.b" whose results map wake type 1 to
                        // value v becomes
                        // {"package":"a.b","data":[{"wake_type":1,"wake_status":v}]}.
                        for (Integer wakeType : (Set<Integer>) results.keySet()) {
                            JSONObject entry = new JSONObject();
                            entry.put("wake_type", wakeType);
                            entry.put("wake_status", results.get(wakeType));
                            entries.put(entry);
                        }
                        target.put("data", entries);
                        targets.put(target);
                    }
                } catch (Throwable th) {
                    android.support.v4.media.session.b_2.t("JWakeHelper", "formatReportData:" + th);
                }
            }
            report = new JSONObject();
            try {
                report.put("target", targets);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            android.support.v4.media.session.b_2.f("JWakeHelper", "wakeUpResult is empty, no need report");
        }
        android.support.v4.media.session.b_2.f("JWakeHelper", "wake json:" + report);
        if (report != null) {
            try {
                report.put("itime", AppUtils.getReportTime(context));
                report.put("type", "aa3");
                // Read, append and write are done under one lock so two concurrent reports cannot
                // each read the old array and lose the other's entry.
                synchronized ("wake_cache_v2.json") {
                    JSONObject cacheObject = CacheStore.readJson(context, "wake_cache_v2.json");
                    if (cacheObject == null) {
                        cacheObject = new JSONObject();
                    }
                    // A missing or non-array "content" starts a fresh array, so earlier contents
                    // in that case are replaced, not merged.
                    JSONArray content = cacheObject.optJSONArray("content");
                    if (content == null) {
                        content = new JSONArray();
                    }
                    content.put(report);
                    cacheObject.put("content", content);
                    CacheStore.writeJson(context, "wake_cache_v2.json", cacheObject);
                    android.support.v4.media.session.b_2.f("JWakeHelper", "save wake data : " + cacheObject.toString());
                }
            } catch (Throwable th2) {
                com.tencent.mm.opensdk.channel.a_2.t(th2, new StringBuilder("saveWakeData failed:"), "JWakeHelper");
            }
        }
    }

    // XORs every char with a fixed key; applying it twice restores the input.
    public static String xorChars(String text) {
        try {
            // Null and empty strings come back unchanged, as does the input if anything throws.
            if (TextUtils.isEmpty(text)) {
                return text;
            }
            char[] charArray = text.toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                charArray[i] = (char) (charArray[i] ^ 2000);
            }
            return new String(charArray);
        } catch (Throwable ignored) {
            return text;
        }
    }

    /**
     * From API 33, the level where Context.registerReceiver gained receiver export flags,
     * registration goes through ReceiverRegistry; older levels call registerReceiver directly. The
     * application context is always used, so the receiver is not tied to an Activity and must be
     * unregistered from the application context. A null scheduler delivers on the main thread.
     */
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, String permission) {
        int sdkInt = Build.VERSION.SDK_INT;
        Context applicationContext = context.getApplicationContext();
        return sdkInt >= 33 ? ReceiverRegistry.register(applicationContext, broadcastReceiver, intentFilter, permission) : applicationContext.registerReceiver(broadcastReceiver, intentFilter, permission, null);
    }

    /**
     * Uses the same class lock as loadMsgQueue and saveMsgQueue, so a delete never overlaps a read
     * or a rewrite.
     */
    public static void deleteMsgQueue(Context context) {
        synchronized (PushHelper.class) {
            if (context == null) {
                logQueueWarnRemote("MsgQueueUtils", "unexcepted , context is null");
                return;
            }
            File filesDir = context.getFilesDir();
            if (filesDir == null) {
                logQueueWarnRemote("MsgQueueUtils", "can't get files dir");
                return;
            }
            File file = new File(filesDir, "msg_queue_v350");
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Rewrites the whole file with the list's current contents; an empty list writes "[]". In
     * org.json, put with a null value removes the key, so a null msgId is left out and later loads
     * back as "".
     */
    public static void saveMsgQueue(Context context, ArrayList messages) {
        synchronized (PushHelper.class) {
            logVerboseRemote("MsgQueueUtils", "Action - saveObjects");
            if (context == null) {
                logQueueWarnRemote("MsgQueueUtils", "unexcepted , context is null");
                return;
            }
            try {
                File file = new File(context.getFilesDir(), "msg_queue_v350");
                JSONArray messageArray = new JSONArray();
                for (int i = 0; i < messages.size(); i++) {
                    QueuedMessage queuedMessage = (QueuedMessage) messages.get(i);
                    JSONObject messageObject = new JSONObject();
                    try {
                        messageObject.put("msg_id", queuedMessage.msgId);
                        messageObject.put("override_msg_id", queuedMessage.overrideMsgId);
                    } catch (JSONException ignored) {
                    }
                    messageArray.put(messageObject);
                }
                FileUtils.writeString(file.getAbsolutePath(), messageArray.toString());
            } catch (Throwable th) {
                // Unlike the null-context warning above, a write failure is logged with remote set
                // to false.
                logQueueWarn("MsgQueueUtils", "save Objects  error:" + th.getMessage());
            }
        }
    }

    /**
     * Only the request URL is copied; every other entry is a fixed value describing an HTTP POST
     * that expects response data. netRequest.url must be a String or the cast throws.
     */
    public static Bundle buildRequestBundle(NetRequest netRequest) {
        String url = (String) netRequest.url;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("connectTimeout", -1);
        bundle.putInt("readTimeout", -1);
        bundle.putBoolean("doOutPut", false);
        bundle.putBoolean("doInPut", false);
        bundle.putBoolean("UseCaches", false);
        bundle.putBoolean("haveRspData", true);
        bundle.putBoolean("rspDatazip", false);
        bundle.putBoolean("needErrorInput", false);
        bundle.putBoolean("needRetryIfHttpsFailed", false);
        bundle.putBoolean("isHttpPost", true);
        return bundle;
    }

    /**
     * Expects args[0] to be a Bundle and args[1] the header Map. Missing Bundle keys read as null
     * or 0. The response gets the body and headers, and the code placeholder -1 is replaced with
     * responseCode. A negative "type" throws IllegalArgumentException before the code is set.
     */
    public static NetResponse buildHttpResponse(Object... args) {
        Bundle bundle = (Bundle) args[0];
        Map map = (Map) args[1];
        bundle.getString("url");
        String responseBody = bundle.getString("responseBody");
        int type = bundle.getInt("type");
        bundle.getLong("expiredTime");
        bundle.getBoolean("isInCache");
        int responseCode = bundle.getInt("responseCode");
        bundle.getInt("statusCode");
        NetResponse netResponse = new NetResponse((byte) 0, 10);
        netResponse.code = -1;
        new HashMap();
        netResponse.body = responseBody;
        netResponse.headers = map;
        if (type < 0) {
            throw new IllegalArgumentException("The type of HttpResponse cannot be smaller than 0.");
        }
        netResponse.code = responseCode;
        return netResponse;
    }

    /**
     * Copies file, name and multiProcess from the config, and always sets "encrypt" to false.
     */
    public static Bundle buildFileBundle(FileConfig fileConfig) {
        String file = (String) fileConfig.file;
        boolean multiProcess = fileConfig.multiProcess;
        String name = (String) fileConfig.name;
        Bundle bundle = new Bundle();
        bundle.putString("file", file);
        bundle.putString("name", name);
        bundle.putBoolean("multiProcess", multiProcess);
        bundle.putBoolean("encrypt", false);
        return bundle;
    }

    /**
     * An empty map returns null rather than an empty Bundle. Each value must be a String or the
     * cast throws ClassCastException.
     */
    public static Bundle mapToBundle(HashMap values) {
        if (values.isEmpty()) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (String key : (Set<String>) values.keySet()) {
            bundle.putString(key, (String) values.get(key));
        }
        return bundle;
    }

    /**
     * Sends the log through CommandSender.send with command code 18 and a fixed module name.
     * Levels follow android.util.Log priorities: 2 verbose, 3 debug, 4 info, 5 warn, 6 error.
     */
    public static void log(int level, boolean remote, String tag, String message, Throwable throwable) {
        CommandSender.send(null, "JPush", 18, tag, null, level, remote, message, throwable);
    }

    /**
     * The "Direct" and "Local" variants call CacheStore.log instead of CommandSender; "Direct"
     * sets the remote flag and "Local" clears it.
     */
    public static void logDebugDirect(String tag, String message) {
        CacheStore.log(3, true, tag, message, null);
    }

    /**
     * The "KeyStep" variants pass the message with "[key-step]" through a_2.r and log it without
     * the remote flag.
     */
    public static void logDebugKeyStep(String tag, String message) {
        log(3, false, tag, com.tencent.mm.opensdk.channel.a_2.r("[key-step]", message), null);
    }

    public static void logDebugLocal(String tag, String message) {
        CacheStore.log(3, false, tag, message, null);
    }

    public static void logDebugRemote(String tag, String message) {
        log(3, true, tag, message, null);
    }

    public static void logDebug(String tag, String message) {
        log(3, false, tag, message, null);
    }

    public static void logErrorDirect(String tag, String message) {
        CacheStore.log(6, true, tag, message, null);
    }

    public static void logErrorKeyStep(String tag, String message) {
        log(6, false, tag, com.tencent.mm.opensdk.channel.a_2.r("[key-step]", message), null);
    }

    public static void logErrorRemote(String tag, String message) {
        log(6, true, tag, message, null);
    }

    public static void logError(String tag, String message) {
        log(6, false, tag, message, null);
    }

    public static void logInfoDirect(String tag, String message) {
        CacheStore.log(4, true, tag, message, null);
    }

    public static void logInfoKeyStep(String tag, String message) {
        log(4, false, tag, com.tencent.mm.opensdk.channel.a_2.r("[key-step]", message), null);
    }

    public static void logInfoRemote(String tag, String message) {
        log(4, true, tag, message, null);
    }

    public static void logInfo(String tag, String message) {
        log(4, false, tag, message, null);
    }

    public static void logVerboseDirect(String tag, String message) {
        CacheStore.log(2, true, tag, message, null);
    }

    public static void logVerboseRemote(String tag, String message) {
        log(2, true, tag, message, null);
    }

    public static void logWarnDirect(String tag, String message) {
        CacheStore.log(5, true, tag, message, null);
    }

    public static void logWarnLocal(String tag, String message) {
        CacheStore.log(5, false, tag, message, null);
    }

    /**
     * Despite its name this is a plain warn-level log with the remote flag off.
     */
    public static void logQueueWarn(String tag, String message) {
        log(5, false, tag, message, null);
    }

    public static void logQueueWarnRemote(String tag, String message) {
        log(5, true, tag, message, null);
    }

    /**
     * Locale.ENGLISH keeps lowercasing free of locale rules such as the Turkish dotless i. The
     * result is true only when the manufacturer matches one of two fixed strings exactly.
     */
    public static boolean isSpecialVendor() {
        String manufacturer = Build.MANUFACTURER;
        Locale locale = Locale.ENGLISH;
        return manufacturer.toLowerCase(locale).equals("lge") || manufacturer.toLowerCase(locale).equals("samsung");
    }

    /**
     * Replaces the file's contents and returns true on success. A directory or any exception
     * returns false, and the stream is closed on both paths.
     */
    public static boolean writeFile(File file, byte[] data) {
        if (file.isDirectory()) {
            android.support.v4.media.session.b_2.q("FileUtils", "file should not be null or a directory");
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            if (data == null) {
                // Null data is treated as empty, so the file is created or truncated to zero
                // bytes.
                data = new byte[0];
            }
            if (!file.exists()) {
                File parentFile = file.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs();
                }
                // A createNewFile failure is ignored because FileOutputStream creates the file
                // itself, and its own failure is caught below.
                try {
                    file.createNewFile();
                } catch (Throwable ignored) {
                }
            }
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(data);
        } catch (Throwable th) {
            try {
                android.support.v4.media.session.b_2.q("FileUtils", "save to file exception:" + th + " path = " + file.getAbsolutePath());
            } finally {
                NotifyCacheUtils.closeQuietly(fileOutputStream);
            }
            return false;
        }
        NotifyCacheUtils.closeQuietly(fileOutputStream);
        return true;
    }
}
