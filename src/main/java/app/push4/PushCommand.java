/*
 * Base class for commands keyed by a non-negative id, which PushTask copies as its task id;
 * subclasses supply toString.
 */
package app.push4;

public abstract class PushCommand {
    public int commandId = -1;
    public String description;

    public PushCommand(int commandId) {
        // Zero passes this check; only negative ids throw.
        if (commandId < 0) {
            throw new IllegalArgumentException("PushCommand: the value of command must > 0.");
        }
        this.commandId = commandId;
    }

    @Override // java.lang.Object
    public abstract String toString();
}
