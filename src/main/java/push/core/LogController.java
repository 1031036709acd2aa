package push.core;

import android.content.Context;
import android.util.Log;

import app.command.OnLogCommand;

import config.LogTargetRegistry;

import listener.AnimationEndCallback;

import sender.CommandSender;

import java.util.ArrayList;
import java.util.Iterator;

public final class LogController {
	public static final String logPrefix;
	
	static {
		// Fixed at class load with this process's id, for example "(1234)".
		logPrefix = "(" + android.os.Process.myPid() + ")";
	}
	
	public static boolean hasLogTargets() {
		LogController controller = PushLog.controller;
		ArrayList targets = (ArrayList) LogTargetRegistry.callback.packages;
		return targets != null && targets.size() != 0;
	}

	public final void writeLog(Context context, int logLevel, String ruleId) {
		final OnLogCommand command = new OnLogCommand(7);
		command.serverLog = false;
		command.content = ruleId;
		command.logLevel = logLevel;
		// Any positive level also prints the message locally.
		if (logLevel > 0) {
			printLog("LogController", ruleId);
		}
		// In the push service package, the command goes to every registered target. The list is
		// copied before looping, so registry changes during sending do not affect the loop. Other
		// packages send only to themselves.
		if (context.getPackageName().equals("com.vivo.pushservice")) {
			command.serverLog = true;
			AnimationEndCallback callback = LogTargetRegistry.callback;
			ArrayList targets = new ArrayList((ArrayList) callback.packages);
			for (Iterator it = targets.iterator(); it.hasNext();) {
				CommandSender.send(context, command, (String) it.next());
			}
		} else {
			command.serverLog = false;
			CommandSender.send(context, command, context.getPackageName());
		}
	}

	public final int printLog(String tag, String logMsg) {
		if (PushLog.isLogEnabled()) {
			return Log.i("VivoPush.".concat(tag), logPrefix + logMsg);
		}
		// Returns -1 when logging is off; otherwise returns Log.i's result.
		return -1;
	}
}
