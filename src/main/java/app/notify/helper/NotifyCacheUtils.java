/*
 * Static helpers serving several unrelated jobs: shadow-background offsets for views, a cache of
 * data-collect records that is merged into per-type statistics, an in-app message cache kept both
 * in memory and in the file "notify_inapp_data", focus-search geometry on rectangles,
 * parent-activity lookup, and builders that turn push payloads into message objects.
 * collectReportData appends records under the "crs.catch" cache key and mergeReportData reads them
 * back under the same lock. cacheInAppMessage and pollInAppMessage share the static inAppCache and
 * maxCacheSize with loadInAppObjects and saveInAppObjects, and each call first fills the in-memory
 * list from the file if it is still null.
 */
package app.notify.helper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import androidx.core.view.x_2;

import com.google.android.exoplayer2.t0_2;
import com.tencent.mm.opensdk.channel.a_2;
import com.xiaomi.push.O_2;
import com.xiaomi.push.P_2;
import com.xiaomi.push.e0_2;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import android.support.v4.media.session.b_2;
import navigation.NavHelper;
import receiver.MessageReceiver;
import elevation.ShadowConfig;
import pushmessage.PushMessage;
import pushmessage.PushNotifyMessage;
import graphics.DefaultDecoder;
import graphics.NullDecoder;
import graphics.ShadowDrawable;
import graphics.ShadowState;
import datacollect.DataConfigManager;
import core.ConfigReader;
import storage.FileUtils;
import storage.StreamUtils;
import storage.TimeUtils;
import cache.CacheStore;
import app.push3.InAppMessage;
import app.push3.PushHelper;
import webvtt.PushUtils;
import decoder.Decoder;

public final class NotifyCacheUtils {
    /**
     * Acts only when the background is a ShadowDrawable, so views with any other background are
     * left untouched.
     */
    public static void refreshViewBackground(View v) {
        Drawable drawable = v.getBackground();
        if (drawable instanceof ShadowDrawable) {
            syncParentOffset(v, (ShadowDrawable) drawable);
        }
    }

    /**
     * Does nothing when the shadow config is missing or disabled. Otherwise the summed ancestor
     * value becomes the drawable's parentOffset.
     */
    public static void syncParentOffset(View v, ShadowDrawable drawable) {
        ShadowConfig config = drawable.state.config;
        if (config == null || !config.enabled) {
            return;
        }
        // Sum the value of every ancestor view
        float offset = 0.0f;
        // The loop stops at the first parent that is not a View, such as the view root, so only
        // views in the hierarchy contribute.
        for (ViewParent parent = v.getParent(); parent instanceof View; parent = parent.getParent()) {
            offset += x_2.i((View) parent);
        }
        ShadowState shadowState = drawable.state;
        // Writing the offset and calling updateState only on a change avoids redundant work when
        // layout repeats with the same total.
        if (shadowState.parentOffset != offset) {
            shadowState.parentOffset = offset;
            drawable.updateState();
        }
    }

    public static String intToIpAddress(int ipAddress) {
        StringBuffer sb = new StringBuffer();
        byte[] bytes = {
            (byte) (255 & ipAddress),
            (byte) ((ipAddress >> 8) & 255),
            (byte) ((ipAddress >> 16) & 255),
            (byte) ((ipAddress >> 24) & 255)
        };
        // Each byte is masked with 255 again because the byte cast is signed; without the mask
        // 0xC0 would print as -64.
        sb.append(bytes[0] & 255).append('.').append(bytes[1] & 255).append('.').append(bytes[2] & 255).append('.').append(bytes[3] & 255);
        return sb.toString();
    }

    // Groups the cached collect records by c_type and s_type and counts each result code
    public static JSONArray mergeReportData(Context context) {
        // If this check on id 2600 passes, the method returns an empty array without reading the
        // cache.
        if (a_2.p(2600)) {
            return new JSONArray();
        }
        JSONArray arrCrsCatch = null;
        // String literals are interned, so this block and the one in collectReportData lock the
        // same object and never see a half-written record list. Only the read happens under the
        // lock; the records stay in the cache after merging.
        synchronized ("crs.catch") {
            JSONObject objCrsCatch = CacheStore.readJson(context, "crs.catch");
            if (objCrsCatch == null) {
                objCrsCatch = new JSONObject();
            }
            arrCrsCatch = objCrsCatch.optJSONArray("data");
        }
        if (arrCrsCatch == null || arrCrsCatch.length() == 0) {
            b_2.f("JDataCollectHelper", "no save data");
            return new JSONArray();
        }
        try {
            // Merging works in three maps keyed by c_type: counts per s_type and per result code,
            // plus the earliest and the latest c_time.
            if (arrCrsCatch.length() <= 0) {
                return new JSONArray();
            }
            b_2.f("JDataCollectHelper", "transfer report data, mergeData: " + arrCrsCatch.toString());
            HashMap<String, HashMap<String, HashMap<Integer, Integer>>> map = new HashMap<>();
            HashMap<String, Long> startTimes = new HashMap<>();
            HashMap<String, Long> endTimes = new HashMap<>();
            for (int i = 0; i < arrCrsCatch.length(); i++) {
                JSONObject jsonObj = arrCrsCatch.getJSONObject(i);
                String cType = jsonObj.optString("c_type");
                String sType = jsonObj.optString("s_type");
                // When c_type equals s_type the key gets a "&" prefix, which is removed again
                // before output, so the c_type written out is unchanged.
                if (TextUtils.equals(cType, sType)) {
                    cType = "&" + cType;
                }
                int result = jsonObj.optInt("result");
                long cTime = jsonObj.optLong("c_time");
                // For a c_type already seen, the start and end times widen to include this record,
                // and the counter for this s_type and result code goes up by one. For a new
                // c_type, every map is seeded from this record.
                if (map.containsKey(cType)) {
                    long sTime = startTimes.get(cType) == null ? cTime : startTimes.get(cType).longValue();
                    long eTime = endTimes.get(cType) == null ? cTime : endTimes.get(cType).longValue();
                    if (cTime <= sTime) {
                        startTimes.put(cType, Long.valueOf(cTime));
                    }
                    if (cTime >= eTime) {
                        endTimes.put(cType, Long.valueOf(cTime));
                    }
                    HashMap<String, HashMap<Integer, Integer>> map2 = map.get(cType);
                    HashMap<Integer, Integer> rCountMap = map2.containsKey(sType) ? map2.get(sType) : new HashMap<>();
                    if (rCountMap.containsKey(result)) {
                        rCountMap.put(result, Integer.valueOf(rCountMap.get(result).intValue() + 1));
                    } else {
                        rCountMap.put(result, 1);
                    }
                    map2.put(sType, rCountMap);
                    map.put(cType, map2);
                } else {
                    HashMap<String, HashMap<Integer, Integer>> map2 = new HashMap<>();
                    HashMap<Integer, Integer> rCountMap = new HashMap<>();
                    rCountMap.put(result, 1);
                    map2.put(sType, rCountMap);
                    map.put(cType, map2);
                    startTimes.put(cType, cTime);
                    endTimes.put(cType, cTime);
                }
            }
            JSONArray jsonArray2 = new JSONArray();
            for (Map.Entry<String, HashMap<String, HashMap<Integer, Integer>>> entry : map.entrySet()) {
                JSONObject statistics = new JSONObject();
                String cType2 = entry.getKey();
                long startTime = startTimes.get(cType2).longValue();
                long endTime = endTimes.get(cType2).longValue();
                JSONArray durationArray = new JSONArray();
                // Times are stored in milliseconds and written in seconds. Example: c_time values
                // 5000 and 9000 give a duration of [5, 9].
                durationArray.put(startTime / 1000);
                durationArray.put(endTime / 1000);
                statistics.put("duration", durationArray);
                if (cType2.startsWith("&")) {
                    cType2 = cType2.substring(1);
                }
                JSONArray sTypeArray = new JSONArray();
                for (Map.Entry<String, HashMap<Integer, Integer>> entry2 : entry.getValue().entrySet()) {
                    JSONObject resultObj = new JSONObject();
                    String sType2 = entry2.getKey();
                    HashMap<Integer, Integer> rMap = entry2.getValue();
                    // Only result codes 0 to -6 are counted here; other codes are ignored unless a
                    // c_type branch below adds them. The first number in the result string is the
                    // sum of all counted codes, successes included.
                    int successCount = rMap.containsKey(0) ? rMap.get(0).intValue() : 0;
                    int unavailableCount = rMap.containsKey(-1) ? rMap.get(-1).intValue() : 0;
                    int policyCount = rMap.containsKey(-2) ? rMap.get(-2).intValue() : 0;
                    int deniedCount = rMap.containsKey(-3) ? rMap.get(-3).intValue() : 0;
                    int failedCount = rMap.containsKey(-4) ? rMap.get(-4).intValue() : 0;
                    int timeoutCount = rMap.containsKey(-5) ? rMap.get(-5).intValue() : 0;
                    int networkCount = rMap.containsKey(-6) ? rMap.get(-6).intValue() : 0;
                    int errorTotal = successCount + unavailableCount + policyCount + deniedCount + failedCount + timeoutCount + networkCount;
                    String extraInfo = "";
                    int subTotal = 0;
                    char c = 65535;
                    // Chooses the extra columns by c_type: "loc_info_v2" adds codes 1 and 2, and
                    // "app_active" adds codes 1 to 5. Any other c_type keeps c at 65535 and gets
                    // no extra columns.
                    switch (cType2.hashCode()) {
                        case 323924398:
                            if (cType2.equals("loc_info_v2")) {
                                c = 0;
                                break;
                            }
                            break;
                        case 753371876:
                            if (cType2.equals("app_active")) {
                                c = 1;
                                break;
                            }
                            break;
                    }
                    switch (c) {
                        case 0:
                            int timeoutInfo = rMap.containsKey(1) ? rMap.get(1).intValue() : 0;
                            int cacheInfo = rMap.containsKey(2) ? rMap.get(2).intValue() : 0;
                            subTotal = timeoutInfo + cacheInfo;
                            errorTotal += subTotal;
                            extraInfo = "_" + timeoutInfo + "_" + cacheInfo;
                            break;
                        case 1:
                            int activeTimeoutFail = rMap.containsKey(1) ? rMap.get(1).intValue() : 0;
                            int activeTimeout = rMap.containsKey(2) ? rMap.get(2).intValue() : 0;
                            int notActive = rMap.containsKey(3) ? rMap.get(3).intValue() : 0;
                            int currentLow = rMap.containsKey(4) ? rMap.get(4).intValue() : 0;
                            int backgroundLow = rMap.containsKey(5) ? rMap.get(5).intValue() : 0;
                            subTotal = activeTimeoutFail + activeTimeout + notActive + currentLow + backgroundLow;
                            errorTotal += subTotal;
                            extraInfo = "_" + activeTimeoutFail + "_" + activeTimeout + "_" + notActive + "_" + currentLow + "_" + backgroundLow;
                            break;
                    }
                    // Example: two records for one s_type with results 0 and -1 give
                    // "2_1_1_0_0_0_0_0", meaning a total of 2, then one count for code 0 and one
                    // for code -1.
                    resultObj.put("result", errorTotal + "_" + successCount + "_" + unavailableCount + "_" + policyCount + "_" + deniedCount + "_" + failedCount + "_" + timeoutCount + "_" + networkCount + extraInfo);
                    resultObj.put("s_type", sType2);
                    sTypeArray.put(resultObj);
                }
                statistics.put("c_type", cType2);
                statistics.put("statistics", sTypeArray);
                b_2.o("JDataCollectHelper", "merge report statistic data: " + statistics.toString());
                jsonArray2.put(statistics);
            }
            return jsonArray2.length() > 0 ? jsonArray2 : new JSONArray();
        } catch (Throwable e) {
            b_2.r("JDataCollectHelper", "merge report json failed:" + e.getMessage());
            return null;
        }
    }

    /**
     * Stores one record with c_type, s_type, result and the current time in milliseconds. The
     * record is appended to the "data" array under the cache key "crs.catch", where
     * mergeReportData later reads it.
     */
    public static void collectReportData(int result, Context context, String cType, String sType) {
        DataConfigManager.getInstance().getClass();
        // Nothing is recorded when id 2600 is not enabled in DataConfigManager.
        if (!DataConfigManager.isEnabled(2600)) {
            return;
        }
        // A null context is replaced by the one ConfigReader supplies, so callers may pass null.
        Context context2 = context != null ? context : ConfigReader.getContext(context);
        long time = System.currentTimeMillis();
        JSONObject cInfo = new JSONObject();
        try {
            cInfo.put("c_type", cType);
            cInfo.put("s_type", sType);
            cInfo.put("result", result);
            cInfo.put("c_time", time);
        } catch (Throwable e) {
            b_2.t("JDataCollectHelper", "formatReportData:" + e);
            cInfo = null;
        }
        b_2.f("JDataCollectHelper", "collect json:" + cInfo);
        if (cInfo != null) {
            b_2.f("JDataCollectHelper", "save collect data: " + cInfo.toString());
            try {
                // Read, append and write all happen under the shared "crs.catch" lock, so two
                // concurrent calls cannot each read the old array and lose one another's record.
                synchronized ("crs.catch") {
                    JSONObject obj = CacheStore.readJson(context2, "crs.catch");
                    if (obj == null) {
                        obj = new JSONObject();
                    }
                    JSONArray dataArr = obj.optJSONArray("data");
                    if (dataArr == null) {
                        dataArr = new JSONArray();
                    }
                    dataArr.put(cInfo);
                    obj.put("data", dataArr);
                    CacheStore.writeJson(context2, "crs.catch", obj);
                }
            } catch (Throwable e2) {
                a_2.t(e2, new StringBuilder("saveData failed: "), "JDataCollectHelper");
            }
        }
    }

    /**
     * Writes the list to "notify_inapp_data" as a JSON array, dropping expired messages and
     * keeping at most maxCacheSize of the newest ones. objectList must not be null, because size()
     * is called before the try block.
     */
    public static void saveInAppObjects(Context context, ArrayList<InAppMessage> objectList) {
        PushHelper.logAction("NotifyInAppCacheUtil", "Action - saveObjects");
        if (context == null) {
            PushHelper.logError("NotifyInAppCacheUtil", "unexcepted , context is null");
            return;
        }
        if (objectList.size() <= 0) {
            PushHelper.logError("NotifyInAppCacheUtil", "mObjectList is null or size is 0");
            return;
        }
        try {
            File f = FileUtils.getFile(context, "notify_inapp_data");
            if (f == null) {
                PushHelper.logError("NotifyInAppCacheUtil", "file is null");
                return;
            }
            JSONArray j = new JSONArray();
            ArrayList<Object> cacheInAppMsg = new ArrayList<>();
            // Walks from the end of the list, which holds the newest messages, and inserts each
            // kept one at index 0, so the saved order matches the input order. Example: 12 live
            // messages with a cap of 10 save entries 2 to 11.
            for (int i = objectList.size() - 1; i >= 0; i--) {
                InAppMessage message = objectList.get(i);
                if (message != null) {
                    // A message whose endTime is at or before now is reported with code 1603 and
                    // not saved. If every message has expired, "[]" is written.
                    if (!TextUtils.isEmpty(message.endTime) && TimeUtils.parseTime(message.endTime) <= System.currentTimeMillis()) {
                        PushHelper.logWarning("NotifyInAppCacheUtil", "message out of date, endTime: " + message.endTime);
                        PushUtils.report(1603, context, message.messageId, null);
                    } else {
                        cacheInAppMsg.add(0, message.toJson());
                        if (cacheInAppMsg.size() == maxCacheSize) {
                            PushHelper.logInfo("NotifyInAppCacheUtil", "[saveObjects] reach max cache message count: " + maxCacheSize + ", drop message count: " + (objectList.size() - maxCacheSize));
                            break;
                        }
                    }
                }
            }
            j = new JSONArray(cacheInAppMsg);
            PushHelper.logInfo("NotifyInAppCacheUtil", "save object to file, size: " + j.length());
            FileUtils.writeText(f.getAbsolutePath(), j.toString());
        } catch (Throwable e) {
            a_2.v(e, new StringBuilder("save Objects  error:"), "NotifyInAppCacheUtil");
        }
    }

    /**
     * Cap on cached messages, shared by the memory list and the file. cacheInAppMessage replaces
     * it with each message's maxCacheCount, or 10 when that value is 0 or less.
     */
    public static int maxCacheSize = 10;
    /**
     * In-memory copy of the cached messages, oldest first. It stays null until cacheInAppMessage
     * or pollInAppMessage fills it from the file.
     */
    public static LinkedList<InAppMessage> inAppCache;

    /**
     * Synchronized on the class so that this method and pollInAppMessage never change inAppCache
     * at the same time. The message goes into memory first; then the file list is updated and
     * saved.
     */
    public static synchronized void cacheInAppMessage(Context context, InAppMessage message) {
        try {
            if (message == null) {
                PushHelper.logUnexpected("NotifyInAppCacheUtil", "#unexcepted -  message is null");
                return;
            }
            int i = message.maxCacheCount;
            maxCacheSize = i <= 0 ? 10 : i;
            boolean loaded = false;
            ArrayList<InAppMessage> sharedObjectList = null;
            // On first use the memory list is filled from the file, and that loaded list is reused
            // below to avoid reading the file twice.
            if (inAppCache == null) {
                inAppCache = new LinkedList<>();
                loaded = true;
                sharedObjectList = loadInAppObjects(context);
                if (sharedObjectList != null && !sharedObjectList.isEmpty()) {
                    inAppCache.addAll(sharedObjectList);
                }
            }
            if (inAppCache.size() > 0) {
                Iterator<InAppMessage> it = inAppCache.iterator();
                // A messageId that is already cached ends the call early, and neither the memory
                // list nor the file changes.
                while (it.hasNext()) {
                    InAppMessage inAppMessage = it.next();
                    if (inAppMessage.messageId.equals(message.messageId)) {
                        PushHelper.logInfo("NotifyInAppCacheUtil", "the notify message cache already, messageId: " + message.messageId);
                        return;
                    }
                }
            }
            // Drops the oldest entries from the head until there is room. Example: with a cap of
            // 3, [A, B, C] plus D becomes [B, C, D].
            while (!inAppCache.isEmpty() && inAppCache.size() >= maxCacheSize) {
                inAppCache.remove(0);
            }
            inAppCache.add(message);
            PushHelper.logInfo("NotifyInAppCacheUtil", "notify in app cache, current size is " + inAppCache.size() + ", cache max size: " + maxCacheSize);
            // The file is read again here because the memory list and the file are capped
            // separately and may hold different entries.
            if (!loaded) {
                sharedObjectList = loadInAppObjects(context);
            }
            ArrayList<InAppMessage> objectList = sharedObjectList;
            if (objectList == null) {
                objectList = new ArrayList<>();
            }
            // Only one entry is removed from the file list here; saveInAppObjects trims it further
            // to maxCacheSize.
            if (objectList.size() >= maxCacheSize) {
                objectList.remove(0);
            }
            objectList.add(message);
            saveInAppObjects(context, objectList);
        } catch (Throwable t) {
            PushHelper.logError("NotifyInAppCacheUtil", "cache notify inapp message failed, " + t.getMessage());
        }
    }

    /**
     * Null is ignored, and any Throwable thrown by close() is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (Throwable th) {
            }
        }
    }

    // XOR-decodes the bytes with a rotating six-byte key
    public static String xorBytesToString(byte[] data) {
        // The key index is (data.length + i) % 6, so the key position where decoding starts
        // depends on the input length. A null input throws inside the try and gives an empty
        // string.
        byte[] xorBytes;
        try {
            byte[] xor = {0, 0, 0, 0, 0, 0};
            xorBytes = new byte[data.length];
            for (int i = 0; i < data.length; i++) {
                xorBytes[i] = (byte) (data[i] ^ xor[(data.length + i) % 6]);
            }
        } catch (Throwable e) {
            xorBytes = new byte[0];
        }
        // The bytes are turned into a string with the platform default charset.
        return new String(xorBytes);
    }

    /**
     * Returns null only when context is null; otherwise it returns a list, which may be empty.
     * Like saveInAppObjects, it keeps the newest unexpired maxCacheSize entries in file order.
     */
    public static ArrayList<InAppMessage> loadInAppObjects(Context context) {
        ArrayList<InAppMessage> messages = new ArrayList<>();
        if (context == null) {
            PushHelper.logError("NotifyInAppCacheUtil", "unexcepted , context is null");
            return null;
        }
        FileInputStream fis = null;
        try {
            try {
                File fileDir = FileUtils.getFile(context, "notify_inapp_data");
                if (fileDir != null && fileDir.exists()) {
                    fis = new FileInputStream(fileDir);
                    byte[] data = StreamUtils.readBytes(fis);
                    JSONArray jsonArray = new JSONArray(new String(data));
                    // Reads from the end, inserts at index 0 and stops at the cap, so older
                    // entries beyond maxCacheSize are skipped. Expired entries are reported with
                    // code 1603 and skipped.
                    for (int i = jsonArray.length() - 1; i >= 0; i--) {
                        InAppMessage msg = InAppMessage.fromJson(jsonArray.get(i).toString());
                        if (msg != null) {
                            if (!TextUtils.isEmpty(msg.endTime)) {
                                long endTime = TimeUtils.parseTime(msg.endTime);
                                if (endTime <= System.currentTimeMillis()) {
                                    PushHelper.logWarning("NotifyInAppCacheUtil", "message out of date, endTime: " + endTime);
                                    PushUtils.report(1603, context, msg.messageId, null);
                                    continue;
                                }
                            }
                            messages.add(0, msg);
                            if (messages.size() == maxCacheSize) {
                                PushHelper.logInfo("NotifyInAppCacheUtil", "[loadObjects] reach max cache message count: " + maxCacheSize + ", drop message count: " + (jsonArray.length() - maxCacheSize));
                                break;
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // On a read or parse error the file is deleted, and any messages parsed before the
                // error are still returned.
                PushHelper.logError("NotifyInAppCacheUtil", "load objects error:" + e.getMessage());
                clearInAppCacheFile(context);
            }
            // The stream is closed on both the normal and the rethrow path.
            StreamUtils.closeQuietly(fis);
            PushHelper.logDebug("NotifyInAppCacheUtil", "load object size: " + messages.size());
            return messages;
        } catch (Throwable th) {
            StreamUtils.closeQuietly(fis);
            throw th;
        }
    }

    /**
     * Returns and removes the newest cached message (the tail), so messages come out in LIFO
     * order. Returns null when nothing is cached or when an error occurs before a message is
     * taken.
     */
    public static synchronized InAppMessage pollInAppMessage(Context context) {
        InAppMessage message = null;
        try {
            boolean loaded = false;
            ArrayList<InAppMessage> sharedObjectList = null;
            if (inAppCache == null) {
                inAppCache = new LinkedList<>();
                loaded = true;
                sharedObjectList = loadInAppObjects(context);
                if (sharedObjectList != null && !sharedObjectList.isEmpty()) {
                    inAppCache.addAll(sharedObjectList);
                }
            }
            int size = inAppCache.size();
            if (size <= 0) {
                return null;
            }
            message = inAppCache.get(size - 1);
            inAppCache.remove(size - 1);
            // Once the memory list is empty the file is deleted. Otherwise the file's last entry
            // is removed and the rest is saved, or the file is deleted if nothing is left. If the
            // file list is null or empty, nothing is written.
            if (inAppCache.size() != 0) {
                if (!loaded) {
                    sharedObjectList = loadInAppObjects(context);
                }
                ArrayList<InAppMessage> objectList = sharedObjectList;
                if (objectList != null && objectList.size() > 0) {
                    objectList.remove(objectList.size() - 1);
                    if (objectList.size() > 0) {
                        saveInAppObjects(context, objectList);
                    } else {
                        clearInAppCacheFile(context);
                    }
                }
            } else {
                clearInAppCacheFile(context);
            }
        } catch (Throwable t) {
            PushHelper.logError("NotifyInAppCacheUtil", "get notify inapp message failed, " + t.getMessage());
        }
        PushHelper.logInfo("NotifyInAppCacheUtil", "get notify in app, current size is " + inAppCache.size());
        return message;
    }

    /**
     * Returns true only when rect1 overlaps the source's beam and rect2 does not. Directions use
     * the View constants 17 (FOCUS_LEFT), 33 (FOCUS_UP), 66 (FOCUS_RIGHT) and 130 (FOCUS_DOWN).
     */
    public static boolean isBetterFocusCandidate(int direction, Rect source, Rect rect1, Rect rect2) {
        boolean candidateInBeam = isOverlappingInDirection(direction, source, rect1);
        boolean currentInBeam = isOverlappingInDirection(direction, source, rect2);
        if (currentInBeam || !candidateInBeam) {
            return false;
        }
        boolean candidateFullyWithinBeam = false;
        // Tests whether rect2's far edge reaches past the source's leading edge in the chosen
        // direction; if so, rect1 wins at once.
        switch (direction) {
            case 17:
                if (source.left < rect2.right) {
                    candidateFullyWithinBeam = true;
                    break;
                }
                break;
            case 33:
                if (source.top < rect2.bottom) {
                    candidateFullyWithinBeam = true;
                    break;
                }
                break;
            case 66:
                if (source.right > rect2.left) {
                    candidateFullyWithinBeam = true;
                    break;
                }
                break;
            case 130:
                if (source.bottom > rect2.top) {
                    candidateFullyWithinBeam = true;
                    break;
                }
                break;
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        // For left and right, passing the beam check is enough to return true, so the distance
        // test below only runs for up and down.
        if (candidateFullyWithinBeam || direction == 17 || direction == 66) {
            return true;
        }
        int minExistingDistInOtherAxis = 0;
        int minCandidateDistInOtherAxis = getDistanceInDirection(direction, source, rect1);
        switch (direction) {
            case 17:
                minExistingDistInOtherAxis = source.left - rect2.left;
                break;
            case 33:
                minExistingDistInOtherAxis = source.top - rect2.top;
                break;
            case 66:
                minExistingDistInOtherAxis = rect2.right - source.right;
                break;
            case 130:
                minExistingDistInOtherAxis = rect2.bottom - source.bottom;
                break;
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        // Compares rect1's gap to the source with the distance to rect2's far edge, treating that
        // distance as at least 1. Example: up, source.top 100, rect1.bottom 80 and rect2.top 0
        // give 20 < 100, so the result is true.
        if (minCandidateDistInOtherAxis < Math.max(1, minExistingDistInOtherAxis)) {
            return true;
        }
        return false;
    }

    /**
     * Left and right compare vertical spans; up and down compare horizontal spans. Edges count as
     * inclusive, so rectangles that only touch still overlap.
     */
    public static boolean isOverlappingInDirection(int direction, Rect source, Rect rect) {
        switch (direction) {
            case 17:
            case 66:
                return rect.bottom >= source.top && rect.top <= source.bottom;
            case 33:
            case 130:
                return rect.right >= source.left && rect.left <= source.right;
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * The result of delete() is ignored. An error is logged only when the file itself cannot be
     * obtained, and a missing file is not an error.
     */
    public static void clearInAppCacheFile(Context context) {
        if (context == null) {
            PushHelper.logError("NotifyInAppCacheUtil", "unexcepted , context is null");
            return;
        }
        File f = FileUtils.getFile(context, "notify_inapp_data");
        if (f != null) {
            if (f.exists()) {
                f.delete();
                return;
            }
            return;
        }
        PushHelper.logError("NotifyInAppCacheUtil", "can't get files dir");
    }

    /**
     * Throws whatever t0_2.a builds from str when z is false, and does nothing when z is true.
     */
    public static void ensureCondition(String str, boolean z) throws t0_2 {
        if (!z) {
            throw t0_2.a(str, null);
        }
    }

    /**
     * Only type 1 yields a DefaultDecoder; 0 and every unknown type yield NullDecoder(0).
     */
    public static Decoder createDecoderByType(int type) {
        switch (type) {
            case 0:
                return new NullDecoder(0);
            case 1:
                return new DefaultDecoder();
            default:
                return new NullDecoder(0);
        }
    }

    /**
     * Copies each argument into a new PushMessage, with no checks or defaults.
     */
    public static PushMessage buildMessageFromFields(String customContent, List<String> topics, long timestamp, String mainFrom, String fromId, List<String> tags) {
        PushMessage messageWrapper = new PushMessage();
        messageWrapper.setCustomContent(customContent);
        messageWrapper.setTopics(topics);
        messageWrapper.setTimestamp(timestamp);
        messageWrapper.setMainFrom(mainFrom);
        messageWrapper.setFromId(fromId);
        messageWrapper.setTags(tags);
        return messageWrapper;
    }

    /**
     * The message type follows the first non-empty field in this order: f gives 1 with an alias, e
     * gives 2 with a topic, h gives 3 with a user account, and none of them gives 0.
     */
    public static PushNotifyMessage buildMessageFromPush(e0_2 payload, P_2 settings, boolean show) {
        PushNotifyMessage message = new PushNotifyMessage();
        message.setMessageId(payload.b);
        if (!TextUtils.isEmpty(payload.f)) {
            message.setMessageType(1);
            message.setAlias(payload.f);
        } else if (!TextUtils.isEmpty(payload.e)) {
            message.setMessageType(2);
            message.setTopic(payload.e);
        } else if (!TextUtils.isEmpty(payload.h)) {
            message.setMessageType(3);
            message.setUserAccount(payload.h);
        } else {
            message.setMessageType(0);
        }
        message.setCategory(payload.g);
        O_2 dataMap = payload.a;
        if (dataMap != null) {
            message.setContent(dataMap.c_3);
        }
        // settings fills in the message id and topic only when the payload left them empty, but it
        // always overwrites the description, title, notify type, notify id, pass-through flag and
        // extra.
        if (settings != null) {
            if (TextUtils.isEmpty(message.getMessageId())) {
                message.setMessageId(settings.a_7);
            }
            if (TextUtils.isEmpty(message.getTopic())) {
                message.setTopic(settings.b);
            }
            message.setDescription(settings.d);
            message.setTitle(settings.c);
            message.setNotifyType(settings.a_9);
            message.setNotifyId(settings.c_3);
            message.setPassThrough(settings.b_4);
            message.setExtra(settings.a_10);
        }
        message.setNotified(show);
        return message;
    }

    /**
     * NavHelper's intent is tried first. If it gives none, the parent name is read from the
     * manifest.
     */
    public static Intent getParentActivityIntent(Activity p) {
        Intent directChildParentIntent = NavHelper.getParentIntent(p);
        if (directChildParentIntent != null) {
            return directChildParentIntent;
        }
        String parentActivity = null;
        try {
            parentActivity = getParentActivityName(p, p.getComponentName());
            if (parentActivity == null) {
                return null;
            }
            ComponentName target = new ComponentName(p, parentActivity);
            try {
                // If the parent itself declares a parent, a plain component intent is built;
                // otherwise the parent is started as a main activity. A parent name the package
                // manager cannot find is logged and gives null.
                return getParentActivityName(p, target) == null ? Intent.makeMainActivity(target) : new Intent().setComponent(target);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentActivity + "' in manifest");
                return null;
            }
        } catch (PackageManager.NameNotFoundException e2) {
            // Failing to look up the calling activity's own info is turned into an unchecked
            // IllegalArgumentException.
            throw new IllegalArgumentException(e2);
        }
    }

    /**
     * Works like getParentActivityIntent without the NavHelper step, and takes the package from
     * intentForComponent. Lookup failures are passed on to the caller.
     */
    public static Intent getParentIntentFor(Context context, ComponentName intentForComponent) throws PackageManager.NameNotFoundException {
        String parentActivity = getParentActivityName(context, intentForComponent);
        if (parentActivity == null) {
            return null;
        }
        ComponentName target = new ComponentName(intentForComponent.getPackageName(), parentActivity);
        return getParentActivityName(context, target) == null ? Intent.makeMainActivity(target) : new Intent().setComponent(target);
    }

    public static String getParentActivityName(Context context, ComponentName forComponentName) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        int i = Build.VERSION.SDK_INT;
        // The PackageManager flags depend on the SDK level, with separate values from API 24 and
        // API 29.
        int flags = 640;
        if (i >= 29) {
            flags = 269222528;
        } else if (i >= 24) {
            flags = 787072;
        }
        ActivityInfo info = pm.getActivityInfo(forComponentName, flags);
        // The manifest parentActivityName attribute takes priority over the
        // "android.support.PARENT_ACTIVITY" meta-data entry.
        if (info.parentActivityName != null) {
            return info.parentActivityName;
        }
        if (info.metaData == null) {
            return null;
        }
        String parentActivity = info.metaData.getString("android.support.PARENT_ACTIVITY");
        if (parentActivity == null) {
            return null;
        }
        // A relative name gets the context's package name prefixed. Example: ".Main" in package
        // "pkg" becomes "pkg.Main".
        if (parentActivity.charAt(0) == '.') {
            return context.getPackageName() + parentActivity;
        }
        return parentActivity;
    }

    /**
     * 0 means not yet checked. Once getPushReceiverState sets 1 or 2, the value is cached for the
     * life of the process.
     */
    public static int pushReceiverState = 0;

    // 1 when the push receiver is registered (or the query failed), 2 when it is missing
    public static int getPushReceiverState(Context context) {
        // The package manager is queried only on the first call. The lookup targets an explicit
        // receiver class inside the app's own package.
        if (pushReceiverState == 0) {
            Intent intent = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE");
            intent.setClassName(context.getPackageName(), "com.xiaomi.mipush.sdk.PushServiceReceiver");
            PackageManager pm = context.getPackageManager();
            try {
                List<ResolveInfo> receivers = pm.queryBroadcastReceivers(intent, 32);
                if (receivers != null && !receivers.isEmpty()) {
                    pushReceiverState = 1;
                } else {
                    pushReceiverState = 2;
                }
            } catch (Exception e) {
                pushReceiverState = 1;
            }
        }
        return pushReceiverState;
    }

    /**
     * Checks that the source lies further along the direction than dest. Example for left (17):
     * source.left 50 against dest left 0 and right 40 gives (50 >= 40) and 50 > 0, so the result
     * is true.
     */
    public static boolean isBeyondInDirection(int direction, Rect source, Rect dest) {
        switch (direction) {
            case 17:
                return (source.right > dest.right || source.left >= dest.right) && source.left > dest.left;
            case 33:
                return (source.bottom > dest.bottom || source.top >= dest.bottom) && source.top > dest.top;
            case 66:
                return (source.left < dest.left || source.right <= dest.left) && source.right < dest.right;
            case 130:
                return (source.top < dest.top || source.bottom <= dest.top) && source.bottom < dest.bottom;
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * Returns the gap between the source's leading edge and dest's near edge, clamped to 0, so
     * overlapping rectangles give 0. Example: right (66) with dest.left 150 and src.right 100
     * gives 50.
     */
    public static int getDistanceInDirection(int direction, Rect src, Rect dest) {
        int limit;
        int e;
        switch (direction) {
            case 17:
                limit = src.left;
                e = dest.right;
                break;
            case 33:
                limit = src.top;
                e = dest.bottom;
                break;
            case 66:
                limit = dest.left;
                e = src.right;
                break;
            case 130:
                limit = dest.top;
                e = src.bottom;
                break;
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        return Math.max(0, limit - e);
    }

    /**
     * For horizontal moves, vertical centers are compared; for vertical moves, horizontal centers.
     * Halving uses integer division. Example: left with src top 0 and height 10, dest top 20 and
     * height 4 gives |5 - 22| = 17.
     */
    public static int getCenterDistance(int direction, Rect src, Rect dest) {
        switch (direction) {
            case 17:
            case 66:
                int destCenter = dest.top + (dest.height() / 2);
                return Math.abs((src.top + (src.height() / 2)) - destCenter);
            case 33:
            case 130:
                int destCenter2 = dest.left + (dest.width() / 2);
                return Math.abs((src.left + (src.width() / 2)) - destCenter2);
            default:
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    // Adds an empty animator spanning the longest child so the set lasts as long as all of them
    public static void playAnimatorsTogether(AnimatorSet animatorSet, ArrayList<Animator> animators) {
        int size = animators.size();
        long duration = 0;
        // The longest span is start delay plus duration. Example: 100 + 300 and 0 + 350 give 400.
        // An empty list gives a span of 0.
        for (int i = 0; i < size; i++) {
            Animator anim = animators.get(i);
            long delay = anim.getStartDelay();
            long d = anim.getDuration();
            duration = Math.max(duration, d + delay);
        }
        ValueAnimator anim2 = ValueAnimator.ofInt(new int[]{0, 0});
        anim2.setDuration(duration);
        // The caller's list is changed: the 0-to-0 filler animator is inserted at index 0 before
        // the set plays them.
        animators.add(0, anim2);
        animatorSet.playTogether(animators);
    }

    /**
     * Calls the receiver's onReceive directly rather than sending a broadcast, so the message is
     * handled at once on the calling thread. The message travels as the "key_command" extra with
     * message_type 3.
     */
    public static void dispatchPushMessage(Context context, PushMessage message) {
        String packageName = context.getPackageName();
        Intent intent = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE");
        intent.setPackage(packageName);
        intent.putExtra("message_type", 3);
        intent.putExtra("key_command", message);
        new MessageReceiver(1).onReceive(context, intent);
    }

    /**
     * Does nothing unless the background is a ShadowDrawable.
     */
    public static void setBackgroundOffset(View view, float verticalOffset) {
        Drawable backDrawable = view.getBackground();
        if (backDrawable instanceof ShadowDrawable) {
            ShadowDrawable drawable = (ShadowDrawable) backDrawable;
            drawable.setOffset(verticalOffset);
        }
    }
}
