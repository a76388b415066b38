/*
 * Callback that receives either a mall URL or an error code with its message.
 */
package com.tuya.smart.tuyamall.api;

public interface IGetMallUrlCallback {

    void onSuccess(String url);

    void onError(String errorCode, String errorMsg);
}
