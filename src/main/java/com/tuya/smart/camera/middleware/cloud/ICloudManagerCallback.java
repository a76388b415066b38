/*
 * Generic two-outcome callback: onSuccess hands over a result of type T, and onError hands over an
 * integer error code.
 */
package com.tuya.smart.camera.middleware.cloud;

public interface ICloudManagerCallback<T> {
    void onSuccess(T result);

    void onError(int errorCode);
}
