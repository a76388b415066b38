package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work for the services: a shared thread pool, one shared background thread with a
 * message loop, and new looping threads on demand.
 */
public final class TaskExecutor2 {

    private static final TaskExecutor2 INSTANCE = new TaskExecutor2();
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Executor MAIN = new Handler(Looper.getMainLooper())::post;
    private static HandlerThread globalThread;

    private TaskExecutor2() {
    }

    public static TaskExecutor2 getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        POOL.execute(task);
    }

    public static Executor executor() {
        return POOL;
    }

    public static Executor background() {
        return POOL;
    }

    public static Executor io() {
        return POOL;
    }

    public static Executor workerScheduler() {
        return POOL;
    }

    public static Executor mainThread() {
        return MAIN;
    }

    public static Executor resultScheduler() {
        return MAIN;
    }

    /**
     * The loop of a new thread of that name.
     */
    public static Looper createLooper(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread.getLooper();
    }

    /**
     * The loop of the one background thread that the services share.
     */
    public static synchronized Looper getGlobalThreadLooper() {
        if (globalThread == null) {
            globalThread = new HandlerThread("global-worker");
            globalThread.start();
        }
        return globalThread.getLooper();
    }

    public static Looper getLooper() {
        return getGlobalThreadLooper();
    }
}
