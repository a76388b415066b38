package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The camera SDK's one worker thread: native create, connect and teardown run there in order. Tasks
 * given with an owner can be cancelled together when the owner goes; release ends the thread (a
 * later task starts a new one).
 */
public final class CameraTaskExecutor {

    private static final CameraTaskExecutor INSTANCE = new CameraTaskExecutor();

    private ExecutorService executor;
    private final List<Object[]> pending = new ArrayList<>();

    private CameraTaskExecutor() {
    }

    public static CameraTaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        execute(null, task);
    }

    public synchronized void execute(Object owner, Runnable task) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "camera-task"));
        }
        prune();
        pending.add(new Object[]{owner, executor.submit(task)});
    }

    /** Drops the owner's tasks that have not started yet. */
    public synchronized void cancel(Object owner) {
        for (Iterator<Object[]> it = pending.iterator(); it.hasNext(); ) {
            Object[] entry = it.next();
            if (entry[0] == owner) {
                ((Future<?>) entry[1]).cancel(false);
                it.remove();
            }
        }
    }

    /** Ends the worker once the tasks queued so far have run. */
    public synchronized void release() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        pending.clear();
    }

    private void prune() {
        pending.removeIf(entry -> ((Future<?>) entry[1]).isDone());
    }
}
