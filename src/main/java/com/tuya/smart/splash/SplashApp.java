/*
 * Module hook that reacts to a login event. When invokeEvent sees global_user_event with login
 * true, afterLogin waits 4000 ms on a Handler. If the user is still logged in at that point, it
 * asks the push instance for the marketing status, and its callbacks take no further action. route
 * is an empty override.
 */
package com.tuya.smart.splash;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import unnamed.BaseModuleApp;

public class SplashApp extends BaseModuleApp {

    @Override
    public void invokeEvent(String eventName, Bundle data) {
        // Bundle.getBoolean returns false for an absent key, so only an explicit login=true starts
        // the delayed check.
        if ("global_user_event".equals(eventName) && data.getBoolean("login")) {
            afterLogin();
        }
    }

    private void afterLogin() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The login state is read again after the delay, so a logout within those 4
                // seconds skips the request.
                if (TuyaHomeSdk.getUserInstance().isLogin()) {
                    TuyaHomeSdk.getPushInstance().getMarketingStatus(new ITuyaDataCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            onMarketingStatus(result);
                        }

                        public void onMarketingStatus(Boolean isOpened) {

                        }

                        @Override
                        public void onError(String errorCode, String error) {

                        }
                    });
                }
            }
        }, 4000);

    }

    @Override
    public void route(Context context, String url, Bundle param, int requestCode) {
    }
}
