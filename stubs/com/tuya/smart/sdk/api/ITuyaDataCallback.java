// Stands in for the device cloud SDK's callback that carries one result value.
package com.tuya.smart.sdk.api;

public interface ITuyaDataCallback<T> {

    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
