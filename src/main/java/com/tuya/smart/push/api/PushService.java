/*
 * Abstract push service with init, start and stop, plus device registration per channel and error
 * reporting with a Context.
 */
package com.tuya.smart.push.api;

import android.content.Context;

import unnamed.BaseService;

public abstract class PushService extends BaseService {
    public abstract void registerDevice(Context context, String channel);

    public abstract void init();

    public abstract void start();

    public abstract void stop();

    public abstract void reportError(Context context, Throwable t);
}
