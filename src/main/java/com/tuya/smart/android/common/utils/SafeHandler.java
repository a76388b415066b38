package com.tuya.smart.android.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A handler whose owner can be let go: after destroy() its callback no longer sees messages and
 * the pending ones are dropped.
 */
public class SafeHandler extends Handler {

    private Handler.Callback callback;

    public SafeHandler(Looper looper, Handler.Callback callback) {
        super(looper);
        this.callback = callback;
    }

    /**
     * A handler on the owner's main thread.
     */
    public SafeHandler(Context owner, Handler.Callback callback) {
        this(owner.getMainLooper(), callback);
    }

    /** A handler on the main thread, its messages handled by a subclass. */
    public SafeHandler() {
        this(Looper.getMainLooper(), null);
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }

    public void destroy() {
        callback = null;
        removeCallbacksAndMessages(null);
    }
}
