/*
 * Shares one lazily created pool with five core threads across all callers, reached only through
 * getInstance because the constructor is private.
 */
package com.tuya.smart.litho.mist.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class ThreadPoolUtil{
    private ExecutorService service;
    private static final Object sLock = new Object();
    private static ThreadPoolUtil sInstance;
    public static ThreadPoolUtil getInstance(){
        // Locking on every call keeps two threads from each creating a pool.
        synchronized (sLock){
            if(sInstance==null)
                sInstance = new ThreadPoolUtil();
        }
        return sInstance;
    }

    private ThreadPoolUtil(){
        service = new ScheduledThreadPoolExecutor(5);
    }

    public void execute(Runnable task){
        // The task is queued to run without delay.
        service.execute(task);
    }
}
