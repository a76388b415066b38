// Stands in for the cloud SDK's logout callback: done, or the error code and text.
package com.tuya.smart.android.user.api;

public interface ILogoutCallback {

    void onSuccess();

    void onError(String errorCode, String error);
}
