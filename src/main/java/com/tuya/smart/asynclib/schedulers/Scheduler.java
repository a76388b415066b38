package com.tuya.smart.asynclib.schedulers;

/**
 * Abstraction over where a Runnable runs; implementers choose the thread.
 */
public interface Scheduler {
    /**
     * execute runnable in this scheduler
     *
     * @param runnable runnable
     */
    void execute(Runnable runnable);

}
