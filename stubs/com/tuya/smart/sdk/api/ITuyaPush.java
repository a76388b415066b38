// Stands in for the device cloud SDK's push settings of the current user. No opt-in to marketing
// pushes is ever handed to it, so that status is off.
package com.tuya.smart.sdk.api;

import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class ITuyaPush {

    private final java.util.Map<String, String> devicePushTokens = new java.util.HashMap<>();

    /** Registers this phone's push token for a push channel; kept per channel. */
    public void registerDevice(String token, String channel, IResultCallback callback) {
        devicePushTokens.put(channel, token);
        callback.onSuccess();
    }

    public void getMarketingStatus(ITuyaDataCallback<Boolean> callback) {
        if (!TuyaHomeSdk.getUserInstance().isLogin()) {
            callback.onError("USER_SESSION_LOSS", "not logged in");
        } else {
            callback.onSuccess(false);
        }
    }
}
