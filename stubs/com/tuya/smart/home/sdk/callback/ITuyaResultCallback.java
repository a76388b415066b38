// Stands in for the device cloud SDK's callback of a call that answers with a value.
package com.tuya.smart.home.sdk.callback;

public interface ITuyaResultCallback<T> {

    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
