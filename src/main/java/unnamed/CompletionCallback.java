package unnamed;

/**
 * Told when background work with no result has finished.
 */
public interface CompletionCallback {

    void onComplete();
}
