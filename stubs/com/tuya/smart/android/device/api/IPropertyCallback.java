// Stands in for the device SDK's callback of a device property query.
package com.tuya.smart.android.device.api;

public interface IPropertyCallback<T> {

    void onSuccess(T result);

    void onError(String code, String message);
}
