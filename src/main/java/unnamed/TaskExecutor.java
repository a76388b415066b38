package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs framework tasks on a shared background pool.
 */
public class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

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
