/*
 * Download callback covering start, integer progress updates, and failure with a code and message.
 */
package com.tuya.smart.splash.util;

public interface IDownLoaderListener {
    void onStart();

    void onProgress(int progress);

    void onFailure(int code, String message);
}
