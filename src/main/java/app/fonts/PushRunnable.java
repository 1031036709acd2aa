/*
 * Runs one of several unrelated deferred jobs, chosen by kind. The data, extra and handler slots
 * hold that job's arguments, and their types differ from kind to kind. Kind 0 calls a Callable and
 * posts its result to a TypefaceCallback through a Handler. Kind 1 merges an exception record from
 * a Bundle into JSON that is read and written through CommandSender. Kind 2 stores a push token in
 * the mipush_extra preferences. Kinds 3 to 5 relay view and fragment work, and any other kind
 * steps an app-bar fling. Only the constructors set kind, while the three slots stay mutable.
 */
package app.fonts;

import push.AppInfo;
import push.AppInfoManager;
import push.ExpertOrderClickListener;
import push.MainHandler2;
import push.PushAction;

import app.behavior.ScrollingHeaderBehavior;
import app.commands.CommandSender;
import app.diagnostics.CoreLog;
import app.fragments.FragmentSwitcher;
import app.log.ErrorLog;
import app.tasks.ResultTask;
import app.util.MediaUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;

import androidx.appcompat.app.g_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.r_2;

import com.google.android.material.appbar.AppBarLayout;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PushRunnable implements Runnable {
    public final int kind;
    /**
     * Untyped argument slots whose meaning depends on kind. For example, kind 2 expects a String,
     * a Context and a MainHandler2 here.
     */
    public Object data;
    public Object extra;
    public Object handler;

    /**
     * Leaves data, extra and handler null, so they must be assigned before run.
     */
    public PushRunnable() {
        this.kind = 0;
    }

    /**
     * data is a "~"-separated string, and the first non-empty part that starts with "token:"
     * supplies the token. For "a~token:xyz~b" the token is "xyz".
     */
    private void handleAssembleToken() {
        if (TextUtils.isEmpty((String) this.data)) {
            return;
        }
        String token = "";
        for (String part : ((String) this.data).split("~")) {
            if (!TextUtils.isEmpty(part) && part.startsWith("token:")) {
                // Cuts at the first colon, which is always at index 5 here, so "token:ab:c" yields
                // "ab:c".
                token = part.substring(part.indexOf(":") + 1);
                break;
            }
        }
        if (TextUtils.isEmpty(token)) {
            ErrorLog.d("ASSEMBLE_PUSH : receive incorrect token");
            return;
        }
        ErrorLog.d("ASSEMBLE_PUSH : receive correct token");
        Context context = (Context) this.extra;
        MainHandler2 pushType = (MainHandler2) this.handler;
        // Locking on PushAction.class serializes this preference write with any other code that
        // locks the same class.
        synchronized (PushAction.class) {
            String tokenKey = PushAction.getTokenKey(pushType);
            // With no key, nothing is written, but the Huawei/FCM check below still runs.
            if (TextUtils.isEmpty(tokenKey)) {
                ErrorLog.d("ASSEMBLE_PUSH : can not find the key of token used in sp file");
            } else {
                SharedPreferences.Editor editor = context.getSharedPreferences("mipush_extra", 0).edit();
                editor.putString(tokenKey, token).putString("last_check_token", ((AppInfo) AppInfoManager.from(context).info).checkToken);
                // Only the FTOS and FCM types also record a version, under the token key plus
                // "_version".
                if (pushType == MainHandler2.ASSEMBLE_PUSH_FTOS || pushType == MainHandler2.ASSEMBLE_PUSH_FCM) {
                    editor.putInt(PushAction.getTokenKey(pushType) + "_version", PushAction.getAssembleVersionCode());
                }
                editor.putString("syncingToken", "");
                // apply commits in memory at once and writes to disk asynchronously.
                editor.apply();
                ErrorLog.d("ASSEMBLE_PUSH : update sp file success!");
            }
        }
        Context appContext = (Context) this.extra;
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("mipush_extra", 0);
        String huaweiKey = PushAction.getTokenKey(MainHandler2.ASSEMBLE_PUSH_HUAWEI);
        String fcmKey = PushAction.getTokenKey(MainHandler2.ASSEMBLE_PUSH_FCM);
        // Goes on only when a Huawei token is stored and no FCM token is. In every other case
        // nothing is sent.
        if (TextUtils.isEmpty(sharedPreferences.getString(huaweiKey, "")) || !TextUtils.isEmpty(sharedPreferences.getString(fcmKey, ""))) {
            return;
        }
        ExpertOrderClickListener listener = ExpertOrderClickListener.from(appContext);
        // The intent carries level 2 and the Huawei token key as its description.
        Intent intent = listener.newIntent();
        intent.setAction("com.xiaomi.mipush.thirdparty");
        intent.putExtra("com.xiaomi.mipush.thirdparty_LEVEL", 2);
        intent.putExtra("com.xiaomi.mipush.thirdparty_DESC", huaweiKey);
        listener.send(intent);
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object result = null;
        switch (this.kind) {
            case 0:
                {
                    try {
                        // A failing Callable is ignored, and result stays null. The callback is
                        // still posted, so it must cope with a null result.
                        result = ((Callable) this.data).call();
                    } catch (Exception e) {
                    }
                    ResultTask task = new ResultTask((TypefaceCallback) this.extra, 7, result);
                    ((Handler) this.handler).post(task);
                    return;
                }
            case 1:
                // The stored JSON is read, changed and written back, so holding the MediaUtils
                // class lock keeps two merges from overwriting each other.
                synchronized (MediaUtils.class) {
                    if ((Context) this.data == null) {
                        CoreLog.debug("ExceptionStatsManager", "context is null,return");
                    } else {
                        Bundle bundle = (Bundle) this.extra;
                        if (bundle == null) {
                            CoreLog.debug("ExceptionStatsManager", "bundle is null,return");
                        } else {
                            String exceptionType = bundle.getString("exception_type");
                            CoreLog.debug("ExceptionStatsManager", " currentExceptionType=" + exceptionType);
                            if (TextUtils.isEmpty(exceptionType)) {
                                CoreLog.debug("ExceptionStatsManager", "exception type is null,return");
                            } else if (MediaUtils.isDuplicate((MediaUtils) this.handler, bundle)) {
                                CoreLog.debug("ExceptionStatsManager", "data is duplication,return");
                            } else {
                                CoreLog.debug("ExceptionStatsManager", "start to deal data=" + bundle);
                                try {
                                    // Fetches the stored object for "e_s.catch". A null reply
                                    // starts from an empty object, and a missing "data" array from
                                    // an empty array.
                                    JSONObject stored = (JSONObject) CommandSender.send((Context) this.data, "JCore", 42, null, null,
                                            "e_s.catch");
                                    if (stored == null) {
                                        stored = new JSONObject();
                                    }
                                    JSONArray entries = stored.optJSONArray("data");
                                    if (entries == null) {
                                        entries = new JSONArray();
                                    }
                                    int i = 0;
                                    JSONObject entry;
                                    // Merge with an existing record of the same type, or start a new one.
                                    while (true) {
                                        if (i >= entries.length()) {
                                            entry = MediaUtils.buildEntry((MediaUtils) this.handler, (Context) this.data, null, bundle);
                                            break;
                                        }
                                        JSONObject existing = (JSONObject) entries.get(i);
                                        if (existing != null) {
                                            String existingType = existing.optString("exception_type");
                                            if (!TextUtils.isEmpty(existingType) && existingType.equals(exceptionType)) {
                                                // Type "1" records that carry "extra" merge only
                                                // when both extras are non-empty and equal.
                                                // Otherwise the scan moves on, and a later match or
                                                // a new entry is used.
                                                if (!"1".equals(exceptionType) || !existing.has("extra")) {
                                                    entry = MediaUtils.buildEntry((MediaUtils) this.handler, (Context) this.data, existing,
                                                            bundle);
                                                    // The matched record is removed here and appended
                                                    // again after merging, so the updated record moves
                                                    // to the end of the array.
                                                    entries.remove(i);
                                                    break;
                                                }
                                                String newExtra = bundle.getString("extra");
                                                String oldExtra = existing.getString("extra");
                                                CoreLog.debug("ExceptionStatsManager",
                                                        "newExtra=" + newExtra + " oldExtra=" + oldExtra);
                                                // Example: a stored type "1" record with extra "x"
                                                // and an incoming extra "y" do not merge. If no
                                                // other record matches, the array grows by one new
                                                // entry.
                                                if (!TextUtils.isEmpty(newExtra) && !TextUtils.isEmpty(oldExtra)
                                                        && oldExtra.equals(newExtra)) {
                                                    entry = MediaUtils.buildEntry((MediaUtils) this.handler, (Context) this.data, existing,
                                                            bundle);
                                                    entries.remove(i);
                                                    break;
                                                }
                                            }
                                        }
                                        i++;
                                    }
                                    // Appends either the merged record or a new one built with no
                                    // existing record.
                                    entries.put(entry);
                                    stored.put("data", entries);
                                    CoreLog.debug("ExceptionStatsManager", "save data=" + stored);
                                    // Writes the whole updated object back under the same
                                    // "e_s.catch" name.
                                    CommandSender.send((Context) this.data, "JCore", 41, null, null, "e_s.catch", stored);
                                } catch (Throwable e) {
                                }
                            }
                        }
                    }
                }
                return;
            case 2:
                handleAssembleToken();
                return;
            case 3:
                // Passes the handler's f and the two views from data and extra to g_2.b.
                g_2.b(((g_2) this.handler).f, (View) this.data, (View) this.extra);
                return;
            case 4:
                // data and extra are passed in that order as the two fragments.
                FragmentSwitcher.switchFragments((me.yokeyword.fragmentation.e_2) this.data,
                        (me.yokeyword.fragmentation.e_2) this.extra);
                return;
            case 5:
                {
                    // The child in extra is removed from parent, and then parent is removed from
                    // the handler's ViewGroup. removeViewInLayout does not request a new layout
                    // pass.
                    ViewGroup parent = (ViewGroup) this.data;
                    try {
                        parent.removeViewInLayout((View) this.extra);
                        ((ViewGroup) this.handler).removeViewInLayout(parent);
                    } catch (Exception e) {
                    }
                    return;
                }
            default:
                {
                    // Steps the header fling animation until the scroller finishes.
                    View child = (View) this.extra;
                    if (child != null) {
                        ScrollingHeaderBehavior behavior = (ScrollingHeaderBehavior) this.handler;
                        OverScroller scroller = behavior.scroller;
                        if (scroller != null) {
                            // Advances the scroller. A false result means the fling has finished.
                            boolean computeScrollOffset = scroller.computeScrollOffset();
                            CoordinatorLayout coordinator = (CoordinatorLayout) this.data;
                            if (computeScrollOffset) {
                                // While the fling is running, the header offset follows getCurrY
                                // with unbounded limits. This runnable is then handed back to
                                // r_2.m with the child so the step can repeat.
                                behavior.setHeaderOffset(coordinator, child, behavior.scroller.getCurrY(), Integer.MIN_VALUE, Integer.MAX_VALUE);
                                r_2.m(child, this);
                            } else {
                                // The finished-fling path casts the handler and child to the
                                // app-bar types, so it requires a BaseBehavior and an
                                // AppBarLayout.
                                AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior) behavior;
                                AppBarLayout layout = (AppBarLayout) child;
                                baseBehavior.z(coordinator, layout);
                                if (layout.k) {
                                    layout.e(layout.f(AppBarLayout.BaseBehavior.x(coordinator)));
                                }
                            }
                        }
                    }
                    return;
                }
        }
    }

    public PushRunnable(Object handler, Object data, int kind, Object extra) {
        this.kind = kind;
        this.handler = handler;
        this.data = data;
        this.extra = extra;
    }

    /**
     * Takes the same three slots in data, extra, handler order instead of handler, data, extra.
     */
    public PushRunnable(Object data, Object extra, Object handler, int kind, boolean flag) {
        this.kind = kind;
        this.data = data;
        this.extra = extra;
        this.handler = handler;
    }
}
