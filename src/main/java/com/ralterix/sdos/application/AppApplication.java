/*
 * Application subclass that sets up process-wide state once at start and keeps a list of open
 * activities that other code adds to and removes from. onCreate fixes the base API address,
 * replaces the StrictMode VM policy, hands this object to ContextUtils and ToastUtil, forces light
 * mode, installs theme callbacks on Android 10 and later, and finally initialises TokenStore. The
 * activity list works as a stack whose last element is the top, and the finish helpers close
 * activities and keep the list in step.
 */
package com.ralterix.sdos.application;

import androidx.core.content.PermissionChecker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import androidx.appcompat.app.AppCompatDelegate;

import app.theme.ActivityThemeCallbacks;

import com.ralterix.sdos.SdosMainActivity;
import com.ralterix.sdos.common.ContextUtils;
import com.ralterix.sdos.weblogic.TokenStore;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import theme.ThemeColors;

import util.ToastUtil;

public class AppApplication extends Application {

    /**
     * Static, so every caller shares it; it is read and written only through the accessors below.
     */
    private static int clickpositon;
    private static String baseApi;

    public static String getBaseApi() {
        return baseApi;
    }

    public static void setBaseApi(String baseApi) {
        AppApplication.baseApi = baseApi;
    }

    /**
     * Created in onCreate, so addActivity and the other list methods only work after the
     * application has started; the last element counts as the top.
     */
    private List<Activity> activityList = null;

    public static int getClickpositon() {
        return clickpositon;
    }

    public static void setClickpositon(int clickpositon) {
        AppApplication.clickpositon = clickpositon;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    private static boolean lacksPermission(Context context, String permission) {
        return PermissionChecker.checkSelfPermission(context, permission) == -1;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                builder.detectFileUriExposure();
            }
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ){
            baseApi = "https://www.service.example";
        }else{
            baseApi = "https://www.service.example";
        }
        // The system property sdos.baseApi, when set, replaces the address (runs and tests point
        // the app at the stand-in server with it). Const reads the address when it first loads.
        setBaseApi(System.getProperty("sdos.baseApi", baseApi));


        ContextUtils.setContext(this);
        activityList = new LinkedList<Activity>();

        // All five ToastUtil fields end up holding this application; BaseActivity.onDestroy
        // reaches removeActivity through ToastUtil.application.
        ToastUtil.context = ToastUtil.appContext = ToastUtil.app = ToastUtil.activityStack = ToastUtil.application = this;
        // reading the field loads ThemeColors' static state
        CopyOnWriteArrayList listeners = ThemeColors.listeners;
        // Forces the light theme for AppCompat components regardless of the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        // Android 10+：注册 Activity 生命周期回调，排除下列 Activity
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            HashSet<String> excluded = new HashSet<>();
            // 微信回调 Activity
            excluded.add("WXPayEntryActivity");
            excluded.add("WXEntryActivity");
            registerActivityLifecycleCallbacks(new ActivityThemeCallbacks(excluded));
        }
        TokenStore.init();
    }
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public void finish() {
        // Finishes and removes the top entry; on an empty list get throws
        // IndexOutOfBoundsException.
        activityList.get(activityList.size()-1).finish();
        activityList.remove(activityList.size()-1);
    }

    /**
     * Closes num activities just below the top and keeps the top one. With [A, B, C, D] and num 2
     * it finishes C, then B, leaving [A, D]. The list needs at least num + 1 entries or get
     * throws.
     */
    public void finishPageByNum(int num) {
        for (int i = 0; i < num; i++) {
            activityList.get(activityList.size()-2).finish();
            activityList.remove(activityList.size()-2);
        }
    }

    public Activity getTopActivity() {
        return activityList.get(activityList.size()-1);
    }

    /**
     * Keeps only the last entry: every earlier one is finished, then the list is rebuilt with that
     * single activity. An empty list ends up holding one null, and any exception is swallowed.
     */
    public void finishOthers() {
        try {
            Activity ptr = null;
            for (int i = 0; i < activityList.size(); i++) {
                if (i==activityList.size()-1) {
                    ptr = activityList.get(i);
                } else {
                    activityList.get(i).finish();
                }
            }
            activityList.clear();
            activityList.add(ptr);
        } catch (Exception e) {

        }
    }

    /**
     * Keeps the SdosMainActivity entry, or the last one if there are several, and finishes the
     * rest. With no such entry the list ends up holding a single null.
     */
    public void finishAllButMain() {
        try {
            Activity ptr = null;
            for (int i = 0; i < activityList.size(); i++) {
                if (activityList.get(i) instanceof SdosMainActivity) {
                    ptr = activityList.get(i);
                } else {
                    activityList.get(i).finish();
                }
            }
            activityList.clear();
            activityList.add(ptr);
        } catch (Exception e) {

        }
    }

    /**
     * Finishes every tracked activity, then kills the current process, so nothing after this call
     * runs.
     */
    public void exit() {
        try {
            for (Activity activity : activityList) {
                activity.finish();
            }
            activityList.clear();
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {

        }
    }
}
