/*
 * Singleton that runs tasks in sequence on one HandlerThread named with a random UUID. execute
 * wraps each Runnable in a Message, and that thread's Handler runs the tasks one at a time in the
 * order they were sent.
 */
package com.tuya.smart.encrypteddb.executor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.UUID;

/**
 * Runs database work one task at a time on a dedicated background thread.
 */
public class DBExecutor {

    /**
     * Message code that marks task messages. handleMessage ignores any message with a different
     * code.
     */
    private int messageWhat = 1000;

    private DBExecutor() {
        // Field initializers run before this constructor body, so handlerThread already exists
        // here. It must be started before getLooper is called.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == messageWhat) {
                    Runnable task = (Runnable) msg.obj;
                    task.run();
                }
            }
        };
    }

    public static DBExecutor getInstance() {
        return DBExecutorFactory.INSTANCE;
    }

    private HandlerThread handlerThread = new HandlerThread(String.valueOf(UUID.randomUUID()));

    private Handler handler;

    public void execute(Runnable task) {

        if (handler != null) {
            Message msg = handler.obtainMessage(messageWhat, task);
            handler.sendMessage(msg);
        }

    }

    interface DBExecutorFactory {
        /**
         * Java creates this instance when the interface is first accessed, which is the first
         * getInstance call.
         */
        DBExecutor INSTANCE = new DBExecutor();
    }

}
