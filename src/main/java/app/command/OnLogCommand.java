package app.command;

import android.os.Bundle;

import com.xiaomi.push.v_2;

import app.push4.PushCommand;

public final class OnLogCommand extends PushCommand {
    public String content;
    public int logLevel;
    public boolean serverLog;
    /**
     * Unlike ReporterCommand, the command id comes from the caller.
     */
    public OnLogCommand(int commandId) {
        super(commandId);
    }

    /**
     * req_id is always null and status_msg_code always 0; only the last three entries depend on
     * this command.
     */
    public final void fillMessage(v_2 appInfo) {
        appInfo.G("req_id", null);
        appInfo.C(0, "status_msg_code");
        appInfo.G("content", content);
        appInfo.C(logLevel, "log_level");
        boolean serverLog = this.serverLog;
        // The extras bundle is created on first use
        if ((Bundle) appInfo.b == null) {
            appInfo.b = new Bundle();
        }
        ((Bundle) appInfo.b).putBoolean("is_server_log", serverLog);
    }

    @Override
    public final String toString() {
        return "OnLogCommand";
    }
}
