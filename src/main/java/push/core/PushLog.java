package push.core;

import android.content.Context;
import android.util.Log;

public abstract class PushLog {
	public static boolean debugEnabled;

	public static final LogController controller = new LogController();
	/**
	 * Read once at class load, so changing the property takes effect only in a new process.
	 */
	public static boolean logCtrlEnabled = PackageNameResolver.getProperty("persist.sys.log.ctrl", "no").equals("yes");

	public static void logError(String tag, String logMsg) {
		Log.e("VivoPush.".concat(tag), LogController.logPrefix + logMsg);
	}

	public static void logErrorWithException(String tag, String logMsg, Exception throwable) {
		Log.e("VivoPush.".concat(tag), LogController.logPrefix + logMsg, throwable);
	}

	public static boolean isLogEnabled() {
		// Info logs need both the system property and debugEnabled. Error, warning and debug logs
		// are always written.
		return logCtrlEnabled && debugEnabled;
	}

	public static void logWarning(String tag, String logMsg) {
		Log.w("VivoPush.".concat(tag), LogController.logPrefix + logMsg);
	}

	public static void logInfoWithThrowable(String tag, String logMsg, Throwable throwable) {
		if (PushLog.isLogEnabled()) {
			Log.i("VivoPush.".concat(tag), LogController.logPrefix + logMsg, throwable);
		}
	}

	public static void logToServer(Context context, String content) {
		LogController controller = PushLog.controller;
		// Nothing is sent when no target packages are registered.
		if (LogController.hasLogTargets()) {
			controller.writeLog(context, 2, content);
		}
	}

	public static void logDebug(String tag, String logMsg) {
		Log.d("VivoPush.".concat(tag), LogController.logPrefix + logMsg);
	}

	public static void logInfo(String tag, String logMsg) {
		PushLog.controller.printLog(tag, logMsg);
	}
}
