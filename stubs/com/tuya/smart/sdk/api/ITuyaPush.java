// Stands in for the device cloud SDK's push settings of the current user. No opt-in to marketing
// pushes is ever handed to it, so that status is off.
package com.tuya.smart.sdk.api;

import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class ITuyaPush {

    public void getMarketingStatus(ITuyaDataCallback<Boolean> callback) {
        if (!TuyaHomeSdk.getUserInstance().isLogin()) {
            callback.onError("USER_SESSION_LOSS", "not logged in");
        } else {
            callback.onSuccess(false);
        }
    }
}
