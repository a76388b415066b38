package unnamed;

/**
 * A start-up step; the launcher agent runs the configured steps in order when the app starts.
 */
public abstract class BasePipeLine {

    public abstract void run();
}
