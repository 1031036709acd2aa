/*
 * Prints info-level logs, tagged with a fixed prefix and the process id, only when PushLog allows.
 */
package push.core;

import android.util.Log;

public final class LogController {
	public static final String logPrefix;
	
	static {
		logPrefix = "(" + android.os.Process.myPid() + ")";
	}
	
	public final int printLog(String tag, String logMsg) {
		if (PushLog.isLogEnabled()) {
			return Log.i("VivoPush.".concat(tag), logPrefix + logMsg);
		}
		return -1;
	}
}
