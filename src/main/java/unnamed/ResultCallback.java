package unnamed;

/**
 * Receives the result of background work.
 */
public interface ResultCallback<T> {

    void onResult(T result);
}
