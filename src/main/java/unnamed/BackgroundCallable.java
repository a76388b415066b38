package unnamed;

/**
 * Background work that gives a result: override call() or compute().
 */
public abstract class BackgroundCallable<T> {

    protected T call() {
        return compute();
    }

    protected T compute() {
        return null;
    }
}
