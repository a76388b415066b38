package unnamed;

/**
 * A queued piece of work and the command it belongs to.
 */
public class CommandEntry<C, T> {

    public final C command;
    public final T task;

    public CommandEntry(C command, T task) {
        this.command = command;
        this.task = task;
    }
}
