package util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.ralterix.sdos.application.AppApplication;

/**
 * The application and its activity stack, toasts, and the screen width. AppApplication.onCreate
 * sets application, app, activityStack, context and appContext to itself before any screen,
 * request or service reads them.
 */
public class ToastUtil {

    public static AppApplication application;
    public static AppApplication app;
    public static AppApplication activityStack;
    public static Context context;
    public static Context appContext;
    /** The activity that last called init; ExitDialogCallback finishes it. */
    public static Activity activity;

    /** Puts the activity on the application's stack, so closeAll and exitApp finish it too. */
    public static void register(Activity activity) {
        application.addActivity(activity);
    }

    /** For an activity that is no BaseActivity: remembers it and puts it on the stack. */
    public static void init(Activity activity) {
        ToastUtil.activity = activity;
        register(activity);
    }

    /** Finishes every activity on the stack except the main screen, which then shows its tab. */
    public static void closeAll() {
        application.finishAllButMain();
    }

    // The same step under the names the screens call it by.
    public static void reset() { closeAll(); }
    public static void cancel() { closeAll(); }
    public static void cancelToast() { closeAll(); }
    public static void dismissToast() { closeAll(); }
    public static void dismissLoading() { closeAll(); }
    public static void jumpToHome() { closeAll(); }
    public static void clearAll() { closeAll(); }

    /** Finishes every activity on the stack and ends the process. */
    public static void exitApp() {
        application.exit();
    }

    public static void dismiss() {
        exitApp();
    }

    public static void show(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        show(msg);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneValid(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    public static int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
