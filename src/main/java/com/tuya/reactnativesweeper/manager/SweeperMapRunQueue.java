/*
 * Runs string-tagged tasks one at a time in arrival order. enqueue adds a task and starts it at
 * once if nothing is running, and runNext takes the head entry and hands it to TaskExecutor.
 * running stays true after a start until runNext finds the queue empty, so runNext must be called
 * again when each task ends or later tasks wait.
 */
package com.tuya.reactnativesweeper.manager;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CommandEntry;
import unnamed.TaskExecutor;

public class SweeperMapRunQueue {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Command {
    }

    private static final String logTag = SweeperMapRunQueue.class.getSimpleName();

    private LinkedList<CommandEntry<String, Runnable>> commandQueue = new LinkedList<>();

    private AtomicBoolean running = new AtomicBoolean(false);

    public synchronized void enqueue(String command, Runnable task) {
        // Entries with a null task or an empty command are dropped, yet an idle queue is still
        // started below.
        if (task != null && !TextUtils.isEmpty(command)) {
            commandQueue.add(new CommandEntry<>(command, task));
            L.d(logTag, "IN   Command= " + command);
        }
        if (!running.get()) {
            runNext();
        }
    }

    public synchronized void runNext() {
        if (isQueueEmpty()) {
            running.set(false);
            L.d(logTag, "dequeue but queue is empty finish ");
            return;
        }
        // Set before execute, so an enqueue arriving meanwhile only queues its task.
        running.set(true);
        CommandEntry<String, Runnable> entry = commandQueue.poll();
        L.d(logTag, "OUT  command=" + entry.command);
        TaskExecutor.getInstance().execute(entry.task);
    }

    private boolean isQueueEmpty() {
        return commandQueue == null || commandQueue.isEmpty();
    }


}
