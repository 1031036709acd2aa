/*
 * Adapts a PushCommand to Runnable: run hands the stored command to the subclass's execute, and
 * the task id is copied from the command id.
 */
package app.push4;

public abstract class PushTask implements Runnable {
    public int taskId;
    public final PushCommand command;

    public PushTask(PushCommand pushCommand) {
        this.taskId = -1;
        this.command = pushCommand;
        // A null command throws NullPointerException here; the check below catches an id made
        // negative after the command was built.
        this.taskId = pushCommand.commandId;
        if (this.taskId < 0) {
            throw new IllegalArgumentException("PushTask need a > 0 task id.");
        }
    }

    public abstract void execute(PushCommand pushCommand);

    @Override
    public final void run() {
        execute(this.command);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append("{");
        PushCommand pushCommand = this.command;
        // Shows "[null]" when command is null, so toString never throws here.
        sb.append(pushCommand == null ? "[null]" : pushCommand.toString());
        sb.append("}");
        return sb.toString();
    }
}
