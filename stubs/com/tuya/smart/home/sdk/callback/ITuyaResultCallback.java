// Stands in for the device cloud SDK's callback that answers a request with its result.
package com.tuya.smart.home.sdk.callback;

public interface ITuyaResultCallback<T> {

    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
