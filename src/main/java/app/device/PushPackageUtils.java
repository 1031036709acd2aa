/*
 * Gathers static helpers for several jobs: choosing which installed package should host the push
 * service, listing and classifying the process's window root views through reflection, forwarding
 * commands and wake requests, keeping a server-minus-local clock offset, and small file, temp-file
 * and text-span helpers. Package choice runs from findSuitablePushPackage through
 * getSystemPushPackage, getPushPackageInfo, hasBroadcastReceiver, isEnablePush and
 * isClientConfigEnabled, which fill fields on each PushPackageInfo. The window helpers share the
 * classes and fields that initReflection resolves once; getWindowViews calls it itself, but
 * getWindowType only recognises decor views after it has run. Several results are cached in static
 * fields and reused for the life of the process.
 */
package app.device;

import E.EditTextUtils;
import E.FileOpenHelper;
import E0.AppContext;
import E5.PushPackageInfo;
import G5.LogController;
import G5.PackageNameResolver;
import G5.PushLog;
import G5.SystemCache;
import B5.AnimationEndCallback;
import B5.ClientConfigManager;
import Q1.AppUtils;
import R0.CommandSender;
import S0.WakeAction;
import T0.DeviceInfoHelper;
import U1.PreferenceKey;
import U1.PreferenceStore;
import W0.ActionRunnable;
import N1.CryptoUtils;
import f1.PushMatchItem;
import g4.SpanTextHolder;
import p0.WakeApp;
import w3.CacheStore;
import app.push3.PushHelper;
import webvtt.PushUtils;
import app.push4.SystemPushConfigUris;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.StrictMode;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.view.menu.ListMenuItemView;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import k.MenuItemData;

import org.json.JSONObject;

public abstract class PushPackageUtils {

    /**
     * Written together by saveServerTime and loaded lazily from preferences by getTimeOffset;
     * while either is null the offset is read from storage again.
     */
    public static volatile Long serverTime;
    public static volatile Long localTime;

    public static String defaultText = "";

    /**
     * Cache for getSystemPushPackage; it is reused only when non-empty, so a null value makes the
     * next call query the provider again.
     */
    public static String systemPushPackage;
    /**
     * Three-state cache for isSystemPushSigned: null means not computed yet, and once true or
     * false is stored it is returned without any further package lookup.
     */
    public static Boolean signatureValid = null;

    /**
     * Resolved by initReflection and compared by identity with view classes in getWindowType; if a
     * lookup failed the field stays null and that comparison never matches.
     */
    public static Class decorViewClass;
    public static Class popupDecorViewClass;

    /**
     * Menu item view classes and their getItemData methods resolved by initReflection; each stays
     * null when its lookup throws.
     */
    public static Class listMenuItemViewClass;
    public static Method itemDataMethod;
    public static Class appCompatItemViewClass;
    public static Method appCompatItemDataMethod;
    public static Class androidXItemViewClass;
    public static Method androidXItemDataMethod;

    /**
     * viewsField is the reflected mViews field of WindowManagerGlobal and windowManager is the
     * instance read from its sDefaultWindowManager static field; getWindowViews reads the one from
     * the other.
     */
    public static Field viewsField;
    public static Field cachedField;
    public static Object windowManager;

    /**
     * Set at the end of initReflection even when lookups failed, so failed lookups are never
     * retried.
     */
    public static boolean reflectionInitialized = false;
    /**
     * Record which of the two accepted shapes mViews has; when neither is set, getWindowViews gets
     * no views from the window manager.
     */
    public static boolean viewsAreList = false;
    public static boolean viewsAreArray = false;

    public static boolean checkedFlag = false;
    public static int retryCount = 0;
    public static boolean warmedUp = false;

    /**
     * Resolves the config content provider by its authority, hashes the first signing certificate
     * of the package that provides it with SHA-256, and compares the hex text with a fixed value.
     * A missing provider, empty package name or a lookup or digest exception all end as false, and
     * the result is cached in signatureValid either way.
     */
    public static boolean isSystemPushSigned(Context context) {
        if (signatureValid != null) {
            return signatureValid;
        }

        ProviderInfo sysPushConfig = null;
        boolean flag = false;
        String packageName = null;
        if (context != null && !TextUtils.isEmpty("com.vivo.push.sdk.service.SystemPushConfig")) {
            sysPushConfig = context.getPackageManager()
                    .resolveContentProvider("com.vivo.push.sdk.service.SystemPushConfig", PackageManager.GET_META_DATA);
            if (sysPushConfig != null) {
                packageName = sysPushConfig.packageName;
            }
        }

        if (TextUtils.isEmpty(packageName)) {
            signatureValid = flag;
            return flag;
        } else {
            String sha256SignatureStr = null;
            if (context != null) {
                try {
                    PackageInfo signatureInfo =
                            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                    // Only the first certificate of the array is hashed; any further signers are
                    // not checked.
                    byte[] signature = signatureInfo.signatures[0].toByteArray();
                    // Use SHA256 signature.
                    MessageDigest md5 = MessageDigest.getInstance("SHA256");
                    byte[] sha256SignatureBytes = md5.digest(signature);
                    StringBuffer sb1 = new StringBuffer();
                    for (int k = 0; k < sha256SignatureBytes.length; ++k) {
                        // Each byte is masked to 0 to 255 and padded to two uppercase digits, so
                        // 0x0A becomes "0A" and a 32-byte digest yields 64 characters.
                        String s1 = Integer.toHexString(sha256SignatureBytes[k] & 0xFF).toUpperCase(Locale.US);
                        if (s1.length() == 1) {
                            sb1.append("0");
                        }
                        sb1.append(s1);
                    }
                    sha256SignatureStr = sb1.toString();
                } catch (Exception e) {
                    PushLog.logError("PushPackageUtils", " getSignatureSHA exception " + e);
                }
            }
            // equals is case-sensitive, which is why the digits were upper-cased with Locale.US; a
            // null string after an exception never matches.
            flag = "BCC35D4D3606F154F0402AB7634E8490C0B244C2675C3C6238986987024F0C02".equals(sha256SignatureStr);
            signatureValid = flag;
            return flag;
        }
    }

    /**
     * Reads name/value rows from the config content provider: the pushPkgName row gives the
     * package and the pushEnable row a boolean. A package is returned only when both are present
     * and enabled; a missing or null cursor gives null.
     */
    public static String getSystemPushPackage(Context context) {
        if (!TextUtils.isEmpty(systemPushPackage)) {
            return systemPushPackage;
        }
        Cursor cursor = null;
        String pushPkg = null;
        boolean pushEnable = false;

        try {
            cursor = context.getContentResolver().query(SystemPushConfigUris.CONFIG_URI, null, null, null, null);
            if (cursor == null) {
                PushLog.logError("PushPackageUtils", "cursor is null");
            } else {
                // Rows may come in any order; if a name appears twice the later row wins.
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    if ("pushPkgName".equals(name)) {
                        pushPkg = cursor.getString(cursor.getColumnIndex("value"));
                    } else if ("pushEnable".equals(name)) {
                        // Boolean.parseBoolean is true only for "true" ignoring case, so any other
                        // text, or a null value, leaves push disabled.
                        pushEnable = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("value")));
                    }
                }
                // Only an enabled package is cached; a disabled result stores null so the provider
                // is asked again next time.
                systemPushPackage = pushEnable ? pushPkg : null;
                if (TextUtils.isEmpty(pushPkg) || !pushEnable) {
                    return null;
                }
                return pushPkg;
            }
            return null;
        } catch (Exception e) {
            PushLog.logErrorWithException("PushPackageUtils", "getSystemPush", e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    PushLog.logErrorWithException("PushPackageUtils", "close", e);
                }
            }
        }
        return pushPkg;
    }

    /**
     * Builds the record only for a non-empty package that declares a receiver for either push
     * action, otherwise null. versionCode goes into c, b comes from PackageNameResolver when
     * application info exists, then e from isEnablePush and d from isClientConfigEnabled. A
     * package lookup that throws, for example after an uninstall, gives null.
     */
    public static PushPackageInfo getPushPackageInfo(Context context, String packageName) {
        if (!TextUtils.isEmpty(packageName) && (
                hasBroadcastReceiver(context, packageName, "com.vivo.pushservice.action.METHOD") ||
                        hasBroadcastReceiver(context, packageName, "com.vivo.pushservice.action.RECEIVE")
        )) {
            PushPackageInfo pushPackageInfo = new PushPackageInfo(packageName);
            try {
                PackageInfo pkgInfo = context.getPackageManager()
                        .getPackageInfo(packageName, PackageManager.GET_META_DATA);
                ApplicationInfo appInfo = null;
                if (pkgInfo != null) {
                    pushPackageInfo.c = pkgInfo.versionCode;
                    appInfo = pkgInfo.applicationInfo;
                }
                if (appInfo != null) {
                    // If applicationInfo is null, b keeps the value it had after construction.
                    pushPackageInfo.b = PackageNameResolver.isAvailable(context, packageName);
                }
            } catch (Exception e) {
                PushLog.logErrorWithException("PushPackageUtils", "getPushPackageInfo exception: ", e);
                return null;
            }
            pushPackageInfo.e = isEnablePush(context, packageName);
            // Must follow the assignment of b, because isClientConfigEnabled takes b as its input.
            pushPackageInfo.d = isClientConfigEnabled(pushPackageInfo.b, context);
            return pushPackageInfo;
        } else {
            return null;
        }
    }

    /**
     * Picks the package to host push. A configured system package whose package info can be read
     * wins outright, whatever its e and d flags. Otherwise every package resolving the push
     * service action is examined; among those with e true, the highest b without d beats any with
     * d, and only when no package without d exists is the highest b with d returned. The choice is
     * logged and may be null.
     */
    public static PushPackageInfo findSuitablePushPackage() {
        Context context = AppUtils.generateCommandContext(null).getApplicationContext();
        PushPackageInfo targetPkg = null;
        String systemPushPkg = getSystemPushPackage(context);
        if (!TextUtils.isEmpty(systemPushPkg)) {
            PushPackageInfo systemPkg = new PushPackageInfo(systemPushPkg);
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(systemPushPkg, PackageManager.GET_META_DATA);
            } catch (Exception e) {
                e.printStackTrace();
                PushLog.logInfoWithThrowable("PushPackageUtils", "PackageManager NameNotFoundException is null", e);
                systemPkg = null;
            }
            // systemPkg became null if getPackageInfo threw, which sends the search on to the full
            // scan below.
            if (systemPkg != null) {
                ApplicationInfo applicationInfo = null;
                if (packageInfo != null) {
                    systemPkg.c = packageInfo.versionCode;
                    applicationInfo = packageInfo.applicationInfo;
                }
                if (applicationInfo != null) {
                    systemPkg.b = PackageNameResolver.isAvailable(context, systemPushPkg);
                }
                systemPkg.d = isClientConfigEnabled(systemPkg.b, context);
                systemPkg.e = isEnablePush(context, systemPushPkg);
                targetPkg = systemPkg;
            }
        }
        if (targetPkg != null) {
            PushLog.logInfo("PushPackageUtils", "get system push info :" + targetPkg);
            return targetPkg;
        }
        // The scan below asks the package manager about every candidate, so it can be slow on
        // large installs.
        DeviceInfoHelper.warnIfOnMainThread("findAllCoreClientPush");
        ArrayList<String> packages = new ArrayList<String>();
        Intent intent = new Intent("com.vivo.pushservice.action.PUSH_SERVICE");
        List<ResolveInfo> resolveInfoList = null;
        try {
            resolveInfoList = context.getPackageManager()
                    .queryIntentServices(intent, PackageManager.GET_DISABLED_COMPONENTS | PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
        }
        // GET_DISABLED_COMPONENTS lists packages whose service is disabled too; isEnablePush later
        // marks them with e false so they are skipped.
        if (resolveInfoList != null && resolveInfoList.size() > 0) {
            for (int i = 0; i < resolveInfoList.size(); i++) {
                ResolveInfo info = resolveInfoList.get(i);
                if (info != null) {
                    String targetPackageName = info.serviceInfo.packageName;
                    if (!TextUtils.isEmpty(targetPackageName)) {
                        packages.add(targetPackageName);
                    }
                }
            }
        }

        if (packages.size() <= 0) {
            PushLog.logInfo("PushPackageUtils", "get all push packages is null");
        }

        // Computed even when no service was found, because that branch can still fall back to this
        // app itself.
        PushPackageInfo curPushPkg = getPushPackageInfo(context, context.getPackageName());
        // With no packages found, the calling app is used only if its own service is enabled;
        // otherwise the result is null.
        if (packages.size() <= 0) {
            if (curPushPkg != null && curPushPkg.e) {
                targetPkg = curPushPkg;
            }
            PushLog.logError("PushPackageUtils", "findAllPushPackages error: find no package!");
        } else {
            // The cached package name is accepted only if it still declares the METHOD receiver, a
            // stricter test than getPushPackageInfo, which also accepts RECEIVE alone.
            String cachePkgName = SystemCache.getInstance(context).get("com.vivo.push.cur_pkg");
            PushPackageInfo cachePushInfo =
                    !TextUtils.isEmpty(cachePkgName) && hasBroadcastReceiver(context, cachePkgName, "com.vivo.pushservice.action.METHOD") ?
                    getPushPackageInfo(context, cachePkgName) : null;

            // Candidates whose push service is not enabled are dropped before the seed choice.
            if (cachePushInfo != null && !cachePushInfo.e) {
                cachePushInfo = null;
            }

            // Seed choice: a null current package takes the cache entry. If the current one has d
            // true, the cache wins when it has d false or an equal or higher b; if the current has
            // d false, the cache wins only with d false and b at least as high. Example: current d
            // false b 300 against cache d false b 300 picks the cache; current d true b 500
            // against cache d false b 100 also picks the cache.
            PushPackageInfo curPushPkgValue =
                    (curPushPkg != null && !curPushPkg.e) ? null : curPushPkg;

            // d marks a package on the black list
            if (curPushPkgValue == null || (cachePushInfo != null &&
                    (curPushPkgValue.d ? (!cachePushInfo.d || curPushPkgValue.b <= cachePushInfo.b) :
                            (!cachePushInfo.d && curPushPkgValue.b <= cachePushInfo.b)))) {
                curPushPkgValue = cachePushInfo;
            }

            // The seed starts in whichever pool matches its d flag, so scanned packages must beat
            // it there.
            PushPackageInfo maxPkg = null;
            PushPackageInfo maxBlackPkg = null;
            if (curPushPkgValue != null) {
                if (curPushPkgValue.d) {
                    maxBlackPkg = curPushPkgValue;
                } else {
                    maxPkg = curPushPkgValue;
                }
            }

            HashMap<String, PushPackageInfo> packagesMap = new HashMap<String, PushPackageInfo>();
            for (int i = 0; i < packages.size(); i++) {
                String pkg = packages.get(i);
                if (!TextUtils.isEmpty(pkg)) {
                    PushPackageInfo subPkg = getPushPackageInfo(context, pkg);
                    if (subPkg != null) {
                        packagesMap.put(pkg, subPkg);
                        if (subPkg.e) {
                            if (subPkg.d) {
                                // The comparison is strict, so on an equal b the seed or the
                                // earlier package is kept; seed b 200 and scanned b 200 leaves the
                                // seed.
                                if (maxBlackPkg == null || subPkg.b > maxBlackPkg.b) {
                                    maxBlackPkg = subPkg;
                                }
                            } else if (maxPkg == null || subPkg.b > maxPkg.b) {
                                maxPkg = subPkg;
                            }
                        }
                    }
                }
            }
            // Any package without d wins over every package with d, regardless of b.
            if (maxPkg != null) {
                targetPkg = maxPkg;
            } else {
                PushLog.logInfo("PushPackageUtils", "findSuitablePushPackage, all push app in balck list.");
                targetPkg = maxBlackPkg;
            }
        }
        // Each message is written to the log controller only when it has targets, and is always
        // sent to PushLog; a d package is tagged ", Black". The controller gets 0 when a package
        // was found and 1 when none was.
        if (targetPkg != null) {
            if (targetPkg.d) {
                String msgToWrite = EditTextUtils.t("查找最优包为:", targetPkg.a, "(").append(targetPkg.b)
                        .append(", Black)").toString();
                LogController controller = PushLog.controller;
                if (LogController.hasLogTargets()) {
                    controller.writeLog(context, 0, msgToWrite);
                }
                PushLog.logInfo("PushPackageUtils",
                        EditTextUtils.t("finSuitablePushPackage", targetPkg.a, "(").append(targetPkg.b)
                                .append(", Black)").toString());
            } else {
                String msgToWrite = EditTextUtils.t("查找最优包为:", targetPkg.a, "(").append(targetPkg.b)
                        .append(")").toString();
                LogController controller = PushLog.controller;
                if (LogController.hasLogTargets()) {
                    controller.writeLog(context, 0, msgToWrite);
                }
                PushLog.logInfo("PushPackageUtils",
                        EditTextUtils.t("finSuitablePushPackage", targetPkg.a, "(").append(targetPkg.b)
                                .append(")").toString());
            }
        } else {
            LogController controller = PushLog.controller;
            if (LogController.hasLogTargets()) {
                controller.writeLog(context, 1, "查找最优包为空!");
            }
            PushLog.logInfo("PushPackageUtils", "finSuitablePushPackage is null");
        }
        return targetPkg;
    }

    /**
     * True only when the package has an exported service named
     * com.vivo.push.sdk.service.PushService for the action and that component is enabled, either
     * explicitly or at its default state with the manifest flag on. Explicitly disabled states
     * give false, as do an empty name and no matching service.
     */
    public static boolean isEnablePush(Context context, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            Intent intent = new Intent("com.vivo.pushservice.action.PUSH_SERVICE");
            intent.setPackage(packageName);
            PackageManager pkgManager = context.getPackageManager();
            List<ResolveInfo> resolveInfoList = pkgManager
                    .queryIntentServices(intent, PackageManager.GET_DISABLED_COMPONENTS | PackageManager.GET_SIGNATURES);
            if (resolveInfoList != null && resolveInfoList.size() > 0) {
                boolean flag = false;
                // If several resolved entries match, the last one decides, since flag is
                // overwritten on each match.
                for (int i = 0; i < resolveInfoList.size(); i++) {
                    ResolveInfo resolveInfo = resolveInfoList.get(i);
                    if (resolveInfo != null && resolveInfo.serviceInfo != null) {
                        String fullClassName = resolveInfo.serviceInfo.name;
                        boolean exported = resolveInfo.serviceInfo.exported;
                        if ("com.vivo.push.sdk.service.PushService".equals(fullClassName) && exported) {
                            boolean isEnabled = resolveInfo.serviceInfo.enabled;
                            int enableState = pkgManager
                                    .getComponentEnabledSetting(new ComponentName(packageName, "com.vivo.push.sdk.service.PushService"));
                            // Example: a component at COMPONENT_ENABLED_STATE_DEFAULT whose
                            // manifest says enabled gives true; the same manifest with
                            // COMPONENT_ENABLED_STATE_DISABLED gives false.
                            flag = (enableState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED ||
                                    (enableState == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT && isEnabled));
                        }
                    }
                }
                return flag;
            }
            PushLog.logError("PushPackageUtils", "isEnablePush error: can not find push service.");
        }
        return false;
    }

    /**
     * True when pkg declares at least one receiver for action, disabled receivers included; a
     * package-manager exception counts as false.
     */
    public static boolean hasBroadcastReceiver(Context context, String pkg, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(pkg);
        List<ResolveInfo> receiveInfoList = null;
        try {
            receiveInfoList = context.getPackageManager()
                    .queryBroadcastReceivers(intent, PackageManager.GET_DISABLED_COMPONENTS | PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
        }
        return (receiveInfoList != null && receiveInfoList.size() > 0) ? true : false;
    }

    /**
     * Linear search that returns the first item matching token under the rule chosen by type; a
     * null or empty list, an empty token or no match gives null.
     */
    public static PushMatchItem findCompatibleItem(String token, int type, ArrayList<PushMatchItem> list) {
        if (list != null && !list.isEmpty() && !TextUtils.isEmpty(token)) {
            List<PushMatchItem> items = list;
            for (int i = 0; i < items.size(); i++) {
                PushMatchItem item = items.get(i);
                if (matchesPackage(token, type, item)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Type 0 compares with a, 1 with b and 2 with c; any other type never matches. pkg must be
     * non-null, which findCompatibleItem ensures.
     */
    public static boolean matchesPackage(String pkg, int type, PushMatchItem item) {
        switch (type) {
            case 0:
                if (pkg.equals(item.a)) {
                    return true;
                }
                break;
            case 1:
                if (pkg.equals(item.b)) {
                    return true;
                }
                break;
            case 2:
                if (pkg.equals(item.c)) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Classifies a root view into one of four labels, first by its window layout type and then by
     * its class; it never returns null. Without initReflection having run, decor and popup classes
     * are null and only MainWindow or CustomWindow come out.
     */
    public static String getWindowType(View view) {
        String type = null;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams windowlp = (WindowManager.LayoutParams) lp;
            int windowType = windowlp.type;
            PushHelper.logDebugLocal("RootViewUtils", "windowLayoutParams type :" + windowType);
            // Type 1 is TYPE_BASE_APPLICATION, so an activity's own window is MainWindow whatever
            // its view class.
            if (windowType == 1) {
                type = "MainWindow";
            } else if (windowType < 99 && view.getClass() == decorViewClass) {
                type = "DialogWindow";
            } else if (windowType < 1999 && (view.getClass() == popupDecorViewClass)) {
                type = "PopupWindow";
            } else if (windowType < 2999) {
                type = "CustomWindow";
            }
        }
        // Reached for views without window layout params or with type 2999 and above; only the
        // class then decides.
        if (type == null) {
            Class cls = view.getClass();
            if (cls == decorViewClass) {
                type = "DialogWindow";
            } else if (cls == popupDecorViewClass) {
                type = "PopupWindow";
            } else {
                type = "CustomWindow";
            }
        }
        return type;
    }

    /**
     * Returns root views whose label from getWindowType equals windowType exactly, in
     * getWindowViews order, or an empty array.
     */
    public static View[] getWindowViewsOfType(String windowType) {
        ArrayList<View> matched = new ArrayList<View>();
        View[] views = getWindowViews();
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (getWindowType(view).equals(windowType)) {
                    matched.add(view);
                }
            }
        }
        return matched.toArray(new View[0]);
    }

    /**
     * Reads the global list of root views by reflection and reorders it. If the window manager
     * instance is unavailable, it returns the decor view of the Activity from AppContext.a().j(),
     * or an empty array when that is null.
     */
    public static View[] getWindowViews() {
        initReflection();
        View[] originViews = new View[0];
        // windowManager stays null when the reflective setup failed, which is what selects this
        // fallback.
        if (windowManager == null) {
            Activity activity = AppContext.a().j();
            if (activity != null) {
                return new View[] {activity.getWindow().getDecorView()};
            }
            return originViews;
        }
        try {
            View[] invalidView = null;
            // Passing the empty originViews to toArray makes the list allocate a new array of the
            // right size.
            if (viewsAreList) {
                ArrayList<View> views = (ArrayList<View>) viewsField.get(windowManager);
                invalidView = views.toArray(originViews);
            } else if (viewsAreArray) {
                invalidView = (View[]) viewsField.get(windowManager);
            }
            if (invalidView != null) {
                originViews = invalidView;
            }
        } catch (Exception e) {
            PushHelper.logDebugDirect("RootViewUtils", "getWindowViews error:" + e.getMessage());
        }
        // Null entries are dropped, and views without window layout params get type -1 and are
        // kept.
        if (originViews.length != 0) {
            // The current window goes first; other base application windows are left out.
            int nWndID = AppContext.a().d;
            ArrayList<View> mainAndDialog = new ArrayList<View>();
            // Example: [A base app matching the stored hash, B base app, C type 2] becomes [A, C];
            // if several views match, each is inserted at index 0, so the last one ends up first.
            for (int i = 0, n = originViews.length; i < n; i++) {
                if (originViews[i] != null) {
                    if (originViews[i].hashCode() == nWndID) {
                        mainAndDialog.add(0, originViews[i]);
                        continue;
                    }
                    ViewGroup.LayoutParams lp = originViews[i].getLayoutParams();
                    int windowType = -1;
                    if (lp instanceof WindowManager.LayoutParams) {
                        WindowManager.LayoutParams windowlp = (WindowManager.LayoutParams) lp;
                        windowType = windowlp.type;
                    }
                    if (windowType != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                        mainAndDialog.add(originViews[i]);
                    }
                }
            }
            originViews = mainAndDialog.toArray(new View[mainAndDialog.size()]);
        }
        return originViews;
    }

    /**
     * Resolves hidden framework classes, fields and methods once. Each lookup has its own try
     * block, so a failure leaves only that field null and the rest still load.
     */
    public static void initReflection() {
        if (reflectionInitialized) {
            return;
        }
        // setAccessible is needed because these WindowManagerGlobal members are not public; the
        // field type check decides how getWindowViews reads mViews.
        try {
            Class<?> clazz = Class.forName("android.view.WindowManagerGlobal");
            viewsField = clazz.getDeclaredField("mViews");
            Field windowManagerField = clazz.getDeclaredField("sDefaultWindowManager");
            viewsField.setAccessible(true);
            if (viewsField.getType() == ArrayList.class) {
                viewsAreList = true;
            } else if (viewsField.getType() == View[].class) {
                viewsAreArray = true;
            }
            windowManagerField.setAccessible(true);
            windowManager = windowManagerField.get(null);
        } catch (Exception e) {
            PushHelper.logDebugDirect("RootViewUtils", "init windowManager error:" + e.getMessage());
        }

        try {
            listMenuItemViewClass = Class.forName("com.android.internal.view.menu.ListMenuItemView");
            Class<?> clazzItemView = Class.forName("com.android.internal.view.menu.MenuView$ItemView");
            itemDataMethod = clazzItemView.getDeclaredMethod("getItemData");
        } catch (Exception e) {
            PushHelper.logDebugDirect("RootViewUtils", "init itemview error:" + e.getMessage());
        }

        try {
            // The appcompat and AndroidX slots both receive ListMenuItemView and the getItemData
            // method of MenuItemData.
            appCompatItemViewClass = ListMenuItemView.class;
            Class<?> clazzV7ItemData = MenuItemData.class;
            appCompatItemDataMethod = clazzV7ItemData.getDeclaredMethod("getItemData");
        } catch (Exception e) {
            PushHelper.logDebugDirect("RootViewUtils", "init itemviewV7 error:" + e.getMessage());
        }

        try {
            androidXItemViewClass = ListMenuItemView.class;
            Class<?> clazzAndroidXItemData = MenuItemData.class;
            androidXItemDataMethod = clazzAndroidXItemData.getDeclaredMethod("getItemData");
        } catch (Exception e) {
            PushHelper.logDebugDirect("RootViewUtils", "init itemviewAndroidX error:" + e.getMessage());
        }

        try {
            // On Marshmallow and later the nested PhoneWindow$DecorView name is tried before the
            // top-level DecorView; earlier releases use the policy.impl name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    decorViewClass = Class.forName("com.android.internal.policy.PhoneWindow$DecorView");
                } catch (ClassNotFoundException e) {
                    decorViewClass = Class.forName("com.android.internal.policy.DecorView");
                }
            } else {
                decorViewClass = Class.forName("com.android.internal.policy.impl.PhoneWindow$DecorView");
            }
        } catch (Exception e) {
            PushHelper.logDebugDirect("RootViewUtils", "init decorViewClass error:" + e.getMessage());
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                popupDecorViewClass = Class.forName("android.widget.PopupWindow$PopupDecorView");
            } else {
                popupDecorViewClass = Class.forName("android.widget.PopupWindow$PopupViewContainer");
            }
        } catch (Exception e) {
            PushHelper.logDebugDirect("RootViewUtils", "init popDecorViewClass error:" + e.getMessage());
        }

        // Set after every block, so failed lookups stay null for the life of the process.
        reflectionInitialized = true;
    }

    /**
     * Differs from postRunnableTask only in the code handed to CommandSender.c, 77 here against 76
     * there.
     */
    public static void postBackgroundTask(Runnable command) {
        CommandSender.c(null, null, 77,
                null, null, command);
    }

    public static void postRunnableTask(Runnable command) {
        CommandSender.c(null, null, 76,
                null, null, command);
    }

    /**
     * Packs the command into a Bundle under the keys cmd, ver, rid, timeout and body, with ver
     * fixed at 0, and hands it to CommandSender.c with code 17.
     */
    public static void sendJCoreCommand(Context context, int cmd, long rid, long timeout, byte[] body) {
        Bundle bundle = new Bundle();
        bundle.putInt("cmd", cmd);
        bundle.putInt("ver", 0);
        bundle.putLong("rid", rid);
        bundle.putLong("timeout", timeout);
        bundle.putByteArray("body", body);

        CommandSender.c(context, "JCore", 17,
                null, bundle);
    }

    /**
     * Passes the message and delay through CommandSender.c with code 44 and no Bundle.
     */
    public static void sendJCoreMessage(Context context, String message, long delay) {
        CommandSender.c(context, "JCore", 44,
                null, null, message, delay);
    }

    /**
     * A null JSON marks the heartbeat path and a non-null one the command path, per the messages.
     * A WakeAction carrying the context, JSON and its label is passed to AppUtils.q only when
     * ActionRunnable.i allows it; any Throwable is caught so nothing reaches the caller.
     */
    public static void executeWakeAction(Context context, JSONObject jsonObject) {
        try {
            if (jsonObject == null) {
                android.support.v4.media.session.b_2.f("JWakeCmd", "executeWakeAction: [JWakeCmd] from heartBeat");
            } else {
                android.support.v4.media.session.b_2.f("JWakeCmd", "executeWakeAction: [JWakeCmd] from cmd");
            }
            boolean isUserEnable = ActionRunnable.i(context);
            android.support.v4.media.session.b_2.f("JWakeCmd", "JWakeCmd isActionUserEnable:" + isUserEnable);
            if (isUserEnable) {
                WakeAction wakeAction = new WakeAction();
                wakeAction.e = context;
                wakeAction.f = jsonObject;
                wakeAction.b = "JWakeCmd#WakeAction";
                AppUtils.q(wakeAction);
            }
        } catch (Throwable th) {
            android.support.v4.media.session.b_2.r("JWakeCmd", "[executeWakeAction] failed:" + th.getMessage());
        }
    }

    /**
     * Non-positive server times are ignored. Otherwise the server value is paired with the local
     * clock at the moment of receipt, kept in memory and persisted together, so getTimeOffset can
     * give server minus local.
     */
    public static void saveServerTime(long serverTime, Context context) {
        if (serverTime > 0) {
            long localTime = System.currentTimeMillis();
            PushPackageUtils.serverTime = serverTime;
            PushPackageUtils.localTime = localTime;
            PreferenceKey serverTimeKey = PreferenceKey.q();
            serverTimeKey.c = serverTime;
            PreferenceKey localTimeKey = PreferenceKey.p();
            localTimeKey.c = localTime;
            PreferenceStore.d(context, serverTimeKey, localTimeKey);
        }
    }

    /**
     * Uses the in-memory pair when both are set; otherwise it loads both from preferences, taking
     * each key's c value when nothing is stored. Example: server 1,000,500 and local 1,000,000
     * give an offset of 500, which added to a local reading approximates server time.
     */
    public static long getTimeOffset(Context context) {
        if (serverTime == null || localTime == null) {
            PreferenceKey localTimeKey = PreferenceKey.p();
            Object localObj = PreferenceStore.f(context, localTimeKey);
            Long localTimeLong = localObj == null ? (Long) localTimeKey.c : (Long) localObj;
            long localTime = localTimeLong;

            PreferenceKey serverTimeKey = PreferenceKey.q();
            Object serverObj = PreferenceStore.f(context, serverTimeKey);
            Long serverTimeLong = serverObj == null ? (Long) serverTimeKey.c : (Long) serverObj;
            long serverTime = serverTimeLong;

            // A zero in either value returns 0 without caching, so the next call reads preferences
            // again.
            if (localTime == 0 || serverTime == 0) {
                return 0;
            }
            PushPackageUtils.serverTime = serverTimeLong;
            PushPackageUtils.localTime = localTimeLong;
            return serverTime - localTime;
        }
        return serverTime - localTime;
    }

    /**
     * With a JSON command it reads content, may build a single wake entry for an installed package
     * and always rewrites the cached target string; without JSON it reuses the cached list after
     * refreshing target SDK levels. Whatever list results is handed to ActionRunnable.c, and every
     * Throwable is caught.
     */
    public static void handleWakeCmd(Context context, JSONObject jSONObject) {
        try {
            CryptoUtils.L(context, "JWakeCmdcmd");
            String wakeTarget = CacheStore.l(context, "bwct.catch.v2");
            android.support.v4.media.session.b_2.f("JWakeCmd", "read cmd wakeTarget:" + wakeTarget);
            ArrayList<WakeApp> wList = null;
            if (jSONObject != null) {
                JSONObject content;
                try {
                    content = jSONObject.getJSONObject("content");
                } catch (Throwable th) {
                    android.support.v4.media.session.b_2.q("JWakeCmd", "stop wake,the json form cmd is illegal:" + th.getMessage());
                    return;
                }
                // A missing type defaults to 1, and missing names become empty strings.
                int type = content.optInt("type", 1);
                String pkgName = content.optString("pkgName", "");
                String serName = content.optString("serviceName", "");
                // Only type 1 builds an immediate wake entry, and only when the package is
                // installed; other types just update the cache.
                if (type == 1) {
                    ApplicationInfo info = null;
                    try {
                        info = context.getPackageManager()
                                .getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
                    } catch (Throwable th) {
                        android.support.v4.media.session.b_2.r("JWakeCmd", "not found application:" + pkgName);
                    }
                    if (info != null) {
                        wList = new ArrayList<WakeApp>();
                        WakeApp wakeApp = new WakeApp();
                        wakeApp.a = pkgName;
                        wakeApp.b = serName;
                        wakeApp.c = info.targetSdkVersion;
                        wakeApp.h = 1;
                        wakeApp.g = 4;
                        wList.add(wakeApp);
                    }
                }
                // The new cache string is built from the type, the previous cached value and the
                // names, so stored targets combine with the new command.
                String listJson = PushHelper.g(PushUtils.b(type, wakeTarget, pkgName, serName));
                android.support.v4.media.session.b_2.f("JWakeCmd", "write cmd wakeTarget:" + listJson);
                CacheStore.h(context, "bwct.catch.v2", listJson);
            } else {
                if (wakeTarget == null || TextUtils.isEmpty(wakeTarget)) {
                    android.support.v4.media.session.b_2.q("JWakeCmd", "there are no cache cmd wakeTarget");
                    return;
                }
                // On the heartbeat path the cached list from PushHelper.h is used instead of a new
                // one.
                ArrayList<WakeApp> cachedList = PushHelper.h(wakeTarget);
                if (cachedList != null && !cachedList.isEmpty()) {
                    // Packages that fail to resolve keep their previous target SDK value rather
                    // than being removed.
                    for (int i = 0; i < cachedList.size(); i++) {
                        try {
                            String targetPkgName = cachedList.get(i).a;
                            ApplicationInfo info = context.getPackageManager()
                                    .getApplicationInfo(targetPkgName, PackageManager.GET_META_DATA);
                            cachedList.get(i).c = info.targetSdkVersion;
                        } catch (Throwable th) {
                        }
                    }
                    wList = cachedList;
                }
            }
            if (wList != null) {
                ActionRunnable.c(context, wList);
            }
        } catch (Throwable th) {
            com.tencent.mm.opensdk.channel.a_2.t(th, new StringBuilder("parse throwable:"), "JWakeCmd");
        }
    }

    /**
     * Encodes str as UTF-8, so "é" becomes the two bytes 0xC3 0xA9.
     */
    public static byte[] toUtf8Bytes(String str) {
        try {
            return str.getBytes("UTF-8");
        } catch (Throwable th) {
            PushHelper.logError("PushPackage", "stringToUtf8Bytes error:" + th.getMessage());
            // Fallback uses the platform default charset if the UTF-8 lookup throws.
            return str.getBytes();
        }
    }

    /**
     * Lazily creates the shared AnimationEndCallback under its class lock, then lazily creates the
     * ClientConfigManager through its static getInstance(Context) and stores it in field b. The
     * answer is instance.b(version), or false when creation failed; a failed creation is tried
     * again on the next call.
     */
    public static boolean isClientConfigEnabled(long version, Context context) {
        AnimationEndCallback factory;
        synchronized (AnimationEndCallback.class) {
            if (AnimationEndCallback.c == null) {
                AnimationEndCallback.c = new AnimationEndCallback(0);
            }
            factory = AnimationEndCallback.c;
        }
        // Creation happens outside the lock, so the stored instance is read and written without
        // it.
        ClientConfigManager instance = (ClientConfigManager) factory.b;
        if (instance == null) {
            try {
                Method method = ClientConfigManager.class.getMethod("getInstance", Context.class);
                PushLog.logInfo("ConfigManagerFactory",
                        "createConfig success is ".concat("com.vivo.push.cache.ClientConfigManagerImpl"));
                ClientConfigManager created = (ClientConfigManager) method.invoke(null, context);
                factory.b = created;
                instance = created;
            } catch (Exception e) {
                e.printStackTrace();
                PushLog.logInfoWithThrowable("ConfigManagerFactory", "createConfig error", e);
            }
        }
        if (instance != null) {
            return instance.b(version);
        }
        return false;
    }

    /**
     * True only when the stored uid is positive and the stored regId is non-empty; each failing
     * check is logged with its reason.
     */
    public static boolean isValidRegistered(Context context) {
        boolean flag = true;
        long uid = (Long) PreferenceStore.a(context, PreferenceKey.i());
        if (uid <= 0) {
            flag = false;
            AppUtils.r("SpHelper", "isValidRegistered uid <= 0");
        } else {
            String regId = (String) PreferenceStore.a(context, PreferenceKey.k());
            if (TextUtils.isEmpty(regId)) {
                flag = false;
                AppUtils.r("SpHelper", "isValidRegistered regId is empty");
            }
        }
        return flag;
    }

    /**
     * True only for a string of exactly 14 characters that is not all whitespace; "ABCDEFGHIJKLMN"
     * passes while fourteen spaces or a 13-character string fail.
     */
    public static boolean isValid14CharId(String str) {
        boolean flag = true;
        if (TextUtils.isEmpty(str) || str.trim().length() == 0 || str.length() != 14) {
            flag = false;
        }
        return flag;
    }

    /**
     * Copies a raw resource into file and always closes the resource stream; an invalid id throws
     * from openRawResource before any copy.
     */
    public static boolean copyRawResourceToFile(File file, Resources resources, int id) {
        InputStream is = null;
        try {
            is = resources.openRawResource(id);
            return copyStreamToFile(file, is);
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * Overwrites outFile with the whole stream in 1 KB chunks; an IOException returns false and
     * may leave a partial file. inputStream is not closed here, so the caller owns it.
     */
    public static boolean copyStreamToFile(File outFile, InputStream inputStream) {
        // Disk writes are permitted on this thread only for the copy; the finally block restores
        // the previous policy even on failure.
        StrictMode.ThreadPolicy old = StrictMode.allowThreadDiskWrites();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outFile, false);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(out);
            StrictMode.setThreadPolicy(old);
        }
    }

    /**
     * Creates a new empty file in the cache directory and returns it, or null when there is no
     * cache directory or none of the 100 names could be created. The caller owns the file and must
     * delete it.
     */
    public static File createFontTempFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }

        // Example: process 1234 on thread 1240 tries ".font1234-1240-0" through
        // ".font1234-1240-99".
        String prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-";
        // Try numbered names until one can be created.
        for (int i = 0; i < 100; ++i) {
            File file = new File(cacheDir, prefix + i);
            try {
                // createNewFile returns false when the name already exists, so a name taken by an
                // earlier call is skipped instead of reused.
                boolean isCreated = file.createNewFile();
                if (isCreated) {
                    return file;
                }
            } catch (IOException e) {
                // Failed to create, try next.
            }
        }
        return null;
    }

    /**
     * Accepts null and swallows only IOException; runtime exceptions from close still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * Opens the uri read-only through FileOpenHelper.a and maps the whole file into memory;
     * returns null when the descriptor is null or any IOException occurs.
     */
    public static MappedByteBuffer mapFileToBuffer(Context context, Uri uri) {
        try (ParcelFileDescriptor fd = FileOpenHelper.a(context.getContentResolver(), uri, "r", null)) {
            if (fd == null) {
                return null;
            }
            try (FileInputStream inputstrem = new FileInputStream(fd.getFileDescriptor())) {
                FileChannel channel = inputstrem.getChannel();
                long size = channel.size();
                // The mapping stays usable after try-with-resources closes the stream and
                // descriptor, since a mapped buffer remains valid until it is garbage collected.
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Resets fields k and j to the sentinels -Float.MAX_VALUE and Integer.MIN_VALUE, then removes
     * every AbsoluteSizeSpan and RelativeSizeSpan from the text. Plain text without spans is left
     * as it is.
     */
    public static void clearSizeSpans(SpanTextHolder spannedChars) {
        spannedChars.k = -Float.MAX_VALUE;
        spannedChars.j = -2147483648;

        CharSequence charSequence = spannedChars.a;
        if (charSequence instanceof Spanned) {
            // A read-only Spanned is replaced by a SpannableString copy, because spans can only be
            // removed from a Spannable.
            if (!(charSequence instanceof Spannable)) {
                spannedChars.a = SpannableString.valueOf(spannedChars.a);
            }
            Spannable spannable = (Spannable) spannedChars.a;
            int maxLength = spannable.length();
            Object[] spans = spannable.getSpans(0, maxLength, Object.class);
            for (Object span : spans) {
                // Other span types, such as colour or style spans, are kept.
                if (span instanceof AbsoluteSizeSpan || span instanceof RelativeSizeSpan) {
                    spannable.removeSpan(span);
                }
            }
        }
    }

    /**
     * Mode 0 scales sp by h, mode 1 by w and mode 2 returns sp unchanged; for example mode 0 with
     * h 20 and sp 1.5 gives 30.0. Unknown modes return -Float.MAX_VALUE.
     */
    public static float scaleByMode(int mode, int w, int h, float sp) {
        // -Float.MAX_VALUE is the same sentinel clearSizeSpans writes, and it passes through
        // unscaled so it is never multiplied.
        if (sp == -Float.MAX_VALUE) {
            return -Float.MAX_VALUE;
        }

        float result;
        switch (mode) {
            case 0:
                result = h * sp;
                break;
            case 1:
                result = w * sp;
                break;
            case 2:
                result = sp;
                break;
            default:
                result = -Float.MAX_VALUE;
        }
        return result;
    }

}
