package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs framework tasks on a shared background pool, which the services also take as their executor;
 * also one shared background thread with a message loop, and new looping threads on demand.
 */
public class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private static final Executor MAIN = new Handler(Looper.getMainLooper())::post;
    private static HandlerThread globalThread;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Task task) {
        executor.execute(() -> {
            Thread.currentThread().setName(task.name);
            task.run();
        });
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static Executor executor() {
        return INSTANCE.executor;
    }

    public static Executor background() {
        return INSTANCE.executor;
    }

    public static Executor io() {
        return INSTANCE.executor;
    }

    public static Executor workerScheduler() {
        return INSTANCE.executor;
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

    /**
     * A named unit of work; the name is given to the thread while it runs.
     */
    public abstract static class Task implements Runnable {

        private final String name;

        public Task(String name) {
            this.name = name;
        }

        public abstract void run();
    }
}
