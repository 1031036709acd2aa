/*
 * Wraps one immutable long in a push command whose id is always 2012; toString prints the value.
 */
package app.command;

import app.push4.PushCommand;

public final class ReporterCommand extends PushCommand {
    public final long reportValue;

    public ReporterCommand(long reportValue) {
        super(2012);
        this.reportValue = reportValue;
    }

    @Override
    public final String toString() {
        return "ReporterCommand（" + reportValue + ")";
    }
}
