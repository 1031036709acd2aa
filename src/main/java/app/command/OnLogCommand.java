/*
 * Carries a log entry's text, level and server flag as a push command; the fields are assigned
 * after construction.
 */
package app.command;

import app.push4.PushCommand;

public final class OnLogCommand extends PushCommand {
    public String content;
    public int logLevel;
    public boolean serverLog;
    public OnLogCommand(int commandId) {
        super(commandId);
    }

    @Override
    public final String toString() {
        return "OnLogCommand";
    }
}
