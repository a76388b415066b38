package unnamed;

/**
 * Background work with no result.
 */
public abstract class BackgroundRunnable<T> {

    protected abstract void run();
}
