// Stands in for the device cloud SDK's callback that hands back one bean.
package com.tuya.smart.sdk.api;

public interface ITuyaGetBeanCallback<T> {
    void onResult(T bean);
}
