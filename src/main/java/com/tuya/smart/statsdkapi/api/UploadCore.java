/*
 * Lifecycle contract for an upload core: init, flush with an optional no-wait flag, and release.
 */
package com.tuya.smart.statsdkapi.api;

/**
 * @description: 内核
 *
 */
public interface UploadCore {
    void init();

    void flush(boolean noWait);

    void release();
}
