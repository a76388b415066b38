package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the tracker, so its events are built in the order they happened.
 */
public final class TrackerExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private TrackerExecutor() {
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
