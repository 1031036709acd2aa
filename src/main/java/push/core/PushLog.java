/*
 * Static logging helpers that prefix each tag and put the process id from LogController before
 * each message. Error, warning and debug output is written whatever the switches say, while info
 * output goes through isLogEnabled, which needs both switches on.
 */
package push.core;

import android.util.Log;

public abstract class PushLog {
	public static boolean debugEnabled;

	public static final LogController controller = new LogController();
	/**
	 * Off: the vivo ROM switch persist.sys.log.ctrl is not read here.
	 */
	public static boolean logCtrlEnabled = false;

	public static void logError(String tag, String logMsg) {
		Log.e("VivoPush.".concat(tag), LogController.logPrefix + logMsg);
	}

	public static void logErrorWithException(String tag, String logMsg, Exception throwable) {
		Log.e("VivoPush.".concat(tag), LogController.logPrefix + logMsg, throwable);
	}

	/**
	 * Both flags start false, so info logs stay off until callers set both to true.
	 */
	public static boolean isLogEnabled() {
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

	public static void logDebug(String tag, String logMsg) {
		Log.d("VivoPush.".concat(tag), LogController.logPrefix + logMsg);
	}

	public static void logInfo(String tag, String logMsg) {
		PushLog.controller.printLog(tag, logMsg);
	}
}
