package unnamed;

import java.util.concurrent.Executor;
import java.util.function.Supplier;

/**
 * A piece of background work: it runs on one executor and its result is handed to a callback on
 * another (by default the background pool and the main thread).
 */
public final class AsyncExecutor<T> {

    private final Supplier<T> work;
    private Executor workExecutor = TaskExecutor.background();
    private Executor resultExecutor = TaskExecutor.mainThread();

    private AsyncExecutor(Supplier<T> work) {
        this.work = work;
    }

    public static <T> AsyncExecutor<T> create(BackgroundCallable<T> callable) {
        return new AsyncExecutor<>(callable::call);
    }

    public static <T> AsyncExecutor<T> submit(BackgroundCallable<T> callable) {
        return create(callable);
    }

    public static <T> AsyncExecutor<T> execute(BackgroundRunnable<T> runnable) {
        return new AsyncExecutor<>(() -> {
            runnable.run();
            return null;
        });
    }

    public AsyncExecutor<T> subscribeOn(Executor executor) {
        workExecutor = executor;
        return this;
    }

    public AsyncExecutor<T> workOn(Executor executor) {
        return subscribeOn(executor);
    }

    public AsyncExecutor<T> observeOn(Executor executor) {
        resultExecutor = executor;
        return this;
    }

    public AsyncExecutor<T> deliverOn(Executor executor) {
        return observeOn(executor);
    }

    public void subscribe(ResultCallback<T> callback) {
        workExecutor.execute(() -> {
            T result = compute();
            resultExecutor.execute(() -> callback.onResult(result));
        });
    }

    /** A failed piece of work gives no result: the callback still hears of it, with null. */
    private T compute() {
        try {
            return work.get();
        } catch (RuntimeException failure) {
            return null;
        }
    }

    public void subscribe(CompletionCallback callback) {
        subscribe(result -> callback.onComplete());
    }
}
