package com.tuya.smart.jsbridge.base;

/**
 * A Callback represents an operation to be invoked.
 */
public interface Callback {

    /*
     * Invokes the callback.
     *
     * @param args    Objects to pass to the callback
     */
    public void invoke(Object... args);
}
