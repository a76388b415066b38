/*
 * Lazily created shared executor that runs submitted Runnables on a ScheduledThreadPoolExecutor
 * with five core threads.
 */
package com.tuya.android.mist.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class ThreadPoolUtil {
    private static ThreadPoolUtil sInstance;
    private static final Object sLock = new Object();

    /**
     * The lock covers both the check and the creation, so only one pool is created.
     */
    public static ThreadPoolUtil getInstance() {
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new ThreadPoolUtil();
            }
        }
        return sInstance;
    }

    private ExecutorService service;

    private ThreadPoolUtil() {
        //多线程业务，需要性能优化请切换成所需要的ThreadPool
        service = new ScheduledThreadPoolExecutor(5);
    }

    public void execute(Runnable runnable) {
        service.execute(runnable);
    }
}
