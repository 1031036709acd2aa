/*
 * Keeps one shared manager that sets up geofence state, a custom geofence timer and a pull helper,
 * and passes login, disconnect and pull events to them. The constructor reads the maximum geofence
 * count from preferences, falls back to an older preference file and then to 10, and loads it into
 * the shared GeofenceState before building the two helpers. A pull response is matched to its
 * pending request by id. The code then saves whichever limits the response carries, turns pulling
 * off when no geofences come back, and saves the request as the last pull state. It then replaces
 * the stored geofences with at most 200 entries and broadcasts the received list.
 */
package geofence;

import app.core.GeofencePullHelper;
import app.core.GeofenceState;
import app.core.LastPullState;
import app.core.PullLimit;
import app.core.PullResponse;
import app.push3.PushHelper;
import callback.AnimationEndCallback;
import util.CryptoUtils;

import android.content.Context;
import android.support.v4.media.session.b_2;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GeofenceManager {
    /**
     * Guards only the creation of the singleton in getInstance.
     */
    public static final Object lock = new Object();
    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile GeofenceManager manager;
    public CustomGeofence customGeofence;
    public GeofencePullHelper geoPullHelper;

    /**
     * With a null context the constructor only logs and returns, so customGeofence and
     * geoPullHelper stay null.
     */
    public GeofenceManager(Context context) {
        if (context == null) {
            PushHelper.logDebug("GeofenceManager", "context is null,init failed");
            return;
        }
        GeofenceState instance = GeofenceState.getInstance();
        // Holding the state's monitor makes setting context, maxNum, load and setMaxNum one step
        // for other code that locks the same instance.
        synchronized (instance) {
            instance.context = context.getApplicationContext();
            // -1 means the key is absent from the store.
            int i = b_2.y(context).getInt("geofence_max_num", -1);
            if (-1 == i) {
                // Migrate the value from the old preference file
                i = context.getSharedPreferences("cn.jpush.android.user.profile", 0).getInt("geofence_max_num", -1);
                if (-1 != i) {
                    b_2.y(context).edit().putInt("geofence_max_num", i).apply();
                }
            }
            // Example: the key is in neither store, so i stays -1 and maxNum is 10; a stored 25
            // gives 25.
            int i2 = -1 == i ? 10 : i;
            instance.maxNum = i2;
            instance.load(context);
            instance.setMaxNum(i2);
        }
        this.customGeofence = new CustomGeofence(context);
        this.geoPullHelper = new GeofencePullHelper(context);
    }

    /**
     * The context only matters on the first call; later calls return the existing instance
     * whatever they pass.
     */
    public static GeofenceManager getInstance(Context context) {
        if (manager == null) {
            synchronized (lock) {
                if (manager == null) {
                    manager = new GeofenceManager(context);
                }
            }
        }
        return manager;
    }

    /**
     * Sets both the current and the next interval to j and persists it under geofence_interval; j
     * is not checked.
     */
    public final void setGeofenceInterval(long j) {
        CustomGeofence geofence = this.customGeofence;
        PushHelper.logDebug("CustomGeofenAction", "Set geofence interval " + j);
        geofence.interval = j;
        geofence.nextInterval = j;
        b_2.y(geofence.context).edit().putLong("geofence_interval", j).apply();
    }

    /**
     * Persists first and then updates memory, in the same order as the constructor, but does not
     * lock the state.
     */
    public static void setMaxGeofenceNum(int i) {
        GeofenceState instance = GeofenceState.getInstance();
        b_2.y(instance.context).edit().putInt("geofence_max_num", i).apply();
        instance.maxNum = i;
        instance.setMaxNum(i);
    }

    public final void onPullResponse(long j, int i, PullResponse pullResponse) {
        GeofencePullHelper helper = this.geoPullHelper;
        // The pending entry is removed before any check, so a timed-out or failed response still
        // clears it and a repeated id finds nothing.
        JSONObject request = (JSONObject) helper.pendingRequests.remove("" + j);
        StringBuilder builder;
        if (i == 6002) {
            builder = new StringBuilder("pull geo is timeout,requestid:");
        } else {
            // An unknown request id skips all updates and reaches the "can not find request" log
            // below.
            if (request != null) {
                JSONObject data = pullResponse.data;
                // A null data object returns before any state or preference is changed.
                if (data == null) {
                    PushHelper.logDebug("GeofencePullHelper", "onPullResponse empty pull response");
                    return;
                }
                PullLimit limit = helper.limit;
                Context context = helper.context;
                try {
                    // Values are read back from the owner's parsed limit and saved only for keys
                    // present in data. Example: data holding only minInterval saves
                    // {"minInterval":...}.
                    limit.parse(data);
                    // Save only the limits that the response contains
                    JSONObject savedLimit = new JSONObject();
                    int minInterval = ((GeofencePullHelper) limit.owner).limit.minInterval;
                    if (data.has("minInterval")) {
                        savedLimit.put("minInterval", minInterval);
                    }
                    int nextInterval = ((GeofencePullHelper) limit.owner).limit.nextInterval;
                    if (data.has("nextInterval")) {
                        savedLimit.put("nextInterval", nextInterval);
                    }
                    int minLbsInterval = ((GeofencePullHelper) limit.owner).limit.minLbsInterval;
                    if (data.has("minLBSInterval")) {
                        savedLimit.put("minLBSInterval", minLbsInterval);
                    }
                    int minLbsKilo = ((GeofencePullHelper) limit.owner).limit.minLbsKilo;
                    if (data.has("minLBSKilo")) {
                        savedLimit.put("minLBSKilo", minLbsKilo);
                    }
                    String limitJson = savedLimit.toString();
                    b_2.y(context).edit().putString("geofence_pull_limit", limitJson).apply();
                } catch (Throwable e) {
                    PushHelper.logDebugRemote("GeofencePullHelper", "save limit failed");
                }
                JSONArray geofences = pullResponse.geofences;
                if (geofences == null) {
                    geofences = new JSONArray();
                }
                PushHelper.logDebug("GeofencePullHelper", "onPullResponse:" + geofences);
                // An empty list turns pulling off persistently and cancels the current pull, yet
                // the code below still saves the request and replaces the stored geofences with an
                // empty map.
                if (geofences.length() == 0) {
                    helper.pullEnabled = false;
                    b_2.y(helper.context).edit().putBoolean("geofence_pull_enable", false).apply();
                    helper.cancelPull();
                }
                LastPullState lastPullState = helper.lastPullState;
                PushHelper.logDebugRemote("GeofencePullHelper", "saveGeofenceLastPullState:" + request.toString());
                lastPullState.update(request);
                Context stateContext = lastPullState.helper.context;
                String requestJson = request.toString();
                b_2.y(stateContext).edit().putString("geofence_last_pull_state", requestJson).apply();
                GeofenceState state = GeofenceState.getInstance();
                // Keyed by id in response order; a repeated id keeps its first position but takes
                // the later entry's value.
                LinkedHashMap map = new LinkedHashMap<>();
                boolean replaced;
                try {
                    // At most 200 geofences are taken from the response
                    int count = geofences.length() <= 200 ? geofences.length() : 200;
                    for (int index = 0; index < count; index++) {
                        GeofenceInfo info = GeofenceInfo.fromJson(geofences.getJSONObject(index));
                        map.put(info.id, info);
                    }
                    replaced = true;
                } catch (Throwable e) {
                    PushHelper.logDebug("GeofenceDataHelper", "Replace report geofences failed:" + e.getMessage());
                    replaced = false;
                }
                if (replaced) {
                    state.geofences = map;
                    state.refresh(2);
                    AnimationEndCallback callback = state.callback;
                    if (callback != null) {
                        // The callback runs after refresh and receives null.
                        callback.onEnd(null);
                    }
                }
                Context callbackContext = helper.context;
                String geos = geofences.toString();
                PushHelper.logDebug("GeoCallbackHelper", "onGeofenceReceived,geos:" + geos);
                // Broadcasts the whole received array, not just the stored 200, and does so even
                // when the replacement failed.
                CryptoUtils.sendAction(callbackContext, "cn.jpush.android.intent.GEO_RECEIVED", geos, 0.0, 0.0);
                return;
            }
            builder = new StringBuilder("can not find request from requestid:");
        }
        // Both failure messages end with the request id.
        PushHelper.logDebug("GeofencePullHelper", builder.append(j).toString());
    }

    public static void removeGeofence(String str) {
        GeofenceState.getInstance().remove(str);
    }

    public final void startCustomGeofence() {
        this.customGeofence.start();
    }

    public final void onLogin() {
        GeofencePullHelper helper = this.geoPullHelper;
        PushHelper.logDebugRemote("GeofencePullHelper", "onLogin");
        // An empty pull response clears pullEnabled, so later logins no longer start a pull.
        if (!helper.pullEnabled) {
            PushHelper.logDebug("GeofencePullHelper", "do not support pull");
        } else {
            helper.startPull();
        }
    }

    public final void onTcpDisconnected() {
        GeofencePullHelper helper = this.geoPullHelper;
        PushHelper.logDebugRemote("GeofencePullHelper", "onTcpDisconnected");
        helper.cancelPull();
    }
}
